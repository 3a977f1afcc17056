/*
 * Plays a video full screen by loading a server-side player page in a WebView with JavaScript
 * enabled, passing the intent's videoUrl as a query parameter.
 */
package com.bratezo.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FullscreenActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_fullscreen);

        Intent intent = getIntent();
        String videoUrl = intent.getStringExtra("videoUrl");

        WebView webView = findViewById(R.id.video_player_full);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        try {
            // Encoding stops the video URL's own ?, & and = from splitting the player URL, e.g.
            // "a?b=1" becomes "a%3Fb%3D1".
            String url = URLEncoder.encode(videoUrl, "UTF-8");
            webView.loadUrl(getString(R.string.domain_name)+"player.php?url=" + url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
