package lib.wordbit.data;

import alib.wordcommon.store.AppPrefs;

/** The user's lock-screen consent (alib's AppPrefs "use_lock"). */
public class UserData {

    /** true while the user has not agreed to the lock screen */
    public boolean isRestricted() {
        return !AppPrefs.isLockUsed();
    }
}
