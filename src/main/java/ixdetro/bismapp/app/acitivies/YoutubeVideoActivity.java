package ixdetro.bismapp.app.acitivies;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import ixdetro.bismapp.R;

/**
 * Shows the video page given in the "url" extra (put by HowToUseAdapter) in a WebView.
 */
public class YoutubeVideoActivity extends AppCompatActivity {
    WebView videoWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video);
        videoWebView = findViewById(R.id.youtube_web_view);
        // The video page needs JavaScript to play, and its links stay inside this view.
        videoWebView.getSettings().setJavaScriptEnabled(true);
        videoWebView.setWebViewClient(new WebViewClient());
        videoWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
