/*
 * Stands in front of the PIN setup. On Android 6.0 and later, when the app may not draw over other
 * apps, it opens the system overlay permission page for this package and waits for the result.
 * Otherwise, or once the permission is granted, it opens the PIN settings through Navigator and
 * finishes.
 */
package alib.wordcommon.pinlock;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.store.AppPrefs;

/**
 * Before the PIN setup: the PIN lock draws over other apps, so the system page that allows it is opened;
 * once allowed, the PIN setup follows.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_OVERLAY = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_OVERLAY);
        } else {
            Navigator.openPinSettings(this);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_OVERLAY) {
            // The result code is not read; the permission is checked again, so the outcome depends
            // only on what the user set on the system page.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                Navigator.openPinSettings(this);
            } else {
                // Denied: the pending move to the PIN setting is cleared and the activity closes
                // without opening it.
                AppPrefs.setMoveToPinSetting(false);
            }
            finish();
        }
    }
}
