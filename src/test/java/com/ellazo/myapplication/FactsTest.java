/*
 * Covers SecondActivity, which shows the facts of one title, and the controls it shares with
 * FavoriteActivity and AllActivity: the heart, the share button and the text-size buttons. Screens
 * are started fresh in each test and driven with Screens.click, which returns the toast a click
 * showed. The text-size checks run across all three screens in one test because the chosen size
 * carries over from one screen to the next.
 */
package com.ellazo.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A title's facts (SecondActivity) and what every fact screen shares: favourite, share, text size. */
@RunWith(RobolectricTestRunner.class)
public class FactsTest {

    private static SecondActivity facts(String title) {
        // SecondActivity picks its facts by the TITLE_FACTS extra.
        return Screens.start(SecondActivity.class, "TITLE_FACTS", title);
    }

    @Test
    public void pagingMovesThroughTheTitlesFactsAndStopsAtBothEnds() {
        SecondActivity screen = facts("Австралия");
        assertEquals("1", Screens.text(screen, R.id.textView_id_second));
        assertEquals("Австралия", Screens.text(screen, R.id.textView_heading_second));
        assertEquals("Австралия — единственное государство, которое занимает целый материк.", Screens.text(screen, R.id.textView_text_facts_second));
        assertEquals("1", Screens.text(screen, R.id.textView_second_start));
        // Австралия has two facts, so the counter reads 1 of 2, and the end value stays 2 while
        // paging.
        assertEquals("2", Screens.text(screen, R.id.textView_second_end));
        // At either end the arrow only shows a toast; the next forward click then lands on 2, so
        // the position did not move.
        assertEquals("Это первая запись в категории", Screens.click(screen, R.id.imageView_prev));

        Screens.click(screen, R.id.imageView_next);
        assertEquals("2", Screens.text(screen, R.id.textView_id_second));
        assertEquals("В Австралии живёт больше кенгуру, чем людей.", Screens.text(screen, R.id.textView_text_facts_second));
        assertEquals("2", Screens.text(screen, R.id.textView_second_start));
        assertEquals("Это последняя запись в категории", Screens.click(screen, R.id.imageView_next));

        Screens.click(screen, R.id.imageView_prev);
        assertEquals("1", Screens.text(screen, R.id.textView_id_second));
        assertEquals("1", Screens.text(screen, R.id.textView_second_start));
    }

    @Test
    public void aTitleWithNoFactsSaysSomethingWentWrong() {
        SecondActivity screen = facts("Нет такого");
        // A title with no rows shows the error heading.
        assertEquals("Что-то пошло не так", Screens.text(screen, R.id.textView_heading_second));
        // With nothing loaded, the forward arrow shows no toast at all, unlike the end-of-list
        // message.
        assertNull(Screens.click(screen, R.id.imageView_next));
    }

    @Test
    public void aFactThatFailsToLoadLeavesTheHeartWorkingOnTheOthers() {
        // Fact 1, the first of Австралия, gets a null status so that loading it fails, and the
        // heart must still work on fact 2.
        Screens.setStatus(1, null);
        SecondActivity screen = facts("Австралия");
        Screens.click(screen, R.id.imageView_next);
        Screens.click(screen, R.id.imageView_second_favorite);
        assertEquals("true", Screens.status(2));
        Screens.click(screen, R.id.imageView_prev);
        // The heart tap on the failed fact 1 must not touch fact 2, so the following tap on fact 2
        // flips its stored true to false.
        Screens.click(screen, R.id.imageView_second_favorite);
        Screens.click(screen, R.id.imageView_next);
        Screens.click(screen, R.id.imageView_second_favorite);
        assertEquals("false", Screens.status(2));

        // The roles swap: fact 1 loads again and fact 2 now fails, so moving from 1 to 2 and back
        // to 1 must leave the heart acting on fact 1, whose false becomes true.
        Screens.setStatus(1, "false");
        Screens.setStatus(2, null);
        Screens.click(screen, R.id.imageView_prev);
        Screens.click(screen, R.id.imageView_next);
        Screens.click(screen, R.id.imageView_prev);
        Screens.click(screen, R.id.imageView_second_favorite);
        assertEquals("true", Screens.status(1));
    }

