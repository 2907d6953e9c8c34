package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API: a plain view whose player plays nothing and keeps
 * the video it was asked to load and whether play was asked.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public String videoId;
    public boolean playing;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // This calls back at once; the real player initializes asynchronously.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String id) {
                videoId = id;
            }

            @Override
            public void play() {
                playing = true;
            }
        }, false);
    }
}
