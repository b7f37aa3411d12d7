package alib.wordcommon.tts.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shown the first time the user taps TTS: the pronunciation (US / UK voice) can be changed in the settings.
 * "OK" calls the listener (the callers open the settings).
 */
public class PronunceToSettingDialogFragment extends DialogFragment {

    public interface Listener {
        void onConfirm();
    }

    public static Listener listener;

    public static PronunceToSettingDialogFragment newInstance() {
        return new PronunceToSettingDialogFragment();
    }

    public void show(FragmentManager manager) {
        show(manager, "dialog_pronunce_to_setting");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("You can choose the pronunciation (US / UK) in the settings. Open the settings?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
