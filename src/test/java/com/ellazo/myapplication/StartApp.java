/*
 * Boots the app through its launch intent under Robolectric and prints the first screen's title
 * and activity class, followed by the text of each launcher row, to standard output; it asserts
 * nothing.
 */
package com.ellazo.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric the way a launcher does and prints the rows its first screen
 * shows. Not a test: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class comes from the launch intent rather than being named, so whatever the
        // manifest marks as the launcher is what runs, and it is still expected to have
        // listView_main.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        ListView list = activity.findViewById(R.id.listView_main);
        System.out.println(activity.getTitle() + " — " + screen.getSimpleName());
        for (String row : Screens.rows(list, R.id.textView_adapter_main, R.id.imageView_adapter_main).keySet()) {
            System.out.println(row);
        }
    }
}
