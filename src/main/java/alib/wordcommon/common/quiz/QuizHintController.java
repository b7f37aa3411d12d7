/*
 * Builds and manages the four-choice question on the quiz screen. prepareQuestion saves the
 * current item and takes its concise meaning as both question and correct answer. It mixes that
 * meaning with random words from the model and passes the shuffled list to the
 * WLLayoutQuizInput4x1, while updateHintText shows the item's key as the prompt. Each hint tap, up
 * to three per question, shows an ad dialog and disables one still-enabled wrong option chosen at
 * random. The view fields must be assigned, and attachFragment called, before init.
 */
package alib.wordcommon.common.quiz;

import alib.wordcommon.R;
import alib.wordcommon.util.ClockHelper;
import alib.wordcommon.dialog.NativeAdDialogFragment;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.store.AppPrefs;
import alib.wordcommon.store.CategoryNavigator;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import com.pridebex.base.FontHelper;

public class QuizHintController {
    QuizFragment quizFragment;
    private CategoryNavigator model;
    RelativeLayout hintContainer;
    TextView hintTextView;

    WLLayoutQuizInput4x1 inputLayout;

    public void attachFragment(Fragment fragment){
        this.quizFragment = (QuizFragment)fragment;
    }


    public void init(){
        initHintViews();
    }

    /**
     * Counts hint taps since the last resetHintCount; from the fourth tap on, onHintClick returns
     * at once.
     */
    private int hintCount;
    void onHintClick(View view){
        hintCount += 1;
        if( hintCount > 3 ){
            return;
        }

        // Show ad popup
        this.showHintAd();

        // Pick one wrong choice at random and deselect it
        ArrayList<Integer> wrongChoices = new ArrayList<>();
        // Only enabled options whose trimmed text differs from the trimmed correct answer are
        // candidates, so a hint never disables an option twice or disables the correct one.
        for( int i = 0; i < 4; i++ ) {
            if( inputLayout.isOptionEnabled( i ) ) {
                if( !inputLayout.getText(i).trim().contentEquals(quizFragment.correctAnswer.trim()) ) {
                    wrongChoices.add(i);
                }
            }
        }

        // The chosen entry of wrongChoices is an option index, and that option is then disabled.
        int choiceIndex = ClockHelper.randomIndex(wrongChoices.size());
        int selectedIndex = wrongChoices.get(choiceIndex);
        inputLayout.setEnabledAt(selectedIndex, false);
    }

    private void showHintAd(){
        NativeAdDialogFragment adDialog = NativeAdDialogFragment.newInstance();
        // If showing the dialog throws, the trace is printed and the dialog dismissed; the hint
        // still removes an option afterwards.
        try{
            adDialog.show( quizFragment.getFragmentManager() );
        }catch(Exception ex){
            ex.printStackTrace();
            adDialog.dismiss();
        }
    }

    void resetHintCount(){
        hintCount = 0;
    }

    public String getSelectedText(){ return inputLayout.getSelectedText(); }

    /**
     * Called from prepareQuestion once per question, clearing the layout before the new choices go
     * in.
     */
    void setChoices(ArrayList<String> choices){
        inputLayout.reset();
        inputLayout.setChoices(choices);
    }

    // Hint display
    void setHintVisible(boolean visible){
        if( visible ){
            hintTextView.setVisibility(View.VISIBLE);
        } else {
            hintTextView.setVisibility(View.GONE);
        }

    }

    void updateHintText(){
        Item item = quizFragment.currentWord();
        hintTextView.setText(item.key);
        // Keys longer than 13 characters get the smaller 22.5 size: a 14-letter key shrinks, while
        // a 13-letter key stays at 37.5.
        if(item.key.length() > 13)
            hintTextView.setTextSize(22.5f);
        else
            hintTextView.setTextSize(37.5f);
    }


    // Answer controller
    void applyHintTheme() {
        hintTextView.setTextColor(ThemeHelper.getMainWordColor()); // wd_word
        inputLayout.refreshStyle();
        if( ThemeHelper.isDarkTheme() ){
            hintContainer.setBackgroundResource( R.drawable.selector_quiz_hint_ntheme_black );
        } else {
            hintContainer.setBackgroundResource( R.drawable.selector_quiz_hint_ntheme_light );
        }
    }

    // initialize custom fonts
    void initHintViews(){
        FontHelper.setTextStyle(hintTextView, 4);

        inputLayout.setup(quizFragment.getActivity());
    }



    // Prepare question for  new item
    // - hint, answers for hint
    void prepareQuestion( CategoryItem latestItem ){
        AppPrefs.saveCurrentCategoryItem(latestItem);
        // question stays null until conciseMeaning is copied into it below.
        quizFragment.question = null;

        // The item is reloaded by id to get its category_id, which is passed with the key to
        // loadRandomWords.
        CategoryItem newItem = getModel().loadItemById(latestItem.item.id);
        String[] choices = getModel().loadRandomWords(latestItem.item.key, newItem.category_id);

        switch (latestItem.item.itemType()) {
            case WORD: {
                updateHintText();

                WordContent itemContent = (WordContent) latestItem.item.getContent();
                String displayExplain = itemContent.conciseForDisplay();
                // Keeps only the first line of the concise explanation, then strips the circled
                // digits ① to ⑨, so "①apple\n②fruit" becomes "apple".
                String shortExplain = displayExplain.split("\n")[0];

                String concise = shortExplain.replaceAll("([①②③④⑤⑥⑦⑧⑨])", "");
                quizFragment.conciseMeaning = concise;

                break;
            }

            // For non-word items, conciseMeaning keeps whatever value it already held.
            default:
                break;
        } // End switch

        // Evaluate simple quiz answer, question
        // answers option
        quizFragment.question = quizFragment.conciseMeaning;
        quizFragment.correctAnswer = quizFragment.conciseMeaning;

        String iQuestion = quizFragment.question;
        ArrayList<String> choiceList = new ArrayList<>();
        ArrayList<String> selectChoices = new ArrayList<>();
        ArrayList<String> inputChoices = new ArrayList<>();

        choiceList.clear();
        choiceList.add(iQuestion);

        for( int idx = 0; idx < choices.length; idx ++ ){
            String trans = choices[idx];
            choiceList.add(trans);
        }
        // The list is sorted and then shuffled, so the correct answer ends up at a random position
        // among the choices.
        Collections.sort(choiceList);

        selectChoices.clear();
        inputChoices.clear();
        Collections.shuffle(choiceList);

        for( int idx = 0; idx < 2; idx++  ){
            selectChoices.add(choiceList.get(idx));
        }

        for( int idx = 2; idx < 4; idx++  ){
            inputChoices.add( choiceList.get(idx) );
        }

        setChoices(choiceList);
    }

    /**
     * Caches the session navigator on first use; attachFragment in this class does not prefetch
     * it.
     */
    public CategoryNavigator getModel(){
        if( model == null ){
            model = Navigator.host.getSession();
        }
        return model;
    }
}
