/*
 * Drives each screen that carries ads through create, resume, pause, stop and destroy under
 * Robolectric, so every lifecycle-bound ad call runs at least once without crashing. MainActivity
 * gets one plain pass. The other three screens are built into an array and each gets an extra
 * pause and resume before it is torn down.
 */
package com.ellazo.myapplication;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ad calls of the screens run through their whole lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerScreensResumePauseAndCloseWithTheirAds() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // SecondActivity reads its title from the TITLE_FACTS extra, so it is given a real title
        // to load facts for.
        Intent title = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("TITLE_FACTS", "Луна");
        ActivityController<?>[] screens = {
                Robolectric.buildActivity(SecondActivity.class, title),
                Robolectric.buildActivity(FavoriteActivity.class),
                Robolectric.buildActivity(AllActivity.class)};
        for (ActivityController<?> screen : screens) {
            // The pause, resume, pause sequence runs the resume and pause handlers twice, which
            // catches code that only works on the first pass.
            screen.setup().pause().resume().pause().stop().destroy();
            assertTrue(screen.get().isDestroyed());
        }
    }
}
