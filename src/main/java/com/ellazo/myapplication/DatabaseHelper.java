/*
 * Builds and fills the SQLite database of facts from XML resources bundled with the app. Through
 * SQLiteOpenHelper, the getReadableDatabase call in the constructor makes Android run onCreate for
 * a new database, or onUpgrade when the stored version is below DB_VERSION. Both methods walk the
 * XML resource that prepareXpp chooses, gather _id, category, title and text into shared fields,
 * and insert a row each time a text element has been read. The updates field tells prepareXpp
 * which resource to read, so onUpgrade sets it before parsing and resets it afterwards.
 */
package com.ellazo.myapplication;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Each constructor call sets this from its context; because the field is static, the value is
     * shared across helper instances.
     */
    private static String DB_PATH = "";

    /**
     * Raising this number sends an existing database through onUpgrade the next time it is opened.
     */
    private static final int DB_VERSION = 3;
    private static final String DB_NAME = "interesting_facts.db"; // название бд

    public static final String TABLE_NAME = "facts"; // название таблицы в бд

    /**
     * These hold the parts of the record being parsed and are cleared after each insert. A field
     * whose tag did not appear before text stays null in the inserted row.
     */
    String _id;
    String category;
    String title;
    String text;

    private final Context mContext;

    /**
     * "no" makes prepareXpp read facts_base_default; any other value selects facts_base_1.
     */
    String updates = "no";

    DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";

        this.mContext = context;
        // Opening the database here makes onCreate or onUpgrade run right away, not at the first
        // query.
        this.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.d("...", " Запущено создание БД с нуля");

        // status and mark do not come from the XML, so every inserted row starts with 'false' in
        // both.
        String sql = "CREATE TABLE facts (_id INTEGER PRIMARY KEY, category TEXT, title TEXT, text TEXT, " +
                "status TEXT DEFAULT 'false', mark TEXT DEFAULT 'false'  );";
        db.execSQL(sql);

        Log.d("...", " Создана пустая БД ");

        ContentValues cv = new ContentValues();

        // try-with-resources closes the parser even when parsing throws.
        try (XmlResourceParser xpp = prepareXpp()) {
            db.beginTransaction();

            try {
                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xpp.getEventType() != XmlPullParser.START_TAG) {
                    } else {

                        String name = xpp.getName();

                        if (name.equals("_id")) {
                            _id = readText(xpp);
                        }

                        if (name.equals("category")) {
                            category = readText(xpp);
                        }

                        if (name.equals("title")) {
                            title = readText(xpp);
                        }

                        if (name.equals("text")) {
                            text = readText(xpp);
                        }

                        // A row is inserted as soon as text is set, so text must be the last
                        // element of each record. For example, _id, category, title, text in that
                        // order gives one complete row. If title came after text, the row would be
                        // inserted with a null title, and that title would carry over into the
                        // next record.
                        if (text != null) {
                            Log.d("...", " //////////" + " ");
                            Log.d("...", "IN_DB _ID = " + _id);
                            Log.d("...", "IN_DB CATEGORY = " + category);
                            Log.d("...", "IN_DB TITLE = " + title);
                            Log.d("...", "IN_DB TEXT = " + text);

                            // The same ContentValues is reused, but all four keys are overwritten
                            // before every insert, so no value carries over from the row before.
                            cv.put("_id", _id);
                            cv.put("category", category);
                            cv.put("title", title);
                            cv.put("text", text);

                            // insert returns -1 on a constraint failure such as a duplicate _id,
                            // and the loop carries on.
                            db.insert(TABLE_NAME, null, cv);
                            _id = null;
                            category = null;
                            title = null;
                            text = null;
                        }
                    }
                    xpp.next();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error is only printed, and the transaction above ends without being marked
            // successful.
            e.printStackTrace();
        }
    }

    /**
     * Moves one event ahead. If that event is text, the text is returned and the parser moves to
     * the closing tag. For an empty element the next event is the end tag, so "" is returned, and
     * for text this still counts as non-null and triggers an insert.
     */
    private String readText(XmlPullParser xpp) throws IOException, XmlPullParserException {
        String result = "";

        if (xpp.next() == XmlPullParser.TEXT) {
            result = xpp.getText();
            xpp.nextTag();
        }
        return result;
    }

    XmlResourceParser prepareXpp() {

        Resources res = mContext.getResources();

        if (updates.equals("no")) {
            return res.getXml(R.xml.facts_base_default);
        } else {
            return res.getXml(R.xml.facts_base_1);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only the log message depends on this comparison; the reload below runs on every call.
        if (oldVersion < newVersion) {
            Log.d("...", " Запущено обновление БД №1 ");
        }

        // This must be set before prepareXpp is called below, so that the upgrade reads
        // facts_base_1.
        updates = "yes";
        Log.d("...", " Присвоили переменной updates значение " + updates);

        ContentValues cv = new ContentValues();

        // No transaction is opened here, because SQLiteOpenHelper already runs onUpgrade inside
        // one. Existing rows are kept, and a record whose _id is already present is not inserted.
        try (XmlResourceParser xpp = prepareXpp()) {

            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xpp.getEventType() != XmlPullParser.START_TAG) {

                } else {

                    String name = xpp.getName();

                    if (name.equals("_id")) {
                        _id = readText(xpp);
                    }

                    if (name.equals("category")) {
                        category = readText(xpp);
                    }

                    if (name.equals("title")) {
                        title = readText(xpp);
                    }

                    if (name.equals("text")) {
                        text = readText(xpp);
                    }

                    if (text != null) {
                        Log.d("...", " //////////" + " ");
                        Log.d("...", "IN_DB _ID = " + _id);
                        Log.d("...", "IN_DB CATEGORY = " + category);
                        Log.d("...", "IN_DB TITLE = " + title);
                        Log.d("...", "IN_DB TEXT = " + text);

                        cv.put("_id", _id);
                        cv.put("category", category);
                        cv.put("title", title);
                        cv.put("text", text);

                        db.insert(TABLE_NAME, null, cv);
                        _id = null;
                        category = null;
                        title = null;
                        text = null;
                    }

                }
                xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        // The flag is reset so that a later onCreate reads facts_base_default again.
        updates = "no";
        Log.d("...", " Присвоили переменной updates значение " + updates);
    }
}
