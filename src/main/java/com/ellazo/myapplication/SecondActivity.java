/*
 * Displays the rows of the facts table whose title equals the TITLE_FACTS intent extra, one at a
 * time, and lets the user page back and forth, toggle a favourite flag, share the shown text and
 * change the fact text size. onCreate loads the matching _id values into a list once and shows the
 * first row. The prev and next listeners then move an index held in the number_in_array field, set
 * id_in_DB from the list and re-query that single row to refresh the views. The favourite listener
 * works on whatever id_in_DB holds at click time. Font size is kept in private preferences as 18,
 * 20 or 22 sp, and a banner ad follows the activity lifecycle.
 */
package com.ellazo.myapplication;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends AppCompatActivity {

//PUBLICITY - реклама
    private AdView mAdView;

    /**
     * Константа имени файла, который сохраняет настройку размера шрифта.
     */
    private static final String PREFS_FILE = "Size_text";
    /**
     * Константа ключа для настройки размера шрифта
     */
    private static final String PREF_NAME = "Size";
    /**
     * Настройки с сохранённым размером шрифта
     */
    SharedPreferences settings;

    /**
     * Index into id_in_array of the row on screen; it starts at 0 so the first match is shown on
     * open, and only the prev and next listeners change it afterwards.
     */
    int number_in_array = 0;
    /**
     * Set to "ok" when the title query found rows and "cancel" when it found none; only the
     * comparison with "ok" is used, to pick between the normal screen and the error text.
     */
    String perform;
    /**
     * The _id of the row most recently requested, parsed from the list entry at number_in_array;
     * the favourite listener reads it to know which row to update.
     */
    int id_in_DB;
    /**
     * One-based position shown in textView_second_start, always number_in_array + 1, so index 2 is
     * shown as 3.
     */
    int number_second;
    /**
     * Last valid index of id_in_array, i.e. size - 1; with 5 matches it is 4, and the next
     * listener stops there.
     */
    int number_end_array;
    /**
     * Total number of matches shown in textView_second_end; with 5 matches it is 5.
     */
    int number_second_end;
    /**
     * Lower bound for the prev listener; index 0 is the first record.
     */
    int number_start_array = 0;
    /**
     * Writable database opened in onCreate and shared by every click listener; onDestroy closes
     * it.
     */
    SQLiteDatabase db;

    /**
     * Builds the whole screen in one pass: saved font size, ad banner, the _id list for the chosen
     * title, the first row, then every listener, which share state through the fields above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        //Тут мы подключаем сохранение выбора размера шрифта

        settings = getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        int size_text;
        // 18 is used when nothing has been saved yet; the branches below treat only 20 and 22
        // specially, so any other stored value is shown at 18 sp.
        size_text = settings.getInt(PREF_NAME, 18);

        final TextView textView_id_second = findViewById(R.id.textView_id_second);
        final TextView textView_heading_second = findViewById(R.id.textView_heading_second);
        final TextView textView_text_facts_second = findViewById(R.id.textView_text_facts_second);
        final TextView textView_second_start = findViewById(R.id.textView_second_start);
        final TextView textView_second_end = findViewById(R.id.textView_second_end);
        final ImageView imageView_prev = findViewById(R.id.imageView_prev);
        final ImageView imageView_next = findViewById(R.id.imageView_next);
        final ImageView imageView_second_favorite = findViewById(R.id.imageView_second_favorite);
        final ImageView imageView_second_share = findViewById(R.id.imageView_second_share);
        final ImageView imageView_second_scale_plus = findViewById(R.id.imageView_second_scale_plus);
        final ImageView imageView_second_scale_minus = findViewById(R.id.imageView_second_scale_minus);

        if (size_text == 20) {
            textView_text_facts_second.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (size_text == 22) {
            textView_text_facts_second.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        } else {
            textView_text_facts_second.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }


        //Это у нас реализация рекламы

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The banner request is built and loaded right after initialization is started, without
        // waiting for the empty completion callback.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        Intent intent = getIntent();
        // The title chosen on the previous screen; every row with exactly this title becomes part
        // of the list paged through here.
        final String titleName = intent.getStringExtra("TITLE_FACTS");
        Log.d("...", "Что мы приняли? " + titleName);

        DatabaseHelper dataBaseHelper = new DatabaseHelper(this);
        // Stored in a field instead of a local so the anonymous listeners can run their own
        // queries on the same connection.
        db = dataBaseHelper.getWritableDatabase();

        // Gets the first column of each matching row as a string, in cursor order; later code
        // parses these as _id values, and the list indices are what number_in_array walks over.
        final List<String> id_in_array = new ArrayList<>();
        // The read runs in a transaction that is always ended in finally, even if the query
        // throws.
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM facts where title = ?", new String[]{titleName});
            while (cursor.moveToNext()) {
                id_in_array.add(cursor.getString(0));
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Log.d("...", " Всего записей в массиве, по факту на 1 меньше: " + id_in_array.size());

        //Тут делаем проверку, если массив пустой, то перекидываем в другой код ответа, если нет, то вводим обычный код ответа.

        if (id_in_array.isEmpty()) {
            // An empty list means no row has this title; the else branch further down then shows
            // an error text instead of a record.
            perform = "cancel";
            Log.d("... ", " Массив пустой");
        } else {
            perform = "ok"; //В PERFORM мы словили код условия, когда массив заполнен.
            Log.d("... ", " Массив не пустой");
        }

        //А тут, если код условия "ok", тогда работаем со стандартным сценарием

        if (perform.equals("ok")) {

            //Сначала берем id в виде строки и переводим в цифры id_in_DB
            id_in_DB = Integer.parseInt(id_in_array.get(number_in_array));

            //Тут мы узнаем номер последней записи в массиве.
            number_end_array = id_in_array.size() - 1;

            // For example, 5 matches give number_end_array 4 and number_second_end 5.
            number_second_end = number_end_array + 1;
            Log.d("... ", " Номер предпоследней записи в массиве " + number_end_array);
            Log.d("... ", " Номер записи в массиве: " + number_in_array);
            Log.d("... ", " Номер записи в БД: " + id_in_DB);

            // The first row is fetched by _id the same way the prev and next listeners do it, so
            // columns 2, 3 and 4 are read as title, fact text and favourite status.
            db.beginTransaction();

            //Запрашиваем данные записи строго по _id.

            try (Cursor отбор_id = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                //Это в функции cursor будет ,когда мы совершим запрос, вывестись с нулевого статуса
                отбор_id.moveToFirst();

                String data_title;
                String data_facts;      //facts
                String data_status_facts;      //status;


                // Column positions are fixed by the table layout; changing the column order of
                // facts would shift these reads.
                data_title = отбор_id.getString(2);            //title
                data_facts = отбор_id.getString(3);            //facts
                data_status_facts = отбор_id.getString(4);


                textView_id_second.setText(String.valueOf(id_in_DB));
                Log.d("... ", " _id считанной записи " + id_in_DB);
                textView_heading_second.setText(data_title);
                Log.d("... ", " Подкатегория записи " + data_title);
                textView_text_facts_second.setText(data_facts);
                // Only the total label is set here; the start label is first written by a prev or
                // next click.
                textView_second_end.setText(String.valueOf(number_second_end));
                // The status column holds the strings "true" or "false"; any value other than
                // "true" is shown as not favourite.
                if (data_status_facts.equals("true")) {
                    Log.d("... ", " Запись в избранном ");
                    imageView_second_favorite.setImageResource(R.drawable.ic_favorite_yes);

                } else {
                    Log.d("... ", " Запись не в избранном");
                    imageView_second_favorite.setImageResource(R.drawable.ic_favorite_no);
                }

                db.setTransactionSuccessful();
            } catch (Exception ошибка) {
                // Any failure, such as getString on an empty cursor, leaves the views as they were
                // and ends the transaction without marking it successful.
                ошибка.printStackTrace();
                Log.d("... ", " Проблема в формировании первой записи при запросе к БД");
            } finally {
                db.endTransaction();
            }

            // Moves the shared index down by one and re-displays that row; at index 0 it only
            // shows a toast, and the last branch is reached only if the index were somehow below
            // 0.
            imageView_prev.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {


                    // идея в том, что сейчас у нас number_in_array и есть считанный объект с БД. number_second - это его номер в массиве м БД + 1
                    //number_start_array - это нулевая начальная.


                    //Делаем вот что:
                    // если number_in_array выше number_start_array - уменьшаем на единицу и отображаем.
                    // если number_in_array равен number_start_array - сообщаем, что это первая запись.
                    // иначе - ошибка.

                    if (number_in_array > number_start_array) {
                        number_in_array = number_in_array - 1;
                        // From index 3 this gives index 2 and a shown position of 3.
                        number_second = number_in_array + 1;
                        //Через массив id_in_array находим id записи в БД
                        id_in_DB = Integer.parseInt(id_in_array.get(number_in_array));
                        Log.d("... ", " Номер запрашиваемой записи в массиве: " + number_in_array);
                        Log.d("... ", " Номер запрашиваемой записи в БД: " + id_in_DB);


                        db.beginTransaction();
                        try (Cursor отбор_id = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                            //Это в функции cursor будет ,когда мы совершим запрос, вывестись с нулевого статуса
                            отбор_id.moveToFirst();
                            String data_title;
                            String data_facts;
                            String data_status_facts;
                            data_title = отбор_id.getString(2);            //title
                            data_facts = отбор_id.getString(3);            //facts
                            data_status_facts = отбор_id.getString(4);

                            textView_id_second.setText(String.valueOf(id_in_DB));
                            textView_heading_second.setText(data_title);
                            Log.d("... ", " Подкатегория записи " + data_title);
                            textView_text_facts_second.setText(data_facts);
                            // Only the position label is refreshed; the total set in onCreate does
                            // not change while paging.
                            textView_second_start.setText(String.valueOf(number_second));
                            if (data_status_facts.equals("true")) {
                                Log.d("... ", " Запись в избранном ");
                                imageView_second_favorite.setImageResource(R.drawable.ic_favorite_yes);

                            } else {
                                Log.d("... ", " Запись не в избранном");
                                imageView_second_favorite.setImageResource(R.drawable.ic_favorite_no);
                            }

                            db.setTransactionSuccessful();
                            Log.d("... ", " Завершили запрос к БД при листании вперед");
                        } catch (Exception ошибка) {
                            ошибка.printStackTrace();
                            Log.d("... ", " Проблема в запросе к БД при листании вперед");
                        } finally {
                            db.endTransaction();
                        }

                    } else if (number_in_array == number_start_array) {
                        Toast.makeText(getApplicationContext(), "Это первая запись в категории", Toast.LENGTH_LONG).show();

                        Log.d("... ", " Запрос первой записи в массиве " + id_in_DB);
                    } else {
                        Log.d("... ", " Непонятная ошибка при листании назад");
                    }


                }
            });


            // Mirror of the prev listener bounded by number_end_array: with 5 matches and index 3,
            // a click moves to index 4 and shows position 5; a further click only shows the
            // last-record toast.
            imageView_next.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (number_in_array < number_end_array) {
                        number_in_array = number_in_array + 1;
                        number_second = number_in_array + 1;
                        Log.d("... ", " Последний номер записи в массиве для отображения " + number_end_array);
                        // The new index is always within the list here, because it was checked
                        // against number_end_array before incrementing.
                        id_in_DB = Integer.parseInt(id_in_array.get(number_in_array));

                        Log.d("... ", " Номер запрашиваемой записи в массиве: " + number_in_array);
                        Log.d("... ", " Номер запрашиваемой записи в БД: " + id_in_DB);

                        db.beginTransaction();
                        try (Cursor отбор_id = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                            //Это в функции cursor будет ,когда мы совершим запрос, вывестись с нулевого статуса
                            отбор_id.moveToFirst();
                            String data_title;
                            String data_facts;
                            String data_status_facts;

                            data_title = отбор_id.getString(2);            //title
                            data_facts = отбор_id.getString(3);            //facts
                            data_status_facts = отбор_id.getString(4);

                            textView_id_second.setText(String.valueOf(id_in_DB));
                            textView_heading_second.setText(data_title);
                            Log.d("... ", " Подкатегория записи " + data_title);
                            textView_text_facts_second.setText(data_facts);
                            textView_second_start.setText(String.valueOf(number_second));
                            if (data_status_facts.equals("true")) {
                                Log.d("... ", " Запись в избранном ");
                                imageView_second_favorite.setImageResource(R.drawable.ic_favorite_yes);

                            } else {
                                Log.d("... ", " Запись не в избранном");
                                imageView_second_favorite.setImageResource(R.drawable.ic_favorite_no);
                            }


                            db.setTransactionSuccessful();
                            Log.d("... ", " Завершили запрос к БД при листании вперед");
                        } catch (Exception ошибка) {
                            ошибка.printStackTrace();
                            Log.d("... ", " Проблема в запросе к БД при листании вперед");
                        } finally {
                            db.endTransaction();
                        }

                    } else if (number_in_array == number_end_array) {
                        Log.d("... ", " Это последняя запись в массиве ");
                        Log.d("... ", " Повторный запрос последней записи в массиве ");
                        Toast.makeText(getApplicationContext(), "Это последняя запись в категории", Toast.LENGTH_LONG).show();
                    } else {
                        Log.d("... ", " Непонятная ошибка при листании вперед");
                    }


                }
            });



            //Вот тут мы отслеживаем клик по "сердцу", чтобы оно работало под пользователя.
            imageView_second_favorite.setOnClickListener(new View.OnClickListener() {
                // Re-reads the row's status from the database instead of trusting the icon, writes
                // the opposite value and swaps the icon; the read and the update share one
                // transaction, so both are committed together or not at all.
                @Override
                public void onClick(View v) {
                    final ContentValues contentValues = new ContentValues();
                    db.beginTransaction();

                    //В курсор мы помещаем информацию по конкретной записи, чтобы, при клике, понимать
                    //в избранном она или нет

                    try (Cursor курсор = db.rawQuery("select * from facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                        курсор.moveToFirst();
                        if (курсор.getString(4).equals("true")) {
                            Log.d("... ", " Факт в избранном ");
                            //Удаляем запись
                            contentValues.put("status", "false");
                            // Only the status column is written, and the update is keyed on the
                            // same _id that was just read.
                            db.update("facts", contentValues, "_id = ?", new String[]{String.valueOf(id_in_DB)});
                            Log.d("...", "Запись удалена из избранного");
                            Toast.makeText(getApplicationContext(), "Запись удалена из избранного", Toast.LENGTH_LONG).show();

                            imageView_second_favorite.setImageResource(R.drawable.ic_favorite_no);
                        } else {
                            Log.d("... ", " Факт не в избранном");
                            //Добавляем запись

                            contentValues.put("status", "true");
                            db.update("facts", contentValues, "_id = ?", new String[]{String.valueOf(id_in_DB)});
                            Log.d("...", "Запись добавлена в избранное");
                            Toast.makeText(getApplicationContext(), "Запись добавлена в избранное", Toast.LENGTH_LONG).show();

                            imageView_second_favorite.setImageResource(R.drawable.ic_favorite_yes);
                        }

                        // Marking success here commits the status change when endTransaction runs
                        // in finally.
                        db.setTransactionSuccessful();

                    } catch (Exception ошибка) {
                        // On any error the update is not committed, so the stored status stays as
                        // it was.
                        ошибка.printStackTrace();
                        Log.d("...", "Ошибка при удалении из избранного");

                    } finally {
                        db.endTransaction();
                    }
                }
            });

            //Тут мы проверяем кнопку выборки поделиться фактом
            imageView_second_share.setOnClickListener(new View.OnClickListener() {
                // Shares the text currently on screen, not a fresh database read, so it follows
                // the row last rendered by onCreate or a paging click; the heading becomes the
                // subject.
                @Override
                public void onClick(View v) {
                    //преобразование идентификаторов в текст
                    String my_subject = textView_heading_second.getText().toString();
                    String my_text = textView_text_facts_second.getText().toString();

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, my_subject);
                    share.putExtra(Intent.EXTRA_TEXT, my_text);
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(share, "Как будем делиться?"));
                }
            });
        }

        //Это у нас код перехода к "рабоче-крестьянскому", а не штатному сценарию

        else {
            // Reached when no row has the given title; the prev, next, favourite and share
            // listeners are never attached in this case, so those buttons do nothing.
            textView_heading_second.setText("Что-то пошло не так");
            textView_text_facts_second.setText(" Пожалуйста, удалите приложение и установите его из Плеймаркета заново, произошла критическая ошибка. ");
            Log.d("... ", " В избранном пусто ");

        }

        //Тут начинаются кнопки увеличения размера**********************************************************************

        imageView_second_scale_plus.setOnClickListener(new View.OnClickListener() {
            // Reads the stored size on each click instead of a field, so it stays in step with the
            // minus listener; steps 18 to 20 to 22 and stores the new value.
            @Override
            public void onClick(View v) {
                int size_text = settings.getInt(PREF_NAME, 18);
                if (size_text == 18) {
                    textView_text_facts_second.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    Toast.makeText(getApplicationContext(), " Текст увеличен до размера 20 ", Toast.LENGTH_LONG).show();

                    SharedPreferences.Editor editor;
                    editor = settings.edit();
                    // clear() wipes every key in the Size_text file before the size key is put
                    // back; apply() writes in the background.
                    editor.clear();
                    editor.putInt(PREF_NAME, 20);
                    editor.apply();

                } else if (size_text == 20) {
                    textView_text_facts_second.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    Toast.makeText(getApplicationContext(), " Текст увеличен до размера 22 ", Toast.LENGTH_LONG).show();

                    SharedPreferences.Editor editor;
                    editor = settings.edit();
                    editor.clear();
                    editor.putInt(PREF_NAME, 22);
                    editor.apply();
                } else {
                    // Any stored value other than 18 or 20, 22 included, is treated as the
                    // maximum.
                    Toast.makeText(getApplicationContext(), " Это максимальный размер текста ", Toast.LENGTH_LONG).show();
                }
            }
        });


        //Тут функция уменьшения размера

        imageView_second_scale_minus.setOnClickListener(new View.OnClickListener() {
            // Reverse ladder 22 to 20 to 18; a stored 18, or any value not handled above, reports
            // the minimum, matching onCreate, which shows unknown values at 18.
            @Override
            public void onClick(View v) {
                int size_text = settings.getInt(PREF_NAME, 18);
                if (size_text == 22) {
                    textView_text_facts_second.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    Toast.makeText(getApplicationContext(), " Текст уменьшен до размера 20 ", Toast.LENGTH_LONG).show();

                    SharedPreferences.Editor editor;
                    editor = settings.edit();
                    editor.clear();
                    editor.putInt(PREF_NAME, 20);
                    editor.apply();
                    Log.d("", "Перезапуск системы");
                } else if (size_text == 20) {
                    textView_text_facts_second.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    Toast.makeText(getApplicationContext(), " Текст уменьшен до размера 18 ", Toast.LENGTH_LONG).show();


                    SharedPreferences.Editor editor;
                    editor = settings.edit();
                    editor.clear();
                    editor.putInt(PREF_NAME, 18);
                    editor.apply();
                    Log.d("", "Перезапуск системы");
                } else {
                    Toast.makeText(getApplicationContext(), " Это минимальный размер текста ", Toast.LENGTH_LONG).show();

                }
            }
        });

        //на этом завершаем кнопки увеличения размера и уменьшения размера*****************************************************************


    }//Это завершение всей функции


    // это навигация по меню
    //по итогу мы реализуем метод, когда создаем данное меню

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu resource that holds the three navigation items handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item starts another activity and returns true to mark the click handled; any
        // other id is passed to the superclass.
        int id = item.getItemId();
        if (id == R.id.run_to_favorite) {
            Intent intent = new Intent(this, FavoriteActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.run_to_Main_Activity) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.run_to_PlayMarket) {
            // The run_to_PlayMarket item opens UpdateActivity inside the app.
            Intent intent = new Intent(this, UpdateActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



// Ниже код жизненного цикла

    //Для рекламы

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is resumed after the activity resumes and, in onPause, paused before the
        // activity pauses.
        mAdView.resume();
    }

    @Override
    protected void onPause() {
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only logs; onCreate does not run again here, so the index and the row on screen are
        // kept.
        Log.d("", "Сработал onRestart, перезапуск системы");
    }

    @Override
    protected void onDestroy() {
        // The ad view and the database are released before the activity is destroyed.
        mAdView.destroy();
        db.close();
        super.onDestroy();
        Log.d("...", "Сработал onDestroy");
    }
}
