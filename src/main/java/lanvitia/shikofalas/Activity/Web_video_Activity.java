/*
 * Plays the stream of one channel: it reads AppConfig.channelList at the "pos" extra, and the
 * screen that starts it fills that list beforehand.
 */
package lanvitia.shikofalas.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitia.shikofalas.R;

import lanvitia.shikofalas.g.AppConfig;

/**
 * Plays the online stream of the channel at "pos" in AppConfig.channelList.
 */
public class Web_video_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppConfig.isDarkTheme ? R.style.AppTheme2 : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_video);
        VideoView videoView = findViewById(R.id.video);
        // A missing "pos" means index 0, and the channel's link is parsed as the video URI.
        videoView.setVideoURI(Uri.parse(AppConfig.channelList.get(getIntent().getIntExtra("pos", 0)).getVideoId()));
        videoView.start();
    }
}
