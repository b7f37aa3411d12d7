/*
 * Checks that the fragment holds both external-storage read and write permissions and, if not,
 * asks for both with request code 100, returning whether they were already held. Below API 23 it
 * returns true without checking, as those permissions are granted at install there. The fragment
 * must be attached, because its context is dereferenced.
 */
package alib.appsetup;

import alib.wordcommon.R;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.fragment.app.Fragment;

import lib.core.util.ToastUtils;

public class StoragePermission {

    public static boolean requestStoragePermission(final Fragment fragment) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Context context = fragment.getContext();
            hasPermission =
                    context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                boolean showRationale = fragment.shouldShowRequestPermissionRationale(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // The toast only appears when the system reports that a rationale should be shown;
                // the permission request is made either way.
                if (showRationale) {
                    ToastUtils.showTopToastText(context, context.getString(R.string.text_share_permission_required_description));
                }
                fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
        return hasPermission;
    }

}
