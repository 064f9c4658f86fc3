package com.ralrinix.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.models.SurveyImageData;
import com.ralrinix.utils.UriUtils;
import com.ralrinix.utils.Utility;

import java.util.ArrayList;

/**
 * Edits the notes passed in the "Notes" extra; Save returns them as the result Intent's data with
 * RESULT_OK, back returns nothing. Also lists the selected customer's survey images, adds one the
 * user picks and opens ImageFullScreen on a tapped one.
 */
public class Notes extends BaseActivity {
    private static final int pickImage_Code = 1;

    /**
     * The images listed here, in list order; ImageFullScreen reads them by position.
     */
    public static ArrayList<SurveyImageData> surveyImages = new ArrayList<SurveyImageData>();

    EditText etNotes;
    ListView lvImages;
    int custKey = 0;

    @Override
    public void setLayoutView() {
        LayoutInflater.from(this).inflate(R.layout.activity_notes, lnrContainer);

        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvHeader.setText(R.string.base_notes_title);

        etNotes = (EditText) findViewById(R.id.etNotes);
        lvImages = (ListView) findViewById(R.id.lvImages);
        Button btnSaveNotes = (Button) findViewById(R.id.btnSaveNotes);
        Button btnAddImage = (Button) findViewById(R.id.btnAddImage);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            etNotes.setText(extras.getString("Notes"));
        }

        // PrimaryCustomerActivity hands its customer over here when it saves it. Without one
        // there is no key to keep images under.
        if (CustomersAdapter.selectedCustomer != null) {
            custKey = CustomersAdapter.selectedCustomer.getCustKey();
        }
        if (custKey == 0) {
            btnAddImage.setVisibility(View.GONE);
        }

        btnSaveNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().setData(Uri.parse(etNotes.getText().toString().trim())));
                finish();
            }
        });

        btnAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, pickImage_Code);
            }
        });

        lvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Notes.this, ImageFullScreen.class);
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });

        loadImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickImage_Code && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = UriUtils.getPathFromUri(this, data.getData());
            if (path != null) {
                dbHelper.insertSurveyImages(custKey, Utility.getFileName(path), path);
                loadImages();
            }
        }
    }

    /**
     * Rereads the customer's images into surveyImages and shows their names.
     */
    private void loadImages() {
        surveyImages.clear();
        ArrayList<String> names = new ArrayList<String>();
        // Columns: _id, CustKey, imageTitle, filePath.
        Cursor cursor = dbHelper.getSurveyImagesList(custKey);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                surveyImages.add(new SurveyImageData(cursor.getString(2), cursor.getString(3)));
                names.add(cursor.getString(2));
            }
            cursor.close();
        }
        lvImages.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