    @Test
    public void theHeartTogglesTheFactOnScreen() {
        SecondActivity second = facts("Австралия");
        Screens.click(second, R.id.imageView_next);
        // The toast tells adding from removing, and only the fact on screen changes status: fact 2
        // becomes true while fact 1 stays false.
        assertEquals("Запись добавлена в избранное", Screens.click(second, R.id.imageView_second_favorite));
        assertEquals("true", Screens.status(2));
        assertEquals("false", Screens.status(1));
        // The heart picture follows the status, ic_favorite_yes after adding and ic_favorite_no
        // after removing.
        assertEquals(R.drawable.ic_favorite_yes, Screens.picture(second, R.id.imageView_second_favorite));
        assertEquals("Запись удалена из избранного", Screens.click(second, R.id.imageView_second_favorite));
        assertEquals("false", Screens.status(2));
        assertEquals(R.drawable.ic_favorite_no, Screens.picture(second, R.id.imageView_second_favorite));

        // AllActivity starts at fact 1 of the whole table, so one forward click reaches fact 2
        // again, and the same toggle is checked on this screen's own heart view.
        AllActivity all = Robolectric.buildActivity(AllActivity.class).setup().get();
        Screens.click(all, R.id.imageView_next);
        assertEquals("Запись добавлена в избранное", Screens.click(all, R.id.imageView_all_favorite));
        assertEquals("true", Screens.status(2));
        assertEquals(R.drawable.ic_favorite_yes, Screens.picture(all, R.id.imageView_all_favorite));
        assertEquals("Запись удалена из избранного", Screens.click(all, R.id.imageView_all_favorite));
        assertEquals("false", Screens.status(2));
        assertEquals(R.drawable.ic_favorite_no, Screens.picture(all, R.id.imageView_all_favorite));
    }

    /**
     * Clicks the share view and checks that it starts a chooser wrapping a plain-text ACTION_SEND,
     * with the heading as subject and the fact as text.
     */
    private static void assertShares(Activity screen, int shareId, String subject, String text) {
        screen.findViewById(shareId).performClick();
        // The started intent is read from the shadow rather than launched.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Как будем делиться?", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareSendsTheHeadingAndTheFact() {
        assertShares(facts("Луна"), R.id.imageView_second_share, "Луна", "Луна всегда обращена к Земле одной и той же стороной.");
        // Fact 23 becomes the only favourite, so FavoriteActivity opens on it, and its share view
        // uses the same id as SecondActivity's.
        Screens.markFavorite(23);
        assertShares(Robolectric.buildActivity(FavoriteActivity.class).setup().get(), R.id.imageView_second_share, "Осьминоги", "У осьминога три сердца.");
        // AllActivity opens on fact 1, which is the first Австралия fact.
        assertShares(Robolectric.buildActivity(AllActivity.class).setup().get(), R.id.imageView_all_share, "Австралия", "Австралия — единственное государство, которое занимает целый материк.");
    }

    private static float size(Activity screen, int textId) {
        // Divides the pixel size by scaledDensity to get sp, so the expected values read as 18, 20
        // and 22.
        return ((TextView) screen.findViewById(textId)).getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void textSizeStepsBetween18And22AndIsKeptForTheNextScreen() {
        SecondActivity second = facts("Луна");
        // A fresh install starts at 18, the minimum, so the minus button only reports the limit.
        assertEquals(18f, size(second, R.id.textView_text_facts_second), 0.01);
        assertEquals(" Это минимальный размер текста ", Screens.click(second, R.id.imageView_second_scale_minus));
        // Each plus click adds 2, going from 18 to 20 to 22, and a third click at 22 stops with
        // the maximum message.
        assertEquals(" Текст увеличен до размера 20 ", Screens.click(second, R.id.imageView_second_scale_plus));
        assertEquals(" Текст увеличен до размера 22 ", Screens.click(second, R.id.imageView_second_scale_plus));
        assertEquals(22f, size(second, R.id.textView_text_facts_second), 0.01);
        assertEquals(" Это максимальный размер текста ", Screens.click(second, R.id.imageView_second_scale_plus));

        FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // FavoriteActivity opens at 22, the size last set on SecondActivity, so the setting is
        // shared and kept between screens.
        assertEquals(22f, size(favorite, R.id.textView_text_facts_favorite), 0.01);
        assertEquals(" Текст уменьшен до размера 20 ", Screens.click(favorite, R.id.imageView_second_scale_minus));

        AllActivity all = Robolectric.buildActivity(AllActivity.class).setup().get();
        // AllActivity picks up the 20 set on FavoriteActivity, steps down to 18, stops at the
        // minimum, then goes back up to 20.
        assertEquals(20f, size(all, R.id.textView_text_facts_all), 0.01);
        assertEquals(" Текст уменьшен до размера 18 ", Screens.click(all, R.id.imageView_all_scale_minus));
        assertEquals(" Это минимальный размер текста ", Screens.click(all, R.id.imageView_all_scale_minus));
        assertEquals(" Текст увеличен до размера 20 ", Screens.click(all, R.id.imageView_all_scale_plus));
        // A fresh SecondActivity then opens at 20, which closes the loop over all three screens.
        assertEquals(20f, size(facts("Луна"), R.id.textView_text_facts_second), 0.01);
    }
}
