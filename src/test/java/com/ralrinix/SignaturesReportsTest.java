/*
 * Exercises signatures and reports for one customer's tag holding two inventory items. Robolectric
 * runs in native graphics mode so that bitmaps and signature pads really draw. Each signature is
 * kept twice: as an image file in the album directory and as a note row keyed by customer, kind,
 * user type and tag. The tests move between SignatureActivity and its fullscreen editor by
 * starting the editor and handing its result back by hand. Export and print then check that saved
 * signatures, times and addresses appear in the XML, and that the chosen reports arrive as PDFs
 * served through the app's content provider.
 */
package com.ralrinix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.ralrinix.activities.InventoryListActivity;
import com.ralrinix.activities.PrimaryCustomerActivity;
import com.ralrinix.activities.PrintScreenActivity;
import com.ralrinix.activities.SignatureActivity;
import com.ralrinix.activities.SignatureFullscreenActivity;
import com.ralrinix.database.DbHelper;
import com.ralrinix.models.SignatureData;
import com.ralrinix.models.TagData;
import com.ralrinix.utils.Utility;
import com.ralrinix.utils.XMLCommon;
import com.ralrinix.utils.clsCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.ralrinix.CustomersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignaturesReportsTest {

    /**
     * Tag number shared by the tag row, its items, the notes and the file names.
     */
    private static final int TAG = 1;
    private Application app;
    private DbHelper db;
    private int cust;

    @Before
    public void setUp() throws Exception {
        app = Device.prepare();
        db = DbHelper.getInstance(app);
        // Each test gets a new customer from InventoryTest's helper; its id keys every row and
        // file name below.
        cust = InventoryTest.customer(db);
        db.insertCustTagInfo(new TagData(cust, TAG, "100", "Road", "RE", "", 0, 0, false));
        // Two items on tag 1, so the signature header reads "001 to 002".
        db.insertInventoryData(cust, TAG, "1", 1, "100", 101, "", "", "");
        db.insertInventoryData(cust, TAG, "2", 2, "100", 103, "", "", "");
    }

    /** The inventory list of the customer's tag, its menu item chosen. */
    private void menu(int item) {
        // Each call opens a new inventory list. In the tests, item 1 leads to SignatureActivity
        // and item 2 to PrintScreenActivity.
        InventoryListActivity list = Robolectric.buildActivity(InventoryListActivity.class,
                new Intent(app, InventoryListActivity.class).putExtra("CUST_ID", cust)).setup().get();
        shadowOf(list).clickMenuItem(item);
    }

    private File file(String who) {
        // The file name joins customer, tag and signer, so customer 7 with "Owner_Org" gives
        // "7_1_Owner_Org_Sign.jpg".
        return new File(Utility.getAlbumStorageDir("RalriNix"), cust + "_" + TAG + "_" + who + "_Sign.jpg");
    }

    /** A saved signature, as SignatureFullscreenActivity's Save leaves it. */
    private void saved(String who, int type, int userType) throws Exception {
        // A 40 by 20 solid blue image is enough for a pad to count as not empty.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file(who))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The date "01/02/26" stands apart from today's date. The pairs used are 1,1 for the owner
        // at origin and 2,2 for the driver at destination.
        db.insertNote(cust, file(who).getName(), "01/02/26", userType, type, TAG);
    }

    /** Taps a pad of the signature screen; gives the fullscreen screen it opens. */
    private SignatureFullscreenActivity tap(SignatureActivity screen, int pad, Intent[] started) {
        screen.findViewById(pad).performClick();
        // The started intent is kept so that back() can match the fullscreen result to this
        // request.
        started[0] = Device.nextIntent();
        return Robolectric.buildActivity(SignatureFullscreenActivity.class, started[0]).setup().get();
    }

    /** Leaves the fullscreen screen with back and hands its result to the signature screen. */
    private void back(SignatureFullscreenActivity full, SignatureActivity screen, Intent started) {
        full.imgBack.performClick();
        assertTrue(full.isFinishing());
        // Forwards the fullscreen screen's result code and data to the signature screen as its
        // activity result.
        shadowOf(screen).receiveResult(started, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
    }

    private static void sign(SignaturePad pad) {
        // One stroke: down at (10,10), then five moves of 30 px right and 15 px down, 20 ms apart,
        // reaching (160,85), where it lifts at 120 ms.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10 + 30 * i, 10 + 15 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 160, 85, 0));
    }

    @Test
    public void ownerSignsAtOriginAndTheSignatureComesBackWithItsDate() {
        menu(1);
        SignatureActivity screen = Device.next(SignatureActivity.class);
        assertTrue(text(screen, R.id.txtInfo1).contains("001 to 002"));
        SignaturePad ownerPad = screen.findViewById(R.id.signature_pad_origin);
        assertTrue(ownerPad.isEmpty());

        Intent[] started = new Intent[1];
        SignatureFullscreenActivity full = tap(screen, R.id.rlOrigin, started);
        // The origin pad belongs to the owner, as the fullscreen label shows.
        assertEquals("OWNER OR AUTHORIZED AGENT", text(full, R.id.txtUserType));
        sign(full.findViewById(R.id.signature_pad_origin));
        // txtEdit is the save action here. It writes the image file and a note row stamped with
        // today's date in MM/dd/yy form.
        full.txtEdit.performClick();
        assertEquals("Signature saved into the Gallery", ShadowToast.getTextOfLatestToast());
        String today = new SimpleDateFormat("MM/dd/yy").format(new Date());
        assertTrue(file("Owner_Org").isFile());
        SignatureData row = db.getNote(cust, 1, 1, TAG);
        assertEquals(file("Owner_Org").getName(), row.getNote());
        assertEquals(today, row.getTimestamp());

        back(full, screen, started[0]);
        // The returned result fills the origin pad and shows the new date.
        assertFalse(ownerPad.isEmpty());
        assertEquals(today, text(screen, R.id.txtDate_origin));

        // Destination shows its own (none yet); origin again shows the owner's.
        screen.findViewById(R.id.txtSign2).performClick();
        // Switching to destination reloads that side's signatures; none exist there yet, so the
        // pad clears.
        assertTrue(ownerPad.isEmpty());
        screen.findViewById(R.id.txtSign1).performClick();
        assertFalse(ownerPad.isEmpty());
        assertEquals(today, text(screen, R.id.txtDate_origin));
    }

    @Test
    public void savedSignatureOnlyLookedAtComesBackUnchanged() throws Exception {
        saved("Driver_Dest", 2, 2);
        menu(1);
        SignatureActivity screen = Device.next(SignatureActivity.class);
        screen.findViewById(R.id.txtSign2).performClick();
        SignaturePad driverPad = screen.findViewById(R.id.signature_pad_destination);
        // A saved driver signature at destination loads onto the destination pad with its stored
        // date.
        assertFalse(driverPad.isEmpty());
        assertEquals("01/02/26", text(screen, R.id.txtDate_destination));

        Intent[] started = new Intent[1];
        SignatureFullscreenActivity full = tap(screen, R.id.rlDestination, started);
        assertEquals("01/02/26", text(full, R.id.txtDate));
        // The fullscreen screen draws any signature on its signature_pad_origin view, even one
        // from the destination.
        assertFalse(((SignaturePad) full.findViewById(R.id.signature_pad_origin)).isEmpty());
        back(full, screen, started[0]);
        // Returning without changes leaves the signature and its date as they were.
        assertFalse(driverPad.isEmpty());
        assertEquals("01/02/26", text(screen, R.id.txtDate_destination));
    }

    @Test
    public void deleteRemovesTheImageAndTheRow() throws Exception {
        saved("Owner_Org", 1, 1);
        menu(1);
        SignatureActivity screen = Device.next(SignatureActivity.class);
        Intent[] started = new Intent[1];
        SignatureFullscreenActivity full = tap(screen, R.id.rlOrigin, started);
        // Delete removes both the image file and the note row.
        full.findViewById(R.id.imgDelete).performClick();
        assertFalse(file("Owner_Org").exists());
        assertNull(db.getNote(cust, 1, 1, TAG));
        back(full, screen, started[0]);
        // Back after the delete clears the pad and its date on the signature screen.
        assertTrue(((SignaturePad) screen.findViewById(R.id.signature_pad_origin)).isEmpty());
        assertEquals("", text(screen, R.id.txtDate_origin));

        // A fullscreen screen that ends cancelled gives no data, and the pad stays as it is.
        screen.findViewById(R.id.rlOrigin).performClick();
        // Cancelled with null data, so there is nothing to draw.
        shadowOf(screen).receiveResult(Device.nextIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(((SignaturePad) screen.findViewById(R.id.signature_pad_origin)).isEmpty());
    }

    @Test
    public void exportCarriesTheSavedSignatures() throws Exception {
        saved("Owner_Org", 1, 1);
        saved("Driver_Dest", 2, 2);
        // "12:5" is written straight into the row, so the export has to format it.
        db.openDatabase().execSQL("update customers set estimateTime = ? where _id = ?", new Object[] {"12:5", cust});
        // Sets the tag's origin address, which the export then joins as "Springfield, IL, 62701,
        // US".
        db.updateTagHome(cust, TAG, "", "", "false", "1 Elm St", "", "Springfield", "IL", "62701", "US", "false", "", "", "", "", "", "", 1, 0);
        PrimaryCustomerActivity primary = Robolectric.buildActivity(PrimaryCustomerActivity.class,
                new Intent(app, PrimaryCustomerActivity.class).putExtra("CUST_ID", cust).putExtra("Mode", "Edit")
                        .putExtra("CustKey", cust)).setup().get();
        // Menu item 2 writes the export to Salesmate/salesmate.xml on external storage; the test
        // waits until the file has content.
        shadowOf(primary).clickMenuItem(2);
        File export = new File(Environment.getExternalStorageDirectory(), "Salesmate/salesmate.xml");
        Device.waitFor(() -> export.length() > 0);
        String xml = new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("OwnerSigOrigin=\"") && xml.contains("OwnerSigOriginDate=\"01/02/26\""));
        assertTrue(xml.contains("DriverSigDest=\"") && xml.contains("DriverSigDestDate=\"01/02/26\""));
        // Only the signatures that were saved appear as attributes.
        assertFalse(xml.contains("DriverSigOrigin=") || xml.contains("OwnerSigDest="));
        // Times are changed to 12-hour form: "12:5" becomes "12:05 PM", and hour 0 in "0:30"
        // becomes "12:30 AM".
        assertTrue(xml, xml.contains("EstimateTime=\"12:05 PM\"") && "12:30 AM".equals(new XMLCommon().militaryToStandardTime("0:30")));
        assertTrue(xml.contains("Address1=\"1 Elm St\" Address=\"Springfield, IL, 62701, US\""));
    }

    @Test
    public void printSavesTheChosenReportsAndOpensThemThroughTheProvider() throws Exception {
        menu(2);
        PrintScreenActivity screen = Device.next(PrintScreenActivity.class);
        screen.findViewById(R.id.btnPrint).performClick();
        Device.waitFor(() -> true);
        // With no report chosen, Print starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        screen.findViewById(R.id.chkHouseholdGoodsDescInventory).performClick();
        screen.findViewById(R.id.chkLocation).performClick();
        ((Spinner) screen.findViewById(R.id.ddlLanguages)).setSelection(2);
        Device.waitFor(() -> true);
        screen.findViewById(R.id.chkWarehouse).performClick();
        screen.findViewById(R.id.btnPrint).performClick();

        String[] pdfs = new String[2];
        // Print gives one viewing intent per chosen report, here the descriptive inventory with
        // locations and the warehouse rider.
        for (int i = 0; i < 2; i++) {
            Intent view = Device.nextIntent();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());
            Uri uri = view.getData();
            assertEquals("content", uri.getScheme());
            assertEquals("com.ralrinix.provider", uri.getAuthority());
            PdfReader reader = new PdfReader(app.getContentResolver().openInputStream(uri));
            // Each entry starts with the file name taken from the Uri, followed by the text of
            // page 1.
            pdfs[i] = uri.getLastPathSegment() + ": " + PdfTextExtractor.getTextFromPage(reader, 1);
            reader.close();
        }
        // Sorting orders "DL" before "RW" whatever order the reports were started in.
        java.util.Arrays.sort(pdfs);
        assertTrue(pdfs[0], pdfs[0].startsWith(cust + "DL.pdf: Household Goods Descriptive Inventory with Locations"));
        assertTrue(pdfs[1], pdfs[1].startsWith(cust + "RW.pdf: Inventory Rider at Warehouse"));
        for (String pdf : pdfs) {
            assertTrue(pdf, pdf.contains("French") && pdf.contains("Jane Doe") && pdf.contains("Sofa") && pdf.contains("Table"));
        }
        // An answer that is no PDF is neither kept nor reported as saved.
        assertFalse(new clsCommon().saveCustomerPDF(app, "<error/>".getBytes(StandardCharsets.UTF_8), cust + "XX.pdf", "1"));
        // No file named for the rejected answer is left in the app's external files directory.
        assertFalse(new File(app.getExternalFilesDir(null), cust + "XX.pdf").exists());

        // The mail carries the PDF through the provider too.
        screen.sendMail(new String[]{""}, new String[]{""}, "Inventory", "Your Inventory", cust);
        // The mail is sent through a chooser, so the email intent travels wrapped under
        // EXTRA_INTENT.
        Intent email = Device.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri attached = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ralrinix.provider", attached.getScheme() + "://" + attached.getAuthority());
        // The read-permission flag lets the mail app open the provider Uri.
        assertTrue((email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A cancelled mail result brings no data and starts no fetch.
        shadowOf(screen).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        Device.waitFor(() -> true);
        // The latest dialog is not showing afterwards, so the cancelled result left no progress
        // dialog open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
