package com.ralrinix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinix.activities.PrivacyPolicyActivity;
import com.ralrinix.activities.SetupAcitivity;
import com.ralrinix.database.DbHelper;

/**
 * Frame shared by the app's screens: a header bar (the support action bar, so the screens' options
 * menus show), the container each screen inflates its layout into, and the inventory footer with
 * the tab strip. Every header and footer control starts hidden except imgMenu; each screen shows
 * what it uses.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public DbHelper dbHelper;

    public LinearLayout lnrContainer, lnrFooter, llButtons;
    public ImageView imgBack, imgMenu, imgHome, imgCopy, imgSerach, imgFilter, imgSpecialCare;
    public TextView tvHeader, txtEdit, tvFirstTag, tvLastTag, tvTotalTags;
    public HorizontalScrollView hscroll;
    public TextView txtArticles, txtCartons, txtRoom, txtLocation, txtSymbol, txtCondition, txtContents;
    public ImageView imgSlideLeft, imgSlideRight, imgGoto, imgFirstTag, imgPrevTag, imgNextTag;

    /**
     * Inflates the screen's own layout into lnrContainer. Called once from onCreate, after the
     * frame's views and dbHelper are ready.
     */
    public abstract void setLayoutView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header Toolbar replaces the theme's window action bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // tvHeader shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        lnrContainer = findViewById(R.id.lnrContainer);
        lnrFooter = findViewById(R.id.lnrFooter);
        llButtons = findViewById(R.id.llButtons);
        imgBack = findViewById(R.id.imgBack);
        imgMenu = findViewById(R.id.imgMenu);
        tvHeader = findViewById(R.id.tvHeader);
        imgHome = findViewById(R.id.imgHome);
        imgCopy = findViewById(R.id.imgCopy);
        imgSerach = findViewById(R.id.imgSerach);
        imgFilter = findViewById(R.id.imgFilter);
        imgSpecialCare = findViewById(R.id.imgSpecialCare);
        txtEdit = findViewById(R.id.txtEdit);
        tvFirstTag = findViewById(R.id.tvFirstTag);
        tvLastTag = findViewById(R.id.tvLastTag);
        tvTotalTags = findViewById(R.id.tvTotalTags);
        hscroll = findViewById(R.id.hscroll);
        txtArticles = findViewById(R.id.txtArticles);
        txtCartons = findViewById(R.id.txtCartons);
        txtRoom = findViewById(R.id.txtRoom);
        txtLocation = findViewById(R.id.txtLocation);
        txtSymbol = findViewById(R.id.txtSymbol);
        txtCondition = findViewById(R.id.txtCondition);
        txtContents = findViewById(R.id.txtContents);
        imgSlideLeft = findViewById(R.id.imgSlideLeft);
        imgSlideRight = findViewById(R.id.imgSlideRight);
        imgGoto = findViewById(R.id.imgGoto);
        imgFirstTag = findViewById(R.id.imgFirstTag);
        imgPrevTag = findViewById(R.id.imgPrevTag);
        imgNextTag = findViewById(R.id.imgNextTag);

        // The menu offers the two screens no other screen starts.
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(BaseActivity.this, imgMenu);
                popupMenu.getMenu().add(0, 0, 0, R.string.base_menu_setup);
                popupMenu.getMenu().add(0, 1, 1, R.string.base_menu_privacy_policy);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == 0) {
                            startActivity(new Intent(BaseActivity.this, SetupAcitivity.class));
                            // Setup's back starts the customer list again, so this screen is not
                            // kept behind it.
                            finish();
                        } else {
                            startActivity(new Intent(BaseActivity.this, PrivacyPolicyActivity.class));
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        dbHelper = DbHelper.getInstance(this);
        setLayoutView();
    }

    /**
     * The action bar's own title is hidden, so a title set by a screen is shown in tvHeader.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        tvHeader.setText(title);
    }
}
