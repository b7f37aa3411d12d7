/*
 * An auto-complete text field that passes filtering straight to the base class but declines to
 * consume Back key-down events before the input method sees them.
 */
package alib.wordcommon.search;

import android.content.Context;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class AutoCompleteView extends AppCompatAutoCompleteTextView {
    public AutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteView(Context context) {
        super(context);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Returning false for a Back key-down leaves it unconsumed at this stage, so the
        // superclass pre-IME handling is skipped and the event goes on through normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
