/*
 * Drives the screens reached from a customer: addresses, the map, dates, notes with images, and
 * XML export and upload. Each test inserts a customer through CustomersTest.customer and opens it
 * with CustomersTest.open, which taps list row 0. It then builds each next screen from the intent
 * the tap or menu item started, via Device.nextIntent or a captured for-result request. Results
 * are checked in the database through CustomersTest.db, in toasts and views, and for uploads in
 * the files the stub server keeps under its data folder.
 */
package com.ralrinix;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.ralrinix.activities.Addresses;
import com.ralrinix.activities.Dates;
import com.ralrinix.activities.FTPSettings;
import com.ralrinix.activities.ImageFullScreen;
import com.ralrinix.activities.MapsActivity;
import com.ralrinix.activities.Notes;
import com.ralrinix.activities.PrimaryCustomerActivity;
import com.ralrinix.activities.RawDisplay;
import com.ralrinix.stubserver.StubServer;
import com.ralrinix.utils.SharedPreferenceUtil;
import com.ralrinix.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static com.ralrinix.CustomersTest.customer;
import static com.ralrinix.CustomersTest.db;
import static com.ralrinix.CustomersTest.idle;
import static com.ralrinix.CustomersTest.menu;
import static com.ralrinix.CustomersTest.open;
import static com.ralrinix.CustomersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the customer screen opens: addresses, the map, dates, notes and images, the XML export. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
    }

    /** The address screen as a tap on the customer's address row opens it. */
    private static ActivityController<Addresses> address(PrimaryCustomerActivity p, int row) {
        // Row 0 of the locations list is the origin and row 1 the destination. The address screen
        // is built from the intent this click started, not opened by the click itself.
        shadowOf((ListView) p.findViewById(R.id.lvLocations)).performItemClick(row);
        return Robolectric.buildActivity(Addresses.class, Device.nextIntent()).setup();
    }

    @Test
    public void addressIsEditedAndSavedWhenLeft() {
        // customer always adds the destination as Denver, CO 80202, which the list text asserted
        // at the end relies on.
        int ann = customer("Ann", "Smith", "Boston", "MA", "02108");
        ActivityController<PrimaryCustomerActivity> c = open(ann);
        ActivityController<Addresses> a = address(c.get(), 1);
        assertEquals("Destination Address", text(a.get(), R.id.tvHeader));
        text(a.get(), R.id.txtAddress1, "9 Elm St");
        text(a.get(), R.id.txtContact, "Bea");
        // Pausing the address screen is what saves it; the DE row read right after proves the two
        // edited fields were written.
        a.pause();
        assertEquals("Information Saved...", ShadowToast.getTextOfLatestToast());
        Cursor row = db().getCustAddressesFiltered(ann, "DE");
        assertEquals("9 Elm St|Bea", row.getString(row.getColumnIndex("address1")) + "|" + row.getString(row.getColumnIndex("contact")));
        // Taking the customer screen through restart shows its list again with the edited street,
        // joined to the destination's stored city, state and zip.
        c.pause().stop().restart().start().resume();
        ListView rows = c.get().findViewById(R.id.lvLocations);
        assertEquals("9 Elm St, Denver, CO 80202", ((android.widget.TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.SecondText)).getText());
    }

    @Test
    public void zipLookupFillsCityAndStateAndIgnoresUnknownZips() {
        // Row 0 is the origin, created with an empty city, state and zip so that any filled value
        // must come from the lookup.
        ActivityController<Addresses> a = address(open(customer("Ann", "Smith", "", "", "")).get(), 0);
        text(a.get(), R.id.txtZip, "99999");
        a.get().findViewById(R.id.btnZipLookup).performClick();
        // The answer comes on a worker thread; once it is back, the unknown zip leaves the city empty.
        Device.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> java.util.Arrays.toString(s).contains("Addresses")));
        // Runs the main-thread work that the finished lookup posted, so that an unknown zip is
        // shown to leave the city empty rather than merely not yet filled.
        idle();
        assertEquals("", text(a.get(), R.id.txtCity));
        text(a.get(), R.id.txtZip, "62701");
        a.get().findViewById(R.id.btnZipLookup).performClick();
        // The lookup runs off the UI thread: the click returns before its answer fills the fields.
        assertEquals("", text(a.get(), R.id.txtCity));
        // Polls instead of idling once, because the answer for 62701 arrives from another thread
        // at an unknown time.
        Device.waitFor(() -> "Springfield".equals(text(a.get(), R.id.txtCity)));
        assertEquals("IL", text(a.get(), R.id.txtState));
    }

    @Test
    public void extraPickupAndDeliveryAreAddedAfterSaving() {
        int ann = customer("Ann", "Smith", "Boston", "MA", "02108");
        Addresses a = address(open(ann).get(), 0).get();
        text(a, R.id.txtAddress2, "Apt 4");
        // Adding an extra pickup first saves the address being edited and then shows an empty
        // form, which is why the city reads empty next.
        menu(a, "Add Extra Pickup");
        assertEquals("Extra Pickup Address", text(a, R.id.tvHeader));
        assertEquals("", text(a, R.id.txtCity));
        text(a, R.id.txtCity, "Chicago");
        menu(a, "Add Extra Delivery");
        assertEquals("Extra Delivery Address", text(a, R.id.tvHeader));
        // In these cursors, column 4 holds address2 and column 5 the city, matching the order of
        // insertAddress's arguments; adding the extra delivery is what saved the Chicago pickup.
        assertEquals("Apt 4", db().getCustAddressesFiltered(ann, "OR").getString(4));
        Cursor xp = db().getCustAddressesFiltered(ann, "XP");
        assertEquals("Chicago", xp.getString(5));
        assertEquals(1, db().getCustAddressesFiltered(ann, "XD").getCount());
    }

    private static GoogleMap map(FragmentActivity maps) {
        // A one-element array lets the lambda store the map, since a lambda can't assign a local
        // variable; the wait covers the asynchronous callback.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        Device.waitFor(() -> map[0] != null);
        return map[0];
    }

    @Test
    public void locationShowsTheAddressOnTheMap() {
        Addresses a = address(open(customer("Ann", "Smith", "Springfield", "IL", "62701")).get(), 0).get();
        menu(a, "Location");
        Intent intent = Device.nextIntent();
        // The address extra joins street, city, state and zip with bare commas.
        assertEquals("1 Main St,Springfield,IL,62701", intent.getStringExtra("address"));
        GoogleMap map = map(Robolectric.buildActivity(MapsActivity.class, intent).setup().get());
        // The marker is added only after the lookup completes, so the test waits for it before
        // reading its position.
        Device.waitFor(() -> map.getMarkers().size() == 1);
        assertEquals(39.8017, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(-89.6436, map.getCameraTarget().longitude, 1e-9);
        assertEquals(15f, map.getCameraZoom(), 0);
        assertEquals("1 Main St,Springfield,IL,62701", map.getMarkers().get(0).getTitle());

        // A "#" in the address is sent as part of it.
        Intent unit = new Intent(intent).putExtra("address", "1 Main St #4,Springfield,IL,62701");
        GoogleMap flat = map(Robolectric.buildActivity(MapsActivity.class, unit).setup().get());
        Device.waitFor(() -> flat.getMarkers().size() == 1);
        assertEquals("1 Main St #4,Springfield,IL,62701", flat.getMarkers().get(0).getTitle());

        Intent nowhere = new Intent(intent).putExtra("address", "Nowhere Lane");
        GoogleMap empty = map(Robolectric.buildActivity(MapsActivity.class, nowhere).setup().get());
        // For an address the lookup cannot place, the test waits until the wait dialog has shown
        // and closed, and then expects no marker.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(empty.getMarkers().isEmpty());

        // Left while its lookup waits to run, the screen closes its wait dialog.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<MapsActivity> left = Robolectric.buildActivity(MapsActivity.class, intent).setup();
        Device.waitFor(() -> !held.isEmpty());
        left.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void datesAreSetThroughPickersClearedAndSavedWhenLeft() {
        int ann = customer("Ann", "Smith", "Boston", "MA", "02108");
        menu(open(ann).get(), "Dates");
        ActivityController<Dates> c = Robolectric.buildActivity(Dates.class, Device.nextIntent()).setup();
        Dates d = c.get();
        d.findViewById(R.id.txtEstDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (2027, 2, 4) is 4 March and is shown as "2027-03-04".
        date.updateDate(2027, 2, 4);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2027-03-04", text(d, R.id.txtEstDate));
        d.findViewById(R.id.txtLoad1).performClick();
        date.updateDate(2027, 3, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The long click clears the load date that was just picked, leaving the field empty.
        d.findViewById(R.id.txtLoad1).performLongClick();
        assertEquals("", text(d, R.id.txtLoad1));
        d.findViewById(R.id.txtEstTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 14:05 is shown on a 12-hour clock, and the pattern accepts a space or none before PM.
        assertTrue(text(d, R.id.txtEstTime).matches("2:05\\s?PM"));
        c.pause();
        assertEquals("Information Saved...", ShadowToast.getTextOfLatestToast());
        Cursor row = db().getCustomer(ann);
        // Column 8 holds the date and column 9 the time, which is stored as "14:5" without
        // zero-padding the minutes; column 13 is empty after the clear.
        assertEquals("2027-03-04|14:5|", row.getString(8) + "|" + row.getString(9) + "|" + row.getString(13));
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed only for this check and restored in finally so later tests
        // keep the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // The argument is read as seconds: 15 × 3600 = 54000 s is 15:00 UTC on 1 January 1970,
            // which is 10:00 AM in New York at UTC−5.
            assertEquals("01/01/1970   10:00 AM", Utils.getDate(15 * 3600));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void notesAreEditedAndReturnedToTheCustomer() {
        int ann = customer("Ann", "Smith", "Boston", "MA", "02108");
        PrimaryCustomerActivity p = open(ann).get();
        menu(p, "Notes");
        // Notes is started for a result, so the test builds it from the captured request and later
        // hands its result back with receiveResult, as the framework would.
        ShadowActivity.IntentForResult request = shadowOf(p).getNextStartedActivityForResult();
        Notes n = Robolectric.buildActivity(Notes.class, request.intent).setup().get();
        text(n, R.id.etNotes, "piano on 2nd floor");
        n.findViewById(R.id.btnSaveNotes).performClick();
        assertTrue(n.isFinishing());
        shadowOf(p).receiveResult(request.intent, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        assertEquals("piano on 2nd floor", text(p, R.id.txtNotes));
        // Column 24 of the customer row holds the notes, which shows that the returned result was
        // also saved.
        assertEquals("piano on 2nd floor", db().getCustomer(ann).getString(24));
    }

    /** An image as the gallery hands it on: a content Uri, read through the content resolver. */
    private static Uri image(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 4×4 PNG is encoded so that the image code has valid bytes to read from the
        // registered stream.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        // Its content scheme sends UriUtils through its copy path, and the last path segment
        // becomes the copied file's name.
        Uri uri = Uri.parse("content://media/external/images/" + name);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    @Test
    public void imagesAreAddedListedAndSteppedThroughFullScreen() throws Exception {
        ActivityController<PrimaryCustomerActivity> c = open(customer("Ann", "Smith", "Boston", "MA", "02108"));
        menu(c.get(), "Notes");
        Notes n = Robolectric.buildActivity(Notes.class, shadowOf(c.get()).getNextStartedActivityForResult().intent).setup().get();
        for (String name : new String[] {"kitchen.png", "garage.png"}) {
            n.findViewById(R.id.btnAddImage).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(n).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            // RESULT_OK with the image Uri as data is what a gallery pick returns to the Notes
            // screen.
            shadowOf(n).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(image(name)));
        }
        ListView images = n.findViewById(R.id.lvImages);
        assertEquals(2, images.getAdapter().getCount());
        // The copies are kept in the app's files folder, which the system does not clear.
        assertEquals(n.getFilesDir(), new File(Notes.surveyImages.get(0).getPath()).getParentFile());
        // Tapping the first image opens the full-screen viewer at kitchen.png. Next moves to
        // garage.png and hides itself on the last image, and Pre steps back.
        shadowOf(images).performItemClick(0);
        ImageFullScreen full = Robolectric.buildActivity(ImageFullScreen.class, Device.nextIntent()).setup().get();
        assertEquals("kitchen.png", text(full, R.id.txtImgName));
        full.findViewById(R.id.btnNext).performClick();
        assertEquals("garage.png", text(full, R.id.txtImgName));
        assertEquals(android.view.View.INVISIBLE, full.findViewById(R.id.btnNext).getVisibility());
        full.findViewById(R.id.btnPre).performClick();
        assertEquals("kitchen.png", text(full, R.id.txtImgName));
    }

    private static File uploaded(String path) {
        // The stub server keeps each upload under uploads/ in its data folder, at the path it was
        // sent to.
        return new File(StubServer.dataDir(), "uploads/" + path);
    }

    @Test
    public void buildXmlWritesTheFileAndUploadsIt() throws Exception {
        int ann = customer("Ann", "Smith", "Boston", "MA", "02108");
        // The expected upload folder is "DEMO", the fmid without its leading "@".
        SharedPreferenceUtil.putValue("fmid", "@DEMO");
        File target = uploaded("DEMO/" + ann + ".xml");
        // Deleting any earlier upload first means only this test's upload can make the later read
        // pass.
        target.delete();
        menu(open(ann).get(), "Build XML");
        // The upload ends asynchronously, so the test waits for its toast before reading either
        // file.
        Device.waitFor(() -> "File Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // The XML is also written locally as Salesmate/salesmate.xml on external storage.
        String xml = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Salesmate/salesmate.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("FirstName=\"Ann\""));
        // XML parsing on the way (SOAP) turns line ends into "\n".
        assertEquals(xml.replace("\r\n", "\n"), new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void customFtpSettingUploadsThroughTheIPadMethod() throws Exception {
        ActivityController<FTPSettings> f = Robolectric.buildActivity(FTPSettings.class).setup();
        // Choosing the custom server and pausing the settings screen saves the server, user and
        // password that the following upload uses.
        f.get().findViewById(R.id.rdbCustomFTPServer).performClick();
        text(f.get(), R.id.txtFTPServer, "ftp.movers.example");
        text(f.get(), R.id.txtUser, "joe");
        text(f.get(), R.id.txtPassword, "pw");
        f.pause();
        int ann = customer("Ann", "Smith", "Boston", "MA", "02108");
        // With a custom server, the upload is kept under that host's name with an ftp/TMHQ path
        // before the customer's key.
        File target = uploaded("ftp.movers.example/ftp/TMHQ/" + ann + ".xml");
        target.delete();
        menu(open(ann).get(), "Build XML");
        Device.waitFor(() -> "File Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8).contains("LastName=\"Smith\""));
    }

    @Test
    public void rawXmlShowsTheXml() {
        menu(open(customer("Ann", "Smith", "Boston", "MA", "02108")).get(), "Raw XML");
        // The Raw XML menu item starts RawDisplay, which shows the same generated customer XML as
        // text.
        RawDisplay raw = Device.next(RawDisplay.class);
        assertTrue(text(raw, R.id.lblRaw).contains("<Customer FirstName=\"Ann\""));
        assertEquals("Raw Display", text(raw, R.id.tvHeader));
    }
}
