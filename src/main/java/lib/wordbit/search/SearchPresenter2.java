package lib.wordbit.search;

import android.app.Activity;

/** Makes the search drawer's presenter. */
public class SearchPresenter2 {

    public static SearchPresenter create(Activity activity) {
        return new SearchPresenter();
    }
}
