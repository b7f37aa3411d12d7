/*
 * Logs every package broadcast it gets, then starts LockScreenService again only when the package
 * that was replaced is this app.
 */
package lib.wordbit.monitoring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import lib.core.util.Logger;

/** A package was added, removed or replaced: after this app's own update the lock-screen service starts again. */
public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For package broadcasts the data is a package URI whose scheme-specific part is the
        // package name; null when there is no data.
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        Logger.logDebug("PackageChangeReceiver " + intent.getAction() + " " + packageName);

        // MY_PACKAGE_REPLACED concerns only this app; the general PACKAGE_REPLACED needs the name
        // check.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())
                || (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()) && context.getPackageName().equals(packageName))) {
            context.startService(new Intent(context, LockScreenService.class));
        }
    }
}
