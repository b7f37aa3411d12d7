package alib.wordcommon.dialog;

import alib.wordcommon.R;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Notice dialog with an OK button (and a cancel button when a cancel listener is given).
 * type 1: in quiz mode, categories with an id of 2000 or more are not quizzed; at least one other category is needed.
 */
public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context, View.OnClickListener okListener, View.OnClickListener cancelListener, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        if (type == 1) {
            message.setText(R.string.dialog_confirm_quiz_category_message);
        }
        layout.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (cancelListener != null) {
            Button cancel = new Button(context);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(cancelListener);
            buttons.addView(cancel);
        }
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(okListener);
        buttons.addView(ok);
        layout.addView(buttons);

        setContentView(layout);
    }
}
