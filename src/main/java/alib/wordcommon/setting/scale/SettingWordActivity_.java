/*
 * Completes WordFontSizeActivity for the word font-size screen in the same way. onCreate registers
 * this object with its own OnViewChangedNotifier around the parent onCreate, then sets
 * activity_setting_word, and every setContentView overload triggers onViewChanged. That callback
 * assigns the scroll view, the word, voice, grammar, concise and example text views and the close
 * button, attaches close to the button and applies the theme. Content loading runs on a background
 * thread, and display is posted back to the UI thread.
 */
package alib.wordcommon.setting.scale;

import alib.wordcommon.R;
import alib.wordcommon.model.content.WordContent;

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

public final class SettingWordActivity_
    extends WordFontSizeActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swapping notifiers only around inject and the parent onCreate keeps the registration on
        // this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent onCreate returns, so the view fields are filled
        // from here on.
        setContentView(R.layout.activity_setting_word);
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
        // Each overload notifies after the layout changes, so the fields are reassigned from the
        // new views.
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
        this.wordView = ((TextView)hasViews.internalFindViewById(R.id.text_main_word));
        this.voiceView = ((TextView)hasViews.internalFindViewById(R.id.text_voice_simbol));
        this.grammarView = ((TextView)hasViews.internalFindViewById(R.id.text_grammar));
        this.conciseView = ((TextView)hasViews.internalFindViewById(R.id.text_concise));
        this.exampleView = ((TextView)hasViews.internalFindViewById(R.id.text_example));
        this.button = ((Button)hasViews.internalFindViewById(R.id.button_close));
        // A layout without button_close leaves the field null and attaches no listener.
        if (this.button != null)
        {
            this.button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    SettingWordActivity_.this.close();
                }
            });
        }
        applyTheme();
    }

    @Override
    protected void showContent(final WordContent content)
    {
        // Display is posted to the UI thread because it is reached from the background loading
        // task.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                SettingWordActivity_.super.showContent(content);
            }
        }, 0L);
    }

    @Override
    protected void loadContent()
    {
        // The parent's loading runs off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {
            @Override
            public void execute()
            {
                try
                {
                    SettingWordActivity_.super.loadContent();
                    return;
                }
                catch (Throwable e)
                {
                    // Errors from loading go to the default uncaught exception handler.
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
