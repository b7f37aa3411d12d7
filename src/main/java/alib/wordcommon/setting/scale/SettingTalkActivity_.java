/*
 * Completes SettingTalkActivity with the talk layout, view lookup and threading. onCreate
 * registers this object with its own OnViewChangedNotifier, runs the parent onCreate, then sets
 * activity_setting_talk. Each setContentView overload notifies the notifier, so onViewChanged
 * assigns the preview views, wires the close button and applies the theme. loadContent runs the
 * parent's loading on a background thread, and showContent hands display back to the UI thread.
 */
package alib.wordcommon.setting.scale;

import alib.wordcommon.R;
import alib.wordcommon.model.content.TalkContent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import lib.core.widget.DeepScrollView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingTalkActivity_
    extends SettingTalkActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The activity's own notifier is current only while registering and running the parent
        // onCreate; after that the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the preference XML is loaded and before onPostCreate, so
        // initViews finds the fields already assigned.
        setContentView(R.layout.activity_setting_talk);
        return;
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    private void inject(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        // Notifying after each overload means the view fields are looked up however the layout is
        // set.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        this.scrollView = ((DeepScrollView)hasViews.internalFindViewById(R.id.scroll));
        this.exampleText = ((TextView)hasViews.internalFindViewById(R.id.text_sentence));
        this.explanationText = ((TextView)hasViews.internalFindViewById(R.id.text_explain));
        this.wordsText = ((TextView)hasViews.internalFindViewById(R.id.text_reference));
        this.closeButton = ((Button)hasViews.internalFindViewById(R.id.button_close));
        // If the layout has no close button, no click handler is attached.
        if (this.closeButton != null)
        {
            this.closeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    SettingTalkActivity_.this.close();
                }
            });
        }
        applyTheme();
    }

    @Override
    protected void showContent(final TalkContent content)
    {
        // Posts the display step to the UI thread, since loadContent calls it from a background
        // thread.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                SettingTalkActivity_.super.showContent(content);
            }
        }, 0L);
    }

    @Override
    protected void loadContent()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    SettingTalkActivity_.super.loadContent();
                    return;
                }
                catch (Throwable e)
                {
                    // Any failure while loading goes to the default uncaught exception handler
                    // instead of ending silently inside the background task.
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
