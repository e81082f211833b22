/*
 * Shows the rows of the facts table one at a time on one screen, with previous and next buttons, a
 * favorite toggle, sharing and a three-step text size. onCreate loads the _id of every row into a
 * list once. Each navigation click then moves an index through that list, looks the row up by _id
 * and refreshes the views. The index, the current _id and the open database are fields that all
 * the click listeners share. The text size and the last viewed index live in two SharedPreferences
 * files: onCreate reads both before showing the first row, and the back-key dialog writes the
 * index that the next onCreate resumes from.
 */
package com.ellazo.myapplication;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * State lives in fields rather than locals so that the anonymous click listeners created in
 * onCreate can both read and change it.
 */
public class AllActivity extends AppCompatActivity {

    /**
     * Key "Size" inside the preferences file named by PREFS_FILE; it holds the text size in sp, is
     * only ever written as 18, 20 or 22, and is read with 18 as the default.
     */
    private static final String PREF_NAME = "Size";
    private static final String PREFS_FILE = "Size_text";
    SharedPreferences settings;

    /**
     * Key inside the PREFS_SAVE file holding a 0-based position in the list of ids, not an _id
     * itself; 0 means start from the first row.
     */
    private static final String NUMBER_SAVE = "number_save";
    private static final String PREFS_SAVE = "Save_number";
    SharedPreferences number_settings;


    private AdView mAdView;
    /**
     * Lower bound for the index; it never changes, so the previous button stops at index 0.
     */
    int number_start_array = 0;
    /**
     * Index into allArrayList of the row now on screen, moved by the previous and next buttons and
     * saved on exit.
     */
    int number_in_array = 0;
    /**
     * Last valid index, list size minus one; the next button stops here.
     */
    int number_end_array;

    /**
     * One-based position and total shown to the user: index 2 in a 5-row list displays 3 and 5.
     */
    int number_second = 0;
    int number_second_end = 0;

