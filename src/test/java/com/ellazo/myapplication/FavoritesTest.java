/*
 * Checks FavoriteActivity, which pages only through facts whose status is true. Each test marks
 * its favourites with Screens.markFavorite before building the screen, because the screen reads
 * the table when it is set up. The id label shows the fact's table _id, while the start and end
 * labels show its position among the favourites and their count.
 */
package com.ellazo.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favourites screen (FavoriteActivity). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private static FavoriteActivity favorites(int... ids) {
        // With no ids passed, nothing is marked and the screen opens on an empty favourites list.
        Screens.markFavorite(ids);
        return Robolectric.buildActivity(FavoriteActivity.class).setup().get();
    }

    private static void assertShows(FavoriteActivity screen, String id, String start, String end) {
        assertEquals(id, Screens.text(screen, R.id.textView_id_favorite));
        assertEquals(start, Screens.text(screen, R.id.textView_favorite_start));
        assertEquals(end, Screens.text(screen, R.id.textView_favorite_end));
    }

    @Test
    public void pagingMovesThroughTheFavouritesAndStopsAtBothEnds() {
        FavoriteActivity screen = favorites(23, 24, 25);
        // Fact 23 is shown first, with _id 23 at position 1 of 3.
        assertShows(screen, "23", "1", "3");
        assertEquals("Осьминоги", Screens.text(screen, R.id.textView_heading_favorite));
        assertEquals(R.drawable.ic_favorite_yes, Screens.picture(screen, R.id.imageView_second_favorite));
        assertEquals("Это первая запись в избранном", Screens.click(screen, R.id.imageView_prev));
        Screens.click(screen, R.id.imageView_next);
        Screens.click(screen, R.id.imageView_next);
        assertShows(screen, "25", "3", "3");
        assertEquals("В шее жирафа столько же позвонков, сколько у человека, — семь.", Screens.text(screen, R.id.textView_text_facts_favorite));
        assertEquals("Это последняя запись в избранном", Screens.click(screen, R.id.imageView_next));
        Screens.click(screen, R.id.imageView_prev);
        assertShows(screen, "24", "2", "3");
    }

    @Test
    public void theHeartRemovesTheFactAndShowsItsNeighbourUntilNoneIsLeft() {
        FavoriteActivity screen = favorites(23, 24, 25);
        // Removing fact 24 from the middle moves the screen back to fact 23, now 1 of 2, rather
        // than forward to 25.
        Screens.click(screen, R.id.imageView_next);
        assertEquals("Запись удалена из избранного", Screens.click(screen, R.id.imageView_second_favorite));
        assertEquals("false", Screens.status(24));
        assertShows(screen, "23", "1", "2");

        // Removing fact 23 at the first position shows its neighbour 25 as 1 of 1.
        Screens.click(screen, R.id.imageView_second_favorite);
        assertEquals("false", Screens.status(23));
        assertShows(screen, "25", "1", "1");

        // Removing the last favourite switches to the empty state: the heading Избранное, counters
        // of 0 and 0, and the empty heart.
        Screens.click(screen, R.id.imageView_second_favorite);
        assertEquals("false", Screens.status(25));
        assertEquals("Избранное", Screens.text(screen, R.id.textView_heading_favorite));
        assertEquals("0", Screens.text(screen, R.id.textView_favorite_start));
        assertEquals("0", Screens.text(screen, R.id.textView_favorite_end));
        assertEquals(R.drawable.ic_favorite_no, Screens.picture(screen, R.id.imageView_second_favorite));
    }

    @Test
    public void withNoFavouritesEveryButtonSaysWhy() {
        FavoriteActivity screen = favorites();
        assertEquals("Избранное", Screens.text(screen, R.id.textView_heading_favorite));
        assertEquals("В избранном нет ни одного факта. Вы можете их добавить сюда, просматривая в категориях и нажимая на сердечко.",
                Screens.text(screen, R.id.textView_text_facts_favorite));
        assertEquals("0", Screens.text(screen, R.id.textView_favorite_start));
        assertEquals("0", Screens.text(screen, R.id.textView_favorite_end));
        assertEquals("Листать некуда", Screens.click(screen, R.id.imageView_prev));
        assertEquals("Листать некуда", Screens.click(screen, R.id.imageView_next));
        // The heart and share views refuse with a toast, and share starts no activity.
        assertEquals("Это не факт, поэтому его невозможно добавить в избранное", Screens.click(screen, R.id.imageView_second_favorite));
        assertEquals("Здесь нечем делиться, это же не факт!", Screens.click(screen, R.id.imageView_second_share));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
