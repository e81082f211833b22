/*
 * Simulates an app update on the facts database. A first open builds the 34-fact table and one
 * fact is marked as a favourite. The stored version is then forced back to 2, so the next
 * DatabaseHelper runs its upgrade path to version 3.
 */
package com.ellazo.myapplication;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The facts table: built from facts_base_default on first open, topped up from facts_base_1 on upgrade. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void anOlderDatabaseGetsTheNewFactsAndKeepsItsFavourites() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper installed = new DatabaseHelper(context);
        assertEquals(34, DatabaseUtils.queryNumEntries(installed.getReadableDatabase(), "facts"));
        Screens.markFavorite(5);
        // Lowering the stored version and closing makes the next open see an older database and
        // upgrade it.
        installed.getWritableDatabase().setVersion(2);
        installed.close();

        SQLiteDatabase upgraded = new DatabaseHelper(context).getReadableDatabase();
        assertEquals(3, upgraded.getVersion());
        // The upgrade adds four facts, going from 34 to 38 starting at _id 35, while fact 5 stays
        // a favourite and the new fact 35 starts as not one.
        assertEquals(38, DatabaseUtils.queryNumEntries(upgraded, "facts"));
        assertEquals(1, DatabaseUtils.queryNumEntries(upgraded, "facts", "_id = ? AND title = ?", new String[]{"35", "Марс"}));
        assertEquals("true", Screens.status(5));
        assertEquals("false", Screens.status(35));
    }
}
