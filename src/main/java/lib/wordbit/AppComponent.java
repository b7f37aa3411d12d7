/*
 * Wires MainActivity2 by hand. The builder stores a module, and inject fills the activity's fields
 * from it, sets the layout, binds three views and calls initView. The order matters: the views are
 * found only after the layout is set, and initView runs only once every field and view is
 * assigned.
 */
package lib.wordbit;

import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import lib.wordbit.search.ScrimInsetsFrameLayout;

/**
 * Puts MainActivity2 together (written by hand, the shape of a Dagger component): fills its fields from the module,
 * sets its layout, binds its views and starts it (initView).
 */
public class AppComponent {
    private final ActivityModule module;

    private AppComponent(ActivityModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private ActivityModule module;

        public Builder module(ActivityModule module) {
            this.module = module;
            return this;
        }

        public AppComponent build() {
            return new AppComponent(module);
        }
    }

    public void inject(MainActivity2 activity) {
        activity.mPresenter = module.providePresenter();
        activity.mLearningFragment = module.provideLearningFragment();
        // provideLearningFragment returns a new instance on each call, so the study and cover
        // slots hold two separate fragments.
        activity.mCoverLearningFragment = module.provideLearningFragment();
        activity.mQuizFragment = module.provideQuizFragment();
        activity.mSearchDrawer = module.provideSearchDrawer();

        activity.setContentView(R.layout.activity_main2);
        // findViewById finds these views only because setContentView has already run; before it,
        // they would be null.
        activity.bg_main = (LinearLayout) activity.findViewById(R.id.bg_main);
        activity.layout_drawer_layout = (DrawerLayout) activity.findViewById(R.id.layout_drawer_layout);
        activity.drawer_inset = (ScrimInsetsFrameLayout) activity.findViewById(R.id.drawer_inset);
        activity.initView();
    }
}
