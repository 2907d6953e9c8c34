package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API, which no package registry serves: a plain activity.
 */
public class YouTubeBaseActivity extends Activity {
}
