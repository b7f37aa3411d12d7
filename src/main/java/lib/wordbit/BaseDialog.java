package lib.wordbit;

import android.app.AlertDialog;
import android.content.Context;

/** The app's plain dialog (a message and buttons). */
public class BaseDialog extends AlertDialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
