/*
 * Extends SettingActivity to wire up its views and background work. onCreate registers this object
 * for view-change events through a notifier that is swapped in around super.onCreate, then sets
 * the settings layout. Every setContentView variant fires that notifier, which calls onViewChanged
 * to bind the root layout, close button and top area into superclass fields and to apply the
 * theme. checkLatestVersion moves the superclass check onto a BackgroundExecutor thread.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
        extends SettingActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // helper is swapped in only for injection and super.onCreate, so listeners registered in
        // that span go to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier helperParent = OnViewChangedNotifier.replaceNotifier(helper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(helperParent);
        // Setting the layout fires helper, so onViewChanged binds the views before applyTheme
        // runs.
        setContentView(R.layout.activity_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the field is already set when superclass code runs.
        super.updater = ContextVersionUpdater.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        super.rootLayout = ((RelativeLayout) finder.internalFindViewById(R.id.setting_root));
        super.closeButton = ((Button) finder.internalFindViewById(R.id.button_close));
        super.topArea = ((WLLayoutSettingTopArea) finder.internalFindViewById(R.id.layout_setting_top));

        // The close button may be missing from the layout, so the click listener is attached only
        // when the lookup found it.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeSettings();
                }
            });
        }

        applyTheme();
    }

    @Override
    void checkLatestVersion() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // Any throwable from the superclass check is passed to the default uncaught
                // handler instead of ending silently inside the executor task.
                try {
                    SettingActivity_.super.checkLatestVersion();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }
}
