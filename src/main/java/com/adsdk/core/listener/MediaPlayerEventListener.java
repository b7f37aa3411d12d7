/*
 * Callback that forwards MediaPlayer info events with their what and extra codes.
 */
package com.adsdk.core.listener;

import android.media.MediaPlayer;

public interface MediaPlayerEventListener {
    void onInfo(MediaPlayer mediaPlayer, int what, int extra);
}
