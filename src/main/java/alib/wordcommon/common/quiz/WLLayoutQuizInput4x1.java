/*
 * Four-button answer picker in which at most one option is selected at a time. setup inflates the
 * layout into this LinearLayout, caches buttons and labels in Views, styles them and binds clicks.
 * It must run before any other method, since views stays null until then. Options are addressed by
 * index 0 to 3: callers fill labels with setChoices, disable options with setEnabledAt and read
 * the answer with getSelectedText.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.R;
import alib.wordcommon.helper.CommonUtils;
import alib.wordcommon.navigation.ThemeHelper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridebex.base.FontHelper;

import java.util.ArrayList;

public class WLLayoutQuizInput4x1 extends LinearLayout {

    private Views views;
    private View inputView;
    private Context context;

    public WLLayoutQuizInput4x1(Context context) {
        this(context, null);
    }

    public WLLayoutQuizInput4x1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public WLLayoutQuizInput4x1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setup(Context context) {
        this.context = context;

        // Inflated with the application context and no parent, so explicit MATCH_PARENT params are
        // set before adding it.
        inputView = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.layout_quiz_input4x1, null, false);
        inputView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(inputView);

        this.views = new Views(this.inputView);
        refreshStyle();

        bindClicks();
    }

    /**
     * Holds the container and the four button/label pairs, looked up once from the inflated
     * layout.
     */
    class Views {
        public LinearLayout container;


        public RelativeLayout button1;
        public TextView text1;

        public RelativeLayout button2;
        public TextView text2;

        public RelativeLayout button3;
        public TextView text3;

        public RelativeLayout button4;
        public TextView text4;


        public Views(View inputView) {
            container = (LinearLayout) inputView.findViewById(R.id.layout_quiz_input_4x1);
            button1 = (RelativeLayout) inputView.findViewById(R.id.button_input11);
            text1 = (TextView) inputView.findViewById(R.id.textview_button_input11);

            button2 = (RelativeLayout) inputView.findViewById(R.id.button_input21);
            text2 = (TextView) inputView.findViewById(R.id.textview_button_input21);

            button3 = (RelativeLayout) inputView.findViewById(R.id.button_input31);
            text3 = (TextView) inputView.findViewById(R.id.textview_button_input31);

            button4 = (RelativeLayout) inputView.findViewById(R.id.button_input41);
            text4 = (TextView) inputView.findViewById(R.id.textview_button_input41);
        }
    }

    /**
     * Buttons 1 to 4 report indices 0 to 3.
     */
    private void bindClicks() {
        views.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClicked(0);
            }
        });
        views.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClicked(1);
            }
        });
        views.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClicked(2);
            }
        });
        views.button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClicked(3);
            }
        });
    }

    private void onOptionClicked(int selectedIndex) {
        // Find if any option is selected alreay
        int oldSelected = -1;
        for (int i = 0; i < 4; i++) {
            if (getButton(i).isSelected()) {
                oldSelected = i;
                break;
            }
        }

        // Clear all at first
        setSelectedAt(0, false);
        setSelectedAt(1, false);
        setSelectedAt(2, false);
        setSelectedAt(3, false);

        if (oldSelected != -1) {
           if (selectedIndex != oldSelected) {
               if (getButton(selectedIndex).isSelected()) {
                   setSelectedAt(selectedIndex, false);
               } else {
                   setSelectedAt(selectedIndex, true);
               }
           }
        } else {
            if (getButton(selectedIndex).isSelected()) {
                setSelectedAt(selectedIndex, false);
            } else {
                setSelectedAt(selectedIndex, true);
            }
        }
    }

    private void applyColors() {
        // The dark theme changes the two normal text colours and the disabled colour; the selected
        // colour is the same in both themes.
        int text1Color = Color.parseColor("#212121");
        int text2Color = Color.parseColor("#212121");
        int selectedColor = Color.parseColor("#ffffff");
        int disableColor = Color.parseColor("#212121");

        if (ThemeHelper.isDarkTheme()) {
            text1Color  = Color.parseColor("#ffffff");
            text2Color  = Color.parseColor("#ffffff");
            selectedColor = Color.parseColor("#ffffff");
            disableColor = Color.parseColor("#666666");
        }

        FontHelper.setTextColors(this.views.text1, text1Color, text2Color, selectedColor, disableColor);
        FontHelper.setTextColors(this.views.text2, text1Color, text2Color, selectedColor, disableColor);
        FontHelper.setTextColors(this.views.text3, text1Color, text2Color, selectedColor, disableColor);
        FontHelper.setTextColors(this.views.text4, text1Color, text2Color, selectedColor, disableColor);
    }

    public void refreshStyle(){
        // Also called by reset; it reapplies the text colours and the theme's cell background to
        // all four buttons, so a theme change shows after the next call.
        applyColors();

        this.views.button1.setBackgroundResource(ThemeHelper.getCellBackground());
        this.views.button2.setBackgroundResource(ThemeHelper.getCellBackground());
        this.views.button3.setBackgroundResource(ThemeHelper.getCellBackground());
        this.views.button4.setBackgroundResource(ThemeHelper.getCellBackground());

    }

    /**
     * Maps 0 to 3 to a button and any other index to null; getTextView below follows the same
     * mapping.
     */
    private RelativeLayout getButton(int buttonIdx) {
        if (buttonIdx == 0) {
            return this.views.button1;
        } else if (buttonIdx == 1) {
            return this.views.button2;
        } else if (buttonIdx == 2) {
            return this.views.button3;
        } else if (buttonIdx == 3) {
            return this.views.button4;
        }
        return null;
    }

    private TextView getTextView(int textIdx) {
        if (textIdx == 0) {
            return this.views.text1;
        } else if (textIdx == 1) {
            return this.views.text2;
        } else if (textIdx == 2) {
            return this.views.text3;
        } else if (textIdx == 3) {
            return this.views.text4;
        }
        return null;
    }

    public void setChoices(ArrayList<String> strings) {
        // Labels are filled in list order; entries past the fourth are skipped, and a shorter list
        // leaves the remaining labels unchanged.
        for (int i = 0; i < strings.size(); i++) {
            String str = strings.get(i);
            TextView textView = getTextView(i);
            if (textView != null) {
                textView.setText(str);
            }
        }
    }

    public void setEnabledAt(int index, boolean enabled) {
        // Out-of-range indices are ignored. The option is always deselected first. Disabling
        // rewrites its label through CommonUtils.formatWithArgs, with the label as the argument,
        // and sets a fixed text colour; enabling only sets the same text again and leaves the
        // colour.
        if (index < 0 || index > 3) {
            return;
        }

        RelativeLayout button = getButton(index);
        if (button != null) {
            setSelectedAt(index, false);
            button.setEnabled(enabled);

            TextView textView = getTextView(index);

            if (enabled == true) {
                textView.setText(textView.getText().toString());
            } else {
                String str = textView.getText().toString();
                textView.setText(CommonUtils.formatWithArgs(str, new String[]{str}));
                textView.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    private void setSelectedAt(int index, boolean selected) {
        // index must be 0 to 3, since getButton gives null otherwise. The selected state uses
        // FontHelper text style 4, and the unselected state uses style 5.
        RelativeLayout button = getButton(index);
        button.setSelected(selected);

        TextView textView = getTextView(index);
        if (selected == true) {
            FontHelper.setTextStyle(textView, 4);

        } else {
            FontHelper.setTextStyle(textView, 5);
        }
    }

    public String getSelectedText() {
        // Returns the trimmed label of the first selected option, or an empty string when none is
        // selected.
        String textSelected = "";

        for (int i = 0; i < 4; i++) {
            if (getButton(i).isSelected()) {
                textSelected = getTextView(i).getText().toString().trim();
                break;
            }
        }
        return textSelected;
    }

    public void reset() {
        // Restores the start state: styles, empty labels, all options enabled and none selected.
        // setEnabledAt already deselects, so the last four calls repeat that step.
        refreshStyle();

        getTextView(0).setText("");
        getTextView(1).setText("");
        getTextView(2).setText("");
        getTextView(3).setText("");

        setEnabledAt(0, true);
        setEnabledAt(1, true);
        setEnabledAt(2, true);
        setEnabledAt(3, true);

        setSelectedAt(0, false);
        setSelectedAt(1, false);
        setSelectedAt(2, false);
        setSelectedAt(3, false);
    }

    public String getText(int index) {
        // index must be 0 to 3, as in isOptionEnabled below.
        return getTextView(index).getText().toString();
    }

    public boolean isOptionEnabled(int index) {
        return getButton(index).isEnabled();
    }
}
