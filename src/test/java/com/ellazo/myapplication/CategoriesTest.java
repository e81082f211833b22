/*
 * Checks the launcher list of categories in MainActivity and the list of titles in
 * CategoryActivity. Both lists are read row by row through Screens.rows as maps from text to
 * picture, so order is the adapter's and a duplicated text would collapse into one entry. Taps go
 * through Screens.tap, and the started intent shows which screen opens next and with which extra.
 */
package com.ellazo.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The first two screens: categories (the launcher) and the titles of one category. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    private static Map<String, Integer> categories() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launch intent through the package manager proves MainActivity is the entry
        // the launcher starts, not just a class the test picks.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        return Screens.rows(main.findViewById(R.id.listView_main), R.id.textView_adapter_main, R.id.imageView_adapter_main);
    }

    @Test
    public void launcherShowsEachCategoryOnceWithItsPicture() {
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("Все о человеке", R.drawable.human);
        expected.put("Города и страны", R.drawable.country);
        expected.put("Деньги и финансы", R.drawable.money_and_finance);
        expected.put("Животный мир", R.drawable.animals);
        expected.put("Космос", R.drawable.stars);
        expected.put("Планета Земля", R.drawable.planet_earth);
        expected.put("Продукты питания", R.drawable.food);
        expected.put("Растения", R.drawable.plants);
        expected.put("Сооружения и изобретения", R.drawable.skyscraper);
        expected.put("Шутливые факты", R.drawable.smile_minion);
        assertEquals(expected, categories());
    }

    @Test
    public void categoryTheCodeDoesNotNameGetsTheBookAndAnEmptyTableNoRows() {
        ContentValues fact = new ContentValues();
        // Id 500 and the category Разное are new to the default table, so this row exercises the
        // fallback picture.
        fact.put("_id", 500);
        fact.put("category", "Разное");
        fact.put("title", "Разное");
        fact.put("text", "Факт");
        Screens.facts().insert("facts", null, fact);
        // A category the list does not match by name gets the book picture.
        assertEquals(Integer.valueOf(R.drawable.book), categories().get("Разное"));

        // Deleting every row leaves the table empty, and the launcher list must then have no rows
        // at all rather than a placeholder.
        Screens.facts().delete("facts", null, null);
        assertTrue(categories().isEmpty());
    }

    @Test
    public void tappingACategoryOpensItsTitles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screens.tap returns the intent MainActivity started, read from its shadow, so the next
        // screen is checked without being launched.
        Intent next = Screens.tap(main, main.findViewById(R.id.listView_main), "Космос", R.id.textView_adapter_main);
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Космос", next.getStringExtra("CATEGORY"));
    }

    private static Map<String, Integer> titles(String category) {
        CategoryActivity screen = Screens.start(CategoryActivity.class, "CATEGORY", category);
        return Screens.rows(screen.findViewById(R.id.listView_category), R.id.textView_adapter_category, R.id.imageView_adapter_category);
    }

    @Test
    public void titlesShowOnceWithTheirOwnPictureElseTheCategorysElsePlanetEarth() {
        Map<String, Integer> countries = titles("Города и страны");
        // The expected order is alphabetical, with one row per title even where a title has
        // several facts, as Австралия does.
        assertEquals(Arrays.asList("Австралия", "Исландия", "Россия", "Франция", "Япония"), new ArrayList<>(countries.keySet()));
        assertEquals(Integer.valueOf(R.drawable.australia), countries.get("Австралия"));
        assertEquals(Integer.valueOf(R.drawable.japan), countries.get("Япония"));

        Map<String, Integer> money = titles("Деньги и финансы");
        assertEquals(Integer.valueOf(R.drawable.taxes), money.get("Налоги"));
        assertEquals(Integer.valueOf(R.drawable.money), money.get("Деньги"));
        // Биржа gets planet_earth, not money_and_finance, the picture the launcher shows for its
        // category.
        assertEquals(Integer.valueOf(R.drawable.planet_earth), money.get("Биржа"));

        // Солнце shows stars, the same picture the launcher shows for its category Космос.
        assertEquals(Integer.valueOf(R.drawable.stars), titles("Космос").get("Солнце"));
    }

    @Test
    public void tappingATitleOpensItsFacts() {
        CategoryActivity screen = Screens.start(CategoryActivity.class, "CATEGORY", "Космос");
        Intent next = Screens.tap(screen, screen.findViewById(R.id.listView_category), "Луна", R.id.textView_adapter_category);
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Луна", next.getStringExtra("TITLE_FACTS"));
    }
}
