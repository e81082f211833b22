/*
 * Shows the fact titles of one category as a list with a picture on each row, and opens the facts
 * for a tapped title. onCreate takes the category name from the CATEGORY intent extra and reads
 * one row per distinct title of that category from the facts table through DatabaseHelper. It
 * picks a drawable for each row and binds titles and pictures to the list through a SimpleAdapter.
 * A tap passes the row's title on to SecondActivity, and the options menu switches to the
 * favourites, main or update screens.
 */
package com.ellazo.myapplication;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById further down can find the list view.
        setContentView(R.layout.activity_category);

        // The category name is used twice: as the query argument, and later as the second-stage
        // test that picks a picture when the row title matches none of the listed names.
        String data = getIntent().getStringExtra("CATEGORY");
        Log.d("...", "Что мы приняли? " + data);

        // Constructing the helper already opens the database, which builds or upgrades it from the
        // XML resources when needed before the query below runs.
        DatabaseHelper databaseHelper = new DatabaseHelper(CategoryActivity.this);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // Each map becomes one list row, with the keys "title" and "images" that from_adapter
        // names.
        ArrayList<Map<String, Object>> data_adapter = new ArrayList<Map<String, Object>>();

        db.beginTransaction();
        try {
            // The category is bound through the ? placeholder rather than joined into the SQL
            // text. GROUP BY title folds rows that share a title into one, so each title appears
            // once in the list. Column 2 is title in the table DatabaseHelper creates (_id,
            // category, title, text, status, mark).
            Cursor cursor = db.rawQuery("SELECT * FROM facts where category = ? GROUP BY title", new String[]{data});
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Map<String, Object> facts_data_adapter = new HashMap<>();
                facts_data_adapter.put("title", cursor.getString(2));
                // put returns the value it replaced, which is the title stored one line above, so
                // str ends up holding this row's title.
                String str = (String) facts_data_adapter.put("title", cursor.getString(2));

                // The titles are tested first against fixed names, each with its own drawable, so
                // a row with a listed title gets that picture whatever its category. Only when no
                // title matches do the later branches test the category. For example, a row in the
                // Космос category whose title is none of the listed names falls through to the
                // stars drawable.
                if (str.equals("Австралия")) {
                    Log.d("... ", " Значение сошлось, устанавливаем картинку ");
                    Log.d("... ", " Значение переменной " + str);
                    // The drawable id is stored as a decimal string. When SimpleAdapter binds a
                    // String to an ImageView, it parses the string as an int resource id and sets
                    // that image.
                    facts_data_adapter.put("images", String.valueOf(R.drawable.australia));
                } else if (str.equals("Австрия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.austria));
                } else if (str.equals("Аргентина")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.argentina));
                } else if (str.equals("Бельгия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.belgium));
                } else if (str.equals("Бразилия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.brazil));
                } else if (str.equals("Ватикан")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.vatican));
                } else if (str.equals("Великобритания")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.uk));
                } else if (str.equals("Венеция")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.venice));
                } else if (str.equals("Германия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.germany));
                } else if (str.equals("Греция")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.greece));
                } else if (str.equals("Гонконг")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.hong_kong));
                } else if (str.equals("Грузия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.georgia));
                } else if (str.equals("Доминикана")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.dominican));
                } else if (str.equals("Дубай")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.dubai));
                } else if (str.equals("Египет")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.egypt));
                } else if (str.equals("Индия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.india));
                } else if (str.equals("Индонезия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.indonesia));
                } else if (str.equals("Исландия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.iceland));
                } else if (str.equals("Италия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.italy));
                } else if (str.equals("Канада")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.canada));
                } else if (str.equals("Китай")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.china));
                } else if (str.equals("КНДР")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.nort_korea));
                } else if (str.equals("Куба")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.cuba));
                } else if (str.equals("Мексика")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.mexico));
                } else if (str.equals("Монако")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.monaco));
                } else if (str.equals("Нидерланды")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.netherlands));
                } else if (str.equals("Новая Зеландия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.new_zealand));
                } else if (str.equals("Норвегия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.norway));
                } else if (str.equals("Нью-Йорк")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.new_york));
                } else if (str.equals("Португалия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.portugal));
                } else if (str.equals("Россия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.russia));
                } else if (str.equals("Саудовская Аравия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.saudi_arabia));
                } else if (str.equals("Сомали")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.somalia));
                } else if (str.equals("США")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.usa));
                } else if (str.equals("Таиланд")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.thailand));
                } else if (str.equals("Токио")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.tokyo));
                } else if (str.equals("Торонто")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.toronto));
                } else if (str.equals("Турция")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.turkey));
                } else if (str.equals("Финляндия")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.finland));
                } else if (str.equals("Франция")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.france));
                } else if (str.equals("Швейцария")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.switzerland));
                } else if (str.equals("Швеция")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.sweden));
                } else if (str.equals("ЮАР")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.south_african));
                } else if (str.equals("Южная Корея")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.south_korea));
                } else if (str.equals("Япония")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.japan));
                } else if (str.equals("Налоги")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.taxes));
                } else if (str.equals("Страхование")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.insurance));
                } else if (str.equals("Деньги")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.money));
                } else if (data.equals("Космос")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.stars));
                } else if (data.equals("Растения")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.plants));
                } else if (data.equals("Животный мир")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.animals));
                } else if (data.equals("Продукты питания")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.food));
                } else if (data.equals("Все о человеке")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.human));
                } else if (data.equals("Сооружения и изобретения")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.skyscraper));
                } else if (data.equals("Шутливые факты")) {
                    facts_data_adapter.put("images", String.valueOf(R.drawable.smile_minion));
                } else {
                    // Reached when neither the title nor the category matched, so planet_earth is
                    // the default picture.
                    Log.d("... ", " Значение не сошлось, устанавливаем картинку ");
                    facts_data_adapter.put("images", String.valueOf(R.drawable.planet_earth));
                }
                // The row is added only after its picture is chosen, so every map carries both
                // keys the adapter reads.
                data_adapter.add(facts_data_adapter);
                cursor.moveToNext();
            }

            // The cursor is closed and the transaction marked successful only once the loop has
            // finished; the finally block ends the transaction in every case.
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The titles and ids have already been copied into the maps, so closing the helper here
        // leaves the list data intact.
        databaseHelper.close();

        // from_adapter and to_adapter pair up by position: "title" fills the text view and
        // "images" fills the image view.
        String[] from_adapter = {"title", "images"};
        int[] to_adapter = {R.id.textView_adapter_category, R.id.imageView_adapter_category};

        // Each row is inflated from adapter_category, which must contain both view ids listed in
        // to_adapter.
        SimpleAdapter adapter = new SimpleAdapter(this, data_adapter, R.layout.adapter_category, from_adapter, to_adapter);

        ListView listViewCategory = findViewById(R.id.listView_category);
        listViewCategory.setAdapter(adapter);

        listViewCategory.setOnItemClickListener((parent, item, position, id) -> {
            // The title is read back from the tapped row's TextView, which shows the value bound
            // from the "title" key.
            TextView textViewName = item.findViewById(R.id.textView_adapter_category);
            String title = textViewName.getText().toString();

            Log.d("...", " Категория фактов: " + title);

            Intent intent = new Intent(CategoryActivity.this, SecondActivity.class);
            // SecondActivity receives the chosen title under the TITLE_FACTS extra.
            intent.putExtra("TITLE_FACTS", title);
            startActivity(intent);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // The menu resource is inflated before the superclass call, so the three navigation items
        // are present when the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each matching branch calls onStop directly, starts its target activity and returns true
        // to mark the item as handled.
        if (id == R.id.run_to_favorite) {
            Intent intent = new Intent(CategoryActivity.this, FavoriteActivity.class);
            onStop();
            startActivity(intent);
            return true;
        }

        if (id == R.id.run_to_Main_Activity) {
            Intent intent = new Intent(CategoryActivity.this, MainActivity.class);
            onStop();
            startActivity(intent);
            return true;
        }

        if (id == R.id.run_to_PlayMarket) {
            Intent intent = new Intent(CategoryActivity.this, UpdateActivity.class);
            onStop();
            startActivity(intent);
            return true;
        }

        // Any item id other than the three handled above is passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
