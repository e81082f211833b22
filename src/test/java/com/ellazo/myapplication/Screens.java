/*
 * Shared helpers for the Robolectric tests: starting a screen with one string extra, reading view
 * text and drawable ids, clicking and capturing toasts, and walking list adapters. The table
 * helpers open DatabaseHelper's writable database on every call, so status changes made here are
 * seen by screens built afterwards, and checks read what a screen has just written.
 */
package com.ellazo.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** What the tests read off the screens and the facts table. */
final class Screens {

    static <T extends Activity> T start(Class<T> screen, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int picture(Activity activity, int id) {
        // Returns the drawable resource id the image was created from, so tests can compare it
        // against R.drawable values.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks a view and returns the toast it shows, or null. */
    static String click(Activity activity, int id) {
        // Clearing the recorded toasts first means a click that shows none returns null rather
        // than an older toast.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Each row's text and picture, in list order. */
    static Map<String, Integer> rows(ListView list, int textId, int imageId) {
        Map<String, Integer> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter with no recycled view, so this works
            // without the list being laid out.
            View row = list.getAdapter().getView(i, null, list);
            ImageView image = row.findViewById(imageId);
            rows.put(((TextView) row.findViewById(textId)).getText().toString(),
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        return rows;
    }

    /** Taps the row that shows the given text and returns the screen it starts. */
    static Intent tap(Activity activity, ListView list, String text, int textId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                // The row position is passed as its id as well.
                list.performItemClick(row, i, i);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // A missing row fails the test and names the text it looked for.
        throw new AssertionError("no row " + text);
    }

    static SQLiteDatabase facts() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    static String status(int id) {
        try (Cursor cursor = facts().rawQuery("SELECT status FROM facts WHERE _id = ?", new String[]{String.valueOf(id)})) {
            // An id with no row leaves the cursor empty, and getString then throws.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    static void markFavorite(int... ids) {
        for (int id : ids) {
            setStatus(id, "true");
        }
    }

    /** Sets a fact's status; null leaves it with none, so loading it on a screen throws. */
    static void setStatus(int id, String status) {
        ContentValues values = new ContentValues();
        // A null value is written as SQL NULL into status.
        values.put("status", status);
        facts().update("facts", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Holds static helpers only, and the private constructor keeps the class from being
     * instantiated.
     */
    private Screens() {
    }
}
