package com.ellazo.myapplication;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows facts whose status column is "true" one at a time, with back and forward paging, removal
 * from favorites, sharing and a text size that steps between 18, 20 and 22 sp.
 */
public class FavoriteActivity extends AppCompatActivity {
    /**
     * The four counters come in pairs: number_in_array and number_end_array are 0-based indexes
     * into Favorite_array, while number_favorite and number_favorite_end are the same positions
     * plus one for display. With 3 favorites, the last index is 2 and the display shows 3.
     */
    int number_start_array=0; //Номер первой записи в массиве всегда 0
    int number_in_array=0; //Нумерую по массиву Favorite_array
    int number_favorite; //Для отображения нумерую с 1, а не с 0
    int number_end_array; // По массиву
    int number_favorite_end; // С 1
    int id_in_DB;  //Нумерую записи в таблице
    /**
     * Rows are matched by the text "true", not a boolean. Removing a favorite writes "false", so
     * that row drops out of this query.
     */
    String status = "true"; //Значит что запись в избранном
    /**
     * Every click handler checks this flag first. While it is "cancel", nothing reads
     * Favorite_array.
     */
    String perform; //Переменная для обработки случаев когда массив пустой (ok - не пустой, cancel - пустой)
    private static final String PREF_NAME = "Size";
    private static final String PREFS_FILE = "Size_text";
    SharedPreferences settings;
    private AdView mAdView;
    SQLiteDatabase db;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        settings = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        // 18 is the default when no size has been saved yet, and the plus and minus handlers use
        // the same default.
        int size = settings.getInt(PREF_NAME,18); // Читаем текущий размер шрифта.

        TextView textView_id_favorite = findViewById(R.id.textView_id_favorite);
        TextView textView_heading_favorite = findViewById(R.id.textView_heading_favorite);
        TextView textView_text_facts_favorite = findViewById(R.id.textView_text_facts_favorite);
        TextView textView_favorite_start = findViewById(R.id.textView_favorite_start);
        TextView textView_favorite_end = findViewById(R.id.textView_favorite_end);
        ImageView imageView_prev = findViewById(R.id.imageView_prev);
        ImageView imageView_next = findViewById(R.id.imageView_next);
        ImageView imageView_second_favorite = findViewById(R.id.imageView_second_favorite);
        ImageView imageView_second_share = findViewById(R.id.imageView_second_share);
        ImageView imageView_second_scale_plus = findViewById(R.id.imageView_second_scale_plus);
        ImageView imageView_second_scale_minus = findViewById(R.id.imageView_second_scale_minus);

