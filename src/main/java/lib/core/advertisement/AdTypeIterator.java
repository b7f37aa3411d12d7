/*
 * Walks a fixed array of ad type names in order and returns "off" instead of failing once the
 * array is used up. rewind and a fresh instance both reset the index to zero. firstType and the
 * count checks look at the whole array, whatever the position.
 */
package lib.core.advertisement;

import android.text.TextUtils;

import java.util.Iterator;

public class AdTypeIterator implements Iterator {
    private String[] types;

    private int index = 0;

    @Override
    public Object next() {
        return this.nextType();
    }

    public AdTypeIterator(String[] types) {
        this.types = types != null ? types : new String[0];
    }

    @Override
    public boolean hasNext() {
        return index < types.length ? true : false;
    }

    /**
     * For {admob, inmobi}, three calls give admob, inmobi and off, and every later call keeps
     * giving off.
     */
    public String nextType() {
        return this.hasNext() ? types[index++] : "off";
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public String peekType() {
        return index < types.length ? types[index] : "off";
    }

    /**
     * Counts entries other than "off", so {admob, off} gives 1 and returns true; with no types at
     * all it returns false.
     */
    public boolean hasAtMostOneAd() {
        if (this.types.length == 0)
            return false;
        int num = 0;
        for (String type : this.types) {
            if (! TextUtils.equals(type, "off"))
                ++num;
        }
        return num <= 1;
    }
    public boolean hasMoreThanOneAd() { return ! hasAtMostOneAd(); }

    public String firstType() {
        return (this.types != null && this.types.length > 0) ? types[0] : null;
    }

    @Override
    public String toString() {
        String s = "";
        if (types != null)
            s = net.a.a.a.c_2.a(",").a(types);
        return super.toString() + " => " + s;
    }

    public AdTypeIterator rewind() {
        index = 0;
        return this;
    }
}
