/*
 * Builds the start screen of a facts app. It starts ad SDK setup on a background thread, reads the
 * distinct fact categories from the local SQLite "facts" table, pairs each with a drawable, and
 * shows them in a ListView through a SimpleAdapter. Tapping a row passes the category name to
 * CategoryActivity, and the options menu opens the favorites, main or update screens. The database
 * is opened and closed inside onCreate, so the list holds copied strings and needs no open
 * connection afterwards.
 */
package com.ellazo.myapplication;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Ad SDK initialization runs off the UI thread; its completion callback is empty, so
        // nothing on this screen waits for it.
        Runnable runnable = () -> {
            MobileAds.initialize(MainActivity.this, initializationStatus -> {
            });

        };
        Thread thread = new Thread(runnable);
        // A daemon thread does not keep the JVM from exiting while initialization is still
        // running.
        thread.setDaemon(true);

        //Поток запущен
        thread.start();

        //Проверка
        if (!thread.isAlive()) {
            Log.d("", "Поток выполняется");
        } else {
            Log.d("", "Поток завершен");
        }


        //подключаемся к БД
        DatabaseHelper databaseHelper = new DatabaseHelper(MainActivity.this);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();//открываем БД для чтения


        //Курсор
        Cursor cursor;

        //связываем данные из БД с ListView используя SimpleAdapter
        List<Map<String, String>> listMainString = new ArrayList<>();


        // открываем транзакцию
        database.beginTransaction();
        try {
            // Grouping by category yields one row per distinct category value. Only the category
            // column of each row is read, so it does not matter which values the other columns of
            // a group return.
            cursor = database.rawQuery("SELECT * FROM facts GROUP BY category", null);
            // On an empty result isAfterLast is already true, so the loop is skipped and the list
            // stays empty.
            cursor.moveToFirst();// если найдена хотя бы одна запись, то Cursor.moveToFirst() сработает и программа зайдет внутрь цикла

            while (!cursor.isAfterLast()) { // пока курсор не вышел за последнюю запись
                String _category;
                Map<String, String> mainString = new HashMap<>();

                // Index 1 depends on the table's column order, so reordering the facts table
                // columns would change what is read here.
                _category = cursor.getString(1);//значение из 1 колонки, куда записывается значение поля category

                mainString.put("category", cursor.getString(1));
                // The category text must match these literals exactly, including case and spacing.
                // A NULL category would make equals throw.
                if (_category.equals("Города и страны")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    // The resource id is stored as a string because the adapter data is a map of
                    // strings. SimpleAdapter parses such a string back into an int and calls
                    // setImageResource on the ImageView.
                    mainString.put("images", String.valueOf(R.drawable.country));
                } else if (_category.equals("Деньги и финансы")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    mainString.put("images", String.valueOf(R.drawable.money_and_finance));
                } else if (_category.equals("Планета Земля")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    mainString.put("images", String.valueOf(R.drawable.planet_earth));
                } else if (_category.equals("Космос")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    mainString.put("images", String.valueOf(R.drawable.stars));
                } else if (_category.equals("Растения")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    mainString.put("images", String.valueOf(R.drawable.plants));
                } else if (_category.equals("Животный мир")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    mainString.put("images", String.valueOf(R.drawable.animals));
                } else if (_category.equals("Продукты питания")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    mainString.put("images", String.valueOf(R.drawable.food));
                } else if (_category.equals("Все о человеке")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    mainString.put("images", String.valueOf(R.drawable.human));
                } else if (_category.equals("Сооружения и изобретения")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    mainString.put("images", String.valueOf(R.drawable.skyscraper));
                } else if (_category.equals("Шутливые факты")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    mainString.put("images", String.valueOf(R.drawable.smile_minion));
                } else {
                    // Any category not listed above, such as a newly added one, gets the generic
                    // book image instead of being dropped.
                    Log.d("... ", " Значение не сошлось, устанавливаем картинку ");
                    mainString.put("images", String.valueOf(R.drawable.book));
                }


                listMainString.add(mainString);
                cursor.moveToNext();// перемещаем курсор в следующую строку
            }
            cursor.close();//закрываем курсор
            // Marking success is the last step inside try, so an exception thrown while reading
            // skips it, and endTransaction then rolls the transaction back.
            database.setTransactionSuccessful();// устанавливаем отметку о том, что данный блок кода выполнился

        } finally {
            database.endTransaction();//закрываем транзакцию
        }
        // Closing the helper here is possible because listMainString already holds copied strings
        // rather than cursor references.
        databaseHelper.close();

        // Keys in from and view ids in to are paired by position: "category" fills the text view
        // and "images" fills the image view of each adapter_main row.
        String[] from = new String[]{"category", "images"};
        int[] to = new int[]{R.id.textView_adapter_main, R.id.imageView_adapter_main};

        SimpleAdapter simpleAdapter = new SimpleAdapter(MainActivity.this, listMainString, R.layout.adapter_main, from, to);

        ListView listView = findViewById(R.id.listView_main);

        listView.setAdapter(simpleAdapter);

        // при нажатии на элемент ListView, открываем новую Activity
        listView.setOnItemClickListener((parent, view, position, id) -> {

            //получаем значение нажатого textView
            TextView textView;
            String category;
            textView = view.findViewById(R.id.textView_adapter_main);

            // The category is read back from the clicked row's text view, which SimpleAdapter
            // filled from the "category" key, so it equals the value stored in the database.
            category = textView.getText().toString();

            Log.d("...", " Категория фактов: " + category);

            //создаем и запускаем новое Activity
            Intent intent = new Intent(MainActivity.this, CategoryActivity.class);

            //передаем категорию
            intent.putExtra("CATEGORY", category);

            // The category travels under the extra key "CATEGORY", which the receiving activity
            // must use to read it.
            startActivity(intent);
        });

    }


    //МЕНЮ==============================

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = this.getMenuInflater(); // получение объекта для создания меню из ресурсов
        inflater.inflate(R.menu.menu, menu); //связываем Menu с R.menu.menu
        // The superclass result decides whether the inflated menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        int itemId = item.getItemId();
        // Each matched item starts its activity and returns true, which marks the selection as
        // handled.
        if (itemId == R.id.run_to_favorite) {
            Intent intentFavorite = new Intent(MainActivity.this, FavoriteActivity.class);
            //запуск новой Activity
            startActivity(intentFavorite);
            return true;
        }
        if (itemId == R.id.run_to_Main_Activity) {
            Intent intentMainActivity = new Intent(MainActivity.this, MainActivity.class);
            //запуск новой Activity
            startActivity(intentMainActivity);
            return true;
        }
        if (itemId == R.id.run_to_PlayMarket) {
            Intent intentUpdate = new Intent(MainActivity.this, UpdateActivity.class);
            //запуск новой Activity
            startActivity(intentUpdate);
            return true;
        }
        // Items that match none of the ids above are passed to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
