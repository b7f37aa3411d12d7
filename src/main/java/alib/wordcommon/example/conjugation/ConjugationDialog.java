/*
 * Dialog fragment that shows a word's full conjugation table under a title, with a tap-to-speak
 * word header. The caller sets contentText, title, word and dismissListener before showing it.
 * These are read when the base dialog calls onSetup. onSetup builds the content before applying
 * the theme, because applyTheme needs popupHolder. Non-blank entries of contentText are grouped
 * six at a time, and each group becomes a ConjugationView labelled through
 * ConjugationSection.getSlotText.
 */
package alib.wordcommon.example.conjugation;

import alib.wordcommon.R;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.tts.WebTtsPlayer;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridebex.base.BaseSingleButtonDialogFragment;
import com.pridebex.base.FontHelper;

import java.util.ArrayList;

public class ConjugationDialog extends BaseSingleButtonDialogFragment {

    /**
     * Created in buildContent; applyTheme depends on it existing.
     */
    private PopupHolder popupHolder;

    /**
     * Public fields filled in by ConjugationSection before show; none of them is read until
     * onSetup.
     */
    public String contentText;
    public String title;
    public String word;
    public DismissListener dismissListener;

    public ConjugationDialog() {
        // The callback is installed in the constructor so the base single-button dialog can call
        // it while setting itself up.
        callback = new DialogCallback(){
            @Override
            public void onSetup() {
                // buildContent has to come before applyTheme, which uses popupHolder and
                // contentLayout.
                buildContent();
                titleView.setTextColor(Color.WHITE);
                titleView.setText(title);
                applyTheme();
                bottomDivider.setVisibility(View.GONE);
                actionButton.setText(R.string.cancel_string);
                FontHelper.setFontFromAsset(getActivity(), actionButton, "font/Quicksand-Bold.ttf");
            }

            @Override
            public boolean onButtonClick(int which) {
                // The listener is optional. ConjugationSection uses it to clear its loaded flag so
                // the table can be opened again.
                if(dismissListener != null){
                    dismissListener.onDismissed();
                }
                return true;
            }

        };
    }

    /**
     * Wraps the inflated popup in a ScrollView, fills it with six-entry conjugation blocks, adds
     * it to the base contentLayout, and wires the word header to text-to-speech.
     */
    public void buildContent(){
        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollLayoutParams);

        LayoutInflater inflater = LayoutInflater.from(getActivity()) ;
        LinearLayout timelineLayout = (LinearLayout)inflater.inflate(R.layout.layout_conju_popup, null, false) ;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
        timelineLayout.setLayoutParams(layoutParams) ;
        // Exposes the inflated popup as the base class's contentView.
        contentView = timelineLayout;
        scrollView.addView(timelineLayout);

        popupHolder = new PopupHolder(timelineLayout);

        // contentText must be non-null here. Pieces that are blank after trimming are skipped and
        // do not count toward a block.
        String[] splits = contentText.split("");
        ArrayList<String> datas = new ArrayList<>();
        int pronomeIndex = 0;
        // every six non-empty entries make one conjugation block
        for(int i = 0 ; i < splits.length; i++){
            String text = splits[i].trim();
            if(text.length() != 0){
                datas.add(text);
            }

            // When six pieces are collected they become one block and pronomeIndex moves on to the
            // next slot label. Example: 14 non-blank pieces give blocks for slots 0 and 1, and the
            // last two pieces never fill a block, so they are not shown.
            if(datas.size() == 6){
                ConjugationView conjugationView = new ConjugationView(getActivity());
                // getSlotText returns null for slot 12 and above, since its table has twelve
                // entries.
                conjugationView.setContent(getActivity(), ConjugationSection.getSlotText(pronomeIndex), new String[]{datas.get(0), datas.get(1), datas.get(2), datas.get(3), datas.get(4), datas.get(5)});
                popupHolder.holder.addView(conjugationView);
                pronomeIndex++;
                datas.clear();
            }
        }

        contentLayout.addView(scrollView);

        popupHolder.title.setText(word);
        // Tapping the word area speaks the word through the shared WebTtsPlayer instance.
        popupHolder.ttsArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebTtsPlayer.getInstance().speak(word);
            }
        });
    }

    /**
     * Picks the dark or light resources for the popup, action button, title underline, bottom
     * divider and content background from ThemeHelper's current theme.
     */
    public void applyTheme(){
        popupHolder.ttsImage.setImageResource(ThemeHelper.getTtsButtonBackground());
        if(ThemeHelper.isDarkTheme()){
            getView().setBackgroundColor(Color.parseColor(""));
            popupHolder.title.setTextColor(Color.parseColor(""));
            actionButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_right_black);
            titleUnderline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_black));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_black));
            contentLayout.setBackgroundResource(R.drawable.selector_cell_background_black);
        }else{
            getView().setBackgroundColor(Color.parseColor(""));
            popupHolder.title.setTextColor(Color.parseColor(""));
            actionButton.setBackgroundResource(R.drawable.selector_button_dialog_action_left_right_light);
            titleUnderline.setBackgroundColor(getResources().getColor(R.color.dialog_cell_underline_light));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.dialog_divider_bottom_between_button_light));
            contentLayout.setBackgroundResource(R.drawable.selector_cell_background_light);
        }

        // The action button text colour and header background come from ThemeHelper in both
        // themes.
        actionButton.setTextColor(ThemeHelper.getCellTextColorMain());
        headerView.setBackgroundResource(ThemeHelper.getDialogTopBackground());
    }

    /**
     * Callback fired when the single action button is pressed.
     */
    public interface DismissListener{
        public void onDismissed();
    }

    /**
     * Caches the views of the inflated popup that buildContent and applyTheme fill and colour.
     */
    class PopupHolder{
        LinearLayout holder;
        LinearLayout ttsArea;
        TextView title;
        LinearLayout ttsButton;
        ImageView ttsImage;

        public PopupHolder(View v){
            holder = (LinearLayout) v.findViewById(R.id.holder);
            ttsArea = (LinearLayout) v.findViewById(R.id.layout_word_tts_area);
            title = (TextView) v.findViewById(R.id.textview_title);
            ttsButton = (LinearLayout) v.findViewById(R.id.button_tts);
            ttsImage = (ImageView) v.findViewById(R.id.button_tts_image);
        }
    }

}
