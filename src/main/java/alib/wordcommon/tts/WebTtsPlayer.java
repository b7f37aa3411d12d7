/*
 * Builds a request URL from the server setting, the voice setting and the text, then streams that
 * audio through one player. getInstance lazily creates a single shared object. Each speak call
 * releases the previous player and prepares a fresh one asynchronously, so a new request cuts off
 * the one playing. Setup errors are logged, not thrown.
 */
package alib.wordcommon.tts;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import lib.core.util.Logger;
import lib.core.util.Prefs;

/**
 * Speaks a text with the web TTS service: the audio of the text is fetched from the TTS server
 * (the setting "tts_server_url") and played.
 */
public class WebTtsPlayer {
    public static final String SERVER_URL_KEY = "tts_server_url";
    private static final String DEFAULT_SERVER_URL = "http://localhost:8091/tts";

    private static WebTtsPlayer instance;
    private MediaPlayer player;

    public static synchronized WebTtsPlayer getInstance() {
        if (instance == null) {
            instance = new WebTtsPlayer();
        }
        return instance;
    }

    public void speak(String text) {
        // A voice of "uk" sends en-GB and any other value sends en-US; the text "hi there" becomes
        // text=hi%20there.
        String url = Prefs.getString(SERVER_URL_KEY, DEFAULT_SERVER_URL) + "?lang=" + ("uk".equals(Prefs.getString("setting_voice_type", "us")) ? "en-GB" : "en-US") + "&text=" + Uri.encode(text);
        try {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.logError("tts error " + e.getLocalizedMessage());
        }
    }
}
