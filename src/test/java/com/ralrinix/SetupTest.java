/*
 * Drives the setup screens under Robolectric as a user would: the main menu, van and driver
 * details, the language, carriers, agents and FTP settings. Each test checks what a screen leaves
 * behind in the database, in shared preferences, in toasts and in the next started screen. Helpers
 * seed carriers and agents straight through DbHelper, and they open screens through their whole
 * lifecycle so that leaving a screen can be used to trigger its save. Other helpers pick toolbar
 * menu items, confirm the latest dialog, and stand in for AddFileActivity and the document picker
 * by sending results back to the calling screen. Stored data is read back with plain SQL, so the
 * checks do not depend on the screens that wrote it.
 */
package com.ralrinix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrinix.activities.AddFileActivity;
import com.ralrinix.activities.CustomerListActivity;
import com.ralrinix.activities.FTPSettings;
import com.ralrinix.activities.PrimaryCustomerActivity;
import com.ralrinix.activities.PrivacyPolicyActivity;
import com.ralrinix.activities.SelectAgent;
import com.ralrinix.activities.SetupAcitivity;
import com.ralrinix.activities.SetupAgents;
import com.ralrinix.activities.SetupCarriers;
import com.ralrinix.database.DbHelper;
import com.ralrinix.models.CustomerData;
import com.ralrinix.utils.Utils;
import com.ralrinix.utils.XMLCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ralrinix.CustomersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    /**
     * Application from Device.prepare(); its content resolver and shared preferences are the ones
     * the screens use.
     */
    private Application app;
    /**
     * DbHelper that getInstance gives for app; tests seed rows through it and read them back with
     * column().
     */
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the returned application is what each screen and the database
        // work against.
        app = Device.prepare();
        db = DbHelper.getInstance(app);
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible. The
        // controller is returned so that a test can later call pause, stop and destroy to make the
        // screen save what was typed.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * A dialog must already be showing, since only the latest one is clicked. Idling the main
     * looper afterwards lets work posted by the click handler run before the next assertion.
     */
    private static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An item of the screen's options menu, chosen in the header bar where the user sees it. */
    private static void menu(Activity screen, int id) {
        // Idles first so that work posted while the screen was set up has run before the toolbar
        // menu is searched.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = screen.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no item with that id is handled, so a missing
        // menu item fails the test here instead of later.
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
    }

    private void carrier(String key, String name, boolean master) {
        // Every other text field is left blank; the master flag is what makes a later delete of
        // this carrier be refused.
        db.insertCarrier(key, name, "", "", "", "", "", "", "", "", "", "", master);
    }

    private void agent(String key, String name, String city, boolean master) {
        // The city is the fifth argument; every other field is blank.
        db.insertAgent(key, name, "", "", city, "", "", "", "", "", "", master);
    }

    /**
     * Collects the first column of each row, in the order the query returns them, so toString
     * gives forms such as "[AAA]", or "[]" when nothing matches. The cursor is closed before the
     * list is returned.
     */
    private List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        Cursor c = db.openDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            values.add(c.getString(0));
        }
        c.close();
        return values;
    }

    /** The result of AddFileActivity, filled and saved as the user does, delivered to its caller. */
    private static void addFile(Activity caller, String screenExtra, String id, String name) {
        // The Screen extra tells AddFileActivity what kind of record it adds, such as "Carrier" or
        // "Agent".
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screenExtra, request.intent.getStringExtra("Screen"));
        // AddFileActivity is opened with the very intent the caller started.
        AddFileActivity add = open(AddFileActivity.class, request.intent).get();
        text(add, R.id.txtName, id);
        text(add, R.id.txtDescription, name);
        add.findViewById(R.id.btnSaveFile).performClick();
        // Save must finish AddFileActivity; otherwise it would have no result to hand back.
        assertTrue(add.isFinishing());
        // The result code and intent are handed back to the caller. The request intent matches
        // them to the pending request, as onActivityResult would.
        shadowOf(caller).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /** The document picker's answer: a content Uri of the test file, then "Yes" to the import. */
    private void pick(Activity caller, String resource) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // The caller starts a chooser; the GET_CONTENT request itself travels wrapped under
        // EXTRA_INTENT.
        Intent get = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/" + resource);
        // Registering the classpath resource as the stream behind this Uri lets the screen read
        // the test file through its content resolver.
        shadowOf(app.getContentResolver()).registerInputStream(uri, getClass().getResourceAsStream("/" + resource));
        // Answers RESULT_OK with the Uri as data; yes() then confirms the import question the
        // screen asks next.
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        yes();
    }

    // ---- BaseActivity's menu and PrivacyPolicyActivity

    private void chooseFromMenu(BaseActivity screen, int position) {
        // imgMenu opens a PopupWindow whose content is a ListView. In the tests, position 0 leads
        // to setup and position 1 to the privacy policy.
        screen.imgMenu.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        items.performItemClick(null, position, position);
    }

    @Test
    public void menuOpensSetupAndPrivacyPolicy() {
        CustomerListActivity list = open(CustomerListActivity.class, new Intent()).get();
        chooseFromMenu(list, 1);
        PrivacyPolicyActivity policy = Device.next(PrivacyPolicyActivity.class);
        // The policy screen's container starts with no child views.
        assertEquals(0, policy.lnrContainer.getChildCount());

        chooseFromMenu(list, 0);
        Device.next(SetupAcitivity.class);
    }

    // ---- SetupAcitivity

    @Test
    public void vanAndDriverAreKeptAndExported() {
        ActivityController<SetupAcitivity> setup = open(SetupAcitivity.class, new Intent());
        // The spaces are deliberate; reopening shows "V-17", so the value is trimmed before it is
        // stored.
        text(setup.get(), R.id.etVanNumber, " V-17 ");
        text(setup.get(), R.id.etDriverName, "Sam Cole");
        // Leaving the screen through its full lifecycle is what stores the van number and driver
        // name.
        setup.pause().stop().destroy();

        SetupAcitivity again = open(SetupAcitivity.class, new Intent()).get();
        assertEquals("V-17", text(again, R.id.etVanNumber));
        assertEquals("Sam Cole", text(again, R.id.etDriverName));
        // The export reads the stored setup values even though an empty CustomerData is passed.
        String xml = new XMLCommon().buildRatingXML(new CustomerData(), "", app, 0);
        assertTrue(xml, xml.contains("VANNo=\"V-17\"") && xml.contains("DriversName=\"Sam Cole\""));
    }

    @Test
    public void languageChoiceIsStored() {
        SetupAcitivity setup = open(SetupAcitivity.class, new Intent()).get();
        // Before any choice is made the language reads 0; tapping German stores 5, and clearing
        // the preferences brings the read back to 0.
        assertEquals(0, Utils.getSharedPreInt(app, Utils.LANGUAGE));
        setup.findViewById(R.id.txtGerman).performClick();
        assertEquals(5, Utils.getSharedPreInt(app, Utils.LANGUAGE));
        Utils.removeSharedPref(app);
        assertEquals(0, Utils.getSharedPreInt(app, Utils.LANGUAGE));
    }

    @Test
    public void setupLinksAndBack() {
        SetupAcitivity setup = open(SetupAcitivity.class, new Intent()).get();
        setup.findViewById(R.id.txtCarriers).performClick();
        Device.next(SetupCarriers.class);
        setup.findViewById(R.id.txtAgents).performClick();
        // Only the Agents link passes Screen="SetupAcitivity"; with that extra, a tap in
        // SelectAgent opens SetupAgents instead of returning a result.
        assertEquals("SetupAcitivity", Device.next(SelectAgent.class).getIntent().getStringExtra("Screen"));
        setup.findViewById(R.id.txtFTPSettings).performClick();
        Device.next(FTPSettings.class);
        setup.imgBack.performClick();
        Device.next(CustomerListActivity.class);
        // Back both starts the customer list and finishes the setup screen.
        assertTrue(setup.isFinishing());
    }

    // ---- SetupCarriers

    @Test
    public void carrierAddedThroughAddFile() {
        SetupCarriers carriers = open(SetupCarriers.class, new Intent()).get();
        // Menu item 0 adds a carrier through AddFileActivity.
        menu(carriers, 0);
        addFile(carriers, "Carrier", "k9", "Keystone Movers");
        // The lowercase id "k9" is shown and stored as "K9", so ids are upper-cased.
        assertEquals("K9", text(carriers, R.id.tvCarrierId));
        assertEquals("Keystone Movers", text(carriers, R.id.txtCarrier));
        assertEquals("[K9]", column("select carrierKey from carriers").toString());
        menu(carriers, 0);
        addFile(carriers, "Carrier", "wxyz9", "Long Id Lines");
        // "wxyz9" comes back as "WXYZ", so the id keeps only its first four characters.
        assertEquals("WXYZ", text(carriers, R.id.tvCarrierId));
    }

    @Test
    public void carriersBrowsedAndEditsKept() {
        carrier("AAA", "Alpha", false);
        carrier("BBB", "Bravo", false);
        ActivityController<SetupCarriers> controller = open(SetupCarriers.class, new Intent());
        SetupCarriers carriers = controller.get();
        View previous = carriers.findViewById(R.id.btnPrevious), next = carriers.findViewById(R.id.btnNext);
        // Alpha is shown first and Previous is hidden on the first record; on the last record,
        // Next is hidden.
        assertEquals("Alpha", text(carriers, R.id.tvCarriers));
        assertEquals(View.INVISIBLE, previous.getVisibility());
        text(carriers, R.id.txtCity, "Omaha");
        next.performClick();
        assertEquals("BBB", text(carriers, R.id.tvCarrierId));
        assertEquals(View.INVISIBLE, next.getVisibility());
        text(carriers, R.id.txtDOT, "77");
        previous.performClick();
        // The city typed on Alpha survives moving to Bravo and back.
        assertEquals("Omaha", text(carriers, R.id.txtCity));
        controller.pause();
        // Pausing writes both records, ordered by carrier name: Alpha gets city "Omaha" and Bravo
        // gets dotNo "77". This includes the edit made on Bravo just before leaving it with
        // Previous.
        assertEquals("[Omaha, ]", column("select city from carriers order by carrier").toString());
        assertEquals("[, 77]", column("select dotNo from carriers order by carrier").toString());
    }

    @Test
    public void carrierDeletedButNotMaster() {
        SetupCarriers none = open(SetupCarriers.class, new Intent()).get();
        // With no carriers at all, Delete still asks for confirmation and then refuses with a
        // toast.
        menu(none, 1);
        yes();
        assertEquals("There must be at least 1 carrier", ShadowToast.getTextOfLatestToast());

        carrier("AAA", "Alpha", true);
        carrier("BBB", "Bravo", false);
        SetupCarriers carriers = open(SetupCarriers.class, new Intent()).get();
        menu(carriers, 1);
        // A master carrier is refused before any dialog, so yes() is not called here.
        assertEquals("Cannot Delete Master Carriers", ShadowToast.getTextOfLatestToast());
        carriers.findViewById(R.id.btnNext).performClick();
        menu(carriers, 1);
        yes();
        assertEquals("[AAA]", column("select carrierKey from carriers").toString());
        // After Bravo is deleted, the screen falls back to the remaining carrier.
        assertEquals("Alpha", text(carriers, R.id.tvCarriers));

        db.deleteCarrier("AAA");
        carrier("ONE", "Only", false);
        SetupCarriers only = open(SetupCarriers.class, new Intent()).get();
        menu(only, 1);
        yes();
        // The last remaining carrier cannot be deleted even when it is not a master.
        assertEquals("There must be at least 1 carrier", ShadowToast.getTextOfLatestToast());
        assertEquals("[ONE]", column("select carrierKey from carriers").toString());
    }

    @Test
    public void carriersImportedFromPickedFile() {
        carrier("OLD", "Old Carrier", false);
        SetupCarriers carriers = open(SetupCarriers.class, new Intent()).get();
        // A file that is no carriers file leaves the old carriers.
        menu(carriers, 2);
        pick(carriers, "robolectric.properties");
        // The import runs in the background, so the test waits for its single toast instead of
        // checking at once.
        Device.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("[OLD]", column("select carrierKey from carriers").toString());
        menu(carriers, 2);
        pick(carriers, "carriers.xml");
        Device.waitFor(() -> "North Van Lines".equals(text(carriers, R.id.tvCarriers)));
        // A successful import replaces the existing carriers; OLD is gone. The screen then shows
        // the first imported carrier together with its fax and ICC fields.
        assertEquals("[NVL, UNI]", column("select carrierKey from carriers order by carrierKey").toString());
        assertEquals("260-555-0111", text(carriers, R.id.txtFax));
        assertEquals("MC-1001", text(carriers, R.id.txtICC));
    }

    // ---- SelectAgent

    private SelectAgent selectAgent(String screen) {
        // With no Screen extra, SelectAgent acts as a picker: a tap returns the agent as a result.
        Intent intent = new Intent();
        if (screen != null) {
            intent.putExtra("Screen", screen);
        }
        return open(SelectAgent.class, intent).get();
    }

    private static String row(SelectAgent screen, int position) {
        ListView list = screen.findViewById(R.id.lstAgents);
        // The adapter builds the row view without attaching it. FirstText holds "name (key)" and
        // SecondText holds the city, a comma and the state and zip, which are blank here, giving
        // "Austin,  ".
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.FirstText)).getText() + " / " + ((TextView) row.findViewById(R.id.SecondText)).getText();
    }

    @Test
    public void agentsSearchedByTheChosenField() {
        agent("D1", "Denver Movers", "Austin", false);
        agent("A2", "Acme", "Denver", false);
        SelectAgent select = selectAgent("SetupAcitivity");
        ListView list = select.findViewById(R.id.lstAgents);
        text(select, R.id.txtSearch, "den");
        select.findViewById(R.id.btnSearch).performClick();
        // By default the search matches the name, and "den" finds "Denver Movers" whose city is
        // Austin, so the match ignores case at least for the first letter.
        assertEquals("Denver Movers (D1) / Austin,  ", row(select, 0));
        // Menu item 2 switches the search to the city field, after which only Acme, based in
        // Denver, matches.
        menu(select, 2); // City
        text(select, R.id.txtSearch, "den");
        select.findViewById(R.id.btnSearch).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Acme (A2) / Denver,  ", row(select, 0));
    }

    @Test
    public void agentTapReturnsItToTheCustomer() {
        agent("A2", "Acme", "Denver", false);
        SelectAgent select = selectAgent(null);
        ListView list = select.findViewById(R.id.lstAgents);
        list.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The agent key travels back as the result intent's data Uri string.
        assertEquals("A2", shadowOf(select).getResultIntent().getData().toString());
    }

    @Test
    public void agentTapFromSetupAndLongPressOpenSetupAgents() {
        agent("A2", "Acme", "Denver", false);
        SelectAgent select = selectAgent("SetupAcitivity");
        ListView list = select.findViewById(R.id.lstAgents);
        list.performItemClick(null, 0, 0);
        // From setup, a tap opens SetupAgents showing that agent's name.
        assertEquals("Acme", text(Device.next(SetupAgents.class), R.id.txtAgent));
        // A long press also opens SetupAgents, and in neither case does the list finish.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("A2", text(Device.next(SetupAgents.class), R.id.txtAgentId));
        assertFalse(select.isFinishing());
    }

    @Test
    public void agentAddedThroughAddFile() {
        agent("A2", "Acme", "Denver", false);
        SelectAgent select = selectAgent("SetupAcitivity");
        // Menu item 5 adds an agent through AddFileActivity.
        menu(select, 5);
        addFile(select, "Agent", "Z9", "Zephyr Van");
        assertEquals("Zephyr Van", text(Device.next(SetupAgents.class), R.id.txtAgent));
        menu(select, 5);
        addFile(select, "Agent", "A2", "Other");
        // A key that already exists only raises a toast; "Other" is never stored.
        assertEquals("A2 already exists...", ShadowToast.getTextOfLatestToast());
        menu(select, 5);
        addFile(select, "Agent", "Y8", "");
        assertEquals("Y8", text(Device.next(SetupAgents.class), R.id.txtAgentId));
        // An empty name is still stored. It sorts first, giving the list "[, Acme, Zephyr Van]".
        assertEquals("[, Acme, Zephyr Van]", column("select agent from agents order by agent").toString());
    }

    @Test
    public void agentsImportedFromPickedFile() {
        agent("OLD", "Old Agent", "Reno", false);
        SelectAgent select = selectAgent("SetupAcitivity");
        // A file that is no agents file leaves the old agents.
        menu(select, 6);
        pick(select, "robolectric.properties");
        // The import runs in the background, so the test waits for the toast that a rejected file
        // produces.
        Device.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("[OLD]", column("select agentKey from agents").toString());
        menu(select, 6);
        pick(select, "agents.xml");
        ListView list = select.findViewById(R.id.lstAgents);
        Device.waitFor(() -> list.getAdapter().getCount() == 3);
        // The imported rows show city, state and zip formatted as "Springfield, IL 62701".
        assertEquals("Atlas Moving (A100) / Springfield, IL 62701", row(select, 0));
        assertEquals("[A100, B200, C300]", column("select agentKey from agents order by agentKey").toString());
        // After the import, exactly one agent is a master.
        assertEquals("[1]", column("select count(*) from agents where master = 1").toString());
    }

    // ---- SetupAgents

    private static ActivityController<SetupAgents> setupAgent(String key) {
        // SetupAgents finds its agent by the AgentKey extra.
        return open(SetupAgents.class, new Intent().putExtra("AgentKey", key));
    }

    @Test
    public void agentEditedWithAffiliationAndKept() {
        carrier("NVL", "North Van Lines", false);
        carrier("UNI", "United Freight", false);
        // The eleventh argument, "UNI", is the carrier the agent is affiliated with.
        db.insertAgent("A2", "Acme", "", "", "Denver", "CO", "", "", "", "", "UNI", false);
        ActivityController<SetupAgents> controller = setupAgent("A2");
        SetupAgents agent = controller.get();
        TextView affiliation = agent.findViewById(R.id.tvAffiliation);
        assertEquals("Affiliation: UNI (United Freight) ", affiliation.getText().toString());
        affiliation.performClick();
        // Each tap steps to the next affiliation and wraps around. Starting at UNI, the first tap
        // gives the blank entry and the second gives NVL, consistent with a cycle of blank, NVL
        // and UNI.
        assertEquals("Affiliation:  () ", affiliation.getText().toString());
        affiliation.performClick();
        assertEquals("Affiliation: NVL (North Van Lines) ", affiliation.getText().toString());
        text(agent, R.id.txtCity, "Boulder");
        text(agent, R.id.txtFax, "555-0100");
        // Leaving the screen stores the city, the fax and the new affiliation; reopening shows all
        // three.
        controller.pause().stop().destroy();

        SetupAgents again = setupAgent("A2").get();
        assertEquals("Boulder", text(again, R.id.txtCity));
        assertEquals("555-0100", text(again, R.id.txtFax));
        assertEquals("Affiliation: NVL (North Van Lines) ", text(again, R.id.tvAffiliation));
    }

    @Test
    public void defaultOriginAgentGoesToNewCustomers() {
        carrier("UNI", "United Freight", false);
        db.insertAgent("A2", "Acme", "", "", "Denver", "CO", "", "", "", "", "UNI", false);
        ActivityController<SetupAgents> controller = setupAgent("A2");
        ((CheckBox) controller.get().findViewById(R.id.chkDefaultOrigin)).setChecked(true);
        controller.pause().stop().destroy();
        agent("B3", "Other", "Reno", false);
        // Opening and leaving another agent without touching its box must not clear A2's
        // default-origin flag.
        setupAgent("B3").pause().stop().destroy();
        assertTrue(((CheckBox) setupAgent("A2").get().findViewById(R.id.chkDefaultOrigin)).isChecked());

        ActivityController<PrimaryCustomerActivity> primary = open(PrimaryCustomerActivity.class,
                new Intent().putExtra("Mode", "New").putExtra("CustKey", ""));
        text(primary.get(), R.id.txtLastName, "Nguyen");
        primary.pause();
        // A new customer saved on pause takes the default origin agent, A2, and that agent's
        // affiliated carrier, UNI.
        assertEquals("[A2 UNI]", column("select origAgent || ' ' || carrier from customers where lastName = 'Nguyen'").toString());
    }

    @Test
    public void agentDeletedButNotMaster() {
        agent("M1", "Main Agent", "Denver", true);
        agent("A2", "Acme", "Denver", false);
        ActivityController<SetupAgents> master = setupAgent("M1");
        menu(master.get(), 0);
        // A master agent is refused before any confirmation dialog.
        assertEquals("Cannot Delete Master Agents", ShadowToast.getTextOfLatestToast());

        ActivityController<SetupAgents> controller = setupAgent("A2");
        menu(controller.get(), 0);
        yes();
        // Confirming the delete of a non-master agent finishes its screen.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals("[M1]", column("select agentKey from agents").toString());

        db.deleteAgent("M1");
        agent("B3", "Other", "Reno", false);
        menu(setupAgent("B3").get(), 0);
        yes();
        // The last remaining agent cannot be deleted, even after confirmation, and its row is
        // kept.
        assertEquals("There must be at least 1 agent", ShadowToast.getTextOfLatestToast());
        assertEquals("[B3]", column("select agentKey from agents").toString());
    }

    // ---- FTPSettings

    @Test
    public void customFtpServerIsKept() {
        ActivityController<FTPSettings> controller = open(FTPSettings.class, new Intent());
        FTPSettings ftp = controller.get();
        View custom = ftp.findViewById(R.id.llCustomFTPServer);
        // The custom server fields stay hidden until the custom server option is chosen.
        assertEquals(View.INVISIBLE, custom.getVisibility());
        ftp.findViewById(R.id.rdbCustomFTPServer).performClick();
        assertEquals(View.VISIBLE, custom.getVisibility());
        text(ftp, R.id.txtFTPServer, "ftp.example.org");
        text(ftp, R.id.txtUser, "mover");
        text(ftp, R.id.txtPassword, "pw1");
        controller.pause().stop().destroy();

        controller = open(FTPSettings.class, new Intent());
        FTPSettings again = controller.get();
        assertTrue(((RadioButton) again.findViewById(R.id.rdbCustomFTPServer)).isChecked());
        assertEquals("ftp.example.org", text(again, R.id.txtFTPServer));
        assertEquals("mover", text(again, R.id.txtUser));
        assertEquals("pw1", ((EditText) again.findViewById(R.id.txtPassword)).getText().toString());
        // Choosing a custom server stores defaultFTPServer as false in the "salesMate"
        // preferences.
        assertFalse(app.getSharedPreferences("salesMate", 0).getBoolean("defaultFTPServer", true));

        // Only the host is changed, and its field still has the focus when the screen is left.
        EditText host = again.findViewById(R.id.txtFTPServer);
        assertTrue(host.requestFocus());
        host.setText("ftp2.example.org");
        again.imgBack.performClick();
        controller.pause().stop().destroy();
        // The value saved is the text in the field when the screen is left, so the save does not
        // wait for the field to lose focus.
        assertEquals("ftp2.example.org", app.getSharedPreferences("salesMate", 0).getString("ftpServer", ""));
    }
}
