/*
 * Shows a full-screen signature pad for one signature slot, loads any stored signature image into
 * it, and lets the user save or delete that signature. The slot is identified by four values: the
 * TYPE and CUST_TYPE intent extras, CustomersAdapter.selectedCustomer's key and
 * InventoryListActivity.tagKey. The same four values key the dbHelper note row and build the image
 * filename. Saving writes the pad bitmap through addJpgSignatureToGallery, which sets the shared
 * path and photo_path fields, and then records the filename and today's date with insertNote. Back
 * hands photo_path, the two type values and the date to the caller.
 */
package com.ralrinix.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignatureFullscreenActivity extends BaseActivity {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private SignaturePad signaturePadOrigin;
    /**
     * Bare filename of the last successful save. It is empty after a failed save or a delete, and
     * the save handler writes a database row only when it is non-empty.
     */
    private String path;
    String photo;
    View view;
    /**
     * Absolute image path. It starts from the PHOTO_PATH extra, is replaced on each successful
     * save, is cleared on delete, and is returned as the PATH extra.
     */
    private String photo_path;
    private TextView txtUserType, txtDate;
    private ImageView imgDelete;
    /**
     * 1 selects the "Org" filenames; any other value, including the default 0, selects "Dest".
     */
    private int type=0;
    /**
     * 1 means owner for both the label and the filename; every other value is treated as driver.
     */
    private int user_type=0;
    /**
     * Date shown for this signature. It stays empty unless a non-empty DATE extra arrives or a
     * save succeeds, and it is returned to the caller.
     */
    private String date = "";

    /**
     * Builds the view inside BaseActivity's lnrContainer and turns its toolbar into back plus a
     * "Save" text action. The intent extras must be read before getNote, because type and
     * user_type are part of the lookup key.
     */
    @Override
    public void setLayoutView() {
        SignatureActivity.verifyStoragePermissions(this);
        view = LayoutInflater.from(this).inflate(R.layout.activity_signature_fullscreen, lnrContainer);
        signaturePadOrigin = (SignaturePad) findViewById(R.id.signature_pad_origin);
        imgSpecialCare.setImageResource(R.drawable.ic_done_white_24dp);
        imgCopy.setImageResource(R.drawable.ic_delete_white_24dp);
        imgSpecialCare.setVisibility(View.GONE);
        imgCopy.setVisibility(View.GONE);
        imgBack.setVisibility(View.VISIBLE);
        txtEdit.setVisibility(View.VISIBLE);
        txtEdit.setText("Save");
        imgMenu.setVisibility(View.GONE);
        
        txtUserType = (TextView) findViewById(R.id.txtUserType);
        txtDate = (TextView) findViewById(R.id.txtDate);
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        
        if(getIntent().hasExtra("DATE") && !TextUtils.isEmpty(getIntent().getStringExtra("DATE"))){
        	txtDate.setText(getIntent().getStringExtra("DATE"));
        	date = getIntent().getStringExtra("DATE");
        }
        photo_path = getIntent().getStringExtra("PHOTO_PATH");
        
        if(getIntent().hasExtra("TYPE")){
        	type = getIntent().getIntExtra("TYPE", 0);
        }
        
        if(getIntent().hasExtra("CUST_TYPE")){
        	user_type = getIntent().getIntExtra("CUST_TYPE", 0);
        	if(user_type==1){
        		txtUserType.setText("OWNER OR AUTHORIZED AGENT");
        	}else{
        		txtUserType.setText("CONTRACOTOR CARRIER OR AUTHORIZED AGENT (DRIVER)");
        	}
        }
        
        // The stored note is a filename; it is passed through String.format with the customer key
        // and resolved in the album directory. It is decoded only if the file exists, so a row
        // whose file is gone leaves the pad blank.
        SignatureData data = dbHelper.getNote(CustomersAdapter.selectedCustomer.getCustKey(),type,user_type,InventoryListActivity.tagKey);
		if(data!=null && !TextUtils.isEmpty(data.getNote())){
        	File mypath = new File(Utility.getAlbumStorageDir("RalriNix"),
    				String.format(data.getNote(), CustomersAdapter.selectedCustomer.getCustKey()));
        	if(mypath.exists()){
        		Bitmap bitmap = BitmapFactory.decodeFile(mypath.getAbsolutePath());
        		signaturePadOrigin.setSignatureBitmap(bitmap);
        	}
        }
        
        
        imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        // Save first writes the file, then the database row, because the row needs the path that
        // the write sets.
        txtEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bitmap signatureBitmap = signaturePadOrigin.getSignatureBitmap();
                if (addJpgSignatureToGallery(signatureBitmap, type, user_type)) {
                    Toast.makeText(SignatureFullscreenActivity.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SignatureFullscreenActivity.this, "Unable to store the signature", Toast.LENGTH_SHORT).show();
                }
                
                // Records the row only if the file write succeeded and the pad has strokes. The
                // date is formatted as two-digit month, day and year separated by slashes.
                if(!TextUtils.isEmpty(path) && !signaturePadOrigin.isEmpty()){
                	Date d = Calendar.getInstance().getTime();
                	SimpleDateFormat s = new SimpleDateFormat("MM/dd/yy");
                	String date1 = s.format(d);
                 	txtDate.setText(date1);
                 	date = date1;
                 	dbHelper.insertNote(CustomersAdapter.selectedCustomer.getCustKey(), path, date, user_type, type, InventoryListActivity.tagKey);
                }
			}
		});
        
        // Delete clears the pad and date, removes the image named by the stored note, and then
        // drops the row. The note has to be read before deleteNote, since the filename comes from
        // it. Clearing photo_path makes back return an empty PATH.
        imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				date="";
				signaturePadOrigin.clear();
				txtDate.setText("");
				date="";
				SignatureData data = dbHelper.getNote(CustomersAdapter.selectedCustomer.getCustKey(),type,user_type,InventoryListActivity.tagKey);
		        if(data!=null && !TextUtils.isEmpty(data.getNote())){
		        	File mypath = new File(Utility.getAlbumStorageDir("RalriNix"),
		    				String.format(data.getNote(), CustomersAdapter.selectedCustomer.getCustKey()));
		        	if(mypath.exists()){
		        		mypath.delete();
		        	}
		        }
		        path = "";
		        photo_path = "";
				dbHelper.deleteNote(CustomersAdapter.selectedCustomer.getCustKey(), type,user_type,InventoryListActivity.tagKey);
			}
		});
        signaturePadOrigin.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                //Event triggered when the pad is touched
                
            }

            @Override
            public void onSigned() {
                //Event triggered when the pad is signed
                
            }

            @Override
            public void onClear() {
                //Event triggered when the pad is cleared
                
            }
        });
    }
    @Override protected void onStop() {
        super.onStop();
    }
    /**
     * Always finishes with RESULT_OK and the current slot values, so the caller also learns about
     * a delete or an unsaved pad.
     */
    @Override
	public void onBackPressed() {
    	Intent intent = new Intent();
		intent.putExtra("PATH", photo_path);
		intent.putExtra("TYPE", type);
		intent.putExtra("CUST_TYPE", user_type);
		intent.putExtra("DATE", date);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}


    /**
     * Draws the bitmap onto a new ARGB_8888 bitmap of the same size and encodes that copy as PNG
     * at quality 100 into the given file. An IOException from opening the file reaches the caller.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, null, new RectF(0,0,bitmap.getWidth(),bitmap.getHeight()), null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
    }

    /**
     * Builds the filename from the customer key, the tag key, Owner or Driver and Org or Dest; for
     * example, type 1 with user_type 1 gives "<custKey>_<tagKey>_Owner_Org_Sign.jpg". It returns
     * true after the write and the media scan. On IOException it clears path and returns false.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature, int type, int user_type) {
        boolean result = false;
        String filename = "";
        try {
        	if(type==1){
        		if(user_type  == 1){
        			filename = CustomersAdapter.selectedCustomer.getCustKey() +"_"+InventoryListActivity.tagKey+"_Owner_Org_Sign.jpg";	
        		}else{
        			filename = CustomersAdapter.selectedCustomer.getCustKey() +"_"+InventoryListActivity.tagKey+"_Driver_Org_Sign.jpg";
        		}
        	}else{
        		if(user_type  == 1){
        			filename = CustomersAdapter.selectedCustomer.getCustKey()+"_"+InventoryListActivity.tagKey + "_Owner_Dest_Sign.jpg";
        		}else{
        			filename = CustomersAdapter.selectedCustomer.getCustKey() +"_"+InventoryListActivity.tagKey+"_Driver_Dest_Sign.jpg";
        		}
        	}
            final File photo = new File(Utility.getAlbumStorageDir("RalriNix"), filename);
            // path keeps only the filename, which is what gets stored as the note and later
            // resolved against the album directory.
            path = String.format(filename, CustomersAdapter.selectedCustomer.getCustKey());
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
            photo_path = photo.getAbsolutePath();
        } catch (IOException e) {
            path = "";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Broadcasts a media-scanner request with the file Uri so the gallery indexes the new image.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        SignatureFullscreenActivity.this.sendBroadcast(mediaScanIntent);
    }
}
