/*
 * Shows the study-mode setting as a preference row holding a radio group of four buttons: study,
 * board, quiz and random. It keeps the checked button in step with the mode stored by AppSettings.
 * onBindView finds the buttons, styles them for the current theme, checks the button for the
 * stored mode and only then attaches checkedListener. When the user picks a button, the listener
 * asks isModeAllowed, which for quiz and random looks at category ids from the shared
 * CategoryNavigator and may open a ConfirmDialog. restoreCheckedState undoes a refused choice from
 * savedMode, while an accepted choice is persisted and becomes the new savedMode.
 */
package alib.wordcommon.setting;

import alib.wordcommon.R;
import alib.wordcommon.dialog.ConfirmDialog;
import alib.wordcommon.model.Category;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.store.CategoryNavigator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridebex.base.FontHelper;

import java.util.Set;

public class RadioGroupSettingStudyMode extends Preference
{
    /**
     * Context passed to the constructor; applyThemeColors reads its color resources.
     */
    private Context appContext;

    private RadioGroup modeGroup;
    private RadioButton studyButton;
    private RadioButton boardButton;
    private RadioButton quizButton;
    private RadioButton allButton;
    /**
     * Button last reported by checkedListener.
     */
    private RadioButton selectedButton;

    /**
     * Mode string of the last accepted choice ("study", "board", "quiz" or "random");
     * restoreCheckedState rolls the buttons back to it.
     */
    private String savedMode;
    /**
     * Confirmation dialog while it is showing, otherwise null; showDialog checks it so a second
     * dialog is not stacked on the first.
     */
    private ConfirmDialog dialog;

    /**
     * Static, so the session fetched by getDataStore is shared by every instance of this
     * preference and kept across binds.
     */
    private static CategoryNavigator dataStore;
    /**
     * Static id of the checked button: reset to -1 at each bind, then set after the listener is
     * attached and after each accepted choice.
     */
    private static int checkedId;

    public RadioGroupSettingStudyMode(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.appContext = context;

        // Both constructors set the same widget layout, which holds the radio group and the four
        // buttons looked up in onBindView.
        setWidgetLayoutResource(R.layout.setting_study_mode_radio_group);
    }

    public RadioGroupSettingStudyMode(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.appContext = context;

        setWidgetLayoutResource(R.layout.setting_study_mode_radio_group);
    }

    /**
     * Needs the button fields already bound, so onBindView calls it only after its findViewById
     * calls. The white background set here does not last, because applyThemeColors runs last
     * through applyThemeBackgrounds and replaces it with the theme color.
     */
    public void styleViews(View v)
    {
        ConstraintLayout backgroundLayout = (ConstraintLayout) v.findViewById(R.id.radio_group_bg);
        backgroundLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        FontHelper.setFontFromAsset(getContext(), studyButton, "font/Asap-Bold.ttf");
        FontHelper.setFontFromAsset(getContext(), boardButton, "font/Asap-Bold.ttf");
        FontHelper.setFontFromAsset(getContext(), quizButton, "font/Asap-Bold.ttf");
        FontHelper.setFontFromAsset(getContext(), allButton, "font/Asap-Bold.ttf");

        applyThemeBackgrounds(v);
    }

    /**
     * Sets the row background from the dark or light color resource and gives all four buttons the
     * same set of four text colors, which differ only by theme.
     */
    private void applyThemeColors(View v)
    {
        ConstraintLayout backgroundLayout = (ConstraintLayout) v.findViewById(R.id.radio_group_bg);
        backgroundLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        if (ThemeHelper.isDarkTheme()) {
            backgroundLayout.setBackgroundColor(appContext.getResources().getColor(R.color.ntheme_background_main_content_dark));
            FontHelper.setTextColors(studyButton, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY);
            FontHelper.setTextColors(boardButton, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY);
            FontHelper.setTextColors(quizButton, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY);
            FontHelper.setTextColors(allButton, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.GRAY);
        } else {
            backgroundLayout.setBackgroundColor(appContext.getResources().getColor(R.color.ntheme_background_main_content_light));
            FontHelper.setTextColors(studyButton, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY);
            FontHelper.setTextColors(boardButton, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY);
            FontHelper.setTextColors(quizButton, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY);
            FontHelper.setTextColors(allButton, Color.parseColor("#4a4a4a"), Color.parseColor("#4a4a4a"), Color.parseColor("#ffffff"), Color.GRAY);
        }
    }

    /**
     * Theme colors are applied first, then each button gets its own background drawable from
     * ThemeHelper: left, center, right and all.
     */
    public void applyThemeBackgrounds(View v)
    {
        ConstraintLayout backgroundLayout = (ConstraintLayout) v.findViewById(R.id.radio_group_bg);
        backgroundLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        applyThemeColors(v);

        studyButton.setBackgroundResource(ThemeHelper.getStudyModeLeftBackground());
        boardButton.setBackgroundResource(ThemeHelper.getStudyModeCenterBackground());
        quizButton.setBackgroundResource(ThemeHelper.getStudyModeRightBackground());
        allButton.setBackgroundResource(ThemeHelper.getStudyModeAllBackground());
    }

