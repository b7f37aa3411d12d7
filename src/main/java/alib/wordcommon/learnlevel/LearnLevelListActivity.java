package alib.wordcommon.learnlevel;

import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.navigation.ThemeHelper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Word list screen opened by Navigator.openLearnLevelList (extra "type_list"):
 * favourites (LEVEL_FAVORITES), wrong answers (LEVEL_WRONG) and learned words (LEVEL_LEARNED) come from the bookmark stores
 * (WLLayoutVocabListLegacy), unknown / uncertain words from WordDatabase (WLLayoutVocabListLearnLevelList).
 * A tapped word opens in SearchResult2Activity with the same "type_list" and its "item_id".
 */
public class LearnLevelListActivity extends Activity {
    private int type;
    private WLLayoutVocabListLegacy legacyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyStatusBarTheme(this);

        // A missing extra gives -1, which matches no list type and falls through to finish().
        type = getIntent().getIntExtra("type_list", -1);
        // The three bookmark lists use the legacy layout. It is kept in a field because onDestroy
        // must release it.
        if (type == LearnLevel.LEVEL_FAVORITES || type == LearnLevel.LEVEL_WRONG || type == LearnLevel.LEVEL_LEARNED) {
            legacyList = new WLLayoutVocabListLegacy(this);
            legacyList.init(this, type, new WLLayoutVocabListLegacy.VocabListListener() {
                @Override
                public void onFinish() {
                    finish();
                }

                @Override
                public void onItemSelected(int itemId) {
                    openItem(itemId);
                }
            });
            setContentView(legacyList);
        } else if (type == LearnLevel.LEVEL_UNKNOWN || type == LearnLevel.LEVEL_UNCERTAIN) {
            // The level list is not kept in a field, because onDestroy has nothing to release for
            // it.
            WLLayoutVocabListLearnLevelList levelList = new WLLayoutVocabListLearnLevelList(this);
            levelList.setup(this, type, new WLLayoutVocabListLearnLevelList.LevelListener() {
                @Override
                public void onResetRequested() {
                    // the first bottom button: closes the list, as in the legacy list
                    finish();
                }

                @Override
                public void onItemSelected(int itemId) {
                    openItem(itemId);
                }
            });
            setContentView(levelList);
        } else {
            finish();
        }
    }

    /**
     * The result screen gets the same "type_list" as this list, together with the tapped item's
     * id.
     */
    private void openItem(int itemId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type_list", type);
        bundle.putInt("item_id", itemId);
        Navigator.openSearchResult(this, bundle);
    }

    @Override
    protected void onDestroy() {
        // This is null for the unknown and uncertain lists and when the type was unrecognised.
        if (legacyList != null) {
            legacyList.release();
        }
        super.onDestroy();
    }
}
