/*
 * Shared helpers plus the start-up test. waitFor polls a condition on the main looper, and
 * startLauncher resolves the launcher activity from the package's launch intent, so tests reach
 * the manifest's entry point without naming it. CategoryTest and PlayerTest import both helpers.
 */
package com.bratezo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.bratezo.application.models.Categories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.VideoApiServer;

// Also the app's start: launches the manifest's launcher against the API stand-in and prints the first screen.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeping lets Volley's worker threads finish the real HTTP exchange, and idling the main
        // looper then runs the responses they posted. 1000 rounds of 10 ms allow roughly ten
        // seconds before the final assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static Activity startLauncher() throws Exception {
        VideoApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void startShowsTwoPagesWithTheCategories() throws Exception {
        Activity activity = startLauncher();
        ViewPager pager = activity.findViewById(R.id.pager);
        GridView grid = activity.findViewById(R.id.listCategory);
        waitFor(() -> grid.getCount() == 3);

        StringBuilder screen = new StringBuilder("Pages:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            screen.append(" [").append(pager.getAdapter().getPageTitle(i)).append("]");
        }
        screen.append("\nCategories:");
        for (int i = 0; i < grid.getCount(); i++) {
            screen.append("\n  ").append(((Categories) grid.getItemAtPosition(i)).getTitle());
        }
        System.out.println(screen);

        // The class check confirms the launcher is MainActivity, and the page titles must appear
        // in the order of its titles array.
        assertEquals(MainActivity.class, activity.getClass());
        assertTrue(screen.toString().startsWith("Pages: [Categories] [Favorites]"));
        assertTrue(screen.toString().contains("Golden Era Ballads"));
    }
}
