/*
 * Loads the help URL from Constants into a WebView when the activity is created.
 */
package ixdetro.bismapp.app.acitivies;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import ixdetro.bismapp.R;
import ixdetro.bismapp.app.HHTP.Constants;

/**
 * Shows the help page (Constants.HELP) in a WebView.
 */
public class Help extends AppCompatActivity {
    WebView helpWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        helpWebView = findViewById(R.id.help_web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        helpWebView.setWebViewClient(new WebViewClient());
        helpWebView.loadUrl(Constants.HELP);
    }
}
