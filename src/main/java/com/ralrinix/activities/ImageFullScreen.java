/*
 * Displays the survey images in the shared static list Notes.surveyImages one at a time, starting
 * from the index in the intent's "pos" extra. setLayoutView inflates the layout into the base
 * activity's container and shows the starting image. It also wires the previous and next arrows,
 * which move position and hide each arrow when no image lies in its direction. Every step reads
 * the list directly, so it must hold at least one entry and stay unchanged while the screen is
 * open.
 */
package com.ralrinix.activities;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;

import java.io.File;

/**
 * Shows one image from Notes.surveyImages at a time, with arrows to step through the list; position
 * is the index currently shown.
 */
public class ImageFullScreen extends BaseActivity {

    View view;
    ImageView btnNext, btnPre;
    TextView txtImgName;
    ImageView imgImage;
    int position = 0;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void setLayoutView() {
        view = LayoutInflater.from(this).inflate(R.layout.image_full_screen,lnrContainer);

        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            // A missing extra leaves position at 0, the first image; a value outside the list
            // makes the get calls below throw.
            position = getIntent().getIntExtra("pos", 0);
        } catch (Exception e) {
            System.out.println("Error in Get intent : "+e);
        }

        imgImage = (ImageView)findViewById(R.id.imgImage);
        btnPre = (ImageView)findViewById(R.id.btnPre);
        btnNext = (ImageView)findViewById(R.id.btnNext);
        txtImgName = (TextView)findViewById(R.id.txtImgName);

        txtImgName.setText(Notes.surveyImages.get(position).getFileName());
        imgImage.setImageURI(Uri.parse(new File(Notes.surveyImages.get(position).getPath()).toString()));

        // On the last index the next arrow is hidden; for example, with 3 images and pos 2 only
        // the previous arrow shows.
        if((Notes.surveyImages.size()-1)==position){
            btnNext.setVisibility(View.INVISIBLE);
        }else{
            btnNext.setVisibility(View.VISIBLE);
        }
        if(position==0){
            btnPre.setVisibility(View.INVISIBLE);
        }else{
            btnPre.setVisibility(View.VISIBLE);
        }

        // A one-image list shows no arrows at all, since index 0 is both the first and the last.
        if(Notes.surveyImages.size()==1){
            btnNext.setVisibility(View.INVISIBLE);
            btnPre.setVisibility(View.INVISIBLE);
        }

        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous arrow is hidden at index 0, so position is at least 1 here and
                // stays in range after the decrement. The next arrow reappears because stepping
                // back always leaves a later image.
                position--;
                txtImgName.setText(Notes.surveyImages.get(position).getFileName());
                imgImage.setImageURI(Uri.parse(new File(Notes.surveyImages.get(position).getPath()).toString()));
                btnNext.setVisibility(View.VISIBLE);
                if(position==0){
                    btnPre.setVisibility(View.INVISIBLE);
                }else{
                    btnPre.setVisibility(View.VISIBLE);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the index from moving past the end; at the last image a message is shown
                // instead.
                if((Notes.surveyImages.size()-1)==position) {
                    Toast.makeText(ImageFullScreen.this,"You are on Last Image.",Toast.LENGTH_SHORT).show();
                }else{
                    position++;
                    txtImgName.setText(Notes.surveyImages.get(position).getFileName());
                    imgImage.setImageURI(Uri.parse(new File(Notes.surveyImages.get(position).getPath()).toString()));
                    btnPre.setVisibility(View.VISIBLE);
                    // For example, with 3 images, stepping from 1 to 2 hides the next arrow.
                    if((Notes.surveyImages.size()-1)==position){
                        btnNext.setVisibility(View.INVISIBLE);
                    }else{
                        btnNext.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }
}
