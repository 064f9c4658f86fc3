/*
 * Tests the customer list and the primary customer screen, and provides the static helpers that
 * CustomerDetailsTest imports. Customers are inserted straight into the database through db and
 * customer. idle and longPress advance the paused main looper, and menu and text work the screens
 * the way taps and typing would. open builds the list, taps the row at adapter position 0 and
 * builds PrimaryCustomerActivity from the intent this started, so the caller's customer must sort
 * first. Assertions read back saved columns by index from DbHelper cursors.
 */
package com.ralrinix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrinix.activities.CustomerListActivity;
import com.ralrinix.activities.InventoryListActivity;
import com.ralrinix.activities.PrimaryCustomerActivity;
import com.ralrinix.activities.SelectAgent;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.database.DbHelper;
import com.ralrinix.database.DbUtilities;
import com.ralrinix.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer list and the primary data screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
    }

    static DbHelper db() {
        // Tests insert and read back data through this helper obtained for the test application,
        // outside any screen.
        return DbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A customer with an origin and a destination, inserted as the primary screen stores one. */
    static int customer(String first, String last, String city, String state, String zip) {
        // Returns the new key cast to int. The customer gets fmid "@DEMO", status "Lead" and blank
        // other fields, an origin at sequence 0 on "1 Main St", and a destination at sequence 99
        // fixed to Denver, CO 80202.
        int id = (int) db().insertCustomer("@DEMO", first, last, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "Key: TM-" + first, "Lead", "", "", "");
        db().insertAddress(id, 0, "OR", "1 Main St", "", city, state, zip, "", "", "", "", "", "");
        db().insertAddress(id, 99, "DE", "", "", "Denver", "CO", "80202", "", "", "", "", "", "");
        return id;
    }

    static void idle() {
        // Runs main-looper tasks that fall due within the next 100 ms of simulated time, which
        // lets posted work and short delays complete.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Chooses an item of the screen's options menu (the header bar's menu) by its title. */
    static void menu(Activity screen, String title) {
        Toolbar bar = screen.findViewById(R.id.toolbar);
        // Idling first lets the screen build its toolbar menu before the items are read.
        idle();
        for (int i = 0; i < bar.getMenu().size(); i++) {
            MenuItem item = bar.getMenu().getItem(i);
            // contentEquals is used because item titles are CharSequences, which may not be
            // Strings.
            if (title.contentEquals(item.getTitle())) {
                // Fails if the item exists but nothing handles it; a title that matches no item
                // ends in the AssertionError below.
                assertTrue(bar.getMenu().performIdentifierAction(item.getItemId(), 0));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static void text(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the RecyclerView's attached child views, in layout order, not every adapter item.
     * Each entry is last name, first name, a space and the two address lines; the TextViews hold
     * their own separators, as in "Smith, Ann 1 Main St, Springfield, IL >  Denver, CO  ".
     */
    private static List<String> rows(CustomerListActivity list) {
        idle();
        RecyclerView rv = list.findViewById(R.id.rvCustomer);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txtLastname)).getText() + "" + ((TextView) row.findViewById(R.id.txtFirstname)).getText()
                    + " " + ((TextView) row.findViewById(R.id.txtAddress1)).getText() + ((TextView) row.findViewById(R.id.txtAddress2)).getText());
        }
        return rows;
    }

    /** A long press as a user does it: down, held past the long-press time, up. */
    static void longPress(View view, float x, float y) {
        // The down and up events share the same down time so they form one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 500 ms past the long-press timeout makes the view's long-press callback run
        // before the up event.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static CustomerListActivity list() {
        // Each call builds a new list screen, which then reloads from the database and from any
        // saved sort settings.
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        idle();
        return list;
    }

    @Test
    public void listShowsCustomersWithOriginAndDestination() {
        int ann = customer("Ann", "Smith", "Springfield", "IL", "62701");
        // Ann gets an extra pickup and Bo only a destination, yet the view still yields one row
        // each, so the count stays 2.
        db().insertAddress(ann, 1, "XP", "", "", "Peoria", "IL", "61602", "", "", "", "", "", "");
        int bo = (int) db().insertCustomer("@DEMO", "Bo", "Zed", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "Key: TM-Bo", "Lead", "", "", "");
        db().insertAddress(bo, 99, "DE", "", "", "Denver", "CO", "80202", "", "", "", "", "", "");
        assertEquals(2, db().openDatabase().rawQuery(DbUtilities.VIEW_CUSTOMERS, null).getCount());
        List<String> rows = rows(list());
        // Ann's row shows the origin street, city and state, then ">" and the destination.
        assertEquals("Smith, Ann 1 Main St, Springfield, IL >  Denver, CO  ", rows.get(0));
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith("Zed, Bo"));
        // A second loading popup replaces the first, so hiding it leaves none on the screen.
        CustomerListActivity list = list();
        Utility.showProgress(list);
        Dialog first = ShadowDialog.getLatestDialog();
        Utility.showProgress(list);
        Utility.hideProgress();
        assertFalse(first.isShowing() || ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The saved sort choice must survive into a newly built list screen, which the second half
     * checks.
     */
    @Test
    public void sortDialogSortsAndIsKept() {
        customer("Ann", "Smith", "Boston", "MA", "02108");
        customer("Bob", "Adams", "Chicago", "IL", "60601");
        customer("Cy", "Jones", "Seattle", "WA", "98101");
        CustomerListActivity list = list();
        assertTrue(rows(list).get(0).startsWith("Adams"));

        list.findViewById(R.id.imgFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_filter)).setSelection(2);
        idle();
        dialog.findViewById(R.id.rddescending).performClick();
        dialog.findViewById(R.id.btnApply).performClick();
        // Descending by city puts Seattle (Jones) first and Boston (Smith) last, with Chicago
        // (Adams) between.
        assertTrue(rows(list).get(0).startsWith("Jones"));
        assertTrue(rows(list).get(2).startsWith("Smith"));

        CustomerListActivity next = list();
        assertTrue(rows(next).get(0).startsWith("Jones"));
        assertTrue(rows(next).get(1).startsWith("Adams"));
        next.findViewById(R.id.imgFilter).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("City", ((Spinner) dialog.findViewById(R.id.sp_filter)).getSelectedItem());
        assertTrue(((RadioButton) dialog.findViewById(R.id.rddescending)).isChecked());
    }

    @Test
    public void longPressSelectsAndDeleteRemovesAfterConfirmation() {
        int ann = customer("Ann", "Smith", "Boston", "MA", "02108");
        customer("Bob", "Adams", "Chicago", "IL", "60601");
        CustomerListActivity list = list();
        RecyclerView rv = list.findViewById(R.id.rvCustomer);
        // With Adams sorted first, row 0 is Adams; answering No to the delete question leaves the
        // rows unselected, with their checkboxes hidden.
        longPress(rv.getChildAt(0), 5, 5);
        list.findViewById(R.id.imgCopy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.chk_selected).getVisibility());

        // A long press selects Smith in row 1 without opening the customer, and row 0's checkbox
        // shows again while rows are selected.
        longPress(rv.getChildAt(1), 5, 5);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(list.isFinishing());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.chk_selected).getVisibility());

        list.findViewById(R.id.imgCopy).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are about to delete selected customer. Do you really want to proceed ?", shadowOf(confirm).getMessage());
        // Confirming deletes the selected customer from the database, leaving only Adams and
        // hiding the delete icon.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("Adams"));
        assertFalse(db().isExist(ann));
        assertEquals(View.GONE, list.findViewById(R.id.imgCopy).getVisibility());
    }

    @Test
    public void newCustomerIsSavedWhenTheScreenIsLeft() {
        // The inserted carrier gives the carriers spinner the entry at index 1, which is saved as
        // its code C1.
        db().insertCarrier("C1", "Acme Van Lines", "", "", "", "", "", "", "", "", "", "", false);
        CustomerListActivity list = list();
        list.findViewById(R.id.imgSerach).performClick();
        Intent intent = Device.nextIntent();
        ActivityController<PrimaryCustomerActivity> c = Robolectric.buildActivity(PrimaryCustomerActivity.class, intent).setup();
        PrimaryCustomerActivity p = c.get();
        text(p, R.id.txtFirstName, "Ann");
        text(p, R.id.txtLastName, "Smith");
        // Tapping the consignee label copies the typed first and last name into the consignee
        // fields.
        p.findViewById(R.id.lblConsignee).performClick();
        assertEquals("Ann", text(p, R.id.txtCFirstName));
        assertEquals("Smith", text(p, R.id.txtCLastName));
        text(p, R.id.txtEmail, "ann@example.com");
        text(p, R.id.txtOrderNum, "O-1");
        text(p, R.id.txtNotes, "fragile");
        text(p, R.id.etReferenceNo, "R-1");
        text(p, R.id.etContractGBLNo, "G-1");
        text(p, R.id.etGovtServiceOrder, "S-1");
        ((Spinner) p.findViewById(R.id.spStatus)).setSelection(2);
        ((Spinner) p.findViewById(R.id.ddlCarriers)).setSelection(1);
        idle();
        // Pausing the screen saves the new customer, as it does for the address screen.
        c.pause();
        assertEquals("Information Saved...", ShadowToast.getTextOfLatestToast());

        assertTrue(rows(list()).get(0).startsWith("Smith, Ann"));
        // CustomersAdapter.selectedCustomer holds the customer that was just saved, which is used
        // here to fetch its row.
        android.database.Cursor row = db().getCustomer(CustomersAdapter.selectedCustomer.getCustKey());
        // The expected values are read by column index: names at 2 to 5, email 6, order 7, carrier
        // 23, notes 24, status 28 (index 2 stored as "Booked") and the three reference numbers at
        // 29 to 31.
        assertEquals("Ann|Smith|Ann|Smith|ann@example.com|O-1|C1|fragile|Booked|R-1|G-1|S-1",
                row.getString(2) + "|" + row.getString(3) + "|" + row.getString(4) + "|" + row.getString(5) + "|" + row.getString(6)
                        + "|" + row.getString(7) + "|" + row.getString(23) + "|" + row.getString(24) + "|" + row.getString(28)
                        + "|" + row.getString(29) + "|" + row.getString(30) + "|" + row.getString(31));
    }

    /** The customer screen as the list opens it when the customer's row is tapped. */
    static ActivityController<PrimaryCustomerActivity> open(int custKey) {
        CustomerListActivity list = list();
        RecyclerView rv = list.findViewById(R.id.rvCustomer);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Child views need not be in adapter order, so the loop taps the one whose holder is
            // at adapter position 0.
            if (rv.getChildViewHolder(rv.getChildAt(i)).getAdapterPosition() == 0) rv.getChildAt(i).performClick();
        }
        Intent intent = Device.nextIntent();
        // The tapped row must be the expected customer; a different first row fails here.
        assertEquals(custKey, intent.getIntExtra("CustKey", 0));
        return Robolectric.buildActivity(PrimaryCustomerActivity.class, intent).setup();
    }

    @Test
    public void agentRowTapChoosesTheAgentThroughSelectAgent() {
        db().insertAgent("A1", "Alpha Movers", "", "", "Boston", "MA", "02108", "", "", "", "", false);
        int ann = customer("Ann", "Smith", "Boston", "MA", "02108");
        ActivityController<PrimaryCustomerActivity> c = open(ann);
        PrimaryCustomerActivity p = c.get();
        ListView agents = p.findViewById(R.id.lvAgents);
        // Row 1 of the agents list starts SelectAgent for a result.
        shadowOf(agents).performItemClick(1);
        ShadowActivity.IntentForResult request = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(SelectAgent.class.getName(), request.intent.getComponent().getClassName());

        SelectAgent select = Robolectric.buildActivity(SelectAgent.class, request.intent).setup().get();
        idle();
        // Choosing the first agent finishes SelectAgent with a result, which is passed back to the
        // customer screen.
        shadowOf((ListView) select.findViewById(R.id.lstAgents)).performItemClick(0);
        assertTrue(select.isFinishing());
        shadowOf(p).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        assertEquals("Alpha Movers", ((TextView) agents.getAdapter().getView(1, null, agents).findViewById(R.id.SecondText)).getText().toString());
        // Column 22 of the customer row stores the chosen agent's code.
        assertEquals("A1", db().getCustomer(ann).getString(22));
    }

    @Test
    public void headerIconSavesABlankNewCustomerAndOpensItsInventory() {
        // Mode "New" with an empty CustKey string is how a blank customer screen is opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrimaryCustomerActivity.class).putExtra("Mode", "New").putExtra("CustKey", "");
        PrimaryCustomerActivity p = Robolectric.buildActivity(PrimaryCustomerActivity.class, intent).setup().get();
        // The header icon saves the blank customer, opens its inventory list and closes this
        // screen.
        p.findViewById(R.id.imgSerach).performClick();
        assertEquals(InventoryListActivity.class.getName(), Device.nextIntent().getComponent().getClassName());
        assertTrue(db().isExist(CustomersAdapter.selectedCustomer.getCustKey()));
        assertTrue(p.isFinishing());
    }

    @Test
    public void longPressOnTheOriginDeletesItForABlankOne() {
        int ann = customer("Ann", "Smith", "Boston", "MA", "02108");
        PrimaryCustomerActivity p = open(ann).get();
        idle();
        ListView rows = p.findViewById(R.id.lvLocations);
        // "No" closes only the question.
        longPress(rows, 5, rows.getChildAt(0).getHeight() / 2f);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(p.isFinishing());
        longPress(rows, 5, rows.getChildAt(0).getHeight() / 2f);
        // Confirming deletes the origin but leaves one blank OR row in its place: the count stays
        // 1, and the city and the row's text are empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Address Deleted...", ShadowToast.getTextOfLatestToast());
        android.database.Cursor origin = db().getCustAddressesFiltered(ann, "OR");
        assertEquals(1, origin.getCount());
        assertEquals("", origin.getString(5));
        assertEquals("", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.SecondText)).getText().toString());
    }
}
