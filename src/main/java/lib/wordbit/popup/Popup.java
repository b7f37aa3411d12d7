package lib.wordbit.popup;

import android.app.Activity;
import android.content.DialogInterface;

import alib.wordcommon.navigation.Navigator;
import lib.wordbit.BaseDialog;
import lib.wordbit.R;

/** The main screen's popups, shown on the current activity. */
public class Popup {

    public interface Listener1Button {
        void actionOk();
    }

    /** below Q: "use the lock screen?" with one OK button */
    public static BaseDialog showLockPopupUnderP(Listener1Button listener) {
        return show(R.string.popup_use_lock_screen_message, listener);
    }

    /** from Q: the lock screen needs the permission to draw over other apps */
    public static BaseDialog showLockPopupOverQ(Listener1Button listener) {
        return show(R.string.popup_overlay_permission_message, listener);
    }

    private static BaseDialog show(int messageRes, final Listener1Button listener) {
        Activity activity = Navigator.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setMessage(activity.getString(messageRes));
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.actionOk();
            }
        });
        dialog.show();
        return dialog;
    }
}
