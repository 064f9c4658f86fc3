/*
 * Drives InventoryActivity under Robolectric on a 400×800dp screen and checks both what it shows
 * and what DbHelper then stores. Each test starts from Device.prepare, a fresh customer and reset
 * static screen state, then usually opens the entry screen through the inventory list's add-tag
 * popup. Screen actions go through the pick, enter and cell helpers, which run the main looper
 * after each click so that the activity's posted work has happened before anything is asserted. A
 * few tests skip the screen and call DbHelper directly to check lookups, condition order and id
 * reuse.
 */
package com.ralrinix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrinix.activities.InventoryActivity;
import com.ralrinix.activities.InventoryListActivity;
import com.ralrinix.adapters.ArticleConditionAdapter;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.database.DbHelper;
import com.ralrinix.models.CustomerData;
import com.ralrinix.models.ArticleConditions;
import com.ralrinix.models.InventoryData;
import com.ralrinix.models.TagData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.ralrinix.CustomersTest.longPress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** InventoryActivity: articles, conditions, locations, lots and copies (on a phone-sized screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class InventoryTest {

    /**
     * Set anew before each test by Device.prepare.
     */
    private Application app;
    private DbHelper db;
    /**
     * Key of the customer made in setUp; passed as CUST_ID to the list screen and to every
     * database lookup below.
     */
    private int cust;

    /** A customer, selected as the customer list selects it; the entry screen's state cleared. */
    static int customer(DbHelper db) {
        // One empty string per insertCustomer parameter, all 31 of them; only indexes 1 and 2, the
        // first and last name, get values.
        String[] f = new String[31];
        Arrays.fill(f, "");
        f[1] = "Jane";
        f[2] = "Doe";
        // insertCustomer returns a long, which is narrowed to the int key the screens and lookups
        // take.
        int cust = (int) db.insertCustomer(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13],
                f[14], f[15], f[16], f[17], f[18], f[19], f[20], f[21], f[22], f[23], f[24], f[25], f[26], f[27], f[28], f[29], f[30]);
        // The screens read the current customer from this static field, so it is set here as well
        // as being passed in the intent.
        CustomersAdapter.selectedCustomer = new CustomerData();
        CustomersAdapter.selectedCustomer.setCustKey(cust);
        // InventoryActivity keeps its state in static fields, which outlive any one activity
        // instance, so each is reset to make a test start with no tag, no lot and no last
        // selection.
        InventoryActivity.invKey = 0;
        InventoryActivity.lotNo = "";
        InventoryActivity.lastSelectedArt = null;
        InventoryActivity.lastSelectedSymbol = null;
        InventoryActivity.lastCopiedInvKey = 0;
        InventoryActivity.isSetToFirstCondition = false;
        InventoryActivity.selectedCondKey = 0;
        // Clearing the held entry lists leaves nothing loaded by an earlier test for this one to
        // reuse.
        InventoryActivity.artArticles = InventoryActivity.artCartons = InventoryActivity.artContents = InventoryActivity.artRooms = null;
        InventoryActivity.artSymbols = InventoryActivity.artLocations = InventoryActivity.artConditions = null;
        return cust;
    }

    @Before
    public void setUp() throws Exception {
        // prepare must come first: it links DbHelper.DATABASE_PATH to this run's database folder
        // and nulls DbHelper.databaseHelper, so getInstance then builds a new helper on that
        // database.
        app = Device.prepare();
        db = DbHelper.getInstance(app);
        cust = customer(db);
    }

    /** The entry screen of a new tag, opened as the list's add-tag popup opens it, on item 001. */
    private InventoryActivity entry() {
        // setup() takes the list screen through create, start and resume before the popup is used.
        InventoryListActivity list = Robolectric.buildActivity(InventoryListActivity.class,
                new Intent(app, InventoryListActivity.class).putExtra("CUST_ID", cust)).setup().get();
        // Adding the tag makes the list start InventoryActivity; Device.next waits for that
        // intent, checks its target class and builds the screen from it.
        TagsTest.addTag(list, "100", 2, "1");
        return Device.next(InventoryActivity.class);
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if no view
     * has it.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so fields outside the content layout are found too.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The grid's position of the entry shown as name. */
    static int position(RecyclerView grid, String name) {
        // Binds every position into a new holder instead of reading the laid-out children, so
        // entries scrolled out of view are found as well; every holder is made with view type 0,
        // and the first matching position wins, or -1 if there is none.
        RecyclerView.Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(grid, 0);
            adapter.bindViewHolder(h, i);
            if (name.equals(text(h.itemView, R.id.textView))) return i;
        }
        return -1;
    }

    /** The grid's cell showing name, scrolled into view. */
    static View cell(InventoryActivity a, String name) {
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // One looper pass lets a tab switch or list update land before the adapter is searched.
        Device.waitFor(() -> true);
        int i = position(grid, name);
        // The entry's name is the failure message, so a missing entry names itself.
        assertTrue(name, i >= 0);
        grid.scrollToPosition(i);
        // scrollToPosition only requests a layout; the holder exists after a later looper pass.
        Device.waitFor(() -> grid.findViewHolderForAdapterPosition(i) != null);
        return grid.findViewHolderForAdapterPosition(i).itemView;
    }

    static void pick(InventoryActivity a, View tab, String name) {
        // A null tab clicks nothing and leaves the grid on whatever tab it shows.
        if (tab != null) tab.performClick();
        cell(a, name).performClick();
        // One more looper pass so the click's effect reaches the screen and the database before
        // the caller asserts.
        Device.waitFor(() -> true);
    }

    /** Types into the latest popup's field and presses one of its buttons. */
    static Dialog enter(int field, String value, int button) {
        // setText types the whole value at once rather than sending key events; the dialog is
        // returned for callers that need it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(field)).setText(value);
        d.findViewById(button).performClick();
        Device.waitFor(() -> true);
        return d;
    }

    private List<InventoryData> item(int item) {
        // The item number is passed as its decimal string, so item(1) looks up "1", not the "001"
        // the screen shows.
        return db.getInventoryData(cust, String.valueOf(item), 1, "EXACT", 0);
    }

    @Test
    public void eachTabListsItsEntriesFirstPickIsTheArticleNextOnesConditions() {
        // A new tag's entry screen starts on lot 001.
        InventoryActivity a = entry();
        assertEquals("001", text(a, R.id.etLotNo));
        View[] tabs = {a.txtCartons, a.txtContents, a.txtRoom, a.txtSymbol, a.txtLocation, a.txtCondition};
        String[] first = {"Carton Medium", "Books", "Bedroom", "Carrier Packed", "Arm", "Broken"};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            // Each tab's grid puts its listed first entry at position 0.
            assertEquals(0, position(a.findViewById(R.id.recyclerView), first[i]));
        }
        pick(a, a.txtArticles, "Sofa");
        assertEquals("Sofa", text(a, R.id.etArticle));
        pick(a, null, "Dent");
        // After an article, a pick with no tab adds a condition: the line reads "____ Dent /", and
        // the row stores article key 101 for Sofa with "Dent / " as its condition text.
        assertEquals("____ Dent /", text(a, R.id.etArticleData).trim());
        assertEquals(101, item(1).get(0).getArticleKey());
        assertEquals("Dent / ", item(1).get(0).getCondition());
    }

    @Test
    public void conditionsGoAfterTheHighlightedOneOrFirstAndAreMadePluralUnslashedDeleted() {
        InventoryActivity a = entry();
        pick(a, a.txtArticles, "Sofa");
        pick(a, null, "Broken");
        pick(a, null, "Scratch");
        // Scratch, picked while Broken is highlighted, goes after Broken in the same group, giving
        // "Broken Scratch /".
        assertEquals("____ Broken Scratch /", text(a, R.id.etArticleData).trim());
        a.findViewById(R.id.imgPluralN).performClick();
        a.findViewById(R.id.txtSlashN).performClick();
        // Plural turns Scratch into Scratches, and the slash toggle drops the trailing "/".
        assertEquals("____ Broken Scratches", text(a, R.id.etArticleData).trim());
        a.findViewById(R.id.txtConditionHint).performClick();
        pick(a, null, "Soiled");
        // After the hint is tapped, Soiled goes first, ahead of the existing group.
        assertEquals("____ Soiled / Broken Scratches", text(a, R.id.etArticleData).trim());
        a.findViewById(R.id.imgDeleteN).performClick();
        // Delete removes Soiled, the condition just added, and the stored text keeps one trailing
        // space.
        assertEquals("____ Broken Scratches", text(a, R.id.etArticleData).trim());
        assertEquals("Broken Scratches ", item(1).get(0).getCondition());
    }

    @Test
    public void handleOpensConditionDrawerWhereATappedConditionTakesTheNextOne() {
        InventoryActivity a = entry();
        pick(a, a.txtArticles, "Sofa");
        pick(a, null, "Broken");
        pick(a, null, "Scratch");
        DrawerLayout drawerLayout = a.findViewById(R.id.drawer_layout);
        View drawer = a.findViewById(R.id.drawer);
        ViewGroup content = a.findViewById(android.R.id.content);
        // The handle is taken to be the last child added to the content view.
        View handle = content.getChildAt(content.getChildCount() - 1);
        handle.performClick();
        // The drawer slides as frames are drawn, which Robolectric does not do: each wait draws one.
        Device.waitFor(() -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(drawer);
        });
        RecyclerView conditions = a.findViewById(R.id.recyclerConditions);
        Device.waitFor(() -> conditions.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is Broken; tapping it makes it the condition the next pick goes after.
        conditions.findViewHolderForAdapterPosition(0).itemView.performClick();
        handle.performClick();
        Device.waitFor(() -> {
            drawerLayout.computeScroll();
            return !drawerLayout.isDrawerOpen(drawer);
        });
        pick(a, null, "Dent");
        // Dent lands right after Broken, before Scratch, and gets its own slash.
        assertEquals("____ Broken Dent / Scratch /", text(a, R.id.etArticleData).trim());
        // A cleared selection repaints the highlighted row in the list's colours.
        ((ArticleConditionAdapter) conditions.getAdapter()).setSelectedData();
        // The drawer then holds three rows (Broken, Dent, Scratch), all laid out.
        Device.waitFor(() -> conditions.getChildCount() == 3);
        for (int i = 0; i < 3; i++)
            assertEquals(a.getResources().getColor(R.color.colorPrimary), ((ColorDrawable) conditions.getChildAt(i).getBackground()).getColor());
    }

    @Test
    public void miscellaneousArticleAndCondition() {
        InventoryActivity a = entry();
        // Tapping the empty article field opens the popup for a typed article, and its prompt is
        // shown in that popup's txtLotNo view.
        a.findViewById(R.id.etArticle).performClick();
        assertEquals("Enter the Miscellaneous Article: ", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtLotNo));
        enter(R.id.etMConditions, "Piano Bench", R.id.btnSave);
        assertEquals("Piano Bench", text(a, R.id.etArticle));
        // imgAddN opens the same popup, now for a typed condition.
        a.findViewById(R.id.imgAddN).performClick();
        enter(R.id.etMConditions, "Wobbly", R.id.btnSave);
        assertEquals("____ Wobbly", text(a, R.id.etArticleData).trim());
        // The typed article is stored as the item's English text.
        assertEquals("Piano Bench", item(1).get(0).getEnglish());
    }

    @Test
    public void modelAndSerialAreAskedForAndAddedAsConditions() {
        InventoryActivity a = entry();
        pick(a, a.txtArticles, "Television");
        pick(a, a.txtSymbol, "Model:");
        enter(R.id.etMConditions, "TX-55", R.id.btnSave);
        pick(a, null, "Serial No:");
        enter(R.id.etMConditions, "8812", R.id.btnSave);
        // Trace: "Model:" plus "TX-55" gives "Model:TX-55", and "Serial No:" plus "8812" gives
        // "Serial:8812", which is shortened and placed after the model.
        assertEquals("____ Model:TX-55 Serial:8812", text(a, R.id.etArticleData).trim());
    }

    /** Chooses a location in the spinner as a user does. */
    private static void choose(Spinner spinner, String location) {
        // Compares with String.equals, selects the last match if there are duplicates and changes
        // nothing if none matches; the looper pass runs the spinner's selection listener.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (location.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        Device.waitFor(() -> true);
    }

    @Test
    public void locationsTypedOrChosenAndCopiedGoToTheirOwnItemAndLeaveMiscEntries() {
        InventoryActivity a = entry();
        Spinner spinner = a.findViewById(R.id.spinnerLocation);
        // Position 1 asks for a typed location; the popup is shown from the selection listener, so
        // the test waits until it is showing.
        spinner.setSelection(1);
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        enter(R.id.etMConditions, "Attic", R.id.btnSave);
        pick(a, a.txtArticles, "Sofa");
        assertEquals("Location: Attic", text(a, R.id.etLocation));
        a.findViewById(R.id.imgAddN).performClick();
        enter(R.id.etMConditions, "Wobbly", R.id.btnSave);

        // imgSerach moves on to the next lot, which is item 2.
        a.imgSerach.performClick();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Attic, typed on item 1, is now offered in the spinner and chosen for item 2.
        choose(spinner, "Attic");
        pick(a, a.txtArticles, "Chair");
        assertEquals("Location: Attic", text(a, R.id.etLocation));
        // Item 3 gets a copy of item 2; then, from item 4, a long press copies it to 2 lots, 4 and
        // 5, and the screen ends on 005.
        a.imgSerach.performClick();
        a.imgCopy.performClick();
        a.imgSerach.performClick();
        a.imgCopy.performLongClick();
        enter(R.id.etTagNo, "2", R.id.btnSave);
        Device.waitFor(() -> text(a, R.id.etLotNo).equals("005"));
        // All five items, whether the location was typed, chosen or copied, read back Attic.
        for (int i = 1; i <= 5; i++) {
            assertEquals("item " + i, "Attic", db.getLocationForInv(item(i).get(0).getInvKey(), cust, 1));
        }
        a.imgFirstTag.performClick();
        // Item 1 still shows its typed condition, Wobbly.
        assertEquals("____ Wobbly", text(a, R.id.etArticleData).trim());
    }

    @Test
    public void tagLookupsKeepToTheirTagAndAConditionMovesOnlyItself() {
        // Two tags for one customer, with items 3 and 4 on tag 100 and items 1 and 9 on tag 200;
        // first and last for tag 100 must be 3 and 4, not 1 or 9 from the other tag.
        db.insertCustTagInfo(new TagData(cust, 1, "100", "1", "", "", 0, 0, false));
        db.insertCustTagInfo(new TagData(cust, 2, "200", "1", "", "", 0, 0, false));
        db.insertInventoryData(cust, 1, "3", 1, "100", 101, "", "", "");
        db.insertInventoryData(cust, 1, "4", 2, "100", 101, "", "", "");
        db.insertInventoryData(cust, 2, "1", 1, "200", 101, "", "", "");
        db.insertInventoryData(cust, 2, "9", 2, "200", 101, "", "", "");
        assertEquals(3, db.getFirstTag(cust, "100", "1"));
        assertEquals(4, db.getLastTag(cust, "100", "1"));

        ArticleConditions scratched = new ArticleConditions(cust, 1, 1, 1, "1", 5, "Scratched", "false", "", "false", "");
        db.addCustomerConditions(scratched);
        db.addCustomerConditions(new ArticleConditions(cust, 1, 1, 2, "1", 6, "Dented", "false", "", "false", ""));
        // The lookup with 1 and "3" finds exactly one row.
        assertEquals(1, db.getTagInfo(cust, 1, "3").size());
        db.updateConditionTop(scratched);
        List<ArticleConditions> conds = db.getCustConditionData(cust, 1, 1);
        // After updateConditionTop on Scratched, both rows for the item read back with condKey 2.
        assertEquals(Arrays.asList(2, 2), Arrays.asList(conds.get(0).getCondKey(), conds.get(1).getCondKey()));
    }

    @Test
    public void aNewLocationTakesAFreeIdOnceAMiscEntryWasDeleted() {
        // insertInvMisc returns a long key, narrowed here; deleting the first entry frees its id
        // before the location is inserted.
        int first = (int) db.insertInvMisc(cust, 1, "Rowing Machine", 0, 0, 0);
        db.insertInvMisc(cust, 1, "Wobbly", 0, 0, 0);
        db.deleteInvMisc(first);
        int hall = db.insertCustLocation("Hall Closet", 0, cust);
        assertEquals("Hall Closet", db.getInvMIscData(10, hall).get(0).getDesc());
        // The tag table lists the remaining misc entry first, then the new location.
        assertEquals(Arrays.asList("Wobbly", "Hall Closet"), db.getAllLocationFromTagTable(cust));
    }

    @Test
    public void specialCareMarksTheItem() {
        InventoryActivity a = entry();
        pick(a, a.txtArticles, "Piano");
        a.imgSpecialCare.performClick();
        // Special care shows a star on the lot number and stores "True" on the item; a second
        // click removes the star.
        assertEquals("001*", text(a, R.id.etLotNo));
        assertEquals("True", item(1).get(0).getSpecHand());
        a.imgSpecialCare.performClick();
        assertEquals("001", text(a, R.id.etLotNo));
    }

    @Test
    public void nextLotJumpFirstPreviousNextLast() {
        InventoryActivity a = entry();
        pick(a, a.txtArticles, "Sofa");
        // Moving to a new lot shows 002 with an empty article.
        a.imgSerach.performClick();
        assertEquals("002", text(a, R.id.etLotNo));
        assertEquals("", text(a, R.id.etArticle));
        pick(a, a.txtArticles, "Chair");
        a.imgSerach.performClick();
        pick(a, a.txtArticles, "Table");
        String[] seen = new String[5];
        // Expected order: first gives 001 Sofa, next 002 Chair, imgFilter 003 Table, previous 002
        // Chair; the fifth slot is filled by the goto popup below.
        View[] buttons = {a.imgFirstTag, a.imgNextTag, a.imgFilter, a.imgPrevTag};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            seen[i] = text(a, R.id.etLotNo) + " " + text(a, R.id.etArticle);
        }
        a.imgGoto.performClick();
        enter(R.id.etTagNo, "1", R.id.btnSave);
        seen[4] = text(a, R.id.etLotNo) + " " + text(a, R.id.etArticle);
        assertEquals("[001 Sofa, 002 Chair, 003 Table, 002 Chair, 001 Sofa]", Arrays.toString(seen));
    }

    @Test
    public void copyPutsTheLastItemOnTheNewLot() {
        InventoryActivity a = entry();
        pick(a, a.txtArticles, "Sofa");
        pick(a, null, "Dent");
        a.imgSerach.performClick();
        // The new lot's condition text, tapped, has no condition of the last lot to select.
        a.findViewById(R.id.etArticleData).performClick();
        assertEquals(View.VISIBLE, a.imgCopy.getVisibility());
        // Copy fills lot 002 with the last item's article and conditions, and the store gets
        // article key 101 for item 2.
        a.imgCopy.performClick();
        assertEquals("Sofa", text(a, R.id.etArticle));
        assertEquals("____ Dent /", text(a, R.id.etArticleData).trim());
        assertEquals(101, item(2).get(0).getArticleKey());
    }

    @Test
    public void copyToARangeCopiesTheLastItemToAsManyLots() {
        InventoryActivity a = entry();
        pick(a, a.txtArticles, "Sofa");
        pick(a, null, "Dent");
        a.imgSerach.performClick();
        // A long press asks for a count; 3 copies fill lots 002 to 004, each with Sofa and its one
        // condition, and item 5 stays empty.
        a.imgCopy.performLongClick();
        enter(R.id.etTagNo, "3", R.id.btnSave);
        Device.waitFor(() -> text(a, R.id.etLotNo).equals("004"));
        for (int i = 2; i <= 4; i++) {
            assertEquals(101, item(i).get(0).getArticleKey());
            assertEquals(1, db.getCustConditionData(cust, 1, item(i).get(0).getInvKey()).size());
        }
        assertTrue(item(5).isEmpty());
    }

    @Test
    public void longPressOnAGridItemUpdatesDeletesOrAddsAnEntry() {
        InventoryActivity a = entry();
        a.txtArticles.performClick();
        // longPress comes from CustomersTest and presses 5px inside the cell's top-left corner.
        longPress(cell(a, "Sofa"), 5, 5);
        // A long press opens the entry's popup without picking the article.
        assertEquals("", text(a, R.id.etArticle));
        assertEquals("Articles", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtTitle));
        // Update renames Sofa to Settee in place; the later Delete removes it from the grid.
        enter(R.id.etItemName, "Settee", R.id.btnUpdate);
        longPress(cell(a, "Settee"), 5, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        assertEquals(-1, position(grid, "Settee"));
        a.txtRoom.performClick();
        longPress(cell(a, "Bedroom"), 5, 5);
        // Add from a room's popup puts the new entry on the rooms tab only, not on cartons.
        enter(R.id.etItemName, "Attic Room", R.id.btnAdd);
        a.txtCartons.performClick();
        assertEquals(-1, position(grid, "Attic Room"));
        a.txtRoom.performClick();
        assertTrue(position(grid, "Attic Room") >= 0);
        a.txtCondition.performClick();
        longPress(cell(a, "Broken"), 5, 5);
        enter(R.id.etItemName, "Cracked", R.id.btnAdd);
        assertTrue(position(grid, "Cracked") >= 0);
        // Adding a condition this way still picks no article.
        assertEquals("", text(a, R.id.etArticle));
        a.txtSymbol.performClick();
        longPress(cell(a, "Carrier Packed"), 5, 5);
        enter(R.id.etItemName, "Rewired", R.id.btnAdd);
        // Entries added here have no slash in the condition drawer, as the given ones with AutoSlash "false".
        pick(a, a.txtArticles, "Chair");
        pick(a, a.txtCondition, "Cracked");
        pick(a, a.txtSymbol, "Rewired");
        RecyclerView conditions = a.findViewById(R.id.recyclerConditions);
        // Binds the drawer's two rows, Cracked and Rewired, into new holders to read their slash
        // text.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder h = conditions.getAdapter().createViewHolder(conditions, 0);
            conditions.getAdapter().bindViewHolder(h, i);
            assertEquals("", text(h.itemView, R.id.txtSlash));
        }
    }

    @Test
    public void letterListAndIndexBarJumpInTheGrid() {
        InventoryActivity a = entry();
        a.txtArticles.performClick();
        IndexedGrid grid = new IndexedGrid(a.findViewById(R.id.recyclerView));
        // Table's position is found by binding, before it is on screen.
        int table = position(grid.view, "Table");
        Device.waitFor(() -> true);
        assertFalse(grid.shows(table));
        ListView letters = a.findViewById(R.id.lvAlphaList);
        // performItemClick needs the row's view, so row 19 is built through the adapter's getView.
        letters.performItemClick(letters.getAdapter().getView(19, null, letters), 19, 0);
        Device.waitFor(() -> grid.shows(table));

        // Scrolling back to the top hides Table again before the index bar is tried.
        grid.view.scrollToPosition(0);
        Device.waitFor(() -> !grid.shows(table));
        grid.touch("T");
        Device.waitFor(() -> grid.shows(table));

        a.txtCondition.performClick();
        SectionIndexer conditions = (SectionIndexer) grid.view.getAdapter();
        // In the conditions tab, Soiled's position maps to the "S" section.
        assertEquals(Arrays.asList(conditions.getSections()).indexOf("S"), conditions.getSectionForPosition(position(grid.view, "Soiled")));
    }

    /** The grid, touched on its index bar (43dp wide, 4dp from the edges) at a section. */
    private static class IndexedGrid {
        /**
         * The grid being measured and touched.
         */
        final RecyclerView view;

        IndexedGrid(RecyclerView view) {
            this.view = view;
        }

        /** Whether the entry at position is laid out, with a height, inside the grid's visible area. */
        boolean shows(int position) {
            // A holder exists only for laid-out rows; the height check rules out rows not yet
            // measured, and top/bottom must overlap 0 to the grid's height.
            RecyclerView.ViewHolder h = view.findViewHolderForAdapterPosition(position);
            return h != null && h.itemView.getHeight() > 0 && h.itemView.getTop() < view.getHeight() && h.itemView.getBottom() > 0;
        }

        void touch(String section) {
            Object[] sections = ((SectionIndexer) view.getAdapter()).getSections();
            // Index bar geometry in pixels: 4dp margins at top and bottom, and x about the middle
            // of the 43dp bar (21dp from its inner side).
            float dp = view.getResources().getDisplayMetrics().density;
            float top = 4 * dp, height = view.getHeight() - 8 * dp;
            float x = view.getWidth() - 4 * dp - 21 * dp;
            // +0.5 aims at the middle of the section's slice; for example, at density 2 with an
            // 800px grid and 20 sections, top is 8, height is 784, and section 5 gives 8 + 39.2 ×
            // 5.5 ≈ 223.6.
            float y = top + height / sections.length * (Arrays.asList(sections).indexOf(section) + 0.5f);
            // A down and an up at the same point, 50ms apart, sent straight to the grid so its own
            // touch handling receives them.
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