    /**
     * _id of the row on screen, taken from the list at the current index; the favorite button
     * reads and updates this row.
     */
    int id_in_DB;
    /**
     * Set to "ok" when the table has at least one row and "cancel" otherwise; only "ok" wires up
     * navigation, favorite and share, so on an empty table those buttons do nothing.
     */
    String perform;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);

        settings = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        int Size_text = settings.getInt(PREF_NAME, 18);

        number_settings = getSharedPreferences(PREFS_SAVE, MODE_PRIVATE);
        // 0 is both the default and the value stored by the No answer of the back dialog.
        int NUM_SAVE = number_settings.getInt(NUMBER_SAVE, 0);

        TextView textView_id = findViewById(R.id.textView_id_all),
                textView_head = findViewById(R.id.textView_heading_all),
                text_facts = findViewById(R.id.textView_text_facts_all),
                start = findViewById(R.id.textView_all_start),
                end = findViewById(R.id.textView_all_end);


        final ImageView prev = findViewById(R.id.imageView_prev),
                next = findViewById(R.id.imageView_next),
                fav = findViewById(R.id.imageView_all_favorite),
                share = findViewById(R.id.imageView_all_share),
                ScalePlus = findViewById(R.id.imageView_all_scale_plus),
                ScaleMinus = findViewById(R.id.imageView_all_scale_minus);

        // Any stored value other than 20 or 22, including the 18 default, gives 18 sp.
        if(Size_text == 20) {
            text_facts.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

        }else if(Size_text == 22) {
            text_facts.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        }else {
            text_facts.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        }

        // The completion callback is empty; the ad request below is sent without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        //Загружаем рекламу
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // This one writable database is kept in the db field for all the click listeners, used for
        // every query and update in this screen, and closed in onDestroy.
        SQLiteOpenHelper databaseHelper = new DatabaseHelper(this);
        db = databaseHelper.getWritableDatabase();

        //Блок для перебора всех записей с целью узнать количество всех записей.
        final List<String> allArrayList = new ArrayList<>();
        db.beginTransaction();
        try {
            // Gives one row per distinct _id. Column 0 is kept as a string and later parsed back
            // to an int to look the row up, so list positions, not ids, drive navigation.
            Cursor cursor = db.rawQuery("SELECT * FROM facts GROUP BY _id", null);
            while (cursor.moveToNext()) {
                allArrayList.add(cursor.getString(0));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Log.d("...", " Всего записей в массиве, по факту на 1 меньше: "+allArrayList.size());


        // An empty table leaves perform as "cancel", which skips every step that indexes the list
        // and would otherwise fail on get(0).
        if(allArrayList.isEmpty()){
            perform="cancel";
            Log.d("... "," Массив пустой");
        } else {
            perform="ok";
            Log.d("... "," Массив не пустой");
        }


    if(perform.equals("ok")) {

        // A saved index of 0, from either dialog button, keeps the default start at the first row.
        // Example: a saved 4 gives number_in_array 4 and, after the recomputation below, a
        // displayed position of 5. The saved index must be below the current list size or get
        // throws IndexOutOfBoundsException.
        if(NUM_SAVE > 0) {
            number_in_array = NUM_SAVE;
            number_second = NUM_SAVE + 1;
        }


        id_in_DB = Integer.parseInt(allArrayList.get(number_in_array));
        // Fixed for the lifetime of the screen, since allArrayList is filled only once.
        number_end_array = allArrayList.size() - 1;

        // Recomputed from the index after the restore, so number_second is correct whether or not
        // a saved value was applied.
        number_second = number_in_array+1;
        number_second_end = number_end_array+1;


        Log.d("... ", " Номер предпоследней записи в массиве " + number_end_array);
        Log.d("... ", " Номер записи в массиве: " + number_in_array);
        Log.d("... ", " Номер записи в БД: " + id_in_DB);

        //Получаем данные с базы по _id
        db.beginTransaction();

        // Column 2 is the heading, 3 the text and 4 the favorite status. Any failure here, such as
        // no row for the id or a null status, is caught and logged, leaving views not yet set
        // unchanged.
        try (Cursor cursor = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
            cursor.moveToFirst();

            String headString = cursor.getString(2);
            String textFactsString = cursor.getString(3);
            String favString = cursor.getString(4);

            textView_id.setText(String.valueOf(id_in_DB));
            Log.d("... ", " _id считанной записи " + id_in_DB);
            textView_head.setText(headString);
            Log.d("... ", " Подкатегория записи " + headString);
            text_facts.setText(textFactsString);

            // Example: with 10 rows and a saved index of 3, the labels read 4 and 10.
            start.setText(String.valueOf(number_second));
            end.setText(String.valueOf(number_second_end));

            // Only the exact string "true" counts as a favorite; every other value shows the empty
            // icon.
            if (favString.equals("true")) {
                Log.d("... ", " Запись в избранном ");
                fav.setImageResource(R.drawable.ic_favorite_yes);
            } else {
                Log.d("... ", " Запись не в избранном");
                fav.setImageResource(R.drawable.ic_favorite_no);
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("... ", " Проблема в формировании первой записи при запросе к БД");
        } finally {
            db.endTransaction();
        }


        //Присваиваем элемент нажатия на кнопку предыдущей записи - <<- Задаём действие
        prev.setOnClickListener((new View.OnClickListener() {
            // Steps back one position unless already at index 0. It decrements the index,
            // recomputes the one-based label and loads the row for the new _id the same way as
            // onCreate. The total label is left alone because the list never changes while the
            // screen is open.
            public void onClick(View v) {

                if (number_in_array > number_start_array) {

                    number_in_array = number_in_array - 1;


                    number_second = number_in_array+1;

                    id_in_DB = Integer.parseInt(allArrayList.get(number_in_array));

                    Log.d("... ", " Номер запрашиваемой записи в массиве: " + number_in_array );
                    Log.d("... ", " Номер запрашиваемой записи в БД: " + id_in_DB);


                    db.beginTransaction();

                    try (Cursor cursor = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                        cursor.moveToFirst();

                        String headString = cursor.getString(2);
                        String textFactsString = cursor.getString(3);
                        String favString = cursor.getString(4);

                        textView_id.setText(String.valueOf(id_in_DB));
                        textView_head.setText(headString);
                        Log.d("... ", " Подкатегория записи " + headString);
                        text_facts.setText(textFactsString);

                        start.setText(String.valueOf(number_second));


                        if (favString.equals("true")) {
                            Log.d("... ", " Запись в избранном ");
                            fav.setImageResource(R.drawable.ic_favorite_yes);
                        } else {
                            Log.d("... ", " Запись не в избранном");
                            fav.setImageResource(R.drawable.ic_favorite_no);
                        }

                        db.setTransactionSuccessful();
                        Log.d("... ", " Завершили запрос к БД при листании вперед");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("... ", " Проблема в запросе к БД при листании вперед");
                    } finally {
                        db.endTransaction();
                    }

                } else if (number_in_array ==  number_start_array) {
                    Toast.makeText(getApplicationContext(), "Это первая запись в категории", Toast.LENGTH_LONG).show();
                    Log.d("... ", " Запрос первой записи в массиве " + id_in_DB);
                } else {
                    // Only the previous button lowers the index and it is guarded at 0, so this
                    // branch is just a logged fallback.
                    Log.d("... ", " Непонятная ошибка при листании назад");
                }
            }
        }));
        //Конец блока присваиваем элемент нажатия на кнопку предыдущей записи


        //Присваиваем элемент нажатия на кнопку следующей записи -->> - Задаём действие
        next.setOnClickListener((new View.OnClickListener() {
            // Mirror of the previous button: advances while the index is below number_end_array.
            // With 5 rows it stops at index 4, shown as 5 of 5, and a further click only shows a
            // toast.
            public void onClick(View v) {

                if (number_in_array < number_end_array) {

                    number_in_array++;
                    number_second = number_in_array +1;

                    Log.d("... ", " Последний номер записи в массиве для отображения " + number_end_array);

                    id_in_DB = Integer.parseInt(allArrayList.get(number_in_array));

                    Log.d("... ", " Номер запрашиваемой записи в массиве: " + number_in_array );
                    Log.d("... ", " Номер запрашиваемой записи в БД: " + id_in_DB);


                    db.beginTransaction();

                    try (Cursor cursor = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                        cursor.moveToFirst();

                        String headString= cursor.getString(2);
                        String textFactsString= cursor.getString(3);
                        String favString= cursor.getString(4);

                        textView_id.setText(String.valueOf(id_in_DB));
                        textView_head.setText(headString);
                        Log.d("... ", " Подкатегория записи " + headString);
                        text_facts.setText(textFactsString);
                        start.setText(String.valueOf(number_second));


                        if (favString.equals("true")) {
                            Log.d("... ", " Запись в избранном ");
                            fav.setImageResource(R.drawable.ic_favorite_yes);
                        } else {
                            Log.d("... ", " Запись не в избранном");
                            fav.setImageResource(R.drawable.ic_favorite_no);
                        }

                        db.setTransactionSuccessful();
                        Log.d("... ", " Завершили запрос к БД при листании вперед");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("... ", " Проблема в запросе к БД при листании вперед");
                    } finally {
                        db.endTransaction();
                    }


                } else if (number_in_array == number_end_array) {
                    Log.d("... ", " Это последняя запись в массиве " );
                    Log.d("... ", " Повторный запрос последней записи в массиве " );
                    Toast.makeText(getApplicationContext(), "Это последняя запись в категории", Toast.LENGTH_LONG).show();

                } else {

                    Log.d("... ", " Непонятная ошибка при листании вперед");

                }
            }
        }));


        //Присваиваем элемент нажатия на кнопку Избранное
        fav.setOnClickListener((new View.OnClickListener() {
            // Reads the status from the database again instead of trusting the icon, then flips
            // it: "true" becomes "false" and any other value becomes "true". The read and the
            // update share one transaction, so an exception before setTransactionSuccessful leaves
            // the row unchanged.
            public void onClick(View v) {

                db.beginTransaction();
                try (Cursor cursor = db.rawQuery("select * from facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                    cursor.moveToFirst();

                    String favString= cursor.getString(4);

                    if (favString.equals("true")) {
                        Log.d("... ", " Факт в избранном ");
                        ContentValues con = new ContentValues();
                        con.put("status", "false");
                        db.update("facts", con, "_id = ?", new String[]{String.valueOf(id_in_DB)});
                        Log.d("...", "Запись удалена из избранного");
                        Toast.makeText(getApplicationContext(), "Запись удалена из избранного", Toast.LENGTH_LONG).show();
                        fav.setImageResource(R.drawable.ic_favorite_no);

                    } else {
                        Log.d("... ", " Факт не в избранном");

                        ContentValues con = new ContentValues();
                        con.put("status", "true");
                        db.update("facts", con, "_id = ?", new String[]{String.valueOf(id_in_DB)});
                        Log.d("...", "Запись добавлена в избранное");
                        Toast.makeText(getApplicationContext(), "Запись добавлена в избранное", Toast.LENGTH_LONG).show();
                        fav.setImageResource(R.drawable.ic_favorite_yes);
                    }

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("...", "Ошибка при удалении из избранного");
                } finally {
                    db.endTransaction();
                }

            }
        }));

        //Присваиваем элемент нажатия на кнопку Поделиться
        share.setOnClickListener((new View.OnClickListener() {
            // Sends the heading and text currently displayed, not a fresh database read, as plain
            // text through the system chooser.
            public void onClick(View v) {

                String sub = textView_head.getText().toString();
                String text = text_facts.getText().toString();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, sub);
                intent.putExtra(Intent.EXTRA_TEXT, text);

                startActivity(Intent.createChooser(intent, "Как будем делиться?"));
            }
        }));
    } else
        { textView_head.setText("Что-то пошло не так"); text_facts.setText(" Пожалуйста, удалите приложение и установите его из Плеймаркета заново, произошла критическая ошибка. "); Log.d("... ", " В избранном пусто "); }



        // Attached outside the perform check, so the size buttons work even on an empty table. The
        // size is read from preferences on each click, which keeps it in step with ScaleMinus: 18
        // goes to 20, 20 to 22, and at 22 only a toast is shown.
        ScalePlus.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {

                // Чтение значения

                int Size_text = settings.getInt(PREF_NAME,18);

                if(Size_text == 18) {

                    text_facts.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

                    Toast.makeText(getApplicationContext()," Текст увеличен до размера 20 ", Toast.LENGTH_LONG).show();

                    // Запись значения
                    SharedPreferences.Editor editor = settings.edit();
                    // clear() empties the whole Size_text file before the new size is written; the
                    // shown code stores only this key there.
                    editor.clear();
                    editor.putInt(PREF_NAME, 20);
                    editor.apply();

                }else if(Size_text == 20) {

                    text_facts.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);

                    Toast.makeText(getApplicationContext()," Текст увеличен до размера 22 ", Toast.LENGTH_LONG).show();


                    // Запись значения
                    SharedPreferences.Editor editor = settings.edit();
                    editor.clear();
                    editor.putInt(PREF_NAME, 22);
                    editor.apply();


                }else {

                    Toast.makeText(getApplicationContext()," Это максимальный размер текста ", Toast.LENGTH_LONG).show();
                }
            }
        }));

        // Reverse of ScalePlus: 22 goes to 20, 20 goes to 18, and 18 (also the default when
        // nothing is stored) only shows a toast.
        ScaleMinus.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {

            int Size_text = settings.getInt(PREF_NAME,18);

                if(Size_text == 22) {

                    text_facts.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

                    Toast.makeText(getApplicationContext()," Текст уменьшен до размера 20 ", Toast.LENGTH_LONG).show();

                    // Запись значения
                    SharedPreferences.Editor editor = settings.edit();
                    editor.clear();
                    editor.putInt(PREF_NAME, 20);
                    editor.apply();
                    Log.d("" ,"Перезапуск системы" );
                }else if(Size_text == 20) {

                    text_facts.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);

                    Toast.makeText(getApplicationContext()," Текст уменьшен до размера 18 ", Toast.LENGTH_LONG).show();

                    // Запись значения
                    SharedPreferences.Editor editor = settings.edit();
                    editor.clear();
                    editor.putInt(PREF_NAME, 18);
                    editor.apply();
                    Log.d("" ,"Перезапуск системы" );
                }else {

                    Toast.makeText(getApplicationContext()," Это минимальный размер текста ", Toast.LENGTH_LONG).show();
                }



            }
        }));



    }//Закрываем метод onCreate




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key opens a dialog instead of calling super, and finish() is called only from
        // its two buttons; dismissing the dialog without choosing saves nothing. Yes stores the
        // current 0-based index, so leaving at index 4 resumes at position 5. No stores 0, which
        // onCreate treats as starting from the first row.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            new AlertDialog.Builder(this)

                    .setMessage("Запомнить текущую позицию перед выходом?")
                    .setPositiveButton("Да", ((dialog, which) -> {
                        SharedPreferences.Editor editor = number_settings.edit();
                        // clear() wipes the Save_number file first; only the index key is written
                        // back.
                        editor.clear();
                        editor.putInt(NUMBER_SAVE, this.number_in_array);
                        editor.apply();
                        Log.d("" ,"Сохранили номер последней просмотренной записи" +number_in_array);
                        finish();
                    }))
                    .setNegativeButton("Нет", ((dialog, which) -> {
                        SharedPreferences.Editor editor = number_settings.edit();
                        editor.clear();
                        editor.putInt(NUMBER_SAVE, 0);
                        editor.apply();
                        Log.d("" ,"Сохранили номер последней просмотренной записи" +number_in_array);
                        finish();
                    }))
                    .show();

            // Returned without calling super, so the default back handling is not run from this
            // method.
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // onPause, onStop and onRestart only log the lifecycle step and call super.
        Log.d("" ,"Сработал onPause" );
        super.onPause();

    }

    @Override
    protected void onStop() {
        Log.d("" ,"Сработал onStop" );
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("" ,"Сработал onRestart, перезапуск системы" );



    }

    @Override
    protected void onDestroy() {
        // The ad view and the database are released before the activity is torn down.
        mAdView.destroy();
        // Both fields are assigned unconditionally in onCreate, before the empty-table check, so
        // they are set here even when the table is empty.
        db.close();
        super.onDestroy();
        Log.d("...", "Сработал onDestroy");

    }



}//Закрываем основную часть
