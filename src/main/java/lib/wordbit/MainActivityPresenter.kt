package lib.wordbit

import android.os.Build
import alib.wordcommon.store.AppPrefs

/**
 * The main screen's start-up jobs: the lock-screen popup (below Q: "use the lock screen?"; from Q: the overlay
 * permission) and turning the lock screen on.
 */
class MainActivityPresenter(private val view: MainActivity2) {

    /** the screen that MainActivity2 is */
    interface View

    fun start() {
        AppSettings.setCurrentActivity(view)
    }

    fun resume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.showUseLockScreenPopupOverQ()
        } else {
            view.showUseLockScreenPopupUnderP()
        }
    }

    /** the user agreed to the lock screen */
    fun lockScreenOk() {
        AppPrefs.setLockUsed(true)
        AppSettings.startLockScreenService()
    }
}
