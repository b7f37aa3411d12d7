/*
 * A process-wide keypad overlay: show() inflates the PIN layout, wires ten digit keys and a
 * backspace, and adds it as a full-screen window over other apps and the keyguard. Typed digits
 * collect in input, mirrored by the four PIN dots; at four digits the entry is compared with the
 * stored PIN and cleared, and on a match the overlay is removed and the lock screen opened.
 * lockView is non-null while the overlay is built or shown, which keeps show() from adding twice
 * and hide() from removing twice.
 */
package lib.wordbit.pinlock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import lib.wordbit.AppSettings;
import lib.wordbit.R;

/**
 * The PIN lock: when the screen turns on and a PIN is set, a keypad drawn over other apps (the overlay permission
 * the PIN setup asks for) until the PIN is typed; then the lock screen. Uses the PIN setup's layout.
 */
public class PinLockManager {
    /**
     * Created on first use by the synchronized getInstance and kept for the process.
     */
    private static PinLockManager instance;

    private final Context context;
    private final WindowManager windowManager;
    private View lockView;
    private String input = "";

    /**
     * A key's index in KEYS is the digit it types; the length of PINS (4) is the PIN length.
     */
    private static final int[] KEYS = {R.id.button_keypad_0, R.id.button_keypad_1, R.id.button_keypad_2, R.id.button_keypad_3,
            R.id.button_keypad_4, R.id.button_keypad_5, R.id.button_keypad_6, R.id.button_keypad_7, R.id.button_keypad_8, R.id.button_keypad_9};
    private static final int[] PINS = {R.id.pin_hide1, R.id.pin_hide2, R.id.pin_hide3, R.id.pin_hide4};

    private PinLockManager(Context context) {
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized PinLockManager getInstance(Context context) {
        if (instance == null) {
            instance = new PinLockManager(context);
        }
        return instance;
    }

    public void show() {
        if (lockView != null) {
            return;
        }
        lockView = LayoutInflater.from(context).inflate(R.layout.activity_pin, null);
        ((TextView) lockView.findViewById(R.id.text_pin_title)).setText(R.string.title_input_pincode);
        for (int i = 0; i < KEYS.length; i++) {
            // Digit from the index: the key at KEYS[3] types "3".
            final String digit = String.valueOf(i);
            lockView.findViewById(KEYS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigit(digit);
                }
            });
        }
        lockView.findViewById(R.id.button_keypad_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backspace on an empty entry only redraws.
                if (input.length() > 0) {
                    input = input.substring(0, input.length() - 1);
                }
                updatePins();
            }
        });
        // Each new overlay starts with an empty entry.
        input = "";
        updatePins();

        // From O, TYPE_APPLICATION_OVERLAY is the overlay type apps may use; TYPE_PHONE before.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, PixelFormat.OPAQUE);
        try {
            // addView throws when the window cannot be added; clearing lockView lets a later
            // show() try again.
            windowManager.addView(lockView, params);
        } catch (RuntimeException e) {
            // no permission to draw over other apps
            lockView = null;
        }
    }

    public void hide() {
        if (lockView != null) {
            windowManager.removeView(lockView);
            lockView = null;
        }
    }

    private void onDigit(String digit) {
        // Digits past the fourth are dropped.
        if (input.length() < PINS.length) {
            input += digit;
        }
        updatePins();
        if (input.length() == PINS.length) {
            // A wrong PIN shows the warning and clears the dots for a new try; a right PIN hides
            // the warning.
            boolean match = input.equals(lib.wordbit.data.prefs.AppSettings.SecurityPrefs.getPinCode());
            lockView.findViewById(R.id.text_warning_not_match).setVisibility(match ? View.GONE : View.VISIBLE);
            input = "";
            updatePins();
            if (match) {
                // The overlay is removed before the lock screen is opened.
                hide();
                AppSettings.showLockScreen(context);
            }
        }
    }

    private void updatePins() {
        for (int i = 0; i < PINS.length; i++) {
            // Dot i is shown once more than i digits are typed: with "27", dots 0 and 1 are
            // visible.
            lockView.findViewById(PINS[i]).findViewById(R.id.img_pin_hide).setVisibility(i < input.length() ? View.VISIBLE : View.GONE);
        }
    }
}
