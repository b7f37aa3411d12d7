// Stands in for the native ad dialog shown before a quiz hint (the ad SDK's native ad can't be had here).
package alib.wordcommon.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class NativeAdDialogFragment extends DialogFragment {

    public static NativeAdDialogFragment newInstance() {
        return new NativeAdDialogFragment();
    }

    public void show(FragmentManager manager) {
        show(manager, "dialog_native_ad");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Ad")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
