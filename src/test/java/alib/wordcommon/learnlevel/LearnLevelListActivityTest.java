/*
 * Tests LearnLevelListActivity: items are marked through the same calls the app uses, each list is
 * opened by intent with "type_list" set to a LearnLevel constant, and its rows are read back as
 * item_id values. waitFor reopens the list until a condition holds, because writes land after
 * background work and a fresh activity shows what was stored. The first test follows the card's
 * vocab-list menu and the settings' don't-know button; the others drag, remove and clear rows and
 * check that each change persists.
 */
package alib.wordcommon.learnlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alib.wordcommon.R;
import alib.wordcommon.dialog.BookmarkDialog;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.navigation.Navigator;
import alib.wordcommon.search.SearchResult2Activity;
import alib.wordcommon.setting.SettingActivity_;
import alib.wordcommon.store.BookmarkDatabase3;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import com.mobeta.android.dslv.DragSortListView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import lib.wordbit.MainActivity2;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LearnLevelListActivityTest {

    // Marks from the learning card show in the lists opened from its vocab-list menu and the settings' level buttons.
    private StandInServer server;

    @After
    public void stopServer() {
        // Only the first test starts the server, so the field may be null here.
        if (server != null) server.stop();
    }

    @Test
    public void cardMarksShowInListsOpenedFromMenuAndSettings() throws Exception {
        // Started, and the app pointed at it, before MainActivity2 is built.
        server = StandInServer.start(org.robolectric.RuntimeEnvironment.getApplication());
        server.pointAppAt();
        Activity main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        // The item on the card; every mark below applies to it.
        int itemId = Navigator.getSession().getCurrentItem().item_id;
        // The bookmark button toggles, so it is tapped only when the item is not yet a favourite,
        // leaving it a favourite either way.
        if (!ids(openFromMenu(main, LearnLevel.LEVEL_FAVORITES)).contains(itemId)) {
            main.findViewById(R.id.button_bookmark).performClick();
        }
        main.findViewById(R.id.button_learnlevel_learned).performClick();
        waitFor(() -> ids(openFromMenu(main, LearnLevel.LEVEL_LEARNED)).contains(itemId));
        main.findViewById(R.id.button_learnlevel_unknown).performClick();
        // Unknown replaces learned: the item must appear in the unknown list and be gone from the
        // learned one.
        waitFor(() -> ids(openFromMenu(main, LearnLevel.LEVEL_UNKNOWN)).contains(itemId));
        assertTrue(!ids(openFromMenu(main, LearnLevel.LEVEL_LEARNED)).contains(itemId));

        Activity list = openFromMenu(main, LearnLevel.LEVEL_FAVORITES);
        ListView view = list.findViewById(R.id.list_view_dragsort);
        int pos = ids(list).indexOf(itemId);
        // A null view is enough for the item-click listener; the row opens the item in
        // SearchResult2Activity by its id.
        view.performItemClick(null, pos, 0);
        Intent item = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchResult2Activity.class.getName(), item.getComponent().getClassName());
        assertEquals(itemId, item.getIntExtra("item_id", -1));

        main.findViewById(R.id.button_setting).performClick();
        // Settings is reached from the card, and its don't-know button opens the unknown list.
        Activity settings = follow(main, SettingActivity_.class);
        settings.findViewById(R.id.button_learnlevel_dontknow).performClick();
        Activity unknown = follow(settings, LearnLevelListActivity.class);
        waitFor(() -> ids(unknown).contains(itemId));
    }

    // Favourites, wrong answers and learned words: a drag reorders and persists, remove and clear leave only the starter row.
    @Test
    public void bookmarkListsMoveRemoveClear() {
        Activity main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        for (int type : new int[] {LearnLevel.LEVEL_FAVORITES, LearnLevel.LEVEL_WRONG, LearnLevel.LEVEL_LEARNED}) {
            for (int id = 11; id <= 13; id++) {
                mark(main, type, Navigator.getSession().loadItemById(id));
            }
            checkMoveRemoveClear(type);
        }
    }

    // Unknown and uncertain words (WordDatabase): the same through the level list; a drag upward lands where dropped.
    @Test
    public void levelListsMoveRemoveClear() {
        Activity main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        for (int type : new int[] {LearnLevel.LEVEL_UNKNOWN, LearnLevel.LEVEL_UNCERTAIN}) {
            for (int id = 21; id <= 23; id++) {
                mark(main, type, Navigator.getSession().loadItemById(id));
            }
            checkMoveRemoveClear(type);
        }
    }

    private void checkMoveRemoveClear(int type) {
        Activity list = open(type);
        List<Integer> before = ids(list);
        // Rows each list holds before marking: favourites keep item 7, wrong answers item 22, the
        // level lists none; delete-all must leave exactly these.
        List<Integer> starter = type == LearnLevel.LEVEL_FAVORITES ? List.of(7) : type == LearnLevel.LEVEL_WRONG ? List.of(22) : List.of();
        assertTrue(before.size() >= 3 && before.containsAll(starter));
        // Edit mode is turned on before the drag and remove calls below.
        list.findViewById(R.id.button_bottom2).performClick();  // edit mode
        int last = before.size() - 1;
        DragSortListView view = list.findViewById(R.id.list_view_dragsort);
        // Worked order with four rows [a,b,c,d]: moving the last to 0 gives [d,a,b,c], then moving
        // the last to 1 gives [d,c,a,b].
        List<Integer> expected = new ArrayList<>(before);
        expected.add(0, expected.remove(last));
        view.moveItem(last, 0);
        // Checked both in the open list and in a newly opened one, so the order must also be
        // stored.
        waitFor(() -> ids(list).equals(expected) && ids(open(type)).equals(expected));
        expected.add(1, expected.remove(last));
        view.moveItem(last, 1);
        waitFor(() -> ids(list).equals(expected) && ids(open(type)).equals(expected));

        // Removing position 0 drops the first expected id; only the stored list is checked.
        view.removeItem(0);
        waitFor(() -> !ids(open(type)).contains(expected.get(0)));

        list.findViewById(R.id.button_delete_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ids(open(type)).equals(starter));  // delete-all keeps the favourites' and wrong answers' starter row
        // Lists with a starter row stop here; an empty list must show the no-items layout and hide
        // the list view.
        if (!starter.isEmpty()) return;
        Activity empty = open(type);
        waitFor(() -> empty.findViewById(R.id.layout_learnlevellist_noitems).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.list_view_dragsort).getVisibility());
    }

    // the app's own calls behind the card's bookmark / learn-level buttons and the quiz's wrong answer
    private void mark(Activity main, int type, CategoryItem item) {
        if (type == LearnLevel.LEVEL_FAVORITES) {
            Navigator.toggleBookmark(main, item.item, (ok, result) -> { });
        } else if (type == LearnLevel.LEVEL_WRONG) {
            BookmarkDatabase3 wrong = BookmarkDatabase3.getInstance();
            wrong.addBookmark(wrong.getFavoriteFolderId(), item.item.key, item.item.id, item.item.item_type);
        } else {
            // Level 1 for unknown, 2 for uncertain, and 3 for any other type, here learned.
            int level = type == LearnLevel.LEVEL_UNKNOWN ? 1 : type == LearnLevel.LEVEL_UNCERTAIN ? 2 : 3;
            Navigator.addItemToCategory(main, Navigator.getSession(), item, level, null);
        }
        // Each mark waits until the stored list holds the item, so the next mark starts from a
        // settled state.
        waitFor(() -> ids(open(type)).contains(item.item_id));
    }

    private Activity openFromMenu(Activity main, int type) {
        main.findViewById(R.id.button_list).performClick();
        idle();
        BookmarkDialog dialog = (BookmarkDialog) main.getFragmentManager().findFragmentByTag("dialog_vacablist");
        ListView menu = dialog.getView().findViewById(R.id.list_view_dragsort);
        // The menu position passed is the LearnLevel constant, so the menu rows must follow the
        // order of those constants.
        menu.performItemClick(null, type, 0);
        // Dismissed so the next call can open the dialog anew.
        dialog.dismiss();
        return follow(main, LearnLevelListActivity.class);
    }

    private Activity follow(Activity from, Class<?> cls) {
        // Takes the next intent the source started and checks it targets cls before building that
        // activity from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        idle();
        return next;
    }

    private Activity open(int type) {
        Intent intent = new Intent().putExtra("type_list", type);
        Activity list = Robolectric.buildActivity(LearnLevelListActivity.class, intent).setup().get();
        idle();
        return list;
    }

    private static List<Integer> ids(Activity list) {
        ListView view = list.findViewById(R.id.list_view_dragsort);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Each adapter item is a JSONObject; a row without item_id reads as 0.
            ids.add(((JSONObject) view.getAdapter().getItem(i)).optInt("item_id"));
        }
        return ids;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));  // lets the list's remove animation run
    }

    /**
     * The condition is checked after each idle and the deadline only after a failed check, so a
     * slow first round still gets one check; rounds are 20 ms apart.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
