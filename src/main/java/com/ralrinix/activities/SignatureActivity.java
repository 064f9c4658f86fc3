/*
 * Shows two signature slots, origin and destination, for the customer in
 * CustomersAdapter.selectedCustomer and the current InventoryListActivity.tagKey. It fills each
 * slot from a stored database record, which names an image file in the app's album directory. The
 * radio group picks a signing choice (1 or 2), and changing it clears both pads and reloads the
 * stored pair for that choice. Tapping a slot opens SignatureFullscreenActivity with the stored
 * path, choice, slot number and timestamp, and onActivityResult writes what comes back into the
 * matching pad. The fields type, user_type and date carry these values between the listeners and
 * the result handler.
 */
package com.ralrinix.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.models.SignatureData;
import com.ralrinix.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SignatureActivity extends BaseActivity {


    private RelativeLayout rlOrigin, rlDestination;
    private TextView txtInfo1;
    private RadioButton txtSign1, txtSign2;
    private RadioGroup radioGroup;
    private SignaturePad signaturePadOrigin, signaturePadDestination;
    private ImageView imgDeleteOrigin, imgDeleteDestination;
    private TextView txtSaveSignatureOrigin, txtSaveSignatureDestination, txtDateOrigin, txtDateDestination;
    private LinearLayout llbottomorigin, llbottomDestination;
    /**
     * Holds the layout inflated into lnrContainer; the views below are still looked up through the
     * activity's findViewById.
     */
    View view;

    /**
     * Holds the single permission that verifyStoragePermissions asks for, with
     * REQUEST_EXTERNAL_STORAGE as the request code that onRequestPermissionsResult matches.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Set by addJpgSignatureToGallery to the formatted file name only, not the full path under the
     * album directory.
     */
    private String path;
    /**
     * The signing choice used as the second key of getNote; it stays 0 until a radio button is
     * found checked or a result returns TYPE.
     */
    private int type = 0;
    /**
     * The last timestamp returned in a DATE extra; it is kept between results, so a result without
     * DATE shows the previous one.
     */
    private String date = "";
    /**
     * Set from the CUST_TYPE extra of a returned result, which is 1 for the origin slot and 2 for
     * the destination slot.
     */
    private int user_type = 0;

    @Override
    public void setLayoutView() {
        // Prompts for storage permission before inflating; the screen is built anyway, whatever
        // the user answers.
        verifyStoragePermissions(this);
        Log.e("TagKey", "" + InventoryListActivity.tagKey);
        view = LayoutInflater.from(this).inflate(R.layout.activity_signature, lnrContainer);
        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        radioGroup = findViewById(R.id.radioGroup);
        rlOrigin = findViewById(R.id.rlOrigin);
        rlDestination = findViewById(R.id.rlDestination);
        txtInfo1 = findViewById(R.id.txtInfo1);
        txtSign1 = findViewById(R.id.txtSign1);
        signaturePadOrigin = findViewById(R.id.signature_pad_origin);
        imgDeleteOrigin = findViewById(R.id.imgDelete_origin);
        txtDateOrigin = findViewById(R.id.txtDate_origin);
        txtSaveSignatureOrigin = findViewById(R.id.txtSaveSignatureOrigin);
        txtSign2 = findViewById(R.id.txtSign2);
        signaturePadDestination = findViewById(R.id.signature_pad_destination);
        imgDeleteDestination = findViewById(R.id.imgDelete_destination);
        txtDateDestination = findViewById(R.id.txtDate_destination);
        txtSaveSignatureDestination = findViewById(R.id.txtSaveSignature_destination);

        // The info text is replaced only when ItemsNo is present and non-empty; for "1-25" it
        // reads "...numbered 1-25 inclusive and...".
        if (getIntent().hasExtra("ItemsNo") && !TextUtils.isEmpty(getIntent().getStringExtra("ItemsNo"))) {
            txtInfo1.setText("We have checked all items listed and numbered " + getIntent().getStringExtra("ItemsNo") + " inclusive and " +
                    "acknowledge that this is a true and complete list of the goods tendered and of the goods received.");
        }

        // If neither button is checked at start, type stays 0 and the initial loads below query
        // getNote with choice 0.
        if (txtSign1.isChecked()) {
            type = 1;
        } else if (txtSign2.isChecked()) {
            type = 2;
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Resets both slots before loading, so a choice with no stored files leaves both
                // pads blank and dateless. Reloaded pads keep delete and save disabled; only
                // onActivityResult enables them.
                imgDeleteOrigin.setEnabled(false);
                txtSaveSignatureOrigin.setEnabled(false);
                txtDateOrigin.setText("");

                signaturePadDestination.clear();

                signaturePadOrigin.clear();

                txtSaveSignatureDestination.setEnabled(false);
                imgDeleteDestination.setEnabled(false);
                txtDateDestination.setText("");

                if (checkedId == R.id.txtSign1) {

                    // getNote takes the customer key, the signing choice, the slot (1 origin, 2
                    // destination) and the tag key. A customer must already be selected in
                    // CustomersAdapter, because its key is read here.
                    SignatureData note = dbHelper.getNote(CustomersAdapter.selectedCustomer.getCustKey(), 1, 1, InventoryListActivity.tagKey);
                    if (note != null && !TextUtils.isEmpty(note.getNote())) {
                        // The stored note text is used as a format pattern with the customer key
                        // as its argument. For example, "Signature_Owner_Org_%d.jpg" with key 42
                        // resolves to Signature_Owner_Org_42.jpg in the album directory. A record
                        // whose file no longer exists is skipped.
                        File file = new File(Utility.getAlbumStorageDir("RalriNix"), String.format(note.getNote(), CustomersAdapter.selectedCustomer.getCustKey()));
                        if (file.exists()) {
                            if (note.getTimestamp() != null)
                                txtDateOrigin.setText(note.getTimestamp());
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            signaturePadOrigin.setSignatureBitmap(bitmap);
                        }
                    }


                    SignatureData noteDes = dbHelper.getNote(CustomersAdapter.selectedCustomer.getCustKey(), 1, 2, InventoryListActivity.tagKey);
                    if (noteDes != null && !TextUtils.isEmpty(noteDes.getNote())) {
                        File file = new File(Utility.getAlbumStorageDir("RalriNix"), String.format(noteDes.getNote(), CustomersAdapter.selectedCustomer.getCustKey()));
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            signaturePadDestination.setSignatureBitmap(bitmap);
                            if (noteDes.getTimestamp() != null)
                                txtDateDestination.setText(noteDes.getTimestamp());
                        }
                    }


                } else if (checkedId == R.id.txtSign2) {

                    SignatureData note = dbHelper.getNote(CustomersAdapter.selectedCustomer.getCustKey(), 2, 1, InventoryListActivity.tagKey);
                    if (note != null && !TextUtils.isEmpty(note.getNote())) {
                        File file = new File(Utility.getAlbumStorageDir("RalriNix"), String.format(note.getNote(), CustomersAdapter.selectedCustomer.getCustKey()));
                        if (file.exists()) {
                            if (note.getTimestamp() != null)
                                txtDateOrigin.setText(note.getTimestamp());
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            signaturePadOrigin.setSignatureBitmap(bitmap);
                        }
                    }

                    SignatureData noteDes = dbHelper.getNote(CustomersAdapter.selectedCustomer.getCustKey(), 2, 2, InventoryListActivity.tagKey);
                    if (noteDes != null && !TextUtils.isEmpty(noteDes.getNote())) {
                        File file = new File(Utility.getAlbumStorageDir("RalriNix"), String.format(noteDes.getNote(), CustomersAdapter.selectedCustomer.getCustKey()));
                        if (file.exists()) {
                            if (noteDes.getTimestamp() != null)
                                txtDateDestination.setText(noteDes.getTimestamp());
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            signaturePadDestination.setSignatureBitmap(bitmap);
                        }
                    }


                }
            }
        });


        rlOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is read again on each tap so the fullscreen screen gets the current
                // radio selection; if neither button is checked, the earlier value is sent.
                if (txtSign1.isChecked()) {
                    type = 1;
                } else if (txtSign2.isChecked()) {
                    type = 2;
                }
                // Empty strings are sent when no stored file exists, so the fullscreen screen
                // receives empty extras rather than absent ones.
                String path = "";
                String date1 = "";
                SignatureData note = dbHelper.getNote(CustomersAdapter.selectedCustomer.getCustKey(), type, 1, InventoryListActivity.tagKey);
                if (note != null && !TextUtils.isEmpty(note.getNote())) {
                    File file = new File(Utility.getAlbumStorageDir("RalriNix"), String.format(note.getNote(), CustomersAdapter.selectedCustomer.getCustKey()));
                    if (file.exists()) {
                        if (note != null && note.getTimestamp() != null)
                            date1 = note.getTimestamp();
                        path = file.getAbsolutePath();
                    }
                }
                Intent intent = new Intent(SignatureActivity.this, SignatureFullscreenActivity.class);
                intent.putExtra("PHOTO_PATH", path);
                intent.putExtra("TYPE", type);
                // CUST_TYPE here is the slot number: 1 for origin, 2 for destination.
                intent.putExtra("CUST_TYPE", 1);
                intent.putExtra("DATE", date1);
                // The request code decides which pad onActivityResult updates.
                startActivityForResult(intent, SELECT_ORIGIN_SIGN);

            }
        });
        // Loads the stored slots once at startup with the type found above. Unlike the radio
        // listener, this path sets the date text without a null check on the timestamp.
        SignatureData note = dbHelper.getNote(CustomersAdapter.selectedCustomer.getCustKey(), type, 1, InventoryListActivity.tagKey);
        if (note != null && !TextUtils.isEmpty(note.getNote())) {
            File file = new File(Utility.getAlbumStorageDir("RalriNix"), String.format(note.getNote(), CustomersAdapter.selectedCustomer.getCustKey()));
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                signaturePadOrigin.setSignatureBitmap(bitmap);
                txtDateOrigin.setText(note.getTimestamp());
            }
        }


        SignatureData noteDes = dbHelper.getNote(CustomersAdapter.selectedCustomer.getCustKey(), type, 2, InventoryListActivity.tagKey);
        if (noteDes != null && !TextUtils.isEmpty(noteDes.getNote())) {
            File file = new File(Utility.getAlbumStorageDir("RalriNix"), String.format(noteDes.getNote(), CustomersAdapter.selectedCustomer.getCustKey()));
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                signaturePadDestination.setSignatureBitmap(bitmap);
                txtDateDestination.setText(noteDes.getTimestamp());
            }
        }

        rlDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtSign1.isChecked()) {
                    type = 1;
                } else if (txtSign2.isChecked()) {
                    type = 2;
                }
                String date2 = "";
                String path = "";
                SignatureData note = dbHelper.getNote(CustomersAdapter.selectedCustomer.getCustKey(), type, 2, InventoryListActivity.tagKey);
                if (note != null && !TextUtils.isEmpty(note.getNote())) {
                    File file = new File(Utility.getAlbumStorageDir("RalriNix"), String.format(note.getNote(), CustomersAdapter.selectedCustomer.getCustKey()));
                    if (file.exists()) {
                        if (note != null && note.getTimestamp() != null)
                            date2 = note.getTimestamp();
                        path = file.getAbsolutePath();
                    }
                }
                Intent intent = new Intent(SignatureActivity.this, SignatureFullscreenActivity.class);
                intent.putExtra("PHOTO_PATH", path);
                intent.putExtra("TYPE", type);
                intent.putExtra("CUST_TYPE", 2);
                intent.putExtra("DATE", date2);
                startActivityForResult(intent, SELECT_DESTINATION_SIGN);

            }
        });


        // With the pads disabled they only display images here; new signatures come back through
        // onActivityResult after a tap on rlOrigin or rlDestination.
        signaturePadOrigin.setEnabled(false);
        signaturePadDestination.setEnabled(false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // An empty grantResults array or a denied first entry only shows a toast; nothing here
            // stops later file access.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Draws the source onto a fresh ARGB_8888 bitmap of the same size and writes it as PNG, for
     * which the quality value of 100 has no effect. Errors from opening the file or writing to it
     * propagate as IOException.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
    }

    public boolean addJpgSignatureToGallery(Bitmap signature, int type, int user_type) {
        boolean result = false;
        try {
            String fileName;
            // type 1 gives an "Org" name and any other value "Dest"; user_type 1 gives "Owner" and
            // any other value "Driver". For type 1, user_type 2 and key 42, the file is
            // "Signature_Driver_Org_42.jpg".
            if (type == 1) {
                if (user_type == 1)//owner
                    fileName = "Signature_Owner_Org_%d.jpg";
                else//driver
                    fileName = "Signature_Driver_Org_%d.jpg";
            } else {
                if (user_type == 1)//owner
                    fileName = "Signature_Owner_Dest_%d.jpg";
                else//driver
                    fileName = "Signature_Driver_Dest_%d.jpg";
            }

            // The file name is built from the pattern chosen above and the selected customer's
            // key, and the file is overwritten if it already exists.
            File photo = new File(Utility.getAlbumStorageDir("RalriNix"), String.format(fileName, CustomersAdapter.selectedCustomer.getCustKey()));

            path = String.format(fileName, CustomersAdapter.selectedCustomer.getCustKey());
            saveBitmapToJPG(signature, photo);
            // Broadcasts the saved file so the system media scanner indexes it.
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns false only when an IOException was caught; other exceptions propagate to the
        // caller.
        return result;
    }

    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Asks for permission only when it is not already granted; the answer arrives in
     * onRequestPermissionsResult under REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Request codes for the fullscreen screen, one per slot, matched in onActivityResult.
     */
    public static int SELECT_ORIGIN_SIGN = 4004;
    public static int SELECT_DESTINATION_SIGN = 5004;

    /**
     * Either result is applied only on RESULT_OK; a cancelled screen may return no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_ORIGIN_SIGN && resultCode == RESULT_OK) {
            if (data.hasExtra("TYPE")) {
                type = data.getIntExtra("TYPE", 0);
            }
            if (data.hasExtra("CUST_TYPE")) {
                user_type = data.getIntExtra("CUST_TYPE", 0);
            }
            // The radio button is set before the bitmap is applied. When this changes the
            // selection, the group listener clears both pads and reloads stored images for the new
            // choice. The returned image is then drawn over the origin pad and survives that
            // reset.
            if (type == 1) {
                txtSign1.setChecked(true);
            } else if (type == 2) {
                txtSign2.setChecked(true);
            }
            if (data.hasExtra("DATE")) {
                date = data.getStringExtra("DATE");
            }
            // If PATH is missing or the file cannot be decoded, decodeFile yields null and the pad
            // is cleared. The delete and save controls then keep whatever state they had.
            Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("PATH"));
            if (bitmap != null) {
                signaturePadOrigin.setSignatureBitmap(bitmap);
                imgDeleteOrigin.setEnabled(true);
                txtSaveSignatureOrigin.setEnabled(true);
            } else {
                signaturePadOrigin.clear();
            }
            // Shows the date field, which may still hold a value from an earlier result if this
            // one had no DATE extra.
            txtDateOrigin.setText(date);
        } else if (requestCode == SELECT_DESTINATION_SIGN && resultCode == RESULT_OK) {

            if (data.hasExtra("TYPE")) {
                type = data.getIntExtra("TYPE", 0);
            }
            if (data.hasExtra("CUST_TYPE")) {
                user_type = data.getIntExtra("CUST_TYPE", 0);
            }
            // The destination branch reads DATE before the radio update, unlike the origin branch.
            // The radio is still updated before the bitmap, so the listener's reset runs first.
            if (data.hasExtra("DATE")) {
                date = data.getStringExtra("DATE");
            }
            if (type == 1) {
                txtSign1.setChecked(true);
            } else if (type == 2) {
                txtSign2.setChecked(true);
            }

            // The same null handling applies as in the origin branch: no decodable image clears
            // the destination pad.
            Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("PATH"));
            if (bitmap != null) {
                signaturePadDestination.setSignatureBitmap(bitmap);
                imgDeleteDestination.setEnabled(true);
                txtSaveSignatureDestination.setEnabled(true);
            } else {
                signaturePadDestination.clear();
            }
            txtDateDestination.setText(date);
        }
    }
}
