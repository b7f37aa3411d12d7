package lib.wordbit;

import java.util.Locale;

import alib.wordcommon.store.BaseSettings;

/** The app's settings for alib's screens (Navigator.getProgress()): the device language, the default theme. */
public class WordBitSettings extends BaseSettings {

    @Override
    protected void init() {
        locale = Locale.getDefault();
        enabled = true;
        locked = true; // the settings show the PIN lock row
        hidden = true; // the settings show the US / UK voice row
        level = 1100; // the English words app: word forms under "more", no conjugation
    }
}