    @Override
    protected void onBindView(View view)
    {
        super.onBindView(view);

        checkedId = -1;
        modeGroup = (RadioGroup)view.findViewById(R.id.study_mode);
        studyButton = (RadioButton)view.findViewById(R.id.radioStudy);
        boardButton = (RadioButton)view.findViewById(R.id.radioBoard);
        quizButton = (RadioButton)view.findViewById(R.id.radioQuiz);
        allButton = (RadioButton)view.findViewById(R.id.radioAll);

        // Styling reads the button fields, so it must come after the lookups above.
        styleViews(view);

        // Exactly one button ends up checked when the stored mode is one of the four known
        // strings; any other value leaves all four unchecked.
        String currentMode = AppSettings.getStudyMode();
        studyButton.setChecked(currentMode.contentEquals("study"));
        boardButton.setChecked(currentMode.contentEquals("board"));
        quizButton.setChecked(currentMode.contentEquals("quiz"));
        allButton.setChecked(currentMode.contentEquals("random"));

        savedMode = currentMode;
        // The listener is attached only after the initial setChecked calls, so matching the stored
        // mode is not handled as a user choice.
        modeGroup.setOnCheckedChangeListener(checkedListener);
        checkedId = modeGroup.getCheckedRadioButtonId();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index)
    {
        return a.getString(index);
    }

    /**
     * Fetches the session from Navigator on first use and caches it in the static field; later
     * calls return the cached one.
     */
    public CategoryNavigator getDataStore()
    {
        if (dataStore == null) {
            dataStore = Navigator.getSession();
        }
        return dataStore;
    }

    /**
     * Rechecks the button for savedMode. The listener stays attached, so these setChecked calls
     * can pass back through checkedListener.
     */
    private void restoreCheckedState()
    {
        studyButton.setChecked(savedMode.contentEquals("study"));
        boardButton.setChecked(savedMode.contentEquals("board"));
        quizButton.setChecked(savedMode.contentEquals("quiz"));
        allButton.setChecked(savedMode.contentEquals("random"));
    }

    /**
     * Finds the mode from the button's visible label by comparing it against the string resources.
     * A label matching none of the three, such as the study label, returns true at once.
     */
    private boolean isModeAllowed(RadioButton button)
    {
        boolean allowed = true;
        String buttonLabel = button.getText().toString();

        String mode = "board";

        if (buttonLabel.contentEquals(getContext().getString(R.string.setting_study_mode_title_board))) {
            mode = "board";
        } else if (buttonLabel.contentEquals(getContext().getString(R.string.setting_study_mode_title_quiz))) {
            mode = "quiz";
        } else if (buttonLabel.contentEquals(getContext().getString(R.string.setting_study_mode_title_random))) {
            mode = "random";
        } else {
            return allowed;
        }

        if (mode.contentEquals("quiz") || mode.contentEquals("random")) {
            Set<Category> categorySet = getDataStore().loadCategorySet();

            boolean hasLocal = false;
            boolean hasServer = false;
            // Example: category ids {5, 2100} set both flags, so the dialog opens but the choice
            // stays allowed; ids {2100} alone leave hasLocal false, so the method returns false
            // and also opens the dialog.
            for (Category category : categorySet) {
                if (category.id >= 2000) {
                    hasServer = true;
                } else {
                    hasLocal = true;
                }
            }

            // Quiz and random modes need at least one category with an id below 2000
            if (!hasLocal) {
                allowed = false;
                showDialog();
            } else if (hasServer) {
                showDialog();
            }
        }

        return allowed;
    }

    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            // Looks the button up by the id the group reports.
            selectedButton = (RadioButton)modeGroup.findViewById(id);

            // A refused choice is rolled back to savedMode and nothing is saved.
            if (!isModeAllowed(selectedButton)) {
                restoreCheckedState();
                return;
            }

            String selectedLabel = selectedButton.getText().toString();

            // A label matching none of the three resources maps to "study", the same case that
            // isModeAllowed passes through early.
            String mode = "study";

            if (selectedLabel.contentEquals(getContext().getString(R.string.setting_study_mode_title_board))) {
                mode = "board";
            } else if (selectedLabel.contentEquals(getContext().getString(R.string.setting_study_mode_title_quiz))) {
                mode = "quiz";
            } else if (selectedLabel.contentEquals(getContext().getString(R.string.setting_study_mode_title_random))) {
                mode = "random";
            }

            // Writes the mode both to this preference's key and to AppSettings; onBindView reads
            // AppSettings on the next bind.
            persistString(mode);
            AppSettings.setStudyMode(mode);

            selectedButton.setChecked(true);
            checkedId = modeGroup.getCheckedRadioButtonId();

            // Recording the mode last makes it the point restoreCheckedState returns to after a
            // later refusal.
            savedMode = mode;
        }
    };

    private View.OnClickListener noopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {}
    };

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String selectedLabel = selectedButton.getText().toString();

            if (callChangeListener(selectedLabel)) {
                persistString(selectedLabel);
            }
        }
    };

    /**
     * Creates and shows a dialog only when none is open, so several refusals in a row open at most
     * one. Its click handler dismisses the dialog, clears the field so a later call can open a new
     * one, and rolls the buttons back to savedMode.
     */
    private void showDialog()
    {
        if (dialog == null) {
            dialog = new ConfirmDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                            restoreCheckedState();
                        }
                    }
                }, null, 1);

            dialog.show();
        }
    }

}
