/*
 * Adds a word's auxiliary forms section to a container and, on tap, fetches and shows the full
 * conjugation table in a dialog. show stores the activity, item and WordContent, attaches this
 * vertical view and renders one row from the content's four auxiliary fields. That row is a
 * ContentHeaderView with level-specific labels, or a SimilarIdiomView for idiom items at level
 * 3010. A tap on a row that has a first or second form queries ConjugationDatabase, regroups the
 * text and opens a ConjugationDialog. The loaded flag blocks new lookups while that dialog is
 * open, and the dialog's button clears it.
 */
package alib.wordcommon.example.conjugation;

import alib.wordcommon.R;
import alib.wordcommon.util.ClockHelper;
import alib.wordcommon.example.ContentHeaderView;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.content.WordContent;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;
import alib.wordcommon.setting.AppSettings;
import alib.wordcommon.store.ConjugationDatabase;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Locale;

import lib.core.app.BaseApplication;
import lib.core.util.ToastUtils;

public class ConjugationSection extends LinearLayout {

    /**
     * Kept from show so the database callback can reach the FragmentManager.
     */
    private Activity activity;
    /**
     * Kept from show; its key drives the lookup and its category title selects the idiom layout.
     */
    private CategoryItem item;

    private WordContent content;

    /**
     * Set true only after a non-null lookup result and reset by the dialog's dismiss listener.
     * While true, loadContent returns at once.
     */
    private boolean loaded;

    public ConjugationSection(Context context) {
        this(context, null);
    }

    public ConjugationSection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConjugationSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast needs a WordContent. ExampleSection calls this only for WORD items and wraps the
     * call in a catch.
     */
    public void show(Activity activity, LinearLayout container, CategoryItem item){
        this.activity = activity;
        this.item = item;
        this.content = (WordContent) item.item.getContent();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setLayoutParams(layoutParams);
        this.setOrientation(VERTICAL);
        // This view is attached before rendering, so the rows added by renderContent appear inside
        // the container.
        container.addView(this);

        renderContent();
    }

