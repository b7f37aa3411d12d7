package alib.wordcommon.codec;

import android.util.Base64;

/**
 * The codec of the encoded columns (key, display, content_data) and of the search answers:
 * Base64 of the UTF-8 text.
 */
public class ResponseDecoder {
    public byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
