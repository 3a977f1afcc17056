/*
 * Robolectric tests of the category screens against VideoApiServer: the main grid and its loading
 * dialog, opening a category, the video list, toolbar, background colour and Up navigation, grid
 * paging, a failed request and the offline case. waitFor and startLauncher come from
 * MainActivityTest. openCategory builds CategoryActivity directly from the two extras it is given.
 * The catalogue property chooses the file the server answers from and is cleared after each test.
 */
package com.bratezo.application;

import static com.bratezo.application.MainActivityTest.startLauncher;
import static com.bratezo.application.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.bratezo.application.models.Categories;
import com.bratezo.application.models.Movie;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void defaultCatalogue() {
        // The server reads this property on every request, so leaving it set would feed one test's
        // catalogue to the next.
        System.clearProperty("catalogue");
    }

    private CategoryFragment categoryFragment(FragmentActivity activity) {
        return (CategoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    static CategoryActivity openCategory(int catId, String title) throws Exception {
        // The server starts before the activity is built, so the proxy properties already point at
        // it when the first request goes out.
        VideoApiServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("catId", catId).putExtra("title", title);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    @Test
    public void browseCategoriesAndOpenOneThroughTheInterstitialThenAtOnce() throws Exception {
        FragmentActivity main = (FragmentActivity) startLauncher();
        GridView grid = main.findViewById(R.id.listCategory);
        CategoryFragment fragment = categoryFragment(main);
        assertTrue(ShadowDialog.getShownDialogs().contains(fragment.dialog));
        // The default catalogue is expected to hold three categories. The dialog must have been
        // shown and must be dismissed once they arrive.
        waitFor(() -> grid.getCount() == 3 && !fragment.dialog.isShowing());

        // The first item is read from the grid rather than the catalogue, because the server
        // shuffles the order.
        Categories first = (Categories) grid.getItemAtPosition(0);
        // Tapping twice checks that a later tap, not just the first, also starts CategoryActivity
        // with the tapped category's id and title.
        for (int tap = 0; tap < 2; tap++) {
            grid.performItemClick(null, 0, 0);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(first.getId(), opened.getIntExtra("catId", 0));
            assertEquals(first.getTitle(), opened.getStringExtra("title"));
        }
    }

    @Test
    public void categoryListsItsVideosUnderItsTitleAndGoesBackOnUp() throws Exception {
        CategoryActivity activity = openCategory(1, "Golden Era Ballads");
        ListView list = activity.findViewById(R.id.listMovies);
        // Category 1 of the default catalogue is expected to hold two videos, the second titled as
        // asserted below.
        waitFor(() -> list.getCount() == 2);
        assertEquals("Rain in the Rice Fields", ((Movie) list.getItemAtPosition(1)).getTitle());
        assertEquals("Golden Era Ballads", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // With no colour stored in the setting preferences, the list background is expected to be
        // default_color.
        assertEquals(context.getColor(R.color.default_color),
                ((ColorDrawable) activity.findViewById(R.id.catListMovies).getBackground()).getColor());

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundFollowsTheColourSetting() throws Exception {
        // commit writes synchronously, so the colour is stored before the activity is built.
        context.getSharedPreferences("setting", 0).edit().putInt("BG_COLOR", 0xff336699).commit();
        CategoryActivity activity = openCategory(2, "Dance Classics");
        assertEquals(0xff336699, ((ColorDrawable) activity.findViewById(R.id.catListMovies).getBackground()).getColor());
    }

    @Test
    public void nextPageIsAskedWhenThirtyAreShownAndTheGridEnds() throws Exception {
        // Builds a catalogue of 35 categories with empty video lists, so the first page holds 30
        // and the second holds the remaining five.
        StringBuilder catalogue = new StringBuilder("[");
        for (int id = 1; id <= 35; id++) {
            catalogue.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"title\":\"Category ")
                    .append(id).append("\",\"image\":\"http://videos.example/i.png\",\"videos\":[]}");
        }
        File file = File.createTempFile("catalogue", ".json");
        Files.write(file.toPath(), catalogue.append("]").toString().getBytes());
        System.setProperty("catalogue", file.getPath());

        FragmentActivity main = (FragmentActivity) startLauncher();
        GridView grid = main.findViewById(R.id.listCategory);
        CategoryFragment fragment = categoryFragment(main);
        waitFor(() -> grid.getCount() == 30);
        // A missing file makes the server answer the next page request with status 500.
        System.setProperty("catalogue", "stubs/missing.json");
        // Selecting item 29, the last of 30, reaches the grid's end. That is expected to request
        // the next page and show a second dialog, which the failure then dismisses.
        grid.setSelection(29);
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2 && !fragment.dialog.isShowing());

        // Restoring the file, scrolling to the top and idling before returning to the end checks
        // that a failed page is requested again and that the grid grows to 35.
        System.setProperty("catalogue", file.getPath());
        grid.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        grid.setSelection(29);
        waitFor(() -> grid.getCount() == 35);
    }

    @Test
    public void failedRequestClosesTheDialog() throws Exception {
        System.setProperty("catalogue", "stubs/missing.json");
        FragmentActivity main = (FragmentActivity) startLauncher();
        CategoryFragment fragment = categoryFragment(main);
        assertTrue(ShadowDialog.getShownDialogs().contains(fragment.dialog));
        waitFor(() -> !fragment.dialog.isShowing());
        assertEquals(0, ((GridView) main.findViewById(R.id.listCategory)).getCount());
    }

    @Test
    public void withoutNetworkTheCategoryShowsTheAlertAndAsksNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity must show the no-internet alert as its only dialog,
        // so no loading dialog appears, and the activity must stay open.
        shadowOf(cm).setActiveNetworkInfo(null);
        CategoryActivity activity = openCategory(1, "Golden Era Ballads");
        assertEquals(context.getString(R.string.ms_on_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(activity.isFinishing());
    }
}
