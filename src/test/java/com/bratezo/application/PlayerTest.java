/*
 * Robolectric tests of playback and favorites, built on CategoryTest.openCategory and category 1
 * of the default catalogue. In that category the first video is expected to be a YouTube video and
 * the second another type. Each test follows the chain of activities by taking the next started
 * intent from the activity that fired it.
 */
package com.bratezo.application;

import static com.bratezo.application.CategoryTest.openCategory;
import static com.bratezo.application.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    // starts the activity that the given one asked for
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static YoutubeActivity playFromCategory(int position) throws Exception {
        CategoryActivity category = openCategory(1, "Golden Era Ballads");
        waitFor(() -> ((ListView) category.findViewById(R.id.listMovies)).getCount() == 2);
        ((ListView) category.findViewById(R.id.listMovies)).performItemClick(null, position, 0);
        return started(category, YoutubeActivity.class);
    }

    @Test
    public void youtubeVideoPlaysInTheEmbedPageAndLeavingShowsTheInterstitial() throws Exception {
        YoutubeActivity player = playFromCategory(0);
        assertEquals("Moonlight Over the River", ((TextView) player.findViewById(R.id.titleVideo)).getText());
        assertEquals("https://www.youtube.com/embed/aB3dE5gH7jK",
                shadowOf((WebView) player.findViewById(R.id.video_player)).getLastLoadedUrl());
        // After setup the interstitial is expected to be loaded. Going back must show it, which
        // leaves it unloaded, and still finish the player.
        assertTrue(player.getInterstitialAd().isLoaded());

        player.onBackPressed();
        assertFalse(player.getInterstitialAd().isLoaded());
        assertTrue(player.isFinishing());
    }

    @Test
    public void otherVideoIsHandedToTheFullScreenPlayer() throws Exception {
        FullscreenActivity full = started(playFromCategory(1), FullscreenActivity.class);
        // The full-screen player is expected to load a player page with the video URL
        // percent-encoded as its url parameter.
        assertEquals("http://videos.example/khmeroldmusicvideo/player.php?url="
                        + "http%3A%2F%2Fvideos.example%2Fkhmeroldmusicvideo%2Fmedia%2F102.mp4",
                shadowOf((WebView) full.findViewById(R.id.video_player_full)).getLastLoadedUrl());
    }

    @Test
    public void favoriteToggleAddsAndRemovesAndTheFavoritesPageFollows() throws Exception {
        // The server is started here because MainActivity is built directly rather than through
        // startLauncher.
        VideoApiServer.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView favorites = main.get().findViewById(R.id.listFavorite);
        assertEquals(0, favorites.getCount());

        YoutubeActivity player = playFromCategory(1);
        ToggleButton toggle = player.findViewById(R.id.favorite);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        // The toggle only writes the preference, so the main activity is paused and resumed, with
        // its favorites page expected to reload the list then.
        main.pause().resume();
        assertEquals(1, favorites.getCount());

        favorites.performItemClick(null, 0, 0);
        YoutubeActivity again = started(main.get(), YoutubeActivity.class);
        // An item opened from the favorites page must carry the activity extra favorite and, being
        // the non-YouTube video, must pass straight on to FullscreenActivity.
        assertEquals("favorite", again.getIntent().getStringExtra("activity"));
        assertEquals(FullscreenActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        toggle = again.findViewById(R.id.favorite);
        // The stored entry has the same id, so the toggle starts checked. Clicking it removes the
        // entry, and the page empties.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        main.pause().resume();
        assertEquals(0, favorites.getCount());
    }
}
