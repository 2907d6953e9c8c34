package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API: the stand-in player never fails, so no reason is
 * ever given.
 */
public enum YouTubeInitializationResult {
}
