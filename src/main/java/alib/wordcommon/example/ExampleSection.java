/*
 * Chooses which word-detail section to attach under the layout_example_text container. Words at
 * progress level 1100 get a WordFormsView, other words in quiz mode get a ConjugationSection, and
 * anything else gets nothing. Any exception is printed and swallowed.
 */
package alib.wordcommon.example;

import alib.wordcommon.R;
import alib.wordcommon.example.conjugation.ConjugationSection;
import alib.wordcommon.grammar.WordFormsView;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.Item;
import alib.wordcommon.navigation.Navigator;

import android.app.Activity;
import android.widget.LinearLayout;

import lib.core.app.BaseApplication;

public class ExampleSection extends LinearLayout {

    /**
     * Protected, because show is static and needs no instance.
     */
    protected ExampleSection(){
        super(null);
    }

    public static void show(Activity activity, CategoryItem item){
        try {
            // The level check runs first, so a word at level 1100 in quiz mode gets WordFormsView,
            // not ConjugationSection.
            if ((item.item.itemType() == Item.ItemType.WORD) && (Navigator.getProgress().getLevel() == 1100)) {
                WordFormsView section = new WordFormsView(BaseApplication.getContext());
                LinearLayout container = (LinearLayout) activity.findViewById(R.id.layout_example_text);
                section.bind(activity, container, item);
            }else if ((item.item.itemType() == Item.ItemType.WORD) && Navigator.isQuizMode()) {
                ConjugationSection section = new ConjugationSection(BaseApplication.getContext());
                LinearLayout container = (LinearLayout) activity.findViewById(R.id.layout_example_text);
                section.show(activity, container, item);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
