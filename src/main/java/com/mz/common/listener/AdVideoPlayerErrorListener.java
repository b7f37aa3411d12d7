/*
 * Callback receiving a MediaPlayer error with its what and extra codes.
 */
package com.mz.common.listener;

import android.media.MediaPlayer;

public interface AdVideoPlayerErrorListener {
    void onError(MediaPlayer mp, int what, int extra);
}
