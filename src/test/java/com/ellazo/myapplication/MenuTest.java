/*
 * Checks the options menu on MainActivity, CategoryActivity, SecondActivity and FavoriteActivity,
 * and then what UpdateActivity does when it is created. Menu items are clicked through the
 * activity shadow, and the next started intent names the screen each item opens.
 */
package com.ellazo.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The menu of every screen that has one, and the store page it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static void assertOpens(Activity screen, int item, Class<?> target) {
        // clickMenuItem returns false when the activity does not handle the item, so this assert
        // also proves the menu reacts to it.
        assertTrue(shadowOf(screen).clickMenuItem(item));
        assertEquals(target.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyMenuOpensFavouritesCategoriesAndUpdate() {
        Activity[] screens = {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Screens.start(CategoryActivity.class, "CATEGORY", "Космос"),
                Screens.start(SecondActivity.class, "TITLE_FACTS", "Луна"),
                Robolectric.buildActivity(FavoriteActivity.class).setup().get()};
        for (Activity screen : screens) {
            assertOpens(screen, R.id.run_to_favorite, FavoriteActivity.class);
            assertOpens(screen, R.id.run_to_Main_Activity, MainActivity.class);
            assertOpens(screen, R.id.run_to_PlayMarket, UpdateActivity.class);
        }
    }

    @Test
    public void updateOpensThisAppsStorePageAndCloses() {
        // Only create() is run, because UpdateActivity starts the store and finishes inside
        // onCreate.
        ActivityController<UpdateActivity> update = Robolectric.buildActivity(UpdateActivity.class).create();
        Intent store = shadowOf(update.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The URI carries the application id of the build under test.
        assertEquals("market://details?id=com.ellazo.myapplication", store.getDataString());
        assertTrue(update.get().isFinishing());
    }
}
