/*
 * Robolectric tests for the customer's tag list screen and the tag home screen, run against the
 * app's database helper. Each test starts from the customer made in setUp, puts tags and items
 * straight into the database, builds the list screen for that customer and clicks its views, menu
 * items and popups. Results are read from toasts, from the intents the screens start
 * (Device.nextIntent, Device.next) and from rows read back through DbHelper. Values that appear
 * after a reload are awaited with Device.waitFor before they are compared.
 */
package com.ralrinix;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrinix.activities.InventoryActivity;
import com.ralrinix.activities.InventoryListActivity;
import com.ralrinix.activities.PrintScreenActivity;
import com.ralrinix.activities.SignatureActivity;
import com.ralrinix.activities.TagHomeActivity;
import com.ralrinix.database.DbHelper;
import com.ralrinix.models.InventoryData;
import com.ralrinix.models.TagData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ralrinix.InventoryTest.enter;
import static com.ralrinix.InventoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** InventoryListActivity (tags and their items) and TagHomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class TagsTest {

    private Application app;
    private DbHelper db;
    /**
     * The id of the customer made in setUp; every tag, item and note the tests create belongs to
     * it.
     */
    private int cust;

    @Before
    public void setUp() throws Exception {
        // JUnit runs this before each test, so every test gets these three values from these calls
        // anew.
        app = Device.prepare();
        db = DbHelper.getInstance(app);
        cust = InventoryTest.customer(db);
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned; tests
     * call this again whenever they need a new screen after earlier steps.
     */
    private InventoryListActivity list() {
        return Robolectric.buildActivity(InventoryListActivity.class,
                new Intent(app, InventoryListActivity.class).putExtra("CUST_ID", cust)).setup().get();
    }

    /** The add-tag popup filled in (a mode that presets the colour) and saved. */
    static void addTag(InventoryListActivity list, String lot, int mode, String item) {
        // The filter icon opens the add-tag popup, which is then the latest dialog shown.
        list.imgFilter.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.etLotNo)).setText(lot);
        ((TextView) popup.findViewById(R.id.etItemNo)).setText(item);
        ((Spinner) popup.findViewById(R.id.spMode)).setSelection(mode);
        // The condition holds at once, so this call only lets Device.waitFor run between choosing
        // the mode and pressing Save.
        Device.waitFor(() -> true);
        popup.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void addTagOpensEntryAndRefusesExistingLotAndMode() {
        // Mode position 2 is expected to preset colour YE, and Save should start InventoryActivity
        // with the new TagData and the item number typed.
        addTag(list(), "100", 2, "1");
        Intent entry = Device.nextIntent();
        assertEquals(InventoryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("YE", ((TagData) entry.getSerializableExtra("TagData")).getColor());
        assertEquals("1", entry.getStringExtra("ItemNo"));

        // Same lot and mode with another item must be refused with a toast, and no second tag may
        // be stored.
        addTag(list(), "100", 2, "5");
        assertEquals("Tag# and Mode already exists for this customer.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getTagInfoData(cust).size());
    }

    /** Tag 1 (lot 100, red) and tag 2 (lot 200, blue); the given tag holds items 1 to n. */
    private void tags(int tag, int n) {
        // Both tags are inserted every time; the tests expect spinner position 0 to be lot 100 and
        // position 1 lot 200, and only the tag passed in gets items.
        db.insertCustTagInfo(new TagData(cust, 1, "100", "Storage", "RE", "", 0, 0, false));
        db.insertCustTagInfo(new TagData(cust, 2, "200", "Pro Gear", "BL", "", 0, 0, false));
        for (int i = 1; i <= n; i++) {
            // Item i is numbered String.valueOf(i) and shown padded, as 001; only item 1 gets the
            // condition "Dent / ", and only item 2 gets 103 rather than 101. With n = 0 no items
            // are made.
            db.insertInventoryData(cust, tag, String.valueOf(i), i, "", i == 2 ? 103 : 101, "", i == 1 ? "Dent / " : "", "");
        }
    }

    /**
     * A RecyclerView has holders only for rows it has laid out, so the wait also shows that the
     * row was brought into view.
     */
    private static View row(InventoryListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rvInventory);
        Device.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tagChosenByLotShowsItsColourRowsCountAndFirstAndLastItem() {
        tags(2, 30);
        // The first row of tag 2 is then expected to show Attic as its location.
        db.insertCustTagLocation(db.insertCustLocation("Attic", 0, cust), 1, cust, 2);
        InventoryListActivity list = list();
        ((Spinner) list.findViewById(R.id.spinnerLotNo)).setSelection(1);
        Device.waitFor(() -> "2 of 2".equals(text(list, R.id.txtCount)));
        assertEquals("Blue", ((Spinner) list.findViewById(R.id.spinnerColor)).getSelectedItem());
        // The first, last and total labels together must read 001 to 030 (30#'s) for the 30 items
        // of tag 2.
        assertEquals("001 to 030 (30#'s)", list.tvFirstTag.getText() + "" + list.tvLastTag.getText() + list.tvTotalTags.getText());
        View first = row(list, 0);
        assertEquals("001  Sofa|Dent / |Attic", text(first, R.id.txtItem) + "|" + text(first, R.id.txtCondition) + "|" + text(first, R.id.txtLocation));
        // Tapping the last label should bring position 29 into view and the first label position 0
        // again; row() waits for each.
        list.tvLastTag.performClick();
        row(list, 29);
        list.tvFirstTag.performClick();
        row(list, 0);
    }

    @Test
    public void longPressOnARowDeletesARangeAfterConfirmation() {
        tags(1, 5);
        InventoryListActivity list = list();
        // A long press on the second row opens the range-delete popup.
        CustomersTest.longPress(row(list, 1), 5, 5);
        // A blank first field is refused, and the popup stays for it.
        enter(R.id.etItem1, "", R.id.btnSave);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etItem1)).setText("2");
        // Range 2 to 4 removes three of the five items once the alert's positive button is
        // pressed, leaving a total of two.
        enter(R.id.etItem2, "4", R.id.btnSave);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> " (2#'s)".equals(list.tvTotalTags.getText().toString()));
        List<String> left = new ArrayList<>();
        for (InventoryData item : db.getInventoryData(cust, "100", "Storage")) left.add(item.getItem() + " " + item.getInvKey());
        // Items 001 and 005 remain, and their keys are expected to be 1 and 2.
        assertEquals("[001 1, 005 2]", left.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void menuNotesAreKeptPerTagAndOpenSignatureAndReports() {
        tags(1, 2);
        InventoryListActivity list = list();
        // Menu item 0 opens the notes popup for the tag shown, at first lot 100.
        shadowOf(list).clickMenuItem(0);
        enter(R.id.etNotes, "Fragile", R.id.btnSaveNote);
        shadowOf(list).clickMenuItem(0);
        assertEquals("Fragile", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.etNotes));
        ((Spinner) list.findViewById(R.id.spinnerLotNo)).setSelection(1);
        Device.waitFor(() -> "2 of 2".equals(text(list, R.id.txtCount)));
        shadowOf(list).clickMenuItem(0);
        // Lot 200's popup is empty while tag 1 still holds its note, so notes are kept per tag.
        assertEquals("", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.etNotes));
        assertEquals("Fragile", db.getNotes(cust, 1));

        ((Spinner) list.findViewById(R.id.spinnerLotNo)).setSelection(0);
        Device.waitFor(() -> "1 of 2".equals(text(list, R.id.txtCount)));
        shadowOf(list).clickMenuItem(0);
        // After tag 1's note is deleted, its next popup must be empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteNote).performClick();
        shadowOf(list).clickMenuItem(0);
        assertEquals("", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.etNotes));
        // Menu item 1 starts SignatureActivity with the tag's item range, 001 to 002 for two
        // items; menu item 2 starts PrintScreenActivity.
        shadowOf(list).clickMenuItem(1);
        Intent signature = Device.nextIntent();
        assertEquals(SignatureActivity.class.getName(), signature.getComponent().getClassName());
        assertEquals("001 to 002", signature.getStringExtra("ItemsNo"));
        shadowOf(list).clickMenuItem(2);
        assertEquals(PrintScreenActivity.class.getName(), Device.nextIntent().getComponent().getClassName());
    }

    @Test
    public void doneIconAndRowTapOpenTheEntryScreen() {
        tags(1, 2);
        // With items 1 and 2 on tag 1, the done icon is expected to open item 002; tapping row 0
        // opens item 001.
        list().imgSerach.performClick();
        InventoryActivity entry = Device.next(InventoryActivity.class);
        assertEquals("002 Table", text(entry, R.id.etLotNo) + " " + text(entry, R.id.etArticle));
        row(list(), 0).performClick();
        entry = Device.next(InventoryActivity.class);
        assertEquals("001 Sofa", text(entry, R.id.etLotNo) + " " + text(entry, R.id.etArticle));

        // A lot id holding a hyphen reaches the entry screen whole.
        db.insertCustTagInfo(new TagData(cust, 3, "A-12", "Storage", "GR", "", 0, 0, false));
        // Position 2 is the third tag, lot A-12; the TagData passed on must keep lot and mode
        // unchanged.
        InventoryListActivity list = list();
        ((Spinner) list.findViewById(R.id.spinnerLotNo)).setSelection(2);
        Device.waitFor(() -> "3 of 3".equals(text(list, R.id.txtCount)));
        list.imgSerach.performClick();
        TagData tag = (TagData) Device.nextIntent().getSerializableExtra("TagData");
        assertEquals("A-12 Storage", tag.getLotId() + " " + tag.getTagMode());
    }

    @Test
    public void tagHomeKeepsNumbersAndOwnAddressesWithZipLookup() {
        tags(1, 0);
        // The home icon's intent is kept to build a second TagHomeActivity later; the controller
        // is kept to end the first.
        list().imgHome.performClick();
        Intent intent = Device.nextIntent();
        ActivityController<TagHomeActivity> controller = Robolectric.buildActivity(TagHomeActivity.class, intent).setup();
        TagHomeActivity home = controller.get();
        assertTrue(text(home, R.id.txtLotId).startsWith("Lot Id : 100"));
        ((TextView) home.findViewById(R.id.etContractGBLNo)).setText("GBL7");
        ((TextView) home.findViewById(R.id.etGovtServiceOrder)).setText("GSO9");
        home.findViewById(R.id.chkDifferentLoadingAddress).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llOrigin).getVisibility());
        ((TextView) home.findViewById(R.id.txtZip)).setText("62701");
        // The lookup for 62701 should fill city and state; Save then stores them, and OrgSelected
        // 1 records the checked box.
        home.findViewById(R.id.btnZipLookup).performClick();
        assertEquals("Springfield IL", text(home, R.id.txtCity) + " " + text(home, R.id.txtState));
        home.findViewById(R.id.txtSave).performClick();
        TagData saved = db.getTagHome(cust, 1).get(0);
        assertEquals("GBL7 GSO9 Springfield 1", saved.getGBLNum() + " " + saved.getGovtSerNum() + " " + saved.getOrigCity() + " " + saved.getOrgSelected());

        ((TextView) home.findViewById(R.id.txtZipDestinaion)).setText("60601");
        home.findViewById(R.id.btnZipLookupDestinaion).performClick();
        controller.pause().stop().destroy();
        assertEquals("Information Saved...", ShadowToast.getTextOfLatestToast());
        // A new screen from the same intent must show Chicago and the checked box, so both were
        // stored rather than held by the old screen.
        home = Robolectric.buildActivity(TagHomeActivity.class, intent).setup().get();
        assertEquals("Chicago", text(home, R.id.txtCityDestinaion));
        assertTrue(((CheckBox) home.findViewById(R.id.chkDifferentLoadingAddress)).isChecked());
    }
}