    /**
     * Maps a block index from ConjugationDialog to its label. Any index outside 0 to 11 makes the
     * array access throw, and that is turned into null.
     */
    public static String getSlotText(int slot){
        String[] pronomes = {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
        };

        try {
            return pronomes[slot];
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The boolean from renderForms is not used here.
     */
    private void renderContent(){
        renderForms(content);
    }


    /**
     * Index 1 to 4 picks a form kind. A default label is set first, then replaced when the level
     * is one of 3020 to 3080. The abbreviation setting picks the short variant. Example: index 2
     * at an unlisted level with the setting on gives "Presp". Any other index returns null, which
     * makes ContentHeaderView hide that pair.
     */
    private String getFormLabel(int methodIndex){
        boolean simpleData = AppSettings.isConjugationAbbreviationCountFull();
        String title = null;
        switch(methodIndex){
            case 1:
                title = simpleData ? "" : "Past participle";
                // Levels not named in this chain keep the default label set just above.
                if(Navigator.getProgress().getLevel() == 3080){
                    title = simpleData ? "" : "\u0627\u0633\u0645 \u0627\u0644\u0645\u0641\u0639\u0648\u0644";
                }else if(Navigator.getProgress().getLevel() == 3070){
                    title = simpleData ? "min.\u010d." : "";
                }else if(Navigator.getProgress().getLevel() == 3040){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3030){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3020){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3050){
                    title = simpleData? "" : "Partic\u00edpio passado";
                }else if(Navigator.getProgress().getLevel() == 3060){
                    title = "";
                }
                break;

            case 2:
                title = simpleData ? "Presp" : "Present participle";
                if(Navigator.getProgress().getLevel() == 3080){
                    title = simpleData ? "" : "\u0627\u0633\u0645 \u0627\u0644\u0641\u0627\u0639\u0644";
                }else if(Navigator.getProgress().getLevel() == 3070){
                    title = simpleData ? "" : "";
                }else if(Navigator.getProgress().getLevel() == 3040){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3030){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3020){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3050){
                    title = simpleData? "Part pres" : "Partic\u00edpio presente";
                }else if(Navigator.getProgress().getLevel() == 3060){
                    title = "";
                }
                break;

            case 3:
                title = simpleData ? "" : "Plural";
                if(Navigator.getProgress().getLevel() == 3080){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3070){
                    title = simpleData ? "" : "";
                }else if(Navigator.getProgress().getLevel() == 3040){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3030){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3020){
                    title = simpleData ? "" : "";
                }else if(Navigator.getProgress().getLevel() == 3050){
                    title = simpleData? "" : "Plural";
                }else if(Navigator.getProgress().getLevel() == 3060){
                    title = simpleData? "" : "Plural";
                }
                break;

            case 4:
                title = simpleData ? "" : "Feminine";
                if(Navigator.getProgress().getLevel() == 3080){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3070){
                    title = simpleData ? "" : "\u017densk\u00fd rod";
                }else if(Navigator.getProgress().getLevel() == 3040){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3030){
                    title = "";
                }else if(Navigator.getProgress().getLevel() == 3020){
                    title = simpleData ? "" : "Forma \u017ce\u0144ska";
                }else if(Navigator.getProgress().getLevel() == 3050){
                    title = simpleData? "" : "Feminino";
                }else if(Navigator.getProgress().getLevel() == 3060){
                    title = simpleData? "" : "Feminin";
                }
                break;
            default:
                break;
        }

        return title;
    }

    /**
     * Builds the labels for the four parts, then adds at most one row plus a 12 dp spacer. The
     * result is true when content1 or content2 is non-null, even when the idiom path shows only
     * content3.
     */
    private boolean addFormRow(int part1, String content1, int part2, String content2, int part3, String content3, int part4, String content4){
        String title1 = getFormLabel(part1);
        String title2 = getFormLabel(part2);
        String title3 = getFormLabel(part3);
        String title4 = getFormLabel(part4);
        // Idiom items at level 3010 show only content3 as a SimilarIdiomView; contents 1, 2 and 4
        // are ignored. If content3 is null, nothing is added.
        if((Navigator.getProgress().getLevel() == 3010) && (item.category.title.contentEquals("Idioms"))) {
            if(content3 != null){
                SimilarIdiomView idiomView = new SimilarIdiomView(BaseApplication.getContext());
                idiomView.setContent(BaseApplication.getContext(), content3);
                this.addView(idiomView);
                idiomView.applyTheme();

                // A 12 dp empty layout keeps a gap below the idiom view.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = new LinearLayout(BaseApplication.getContext());
                layoutParams.height = ClockHelper.dpToPx(BaseApplication.getContext(), 12);
                layout.setLayoutParams(layoutParams);
                this.addView(layout);
            }
        }else if((content1 != null) || (content2 != null) || (content3 != null) || (content4 != null)){
            ContentHeaderView contentHeaderView = new ContentHeaderView(BaseApplication.getContext());
            contentHeaderView.bindTexts(BaseApplication.getContext(), title1, content1, title2, content2, title3, content3, title4, content4);
            if((content1 != null) || (content2 != null)){// tapping the header opens the full conjugation table
                // This is the same condition under which ContentHeaderView shows its more button
                // in quiz mode.
                contentHeaderView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    loadContent(item.item.key);
                    }
                });
            }
            this.addView(contentHeaderView);
            // refresh has to follow bindTexts, because it colours the Holder created there.
            contentHeaderView.refresh();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout layout = new LinearLayout(BaseApplication.getContext());
            layoutParams.height = ClockHelper.dpToPx(BaseApplication.getContext(), 12);
            layout.setLayoutParams(layoutParams);
            this.addView(layout);
        }
        return ((content1 != null) || (content2 != null));

    }

    /**
     * auxiliaryOne to auxiliaryFour map to label indexes 1 to 4 in order.
     */
    private boolean renderForms(WordContent content){
        boolean flag = addFormRow(1, content.auxiliaryOne, 2, content.auxiliaryTwo, 3, content.auxiliaryThree, 4, content.auxiliaryFour);
        return flag;
    }

    /**
     * Looks up the table by the item's key. Repeated taps are ignored while a dialog from a
     * previous result is open.
     */
    private void loadContent(final String original){
        if(loaded == true)
            return;

        final ConjugationDatabase.ResultCallback callback = new ConjugationDatabase.ResultCallback() {
            @Override
            public void onResult(String content) {
                // A null result only shows a toast, and loaded stays false, so another tap
                // retries.
                if(content == null) {
                    ToastUtils.showTopToastText(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.data_not_found));
                }else{
                    loaded = true;
                    // Inserts font tags whose opening tag carries ThemeHelper's theme colour as
                    // hex, formatted under Locale.US.
                    content = content.replace("", String.format(Locale.US, "<font color='%s'>", ThemeHelper.getThemeColorHex())).replace("", "</font>");
                    String[] splits = content.split("");
                    String tmp = null;
                    int dataCount = 0;
                    // join the non-empty entries, closing each group of six
                    for(int i = 0 ; i < splits.length; i++){
                        String text = splits[i];
                        if(text.trim().length() == 0)
                            continue;

                        // tmp collects the joined non-blank pieces. After each sixth piece a group
                        // terminator is appended and the count restarts. Example: 12 non-blank
                        // pieces close two groups. If every piece is blank, tmp stays null and
                        // that null becomes contentText.
                        if(tmp != null) {
                            text = tmp + "" + text;
                        }

                        dataCount++;
                        if(dataCount == 6){
                            tmp = text + "";
                            dataCount = 0;
                        }else{
                            tmp = text;
                        }
                    }

                    ConjugationDialog integratedDialog = new ConjugationDialog();
                    integratedDialog.contentText = tmp;
                    // A default title, replaced for levels 3020 to 3080.
                    integratedDialog.title = "";
                    if(Navigator.getProgress().getLevel() == 3080){
                        integratedDialog.title = "";
                    }else if(Navigator.getProgress().getLevel() == 3070){
                        integratedDialog.title = "";
                    }else if(Navigator.getProgress().getLevel() == 3020){
                        integratedDialog.title = "";
                    }else if(Navigator.getProgress().getLevel() == 3030){
                        integratedDialog.title = "";
                    }else if(Navigator.getProgress().getLevel() == 3040){
                        integratedDialog.title = "";
                    }else if(Navigator.getProgress().getLevel() == 3050){
                        integratedDialog.title = "";
                    }else if(Navigator.getProgress().getLevel() == 3060){
                        integratedDialog.title = "";
                    }
                    integratedDialog.word = item.item.key;
                    // Clearing loaded here lets a later tap look the table up and open it again.
                    integratedDialog.dismissListener = new ConjugationDialog.DismissListener() {
                        @Override
                        public void onDismissed() {
                            loaded = false;
                        }
                    };
                    // Shown through the activity's framework FragmentManager under a fixed tag.
                    integratedDialog.show(activity.getFragmentManager(), "dialog_addinfo_deen");
                }
            }
        };

        // The callback receives the table text, or null when nothing is found.
        ConjugationDatabase.lookupTableRows(original, callback);
    }

}
