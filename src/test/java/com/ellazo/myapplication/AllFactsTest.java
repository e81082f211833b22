/*
 * Checks AllActivity, which pages through the whole facts table one fact at a time. Each test
 * builds a fresh screen with all(), drives the arrow and heart views through Screens.click, and
 * reads the counters or a fact's stored status back. In turn it covers paging, a favourite toggled
 * next to facts whose status is null, and the Back dialog that decides whether the next start
 * resumes at the saved position.
 */
package com.ellazo.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Every fact (AllActivity, the second launcher entry) and the position it keeps on Back. */
@RunWith(RobolectricTestRunner.class)
public class AllFactsTest {

    private static AllActivity all() {
        return Robolectric.buildActivity(AllActivity.class).setup().get();
    }

    @Test
    public void pagingMovesThroughEveryFactAndStopsAtBothEnds() {
        AllActivity screen = all();
        assertEquals("1", Screens.text(screen, R.id.textView_id_all));
        assertEquals("1", Screens.text(screen, R.id.textView_all_start));
        assertEquals("34", Screens.text(screen, R.id.textView_all_end));
        assertEquals("Это первая запись в категории", Screens.click(screen, R.id.imageView_prev));
        // Thirty-three forward clicks take the counter from 1 to 34, the last row of the default
        // table.
        for (int i = 1; i < 34; i++) {
            Screens.click(screen, R.id.imageView_next);
        }
        assertEquals("34", Screens.text(screen, R.id.textView_id_all));
        assertEquals("Ленивцы", Screens.text(screen, R.id.textView_heading_all));
        assertEquals("34", Screens.text(screen, R.id.textView_all_start));
        assertEquals("Это последняя запись в категории", Screens.click(screen, R.id.imageView_next));
        Screens.click(screen, R.id.imageView_prev);
        assertEquals("33", Screens.text(screen, R.id.textView_id_all));
    }

    @Test
    public void aFactThatFailsToLoadLeavesTheHeartWorkingOnTheOthers() {
        // Facts 1 and 3 get a null status, so the screen fails on them, while fact 2 between them
        // must still toggle correctly.
        Screens.setStatus(1, null);
        Screens.setStatus(3, null);
        AllActivity screen = all();
        Screens.click(screen, R.id.imageView_next);
        Screens.click(screen, R.id.imageView_all_favorite);
        assertEquals("true", Screens.status(2));
        // Going back to fact 1 and forward again reloads fact 2, so the next heart tap must see
        // its stored true and flip it to false.
        Screens.click(screen, R.id.imageView_prev);
        Screens.click(screen, R.id.imageView_next);
        Screens.click(screen, R.id.imageView_all_favorite);
        assertEquals("false", Screens.status(2));
        // Tapping the heart on the failed fact 3 and then returning to fact 2 checks that fact 3
        // left no state behind; fact 2 then goes from false to true.
        Screens.click(screen, R.id.imageView_next);
        Screens.click(screen, R.id.imageView_all_favorite);
        Screens.click(screen, R.id.imageView_prev);
        Screens.click(screen, R.id.imageView_all_favorite);
        assertEquals("true", Screens.status(2));
    }

    /** Pages forward twice, presses Back and answers the dialog; returns the next start. */
    private static AllActivity leaveAndComeBack(int answer) {
        AllActivity screen = all();
        Screens.click(screen, R.id.imageView_next);
        Screens.click(screen, R.id.imageView_next);
        // Back reaches the screen as a key event, which opens the confirmation dialog instead of
        // closing at once.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Запомнить текущую позицию перед выходом?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(answer).performClick();
        // The dialog delivers the button's callback through a main-looper message, so idling the
        // looper lets the answer be saved and the screen finish before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        return all();
    }

    @Test
    public void backAsksWhetherToKeepThePosition() {
        // After two forward clicks the screen shows fact 3, so keeping the position makes the next
        // start open there, and declining brings it back to 1.
        AllActivity kept = leaveAndComeBack(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3", Screens.text(kept, R.id.textView_id_all));
        assertEquals("3", Screens.text(kept, R.id.textView_all_start));

        AllActivity reset = leaveAndComeBack(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", Screens.text(reset, R.id.textView_id_all));
        assertEquals("1", Screens.text(reset, R.id.textView_all_start));
    }
}