        // Устанавливаем размер шрифта
        if (size == 20) {
            textView_text_facts_favorite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            if (size == 22) {
                textView_text_facts_favorite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            } else {
                textView_text_facts_favorite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }

        // Устанавливаем рекламу
        MobileAds.initialize(this, initializationStatus -> {
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        //   Присваиваем переменной db базу данных
        db = new DatabaseHelper(FavoriteActivity.this).getWritableDatabase();
        // Holds the _id of each favorite as text, in the order the query returns rows. Paging
        // moves an index through this list, not through the ids themselves.
        List<String> Favorite_array = new ArrayList<>();
        db.beginTransaction(); //Начинаем транзакцию

        try {
            // Ищем все _id записей в избранном
            Cursor cursor_1 = db.rawQuery("SELECT * FROM facts where status = ?", new String[]{status});
            while (cursor_1.moveToNext()) {
                // Column 0 is taken as _id because the query uses SELECT *. The reads below take
                // column 2 as the heading and column 3 as the fact text.
                Favorite_array.add(cursor_1.getString(0));
            }
            cursor_1.close();
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction(); //Заканчиваем транзакцию
        }
        Log.d("...", " Всего записей в массиве, по факту на 1 меньше: " + Favorite_array.size());
        // Проверка на наличие записей в массиве
        if (Favorite_array.isEmpty()) { //Проверяем, если масиив пуст, проставляем TAG
            perform = "cancel";
            Log.d("... ", " Массив пустой " + perform);
        } else {
            perform = "ok";
            Log.d("... ", " Массив не пустой " + perform);
        }

        ///////////Если в массиве что то есть///////////////////
        if (perform.equals("ok")) { //Если массив не пустой, то показываем факт
            //Вносим значение в число
            id_in_DB = Integer.parseInt(Favorite_array.get(number_in_array)); //Записываем в int id для запросов из массива и подставляем его в запрос
            // Последнее значение в массиве
            number_end_array = Favorite_array.size() - 1;
            number_favorite_end = number_end_array + 1; //Добавляю еденицу ,чтобы нумеровать с 1, а не с 0
            Log.d("... ", " Номер предпоследней записи в массиве " + number_end_array);
            Log.d("... ", " Номер записи в массиве: " + number_in_array);
            Log.d("... ", " Номер записи в БД: " + id_in_DB);
            db.beginTransaction(); //Начинаем транзакцию
            // Читаем запись по _id
            try (Cursor cursor_2 = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                cursor_2.moveToFirst();
                String headingInfo = cursor_2.getString(2);
                String textFacts = cursor_2.getString(3);

                textView_id_favorite.setText(String.valueOf(id_in_DB));
                Log.d("... ", " _id считанной записи " + id_in_DB);

                textView_heading_favorite.setText(headingInfo);
                Log.d("... ", " Подкатегория записи " + headingInfo);
                textView_text_facts_favorite.setText(textFacts);
                textView_favorite_end.setText(String.valueOf(number_favorite_end)); //Добавляю еденицу ,чтобы нумеровать с 1, а не с 0
                imageView_second_favorite.setImageResource(R.drawable.ic_favorite_yes);

                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("... ", " Проблема в формировании первой записи при запросе к БД");
            } finally {
                db.endTransaction(); //Заканчиваем транзакцию
            }
        } else {
            ///////////Если в массиве пустота///////////////////
            textView_heading_favorite.setText("Избранное");
            textView_text_facts_favorite.setText("В избранном нет ни одного факта. Вы можете их добавить сюда, просматривая в категориях и нажимая на сердечко.");
            // Both counters show 0 so the empty state reads as "0 of 0".
            textView_favorite_start.setText("0"); //Номер текущей записи
            textView_favorite_end.setText("0"); //Последняя запись
            imageView_second_favorite.setImageResource(R.drawable.ic_favorite_no); // Ставим сердечко "не в избранном"
            Log.d("... ", " В избранном пусто ");
        }

        // Обработка нажатия назад
        imageView_prev.setOnClickListener(v -> {
            if (perform.equals("ok")) { //Показываем факт, только если массив не пустой
                // Going back only moves while the index is above 0. At index 0, a toast is shown
                // and nothing is reloaded.
                if (number_in_array > number_start_array) { //Работает если мы не на первой записи (число в массиве больше первого)

                    number_in_array--;
                    number_favorite = number_in_array + 1; //Для отображения нумерую с 1, а не с 0
                    //Вносим значение в число
                    id_in_DB = Integer.parseInt(Favorite_array.get(number_in_array)); //Записываем в int id для запросов из массива и подставляем его в запрос
                    Log.d("... ", " Номер запрашиваемой записи в массиве " + number_in_array);
                    Log.d("... ", " Номер запрашиваемой записи в БД " + id_in_DB);
                    db.beginTransaction(); //Начинаем транзакцию
                    // Читаем запись по _id
                    try (Cursor cursor_3 = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                        cursor_3.moveToFirst();
                        String headingInfo = cursor_3.getString(2);
                        String textFacts = cursor_3.getString(3);
                        textView_id_favorite.setText(String.valueOf(id_in_DB));
                        textView_heading_favorite.setText(headingInfo);
                        Log.d("... ", " Подкатегория записи " + headingInfo);
                        textView_text_facts_favorite.setText(textFacts);
                        // Only the current-position label changes. Paging does not change the list
                        // size, so the end label keeps its value.
                        textView_favorite_start.setText(String.valueOf(number_favorite));
                        imageView_second_favorite.setImageResource(R.drawable.ic_favorite_yes);
                        db.setTransactionSuccessful();
                        Log.d("... ", " Завершили запрос к БД при листании вперед");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("... ", " Проблема в запросе к БД при листании вперед");
                    } finally {
                        db.endTransaction(); //Заканчиваем транзакцию
                    }


                } else if (number_in_array == number_start_array) { // Отлавливаем первую запись
                    Log.d("... ", " Это последняя запись в массиве ");
                    Toast.makeText(getApplicationContext(), "Это первая запись в избранном", Toast.LENGTH_LONG).show();

                    Log.d("... ", " Запрос первой записи в массиве " + id_in_DB);
                } else {
                    Log.d("... ", " Непонятная ошибка при листании назад");
                }
            } else {
                Toast.makeText(getApplicationContext(), "Листать некуда", Toast.LENGTH_LONG).show();
            }

        });

        // Обработка нажатия вперед
        imageView_next.setOnClickListener(v -> {
            if (perform.equals("ok")) { //Показываем факт, только если массив не пустой
                // Going forward only moves while the index is below the last index. At the last
                // index, a toast is shown instead.
                if (number_in_array<number_end_array){ //Работает если мы не на последней записи (число в массиве меньше последнего)
                number_in_array++;
                number_favorite = number_in_array +1; //Для отображения нумерую с 1, а не с 0
                Log.d("... ", " Последний номер записи в массиве для отображения " + number_end_array);

                //Вносим значение в число
                id_in_DB = Integer.parseInt(Favorite_array.get(number_in_array)); //Записываем в int id для запросов из массива и подставляем его в запрос
                Log.d("... ", " Номер запрашиваемой записи в массиве " + number_in_array);
                Log.d("... ", " Номер запрашиваемой записи в БД " + id_in_DB);
                db.beginTransaction(); //Начинаем транзакцию
                // Читаем запись по _id
                try (Cursor cursor_3 = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                    cursor_3.moveToFirst();
                    String headingInfo = cursor_3.getString(2);
                    String textFacts = cursor_3.getString(3);
                    textView_id_favorite.setText(String.valueOf(id_in_DB));
                    textView_heading_favorite.setText(headingInfo);
                    Log.d("... ", " Подкатегория записи " + headingInfo);
                    textView_text_facts_favorite.setText(textFacts);
                    textView_favorite_start.setText(String.valueOf(number_favorite));
                    imageView_second_favorite.setImageResource(R.drawable.ic_favorite_yes);
                    db.setTransactionSuccessful();
                    Log.d("... ", " Завершили запрос к БД при листании вперед");

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("... ", " Проблема в запросе к БД при листании вперед");
                } finally {
                    db.endTransaction(); //Заканчиваем транзакцию
                }

            } else if (number_in_array == number_end_array) { // Отлавливаем последнюю запись
                Log.d("... ", " Это последняя запись в массиве ");
                Log.d("... ", " Повторный запрос последней записи в массиве ");
                Toast.makeText(getApplicationContext(), "Это последняя запись в избранном", Toast.LENGTH_LONG).show();
            } else {
                Log.d("... ", " Непонятная ошибка при листании вперед");
            }
            }else {
                Toast.makeText(getApplicationContext(), "Листать некуда", Toast.LENGTH_LONG).show();
            }
        });
        // обработка нажатий сердечка
        imageView_second_favorite.setOnClickListener(v -> {
            // Clears the favorite mark in the database first, then removes the same entry from
            // Favorite_array and shows a neighbouring entry, so the list and the counters stay in
            // step with the table.
            if (perform.equals("ok")) { //если в массиве не пусто

                //Снимаем отметку избранного с текущей записи
                Log.d("...", " _id в базе данных: " + id_in_DB);
                db.beginTransaction(); //Начинаем транзакцию
                try (Cursor cursorDelete = db.rawQuery("select * from facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                    cursorDelete.moveToFirst();
                    ContentValues newValues = new ContentValues(); //подготовка к обновлению базы данных
                    // This update is what takes the row out of favorites. The cursor opened above
                    // is only positioned and then closed.
                    newValues.put("status", "false");
                    db.update("facts", newValues, "_id = ?", new String[]{String.valueOf(id_in_DB)});

                    Log.d("...", "Запись удалена из избранного");
                    Toast.makeText(getApplicationContext(), "Запись удалена из избранного", Toast.LENGTH_LONG).show();
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("...", "Ошибка при удалении из избранного");
                } finally {
                    db.endTransaction(); //Заканчиваем транзакцию
                }

                // 1) Масиив уже есть - Favorite_array
                // 2) Надо его уменьшить на 1
                if (number_in_array > 0) {
                    // The entry must be removed before the index is decremented, because remove
                    // uses the current index to choose the entry.
                    Favorite_array.remove(number_in_array);
                    number_in_array--;
                    number_end_array--;
                    number_favorite = number_in_array + 1; //Для отображения нумерую с 1, а не с 0
                    number_favorite_end = number_end_array+1; //Добавляю еденицу ,чтобы нумеровать с 1, а не с 0
                    Log.d("... ", " Новый номер последней записи в массиве  " + number_end_array);
                    id_in_DB = Integer.parseInt(Favorite_array.get(number_in_array)); //Записываем в int id для запросов из массива и подставляем его в запрос
                    Log.d("... ", " Номер запрашиваемой записи в массиве " + number_in_array);
                    Log.d("... ", " Номер запрашиваемой записи в БД " + id_in_DB);
                    db.beginTransaction(); //Начинаем транзакцию
                    // 3) Показываем запись, ставшую текущей (предыдущую)
                    try (Cursor cursor_4 = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                        cursor_4.moveToFirst();
                        String headingInfo = cursor_4.getString(2);
                        String textFacts = cursor_4.getString(3);
                        textView_id_favorite.setText(String.valueOf(id_in_DB));
                        textView_heading_favorite.setText(headingInfo);
                        Log.d("... ", " Подкатегория записи " + headingInfo);
                        textView_text_facts_favorite.setText(textFacts);
                        textView_favorite_start.setText(String.valueOf(number_favorite));
                        textView_favorite_end.setText(String.valueOf(number_favorite_end)); //Добавляю еденицу ,чтобы нумеровать с 1, а не с 0
                        imageView_second_favorite.setImageResource(R.drawable.ic_favorite_yes);
                        db.setTransactionSuccessful();
                        Log.d("... ", " Завершили запрос к БД при удалении из избранного");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("... ", " Проблема в запросе к БД при удалении из избранного");
                    } finally {
                        db.endTransaction(); //Заканчиваем транзакцию
                    }
                } else if (number_in_array == 0 && number_end_array > 0) {
                    Favorite_array.remove(number_in_array);
                    number_end_array--;
                    number_favorite = number_in_array + 1; //Для отображения нумерую с 1, а не с 0
                    number_favorite_end = number_end_array + 1; //Добавляю еденицу ,чтобы нумеровать с 1, а не с 0
                    Log.d("... ", " Новый номер последней записи в массиве  " + number_end_array);
                    id_in_DB = Integer.parseInt(Favorite_array.get(number_in_array)); //Записываем в int id для запросов из массива и подставляем его в запрос
                    Log.d("... ", " Номер запрашиваемой записи в массиве " + number_in_array);
                    Log.d("... ", " Номер запрашиваемой записи в БД " + id_in_DB);
                    db.beginTransaction(); //Начинаем транзакцию
                    // 3) Показываем запись, ставшую текущей (следующую)
                    try (Cursor cursor_4 = db.rawQuery("SELECT * FROM facts where _id = ?", new String[]{String.valueOf(id_in_DB)})) {
                        cursor_4.moveToFirst();
                        String headingInfo = cursor_4.getString(2);
                        String textFacts = cursor_4.getString(3);
                        textView_id_favorite.setText(String.valueOf(id_in_DB));
                        textView_heading_favorite.setText(headingInfo);
                        Log.d("... ", " Подкатегория записи " + headingInfo);
                        textView_text_facts_favorite.setText(textFacts);
                        textView_favorite_start.setText(String.valueOf(number_favorite));
                        textView_favorite_end.setText(String.valueOf(number_favorite_end)); //Добавляю еденицу ,чтобы нумеровать с 1, а не с 0
                        imageView_second_favorite.setImageResource(R.drawable.ic_favorite_yes);
                        db.setTransactionSuccessful();
                        Log.d("... ", " Завершили запрос к БД при удалении из избранного");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("... ", " Проблема в запросе к БД при удалении из избранного");
                    } finally {
                        db.endTransaction(); //Заканчиваем транзакцию
                    }

                    Log.d("...", "Ошибка при удалении из избранного");

                } else if (number_in_array == 0 && number_end_array == 0) { // условие для пустого избранного
                    Log.d("... ", " В избранном теперь пусто, переходим к onRestart ");
                    textView_heading_favorite.setText("Избранное");
                    textView_text_facts_favorite.setText("В избранном нет ни одного факта. Вы можете их добавить сюда, просматривая в категориях и нажимая на сердечко.");
                    textView_favorite_start.setText("0"); //Номер текущей записи
                    textView_favorite_end.setText("0"); //Последняя запись
                    imageView_second_favorite.setImageResource(R.drawable.ic_favorite_no); // Ставим сердечко "не в избранном"
                    perform = "cancel";

                } else {
                    Log.d("...", "Ошибка с вычислением номера записи в массиве при удалении из избранного");
                }

            } else {
                Toast.makeText(getApplicationContext(), "Это не факт, поэтому его невозможно добавить в избранное", Toast.LENGTH_LONG).show();
            }


        });


        // обработка нажатий Поделиться
        imageView_second_share.setOnClickListener(v -> {
            if (perform.equals("ok")) { //если в массиве не пусто
                // Shares whatever heading and text the views currently display, not a fresh read
                // from the database.
                String shareName = textView_heading_favorite.getText().toString();
                String shareFact = textView_text_facts_favorite.getText().toString();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, shareName);
                intent.putExtra(Intent.EXTRA_TEXT, shareFact);
                startActivity(Intent.createChooser(intent, "Как будем делиться?"));
            } else {
                Toast.makeText(getApplicationContext(), "Здесь нечем делиться, это же не факт!", Toast.LENGTH_LONG).show();
            }

        });

        // обработка нажатий +
        imageView_second_scale_plus.setOnClickListener(v -> {

            // Получаем число из настроек
            int currentSize = settings.getInt(PREF_NAME, 18);
            //Увеличиваем один раз
            if (currentSize == 18) {
                textView_text_facts_favorite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                Toast.makeText(getApplicationContext(), " Текст увеличен до размера 20 ", Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = settings.edit();
                // clear() removes every key in the "Size_text" file before the new size is
                // written, so any other key stored in that file would be lost.
                editor.clear();
                editor.putInt(PREF_NAME, 20);
                editor.apply();
                // Увеличиваем второй раз
            } else if (currentSize == 20) {
                textView_text_facts_favorite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                Toast.makeText(getApplicationContext(), " Текст увеличен до размера 22 ", Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = settings.edit();
                editor.clear();
                editor.putInt(PREF_NAME, 22);
                editor.apply();
                // Третий раз увеличивать нельзя
            } else {
                Toast.makeText(getApplicationContext(), " Это максимальный размер текста ", Toast.LENGTH_LONG).show();
            }

        });

        // обработка нажатий -
        imageView_second_scale_minus.setOnClickListener(v -> {
            // Получаем число из настроек
            int currentSize = settings.getInt(PREF_NAME, 18);
            //Уменьшаем один раз
            if (currentSize == 22) {
                textView_text_facts_favorite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                Toast.makeText(getApplicationContext(), " Текст уменьшен до размера 20 ", Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = settings.edit();
                editor.clear();
                editor.putInt(PREF_NAME, 20);
                editor.apply();
                Log.d("", "Перезапуск системы");
                // Уменьшаем второй раз
            } else if (currentSize == 20) {
                textView_text_facts_favorite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                Toast.makeText(getApplicationContext(), " Текст уменьшен до размера 18 ", Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = settings.edit();
                editor.clear();
                editor.putInt(PREF_NAME, 18);
                editor.apply();
                Log.d("", "Перезапуск системы");
                // Третий раз уменьшать нельзя
            } else {
                Toast.makeText(getApplicationContext(), " Это минимальный размер текста ", Toast.LENGTH_LONG).show();
            }


        });


    }

    //Загрузка меню вверху
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Слушаем кнопки меню вверху
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The annotation on this method silences the lint warning about switching on resource ids,
        // which lint does not treat as constants.
        switch (item.getItemId()) {
            case R.id.run_to_Main_Activity:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
            // This starts a new FavoriteActivity on top of the current one. Its onCreate re-reads
            // the favorites, which picks up changes made elsewhere.
            case R.id.run_to_favorite:
                Intent intentFavorite = new Intent(this, FavoriteActivity.class);
                startActivity(intentFavorite);
                return true;
            case R.id.run_to_PlayMarket:
                Intent intentUpdate = new Intent(this, UpdateActivity.class);
                startActivity(intentUpdate);
                return true;

        }
        // Menu ids not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /** Called when returning to the activity */
    @Override
    protected void onResume() {

        super.onResume();
        // The ad view follows the activity lifecycle: it resumes here, pauses before super.onPause
        // and is destroyed in onDestroy.
        mAdView.resume();

    }

    /** Called when leaving the activity */
    @Override
    protected void onPause() {
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // This only logs. Favorite_array is built only in onCreate, so coming back to this same
        // instance does not reload favorites that changed elsewhere.
        super.onRestart();
        Log.d("", "Сработал onRestart, перезапуск системы");
    }

    /** Called before the activity is destroyed */
    @Override
    protected void onDestroy() {
        mAdView.destroy();
        db.close();
        super.onDestroy();
        Log.d("...", "Сработал onDestroy");
    }

}
