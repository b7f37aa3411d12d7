package lib.wordbit.tutorial;

import android.os.Bundle;

/** Base of the tutorial page's generated builder: the arguments (TutorialFragment2.newInstance makes the pages). */
public class FragmentBuilder<I extends FragmentBuilder<I, F>, F> {

    protected Bundle args = new Bundle();

    public Bundle args() {
        return args;
    }
}
