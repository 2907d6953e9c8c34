/*
 * Shows the web page of one channel: it reads AppConfig.channelList at the "pos" extra, and the
 * caller fills that list before starting this screen.
 */
package lanvitia.shikofalas.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitia.shikofalas.R;

import lanvitia.shikofalas.g.AppConfig;

/**
 * Shows the web page of the channel at "pos" in AppConfig.channelList.
 */
public class Webview_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.isDarkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webview);
        // The channel's link serves as the page URL.
        webView.loadUrl(AppConfig.channelList.get(getIntent().getIntExtra("pos", 0)).getVideoId());
    }
}
