/*
 * Checks the category dialog in quiz mode: tapCategory finds a list row by the title of the
 * Category stored under "data" in its adapter map and clicks it, toggling that category. A
 * phrases-only choice raises a ConfirmDialog notice, keeps the dialog open and leaves the saved
 * set without id 2000. Adding a word category back makes the same confirm step save both ids 2000
 * and 1002.
 */
package alib.wordcommon.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.ListView;

import alib.wordcommon.R;
import alib.wordcommon.model.Category;
import alib.wordcommon.navigation.Navigator;

import java.util.Map;

import lib.core.util.Prefs;
import lib.wordbit.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategorySelectDialogQuizTest {

    private static void tapCategory(DialogFragment dialog, String title) {
        ListView list = dialog.getView().findViewById(R.id.list_view_dragsort);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a map; rows whose "data" is not a Category are passed over.
            Object data = ((Map<?, ?>) list.getAdapter().getItem(i)).get("data");
            if (data instanceof Category && title.equals(((Category) data).title)) {
                // A fresh row view from the adapter is passed, since the click goes to the list's
                // item-click listener.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no row has that title.
        fail(title + " not listed");
    }

    @Test
    public void phraseCategoryInQuizModeIsNoticedAndNeedsAWordCategory() {
        Prefs.putString("setting_study_mode", "quiz");
        Activity activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.wl_actionbar).findViewById(R.id.category_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A framework DialogFragment, so it is found through getFragmentManager and not the
        // support manager.
        DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_category");

        // phrases only: the notice shows and the dialog stays, the set is unchanged
        tapCategory(d, "Basic Words"); // the word categories are chosen at first
        tapCategory(d, "TOEIC Words");
        tapCategory(d, "Daily Phrases");
        // The bottom button applies the choice; the notice and set checks below show what it did.
        d.getView().findViewById(R.id.textview_bottom_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof ConfirmDialog && notice.isShowing());
        assertTrue(d.isAdded());
        // Id 2000 must not have been saved.
        assertFalse(Navigator.getSession().loadCategorySet().stream().anyMatch(c -> c.id == 2000));

        // with a word category beside it, the choice is taken after the notice
        notice.dismiss();
        // Tapping TOEIC Words again checks it beside Daily Phrases.
        tapCategory(d, "TOEIC Words");
        d.getView().findViewById(R.id.textview_bottom_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new ConfirmDialog shows, not the dismissed notice, and this time the set is saved.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog() != notice);
        assertTrue(Navigator.getSession().loadCategorySet().stream().anyMatch(c -> c.id == 2000));
        assertTrue(Navigator.getSession().loadCategorySet().stream().anyMatch(c -> c.id == 1002));
    }
}
