package com.ralrinix.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.adapters.ArticleAdapter;
import com.ralrinix.adapters.ArticleConditionAdapter;
import com.ralrinix.adapters.SymbolAdapter;
import com.ralrinix.customviews.DrawerHandle;
import com.ralrinix.interfaces.AddUpdateDeleteArticleDataListener;
import com.ralrinix.interfaces.AddUpdateDeleteSymbolDataListener;
import com.ralrinix.models.ArticleConditions;
import com.ralrinix.models.ArticleData;
import com.ralrinix.models.InventoryData;
import com.ralrinix.models.SymbolData;
import com.ralrinix.models.TagData;
import com.ralrinix.utils.Utility;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.ralrinix.adapters.CustomersAdapter.selectedCustomer;

/**
 * Acts as the item listener of the condition, article and symbol adapters, so a tap in any list
 * lands in one of the onItemClick overloads and a long press lands in onArticleLongClickList or
 * onSymbolLongClickList. Which list is on screen, and so which overload runs, follows selectedTab.
 */
public class InventoryActivity extends BaseActivity implements ArticleConditionAdapter.ItemListener, ArticleAdapter.ItemListener, SymbolAdapter.ItemListener, AddUpdateDeleteArticleDataListener, AddUpdateDeleteSymbolDataListener {

    private EditText etTagNo, etLotNo, etArticleData, etLocation, etArticle;
    private TextView txtSlash, imgPlural, txtSlashN, imgPluralN;
    private CheckBox txtConditionHint;
    View view;
    public static boolean LastArtSplCond;
    /**
     * Character offset in etArticleData where the last touch ended; the touch listener stores it
     * and the click listener on the same field maps it to the placeholder or to one condition.
     */
    public static int LastetArticleDataPos;
    private ImageView imgDelete, imgAdd, imgDeleteN, imgAddN;
    private RecyclerView recyclerConditions;
    private LinearLayout drawer, llLotNo;
    private DrawerLayout drawerLayout;
    private Spinner spinnerLocation;
    /**
     * Tag passed in the TagData extra; tagKey is taken from it.
     */
    public static TagData tagData;
    /**
     * tagKey and invKey name the line on screen and go into almost every dbHelper call.
     * selectedCondKey is the key of the selected condition: 0 means none, so a new condition is
     * appended, and outside first-condition mode any other value makes the next condition go right
     * after it.
     */
    public static int tagKey, invKey, selectedCondKey;
    public static InventoryData invData;
    /**
     * Item number text written into new lines by insertInventoryData; being static, setLayoutView
     * can put the previous value back into etLotNo.
     */
    public static String lotNo = "";
    /**
     * When true the next condition is inserted at key 1, ahead of all others, and the placeholder
     * FCText is highlighted instead of a condition. It is set by the checkbox or by tapping inside
     * the placeholder and cleared after one insert.
     */
    public static boolean isSetToFirstCondition;
    /**
     * Lists for each tab, loaded on first use by setSelectedTabColor and replaced by fetchNewData
     * after an edit; being static, loaded lists are shared by later instances.
     */
    public static List<ArticleData> artArticles, artCartons, artContents, artRooms;
    public static List<SymbolData> artSymbols, artLocations, artConditions;
    ProgressDialog pd;
    ArticleConditionAdapter adapterCondition;
    public static final String FIRST_COLUMN = "First";
    /**
     * Conditions of the line on screen in the order shown. resetConditionData replaces it, and its
     * indexes are the positions the condition adapter selects, which CallPlural, CallSlash and
     * DeleteCondition use to find the row.
     */
    List<ArticleConditions> values = new ArrayList<ArticleConditions>();
    /**
     * Source for copying. A first pick on a line sets one of these two and clears the other, and
     * lastCopiedInvKey keeps the invKey of the line that pick created. LoadTags and onBackPressed
     * clear them.
     */
    public static ArticleData lastSelectedArt;
    public static SymbolData lastSelectedSymbol;
    public static int lastCopiedInvKey;
    /**
     * Placeholder at the head of the condition text. resetConditionData puts it first in both
     * modes, its length bounds the tap area that enters first-condition mode, and it is stripped
     * before the text is saved.
     */
    public static String FCText = "____ ";
    IndexFastScrollRecyclerView recyclerView;
    ListView lvAlphaList;
    /**
     * Customer key from the CUST_ID extra, or from selectedCustomer when a TagData extra arrives;
     * sent back as CUST_ID by onBackPressed. Stays 0 if neither is given.
     */
    int custKey = 0;
    GridLayoutManager manager;
    /**
     * Row id returned by insertInvMisc for the last typed article or condition; a value above 0 is
     * taken as a successful insert.
     */
    long MiscId = 0;
    /**
     * Tab on screen: 1 Articles, 2 Cartons, 3 none, 4 Contents, 5 Symbols, 6 Rooms, 7 Locations, 8
     * Conditions, as mapped in setSelectedTabColor.
     */
    int selectedTab = 1;

    /**
     * Goes back to the list screen for the same customer: super.onBackPressed runs first, then the
     * list is started with CUST_ID, this screen finishes and the transition animation is turned
     * off. The static copy state and first-condition mode are reset so the next visit starts with
     * no copy source.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(InventoryActivity.this, InventoryListActivity.class);
        i.putExtra("CUST_ID", custKey);
        startActivity(i);
        finish();
        overridePendingTransition(0, 0);
        lastSelectedSymbol = null;
        lastSelectedArt = null;
        lastCopiedInvKey = 0;
        isSetToFirstCondition = false;
    }

    /**
     * Builds the screen and loads the line for invKey. Views are found and listeners attached
     * first; the TagData block then sets invKey or asks for an item number, and only after that is
     * the stored line read, its conditions drawn, the Locations tab opened and the location shown,
     * all using that invKey.
     */
    @Override
    public void setLayoutView() {

        // Passing lnrContainer as root attaches the layout to it, which is why the activity's own
        // findViewById also reaches these views below.
        view = LayoutInflater.from(InventoryActivity.this).inflate(R.layout.activity_inventory, lnrContainer);

        imgDeleteN = view.findViewById(R.id.imgDeleteN);
        imgAddN = view.findViewById(R.id.imgAddN);
        imgPluralN = view.findViewById(R.id.imgPluralN);
        txtSlashN = view.findViewById(R.id.txtSlashN);

        lvAlphaList = findViewById(R.id.lvAlphaList);
        etTagNo = findViewById(R.id.etTagNo);

        lnrFooter.setVisibility(View.VISIBLE);
        // Set from the list screen; replaced by the selected customer's key if a TagData extra is
        // present.
        if (getIntent().hasExtra("CUST_ID"))
        {
            custKey = getIntent().getIntExtra("CUST_ID", 0);
        }

        // Shown and updated by saveDbCall while a bulk copy runs.
        pd = new ProgressDialog(InventoryActivity.this, R.style.MyAlertDialogStyle);
        pd.setMessage("Loading please wait...");

        // The shared toolbar buttons get new meanings here: imgFilter, shown with a fast-forward
        // icon, jumps to the last line, and imgSerach, shown with a +1 icon, goes to the next item
        // number.
        imgGoto.setVisibility(View.VISIBLE);
        imgFirstTag.setVisibility(View.VISIBLE);
        imgPrevTag.setVisibility(View.VISIBLE);
        imgNextTag.setVisibility(View.VISIBLE);
        imgFilter.setVisibility(View.VISIBLE);
        imgSerach.setVisibility(View.VISIBLE);
        imgHome.setVisibility(View.GONE);
        imgCopy.setVisibility(View.GONE);
        imgSpecialCare.setVisibility(View.VISIBLE);
        imgAddN.setVisibility(View.VISIBLE);
        imgDeleteN.setVisibility(View.VISIBLE);
        imgPluralN.setVisibility(View.VISIBLE);
        txtSlashN.setVisibility(View.VISIBLE);

        etLocation = findViewById(R.id.etLocation);
        imgFilter.setImageResource(R.drawable.ic_fast_forward_white_24dp);
        imgSerach.setImageResource(R.drawable.ic_exposure_plus_1_white_24dp);

        txtConditionHint = findViewById(R.id.txtConditionHint);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        // The drawer cannot be swiped open; each button handler below still calls closeDrawers.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        llLotNo = view.findViewById(R.id.llLotNo);

        spinnerLocation = view.findViewById(R.id.spinnerLocation);

        etLotNo = view.findViewById(R.id.etLotNo);
        etArticle = view.findViewById(R.id.etArticle);

        drawer = view.findViewById(R.id.drawer);
        imgDelete = view.findViewById(R.id.imgDelete);
        imgAdd = view.findViewById(R.id.imgAdd);
        imgPlural = view.findViewById(R.id.imgPlural);
        txtSlash = view.findViewById(R.id.txtSlash);

        etArticleData = view.findViewById(R.id.etArticleData);

        recyclerConditions = view.findViewById(R.id.recyclerConditions);

        recyclerView = findViewById(R.id.recyclerView);
        // One three-column grid serves every tab list; isRecyclerScrollable casts the layout
        // manager back to GridLayoutManager.
        manager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The checkbox mirrors the static mode flag so a new instance shows the mode still in
        // force.
        if (isSetToFirstCondition) {
            txtConditionHint.setChecked(true);
        } else {
            txtConditionHint.setChecked(false);
        }

        // Toggles the special-care flag of the current line and the star after its item number.
        imgSpecialCare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                UpdateSpecialCare();
            }
        });

        // scrollBounds is reused: each getLocalVisibleRect call overwrites it with the visible
        // part of that label. A label wider than its visible part shows the arrow on its side; a
        // label not visible at all leaves its arrow as it was.
        final Rect scrollBounds = new Rect();
        hscroll.getHitRect(scrollBounds);
        hscroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                try {
                    // Example: a 200-pixel Articles label with 120 pixels in view gives a width of
                    // 120, so the left arrow shows; all 200 in view hides it.
                    if (txtArticles.getLocalVisibleRect(scrollBounds)) {
                        if (txtArticles.getLocalVisibleRect(scrollBounds) && scrollBounds.width() >= txtArticles.getWidth()) {
                            Log.i("", "BTN APPEAR FULLY!!!");
                            imgSlideLeft.setVisibility(View.GONE);
                        } else {
                            Log.i("", "BTN APPEAR PARCIALY");
                            imgSlideLeft.setVisibility(View.VISIBLE);

                        }
                    }
                    // Same test for the Contents label, which drives the right arrow.
                    if (txtContents.getLocalVisibleRect(scrollBounds)) {
                        if (txtContents.getLocalVisibleRect(scrollBounds) && scrollBounds.width() >= txtContents.getWidth()) {
                            Log.i("", "BTN APPEAR FULLY!!!");
                            imgSlideRight.setVisibility(View.GONE);
                        } else {
                            Log.i("", "BTN APPEAR PARCIALY");
                            imgSlideRight.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception e) {
                    // Any failure while measuring is logged and the arrows keep their last state.
                    Log.d("KFM", "onScrollChanged Error: " + e);
                }

            }
        });

        // Index bar along the grid; setSelectedTabColor later shows or hides it per tab.
        recyclerView.setIndexTextSize(14);
        recyclerView.setIndexBarTextColor(R.color.black);
        recyclerView.setIndexBarColor(R.color.black);
        recyclerView.setIndexBarCornerRadius(0);
        recyclerView.setIndexBarTransparentValue((float) 0.4);
        recyclerView.setIndexbarMargin(4);
        recyclerView.setIndexbarWidth(43);
        recyclerView.setPreviewPadding(2);
        recyclerView.setPreviewVisibility(false);
        recyclerView.setIndexBarVisibility(true);
        recyclerView.setIndexbarHighLateTextColor(R.color.black);
        recyclerView.setIndexbarHighLateTextColor(R.color.black);
        recyclerView.setIndexBarHighLateTextVisibility(true);

        ArrayList<HashMap<String, String>> alphList = new ArrayList<HashMap<String, String>>();
        // Code points 65 to 90 give the 26 letters A to Z, so row p of the list holds the letter
        // (char)(p + 65), which scollArticles and scollSymbols turn back into a letter.
        for (int i = 65; i < 91; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(FIRST_COLUMN, Character.toString((char) i));
            alphList.add(map);
        }

        lvAlphaListAdapter adapter = new lvAlphaListAdapter(this, alphList);
        lvAlphaList.setAdapter(adapter);

        // Formats the item number as it is typed.
        etLotNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // pad the item number to three digits
                if (!etLotNo.getText().toString().trim().equalsIgnoreCase("") && etLotNo.getText().toString().trim().length() < 3) {
                    int value = Integer.parseInt(s.toString());
                    // setText re-enters this watcher. Example: typing 7 gives "007"; the re-entry
                    // sees three characters, pads no further and only checks the star.
                    etLotNo.setText(String.format("%03d", value));
                }
                // The star marks special care of the line on screen. Appending it makes the text
                // four characters long, so the re-entry passes neither test and the recursion
                // stops.
                if (etLotNo.getText().toString().trim().length() == 3 && getSpecialCare().trim().equalsIgnoreCase("true"))
                    etLotNo.setText(etLotNo.getText().toString().trim() + "*");
            }
        });

        // A long press opens the bulk copy dialog; mLongClickListener returns true, so that press
        // does not also run the click below.
        imgCopy.setOnLongClickListener(mLongClickListener);

        // Puts the last picked article or symbol, with its special-care flag, condition field,
        // conditions and location, onto the item number on screen. setDataTagNoWise is the only
        // place that shows this button, for an item that has no line yet.
        imgCopy.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }

                // Reads the source line by its exact invKey; its special-handling flag and
                // condition field go into the new line.
                List<InventoryData> mlist = dbHelper.getInventoryData(selectedCustomer.getCustKey(), "", tagKey, "EXACTINVKEY", lastCopiedInvKey);
                if (lastSelectedSymbol != null) {
                    // AdjustInvKeys picks the invKey for the new line before the insert. Symbols
                    // are stored with source "M", which getArticleName is given as well to find
                    // the name.
                    AdjustInvKeys(Integer.valueOf(etLotNo_getText().trim()));
                    dbHelper.insertInventoryData(selectedCustomer.getCustKey(), tagKey, lotNo, invKey,
                            "", lastSelectedSymbol.getSymKey(), mlist.get(0).getSpecHand(), mlist.get(0).getCondition(), "M");
                    if (mlist.size() > 0) {
                        if (mlist.get(0).getSpecHand().equalsIgnoreCase("True")) {
                            etLotNo.setText(etLotNo.getText().toString().trim() + "*");
                        }
                    }
                    etArticle.setText(dbHelper.getArticleName(lastSelectedSymbol.getSymKey(), "M"));
                    setLocation(true);
                    // Conditions of the source line are written again under the new invKey and
                    // then redrawn without saving the text.
                    List<ArticleConditions> mcondlist = dbHelper.getCustConditionData(selectedCustomer.getCustKey(), tagKey, lastCopiedInvKey);
                    if (mcondlist != null) {
                        dbHelper.CopyCustomerConditions(mcondlist, invKey);
                        resetConditionData(custKey, tagKey, invKey, false);
                    }
                } else if (lastSelectedArt != null) {
                    // Same path for an article, with an empty source.
                    AdjustInvKeys(Integer.valueOf(etLotNo_getText()));
                    dbHelper.insertInventoryData(selectedCustomer.getCustKey(), tagKey, lotNo, invKey,
                            "", lastSelectedArt.getArticleKey(), mlist.get(0).getSpecHand(), mlist.get(0).getCondition(), "");
                    if (mlist.size() > 0) {
                        if (mlist.get(0).getSpecHand().equalsIgnoreCase("True")) {
                            etLotNo.setText(etLotNo.getText().toString().trim() + "*");
                        }
                    }
                    etArticle.setText(dbHelper.getArticleName(lastSelectedArt.getArticleKey(), ""));
                    setLocation(true);
                    List<ArticleConditions> mcondlist = dbHelper.getCustConditionData(selectedCustomer.getCustKey(), tagKey, lastCopiedInvKey);
                    if (mcondlist != null) {
                        dbHelper.CopyCustomerConditions(mcondlist, invKey);
                        resetConditionData(custKey, tagKey, invKey, false);
                    }
                    // Moves on to the next list to pick from. The tests run in order: a key of 900
                    // or more with type other than "N" opens tab 4 and scrolls the tab strip to
                    // txtSymbol 100 ms later; otherwise a key above 100 with subtype "A" or "B"
                    // opens Conditions. Example: key 950 with type "C" and subtype "A" opens tab
                    // 4.
                    if (lastSelectedArt.getArticleKey() >= 900 && !lastSelectedArt.getType().equals("N")) {
                        selectedTab = 4;
                        setSelectedTabColor(selectedTab);
                        txtSymbol.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hscroll.smoothScrollTo(txtSymbol.getLeft(), txtSymbol.getTop());
                            }
                        }, 100L);
                    } else if (lastSelectedArt.getArticleKey() > 100 && (lastSelectedArt.getSubType().equals("A") || lastSelectedArt.getSubType().equals("B"))) {
                        selectedTab = 8;
                        setSelectedTabColor(selectedTab);
                        hscroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                }
                // The source row's location is given to the copy through insertLocationData, which
                // also refreshes the spinner.
                String location = dbHelper.getLocationForInv(lastCopiedInvKey, selectedCustomer.getCustKey(), tagKey);
                insertLocationData(location, invKey, tagKey);
                // Once the item has a line, the copy button goes away and the condition buttons
                // come back.
                imgCopy.setVisibility(View.GONE);
                imgSpecialCare.setVisibility(View.VISIBLE);
                imgAddN.setVisibility(View.VISIBLE);
                imgDeleteN.setVisibility(View.VISIBLE);
                imgPluralN.setVisibility(View.VISIBLE);
                txtSlashN.setVisibility(View.VISIBLE);

            }
        });

        // Checking enters first-condition mode: selectedCondKey becomes 1 and no row stays
        // selected, so resetConditionData highlights the placeholder instead of a word.
        txtConditionHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSetToFirstCondition = true;
                    selectedCondKey = 1;
                    if (adapterCondition != null) {
                        adapterCondition.setSelectedCondition(-1);
                    }
                } else {
                    isSetToFirstCondition = false;
                }
            }
        });

        // Moves to the next item number, stripping any star. Example: "041*" gives 42, so
        // setDataTagNoWise receives "42". An empty field starts at 1.
        imgSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }

                Integer lotno = 1;
                if (etLotNo_getText().trim().equalsIgnoreCase("")) {
                    lotno = 1;
                } else {
                    lotno = Integer.valueOf(etLotNo_getText().trim()) + 1;
                }

                // Item numbers stay below 1000; at 999 the button does nothing.
                if (lotno < 1000) {
                    setDataTagNoWise(lotno.toString());
                }
            }
        });

        // Each navigation button asks dbHelper for the row relative to invKey in the named
        // direction and shows it through LoadTags. An empty result only clears the condition
        // selection there, so the line on screen stays.
        imgPrevTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                List<InventoryData> mlist = dbHelper.getInventoryData(selectedCustomer.getCustKey(), "", tagKey, "PREV", invKey);
                LoadTags(mlist);
            }
        });
        imgNextTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                List<InventoryData> mlist = dbHelper.getInventoryData(selectedCustomer.getCustKey(), "", tagKey, "NEXT", invKey);
                LoadTags(mlist);
            }
        });

        imgFirstTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                List<InventoryData> mlist = dbHelper.getInventoryData(selectedCustomer.getCustKey(), "", tagKey, "FIRST", invKey);
                LoadTags(mlist);
            }
        });

        // Fast-forward: jumps to the last line of the tag.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                List<InventoryData> mlist = dbHelper.getInventoryData(selectedCustomer.getCustKey(), "", tagKey, "LAST", invKey);
                LoadTags(mlist);
            }
        });

        // Asks for an item number and jumps to it through setDataTagNoWise.
        imgGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }

                LayoutInflater layoutInflater
                        = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View layout = layoutInflater.inflate(R.layout.popup_jump_to, null);
                final Dialog popupWindow = new Dialog(InventoryActivity.this, R.style.ProgressDialog);
                popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
                popupWindow.setContentView(layout);
                popupWindow.setCancelable(false);

                // Shadows the etTagNo field; inside this dialog the name means the dialog's own
                // input.
                final EditText etTagNo = layout.findViewById(R.id.etTagNo);
                Button btnSave = layout.findViewById(R.id.btnSave);
                Button btnCancel = layout.findViewById(R.id.btnCancel);

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        etTagNo.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                        popupWindow.dismiss();
                    }
                });


                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Save needs a non-blank, non-zero number; otherwise nothing happens and
                        // the dialog stays open, since it cannot be cancelled.
                        if (!TextUtils.isEmpty(etTagNo.getText().toString().trim()) && Integer.parseInt(etTagNo.getText().toString()) != 0) {
                            etTagNo.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                            popupWindow.dismiss();
                            setDataTagNoWise(etTagNo.getText().toString().trim());
                        }
                    }
                });

                etTagNo.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Reaching three characters jumps at once, without Save. Example: typing
                        // 0, 1 and 2 jumps to "012".
                        if (etTagNo.getText().toString().trim().length() == 3) {
                            setDataTagNoWise(etTagNo.getText().toString().trim());
                            etTagNo.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                            popupWindow.dismiss();
                        }
                    }
                });
                // Not shown when the activity is finishing. The window is widened to the screen,
                // the input focused and the keyboard forced open.
                if (!isFinishing()) {
                    //show dialog
                    popupWindow.show();
                    popupWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    etTagNo.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });


        // Shows the lot id and mode on two lines through HTML; the loop overwrites the text each
        // time, so the last tag row's values remain.
        List<TagData> data = dbHelper.getTagInfoData(selectedCustomer.getCustKey());
        String[] listArr = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            etTagNo.setText(Html.fromHtml(data.get(i).getLotId() + "<br>" + data.get(i).getTagMode()));
        }

        // Restores the static item number from the previous screen or instance; the watcher then
        // pads it.
        etLotNo.setText(lotNo);
        // Tapping an empty article field asks for a typed article (dialog type 1); a line that
        // already has an article ignores the tap.
        etArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                if (etArticle.getText().toString().trim().equalsIgnoreCase("")) {
                    // we have to add the Miscellineous Article
                    showAddMiscellineousDialog(1);
                }
            }
        });
        // Selects what was tapped in the condition text, using the offset the touch listener
        // stored just before.
        etArticleData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                // Need to set first condition in addCondition
                if (LastetArticleDataPos < FCText.length() && LastetArticleDataPos > 0) {
                    isSetToFirstCondition = true;
                    selectedCondKey = 1;
                    if (adapterCondition != null) {
                        adapterCondition.setSelectedCondition(-1);
                    }
                } else {
                    // Find the selected Condition at this time.
                    isSetToFirstCondition = false;
                    // Rebuilds the text word by word, in the same way as resetConditionData, until
                    // it passes the offset.
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    if (values != null) {
                        for (int i = 0; i < values.size(); i++) {
                            ArticleConditions acond = values.get(i);
                            if (i == adapterCondition.getSelectedCondition()) {
                                SpannableString ss = new SpannableString(Html.fromHtml("<font color=\"yellow\"><u><i>" + acond.getCondition() + " </i></u></font>"));

                                sb.append(ss);
                            } else {
                                sb.append(acond.getCondition() + " ");
                            }
                            if (acond.getSlash().equalsIgnoreCase("true")) {
                                sb.append("/ ");
                            }

                            // The first word whose end reaches the offset is selected. Example:
                            // conditions "SC" and "BR" give "____ SC BR "; an offset of 7 stops at
                            // i = 0 since 3 + 5 = 8, and 10 stops at i = 1 since 6 + 5 = 11. An
                            // offset past the text changes no selection.
                            if (LastetArticleDataPos <= sb.toString().length() + FCText.length()) {
                                adapterCondition.setSelectedCondition(i);
                                break;
                            }
                        }
                    }

                }
                // Redraws with the new selection; nothing is saved.
                resetConditionData(custKey, tagKey, invKey, false);
            }

        });
        // Records the offset on ACTION_UP and returns false, so the click listener above still
        // runs and reads it.
        etArticleData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LastetArticleDataPos = etArticleData.getOffsetForPosition(event.getX(), event.getY());
                }
                return false;
            }
        });


        // Both add buttons ask for a typed condition (dialog type 2); the N buttons are the set
        // that setDataTagNoWise and resetConditionData show and hide.
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Need to add the condition
                showAddMiscellineousDialog(2);
            }
        });

        imgAddN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Need to add the condition
                showAddMiscellineousDialog(2);
            }
        });

        // Deletes the selected condition; both buttons share DeleteCondition.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Need to delete the condition
                DeleteCondition();
            }
        });

        imgDeleteN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Need to delete the condition
                DeleteCondition();
            }
        });

        // Toggles a slash after the selected condition.
        txtSlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Need to toggle the slash
                CallSlash();
            }
        });

        txtSlashN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Need to toggle the slash
                CallSlash();
            }
        });
        // Toggles the plural form of the selected condition.
        imgPlural.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Need to toggle the plural condition
                CallPlural();

            }
        });

        imgPluralN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Need to toggle the plural condition
                CallPlural();

            }
        });

        // Vertical list for the conditions; its adapter is replaced on each resetConditionData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InventoryActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerConditions.setLayoutManager(linearLayoutManager);
        imgMenu.setVisibility(View.GONE);
        imgBack.setVisibility(View.VISIBLE);
        tvHeader.setVisibility(View.GONE);
        // The back arrow does the same as the system back.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opened for a tag: custKey and tagKey come from it, and the rows for its lot id and mode
        // decide how invKey is set.
        if (getIntent().hasExtra("TagData"))
        {
            tagData = (TagData) getIntent().getSerializableExtra("TagData");

            custKey = selectedCustomer.getCustKey();
            tagKey = tagData.getTagKey();
            // Check whether the lot#/Mode combination already exists.
            List<InventoryData> mlist = dbHelper.getInventoryData(custKey, tagData.getLotId().trim(), tagData.getTagMode().trim());
            if (mlist.size() > 0) {
                // With INVENTORY_DATA that line opens; without it the line with the highest invKey
                // of the tag opens.
                if (getIntent().hasExtra("INVENTORY_DATA")) {
                    invData = (InventoryData) getIntent().getSerializableExtra("INVENTORY_DATA");
                    etLotNo.setText(invData.getItem() + "");
                    invKey = invData.getInvKey();
                } else {
                    invKey = dbHelper.getMaxInvKey(selectedCustomer.getCustKey(), tagKey);
                }
            } else {
                // No lines yet: take the item number from the ItemNo extra, or ask for one in a
                // dialog that cannot be cancelled.
                if (getIntent().hasExtra("ItemNo") && getIntent().getStringExtra("ItemNo") != null) {
                    etLotNo.setText(getIntent().getStringExtra("ItemNo"));
                } else {
                    LayoutInflater layoutInflater
                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    final View layout = layoutInflater.inflate(R.layout.popup_layout_add_lot, null);
                    final Dialog popupWindow = new Dialog(InventoryActivity.this, R.style.ProgressDialog);
                    popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    popupWindow.setContentView(layout);
                    popupWindow.setCancelable(false);
                    popupWindow.setTitle("Tag Lot Information");

                    final EditText etItemNo = layout.findViewById(R.id.etLotNo);
                    etItemNo.setText("");
                    final LinearLayout button_holder = layout.findViewById(R.id.button_holder);
                    Button btnSave = layout.findViewById(R.id.btnSave);

                    // Save needs a non-blank, non-zero number. It shows the number, keeps it as
                    // lotNo, shows the tag key and mode in the header and sets invKey one past the
                    // highest of the tag, ready for the first line.
                    btnSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(etItemNo.getText().toString().trim()) && Integer.parseInt(etItemNo.getText().toString()) != 0) {
                                popupWindow.dismiss();
                                tagData = (TagData) getIntent().getSerializableExtra("TagData");
                                // Put the lotNo on the screen.
                                etLotNo.setText(etItemNo.getText().toString().trim());
                                lotNo = etItemNo.getText().toString().trim();
                                etTagNo.setText(Html.fromHtml(tagData.getTagKey() + "<br>" + tagData.getTagMode()));
                                invKey = dbHelper.getMaxInvKey(selectedCustomer.getCustKey(), tagKey) + 1;
                            } else {
                                Utility.showToast("Please enter valid Item Number", InventoryActivity.this);
                            }

                        }
                    });

                    etItemNo.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Three characters close the dialog and go through setDataTagNoWise
                            // instead, which looks the item up and, when it is new, starts with
                            // invKey 0.
                            if (etItemNo.getText().toString().trim().length() == 3) {
                                popupWindow.dismiss();
                                setDataTagNoWise(etItemNo.getText().toString().trim());
                            }
                        }
                    });

                    if (!isFinishing()) {
                        //show dialog
                        popupWindow.show();
                        popupWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        etItemNo.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            }
        }

        // Spinner entries are the customer's saved locations behind two fixed entries: position 0
        // is empty and position 1 asks for a new one. A null location stays a null array slot.
        // Example: saved "Hall" and "Den" give "", "New Loc??", "Hall", "Den".
        List<String> listSpokenLocation = dbHelper.getAllLocationFromTagTable(selectedCustomer.getCustKey());
        listSpokenLocation.add(0, "");
        listSpokenLocation.add(1, "New Loc??");
        String[] listLoc = new String[listSpokenLocation.size()];
        for (int i = 0; i < listSpokenLocation.size(); i++) {
            if (listSpokenLocation.get(i) != null)
                listLoc[i] = listSpokenLocation.get(i);
        }
        ArrayAdapter adapterLoc = new ArrayAdapter(this, R.layout.simple_spinner_item, listLoc);
        adapterLoc.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
        spinnerLocation.setAdapter(adapterLoc);

        spinnerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int areaPosition, long id) {
                // position 0 is the empty entry, position 1 asks for a new location
                if (areaPosition == 1) {
                    showAddMiscellineousDialog(5);
                } else if (areaPosition != 0) {
                    // insertCustLocation returns a key for the chosen name, which is linked to the
                    // current invKey and tagKey; setLocation(false) then shows it as text and
                    // hides the spinner. An initial report of position 0 writes nothing.
                    int locationkey = dbHelper.insertCustLocation(spinnerLocation.getSelectedItem().toString(), 0, selectedCustomer.getCustKey());
                    dbHelper.insertCustTagLocation(locationkey, invKey, selectedCustomer.getCustKey(), tagKey);
                    setLocation(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Loads the line for invKey: key -1 means the line has no article, and the row's source
        // decides how the article name is looked up.
        int key = dbHelper.getArticleKey(selectedCustomer.getCustKey(), invKey, tagKey);
        List<InventoryData> mlist = dbHelper.getInventoryData(selectedCustomer.getCustKey(), "", tagKey, "EXACTINVKEY", invKey);
        String articleName = null, source = "";
        if (mlist.size() > 0) {
            etLotNo.setText(mlist.get(0).getItem() + "");
            articleName = dbHelper.getArticleName(key, mlist.get(0).getSource());
            source = mlist.get(0).getSource();
        }

        // With an article set the location spinner is hidden; with none the field is empty, so a
        // tap on it asks for an article.
        if (articleName != null && key != -1) {
            etArticle.setText(articleName);
            setLocation(true);
        } else {
            etArticle.setText("");
        }

        // No selected row makes resetConditionData select the last condition.
        if (adapterCondition != null) {
            adapterCondition.setSelectedCondition(-1);
        }
        resetConditionData(selectedCustomer.getCustKey(), tagKey, invKey, false);

        if (source.equalsIgnoreCase("")) {
            List<ArticleData> arts = dbHelper.getArticleData(Utility.TYPE_ARTKEY, key);
            ArticleData subtype = null;
            if (arts != null && arts.size() > 0) {
                subtype = arts.get(0);
            }

        }
        // The screen opens on the Locations tab.
        selectedTab = 7;
        setSelectedTabColor(selectedTab);
        DrawerHandle.attach(drawer, R.layout.handle, (float) 0.4);

        // Each tab label selects its tab; tapping the tab already shown does nothing, so the list
        // is not rebuilt.
        txtArticles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != 1) {
                    selectedTab = 1;
                    setSelectedTabColor(selectedTab);
                }
            }
        });
        txtCartons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != 2) {
                    selectedTab = 2;
                    setSelectedTabColor(selectedTab);
                }
            }
        });
        txtContents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != 4) {
                    selectedTab = 4;
                    setSelectedTabColor(selectedTab);
                }
            }
        });
        txtSymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != 5) {
                    selectedTab = 5;
                    setSelectedTabColor(selectedTab);
                }
            }
        });

        txtRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != 6) {
                    selectedTab = 6;
                    setSelectedTabColor(selectedTab);
                }
            }
        });

        txtLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != 7) {
                    selectedTab = 7;
                    setSelectedTabColor(selectedTab);
                }
            }
        });
        txtCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != 8) {
                    selectedTab = 8;
                    setSelectedTabColor(selectedTab);
                }
            }
        });
        // Shows the saved location of the line as text, or the spinner when there is none.
        setLocation(false);
    }

    /**
     * Shows the line for an item number, or blanks the screen for a new one. An EXACT match goes
     * through LoadTags. Otherwise invKey becomes 0 and the fields are cleared; AdjustInvKeys, run
     * by the first pick, then chooses a real key because etArticle is empty.
     */
    private void setDataTagNoWise(String lotNo) {
        List<InventoryData> mlist = dbHelper.getInventoryData(selectedCustomer.getCustKey(), lotNo, tagKey, "EXACT", invKey);

        // lotNo takes the item number in both cases; LoadTags replaces it with the row's value on
        // a match.
        this.lotNo = lotNo;
        if (mlist.size() > 0) {
            LoadTags(mlist);
        } else {
            this.lotNo = lotNo;
            selectedCondKey = 0;
            invKey = 0;
            etLotNo.setText(lotNo + "");
            etArticleData.setText("");
            etArticleData.setSelection(etArticleData.getText().length());
            setLocation(true);
            etArticle.setText("");
            // The null adapter makes the condition buttons and resetConditionData treat the new
            // lot as having no selection, and the emptied values leave the condition text no
            // entries to look up.
            adapterCondition = null;
            values = new ArrayList<ArticleConditions>();
            recyclerConditions.setAdapter(adapterCondition);

            // Picks the first list for the new item from the last picked article. A key above 100
            // with subtype "A" or "B" opens Articles; otherwise a key of 900 or more with type
            // other than "N" opens Cartons; no last article opens Articles. Example: key 950 with
            // subtype "A" opens Articles here. A last article matching neither keeps the tab.
            if (lastSelectedArt != null) {
                if (lastSelectedArt.getArticleKey() > 100 && lastSelectedArt.getSubType() != null && (lastSelectedArt.getSubType().equals("A") || lastSelectedArt.getSubType().equals("B"))) {
                    selectedTab = 1;
                    setSelectedTabColor(selectedTab);
                } else if (lastSelectedArt.getArticleKey() >= 900 && lastSelectedArt.getType() != null && !lastSelectedArt.getType().equals("N")) {
                    selectedTab = 2;
                    setSelectedTabColor(selectedTab);
                }
            } else {
                selectedTab = 1;
                setSelectedTabColor(selectedTab);
            }
            // Copy is offered only when an earlier pick can be repeated.
            if (lastSelectedSymbol != null || lastSelectedArt != null) {
                imgCopy.setVisibility(View.VISIBLE);
            }
            // Buttons that act on a line are hidden until the item has one, and the tab strip goes
            // back to its left end.
            imgSpecialCare.setVisibility(View.GONE);
            imgAddN.setVisibility(View.GONE);
            imgDeleteN.setVisibility(View.GONE);
            imgPluralN.setVisibility(View.GONE);
            txtSlashN.setVisibility(View.GONE);
            hscroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        }
        // Runs after both branches, so when the line has no saved location the spinner shows
        // again, even after LoadTags hid it.
        setLocation(false);
    }

    /**
     * A tap in the condition list only records the row's key; inserts after it then use
     * selectedCondKey + 1.
     */
    @Override
    public void onItemClick(ArticleConditions mitem) {

        selectedCondKey = mitem.getCondKey();

    }

    /**
     * One text dialog for five uses: 1 article, 2 condition, 3 model number, 4 serial number, 5
     * new location. The type chooses the prompt, the empty-input message and what Save writes.
     */
    private void showAddMiscellineousDialog(int type) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.popup_miselineous_article, null);
        final Dialog popupWindow = new Dialog(InventoryActivity.this, R.style.ProgressDialog);
        popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupWindow.setContentView(layout);
        popupWindow.setCancelable(false);

        final EditText etmCondition = layout.findViewById(R.id.etMConditions);
        TextView txtLotNo = layout.findViewById(R.id.txtLotNo);
        Button btnSave = layout.findViewById(R.id.btnSave);
        Button btnCancel = layout.findViewById(R.id.btnCancel);

        if (type == 1) {
            txtLotNo.setText("Enter the Miscellaneous Article: ");
        } else if (type == 2) {
            txtLotNo.setText("Enter the Miscellaneous Condition: ");
        } else if (type == 3) {
            txtLotNo.setText("Enter the Model #: ");
        } else if (type == 4) {
            txtLotNo.setText("Enter the Serial#: ");
        } else if (type == 5) {
            txtLotNo.setText("Enter the New Location");
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling a new location puts the spinner back on the empty entry; left on "New
                // Loc??", picking that entry again would report no change.
                if(type == 5){
                    spinnerLocation.setSelection(0);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                popupWindow.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank input only shows a message; the dialog stays open.
                if (TextUtils.isEmpty(etmCondition.getText().toString().trim())) {
                    if (type == 1) {
                        Utility.showToast("Please enter Article.", InventoryActivity.this);
                    } else if (type == 2) {
                        Utility.showToast("Please enter Condition.", InventoryActivity.this);
                    } else if (type == 3) {
                        Utility.showToast("Please enter Model#", InventoryActivity.this);
                    } else if (type == 4) {
                        Utility.showToast("Please enter Serial No.", InventoryActivity.this);
                    }else if (type == 5) {
                        Utility.showToast("Please enter the New Location.", InventoryActivity.this);
                    }
                } else {
                    // add to misc table
                    switch (type) {
                        // A typed article is stored in the misc table and its new id becomes the
                        // article key of a new line with source "4".
                        case 1:
                            // add the Misc Article
                            MiscId = dbHelper.insertInvMisc(selectedCustomer.getCustKey(), 1, etmCondition.getText().toString().trim(), 0, 0, 0);
                            if (MiscId > 0) {
                                // create invKey & lot No for adding misc data
                                AdjustInvKeys(Integer.valueOf(etLotNo_getText()));
                                dbHelper.insertInventoryData(selectedCustomer.getCustKey(), tagKey, lotNo, invKey,
                                        "", (int) MiscId, "", "", "4");
                                etArticle.setText(etmCondition.getText().toString().trim());
                                setLocation(true);
                                // Both last picks are cleared, so the copy button is not offered
                                // for the next new item, though lastCopiedInvKey points at this
                                // line.
                                lastSelectedArt = null;
                                lastSelectedSymbol = null;
                                lastCopiedInvKey = invKey;
                                imgCopy.setVisibility(View.GONE);
                                imgSpecialCare.setVisibility(View.VISIBLE);
                                imgAddN.setVisibility(View.VISIBLE);
                                imgDeleteN.setVisibility(View.VISIBLE);
                                imgPluralN.setVisibility(View.VISIBLE);
                                txtSlashN.setVisibility(View.VISIBLE);
                                // Moves on from Articles to Conditions, or from Cartons to tab 4
                                // with the tab strip scrolled to txtSymbol 100 ms later; other
                                // tabs stay.
                                if (selectedTab == 1) {
                                    selectedTab = 8;
                                    setSelectedTabColor(selectedTab);
                                    hscroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                                } else if (selectedTab == 2) {
                                    selectedTab = 4;
                                    setSelectedTabColor(selectedTab);
                                    txtSymbol.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            hscroll.smoothScrollTo(txtSymbol.getLeft(), txtSymbol.getTop());
                                        }
                                    }, 100L);
                                }
                            }
                            break;

                        // Conditions typed by hand. Model and serial numbers get a "Model:" or
                        // "Serial:" prefix and sources "M" and "S"; plain conditions use source
                        // "4", which DeleteCondition looks for to remove the misc row too.
                        case 2:
                        case 3:
                        case 4:
                            String conditionText = "";
                            String source = "";

                            if (type == 2) {
                                conditionText = etmCondition.getText().toString().trim();
                                source = "4";
                            } else if (type == 3) {
                                conditionText = "Model:" + etmCondition.getText().toString().trim();
                                source = "M";
                            } else if (type == 4) {
                                conditionText = "Serial:" + etmCondition.getText().toString().trim();
                                source = "S";
                            }
                            // add the Misc Condition
                            boolean isMiscChanged = true;
                            // In first-condition mode the new condition takes key 1 after
                            // updateConditionPos(1). When the list has an adapter, the mode ends,
                            // selectedCondKey becomes 1 and row 0 is selected; the text is then
                            // saved and the box unchecked.
                            if (isSetToFirstCondition) {
                                MiscId = dbHelper.insertInvMisc(selectedCustomer.getCustKey(), 1, conditionText, 0, 0, 0);
                                if (MiscId > 0) {
                                    dbHelper.updateConditionPos(1);
                                    dbHelper.addCustomerConditions(new ArticleConditions(selectedCustomer.getCustKey(), tagKey, invKey, 1, source, (int) MiscId,
                                            conditionText, "false", "", "false", ""));
                                    if (adapterCondition != null) {
                                        isSetToFirstCondition = false;
                                        selectedCondKey = 1;
                                        adapterCondition.setSelectedCondition(0);
                                    }
                                    resetConditionData(selectedCustomer.getCustKey(), tagKey, invKey, true);
                                    txtConditionHint.setChecked(false);
                                }
                            } else {
                                if (adapterCondition != null) {
                                    // Typing the text of the selected condition again, ignoring
                                    // case, adds nothing.
                                    if (etmCondition.getText().toString().trim().equalsIgnoreCase(adapterCondition.getSelectedConditionText())) {
                                        isMiscChanged = false;
                                    }
                                }
                                if (isMiscChanged) {
                                    MiscId = dbHelper.insertInvMisc(selectedCustomer.getCustKey(), 1, etmCondition.getText().toString().trim(), 0, 0, 0);
                                    if (MiscId > 0) {
                                        Integer condKey;
                                        // Example with keys 1, 2 and 3 and key 2 selected at row
                                        // 1: updateConditionPos(3) runs, the new row gets key 3
                                        // and row 2 becomes selected. With nothing selected the
                                        // key is one past the highest and the selection moves to
                                        // values.size(), the row the appended condition will take.
                                        if (selectedCondKey == 0) {
                                            condKey = dbHelper.getMaxCondKey(selectedCustomer.getCustKey(), tagKey, invKey) + 1;
                                            if (adapterCondition != null) {
                                                adapterCondition.setSelectedCondition(values.size());
                                            }
                                        } else {
                                            dbHelper.updateConditionPos(selectedCondKey + 1);
                                            condKey = selectedCondKey + 1;
                                            if (adapterCondition != null) {
                                                adapterCondition.setSelectedCondition(adapterCondition.getSelectedCondition() + 1);
                                            }

                                        }
                                        dbHelper.addCustomerConditions(new ArticleConditions(selectedCustomer.getCustKey(), tagKey, invKey, condKey, source, (int) MiscId,
                                                conditionText, "false", "", "false", ""));
                                        resetConditionData(selectedCustomer.getCustKey(), tagKey, invKey, true);
                                    }
                                }
                            }
                            break;
                    }

                    // Type 5 has no case in the switch and is written here.
                    if (type == 5) {
                        insertLocationData(etmCondition.getText().toString().trim(),invKey,tagKey);
                    }

                    // The keyboard is hidden through the dialog's window token before it is
                    // dismissed.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                    popupWindow.dismiss();

                }
            }
        });

        if (!isFinishing()) {
            //show dialog
            popupWindow.show();
            popupWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            etmCondition.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Stores a location for the given line and shows it. insertCustLocation returns a key for the
     * name, which is linked to invKey and tagKey; setLocation(false) shows it as text, and the
     * spinner list is rebuilt with the two fixed entries in front. Example: saved "Hall" and "Den"
     * with location "Den" select position 3. Used for a typed location and when copying a line's
     * location.
     */
    private void insertLocationData(final String location, final int invKey, final int tagKey) {
        int locationkey = dbHelper.insertCustLocation(location, 0, selectedCustomer.getCustKey());
        dbHelper.insertCustTagLocation(locationkey, invKey, selectedCustomer.getCustKey(), tagKey);
        setLocation(false);
        List<String> listSpokenLocation = dbHelper.getAllLocationFromTagTable(selectedCustomer.getCustKey());
        listSpokenLocation.add(0, "");
        listSpokenLocation.add(1, "New Loc??");
        final String[] listLoc = new String[listSpokenLocation.size()];
        for (int i = 0; i < listSpokenLocation.size(); i++) {
            if (listSpokenLocation.get(i) != null)
                listLoc[i] = listSpokenLocation.get(i);
        }
        // runOnUiThread runs the block at once when called on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayAdapter adapterLoc = new ArrayAdapter(InventoryActivity.this, R.layout.simple_spinner_item, listLoc);
                adapterLoc.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
                spinnerLocation.setAdapter(adapterLoc);
                // This selects the location just written. Changing the selection can fire the
                // spinner listener, which writes the selected location for the current invKey.
                spinnerLocation.setSelection(listSpokenLocation.indexOf(location));
            }
        });
    }

    /**
     * Shows the first row of a lookup result: invKey, item number, article, conditions, location
     * and the tab to pick from next. The last picks are cleared and the copy button hidden, since
     * the line already exists. An empty list changes nothing but the condition selection.
     */
    void LoadTags(List<InventoryData> mlist) {
        // Clearing the selection first makes resetConditionData select the last condition of the
        // new line.
        if (adapterCondition != null) {
            adapterCondition.setSelectedCondition(-1);
        }
        if (mlist.size() > 0) {
            // Everything below reads this row; etLotNo is set from its item and lotNo keeps it as
            // text.
            invKey = mlist.get(0).getInvKey();
            String articleName = dbHelper.getArticleName(mlist.get(0).getArticleKey(), mlist.get(0).getSource());
            etLotNo.setText(mlist.get(0).getItem());
            lotNo = mlist.get(0).getItem() + "";
            etArticle.setText(dbHelper.getArticleName(mlist.get(0).getArticleKey(), mlist.get(0).getSource()));
            resetConditionData(mlist.get(0).getCustKey(), mlist.get(0).getTagKey(), mlist.get(0).getInvKey(), false);
            setLocation(true);
            List<ArticleData> arts = dbHelper.getArticleData(Utility.TYPE_ARTKEY, mlist.get(0).getArticleKey());
            ArticleData subtype = null;
            if (arts != null && arts.size() > 0) {
                subtype = arts.get(0);
            }

            // The first result of getArticleData(Utility.TYPE_ARTKEY, key) chooses the tab. A key of 900 or more
            // with type not "N" goes to tab 4, and a key above 100 with subtype "A" or "B" goes to
            // Conditions. When there is no result the view goes to Articles.
            if (subtype != null) {
                if (subtype.getArticleKey() >= 900 && !subtype.getType().equals("N")) {
                    selectedTab = 4;
                    setSelectedTabColor(selectedTab);
                    txtSymbol.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hscroll.smoothScrollTo(txtSymbol.getLeft(), txtSymbol.getTop());
                        }
                    }, 100L);
                } else if (subtype.getArticleKey() > 100 && (subtype.getSubType().equals("A") || subtype.getSubType().equals("B"))) {
                    selectedTab = 8;
                    setSelectedTabColor(selectedTab);
                    hscroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            } else {
                selectedTab = 1;
                setSelectedTabColor(selectedTab);
            }
            lastSelectedSymbol = null;
            lastSelectedArt = null;
            imgCopy.setVisibility(View.GONE);
        }
    }

    /**
     * Tints a checkbox by state. ColorStateList takes the first state set that matches, and the
     * empty set matches any state, so the checked entry must come first.
     */
    public void setCheckBoxColor(CheckBox checkBox, int colorChecked, int colorUnchecked) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{}, // default
        };
        int[] colors = new int[]{
                colorChecked,
                colorUnchecked,
        };
        CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(states, colors));
    }

    /**
     * Chooses invKey for a line about to be created; it acts only when etArticle is empty, so an
     * existing line keeps its key. getNearestInvKey is asked for the item number, and 0 means
     * none, so the key becomes one past the highest of the tag. Otherwise the returned key is kept
     * and updateInvPos is called for it with INCREMENT and 1.
     */
    public void AdjustInvKeys(Integer mlotno) {
        if (etArticle.getText().toString().trim().equalsIgnoreCase("")) { // the current lot does not exist
            invKey = dbHelper.getNearestInvKey(selectedCustomer.getCustKey(), tagKey, mlotno);
            if (invKey == 0) {
                invKey = dbHelper.getMaxInvKey(selectedCustomer.getCustKey(), tagKey) + 1;
            } else {
                dbHelper.updateInvPos(invKey, custKey, tagKey, lotNo, "INCREMENT", 1);
            }
        }
    }

    /**
     * Handles a tap in the Articles, Cartons, Contents or Rooms list. A line with no article gets
     * one with this item as its article; on a line that has one, the item is added as a condition.
     */
    @Override
    public void onItemClick(ArticleData mitem) {
        AdjustInvKeys(Integer.valueOf(etLotNo_getText().trim()));
        int key = dbHelper.getArticleKey(selectedCustomer.getCustKey(), invKey, tagKey);
        // getArticleKey gives -1 when the current invKey has no line yet.
        if (key == -1) {
            dbHelper.insertInventoryData(selectedCustomer.getCustKey(), tagKey, lotNo, invKey,
                    "", mitem.getArticleKey(), "", "", "");
            etArticle.setText(dbHelper.getArticleName(mitem.getArticleKey(), ""));
            setLocation(true);
            lastSelectedArt = mitem;
            lastSelectedSymbol = null;
            lastCopiedInvKey = invKey;
            imgCopy.setVisibility(View.GONE);
            imgSpecialCare.setVisibility(View.VISIBLE);
            imgAddN.setVisibility(View.VISIBLE);
            imgDeleteN.setVisibility(View.VISIBLE);
            imgPluralN.setVisibility(View.VISIBLE);
            txtSlashN.setVisibility(View.VISIBLE);
            // Same advance as for a typed article: Articles to Conditions, Cartons to tab 4.
            if (selectedTab == 1) {
                selectedTab = 8;
                setSelectedTabColor(selectedTab);
                hscroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            } else if (selectedTab == 2) {
                selectedTab = 4;
                setSelectedTabColor(selectedTab);
                txtSymbol.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hscroll.smoothScrollTo(txtSymbol.getLeft(), txtSymbol.getTop());
                    }
                }, 100L);
            }
        } else {
            // First-condition mode: key 1 after updateConditionPos(1), then, with an adapter, the
            // mode ends and row 0 is selected; the text is saved and the box unchecked.
            if (isSetToFirstCondition) {
                dbHelper.updateConditionPos(1);
                dbHelper.addCustomerConditions(new ArticleConditions(selectedCustomer.getCustKey(), tagKey, invKey, 1, "", mitem.getArticleKey(),
                        mitem.getEnglish(), mitem.getAutoSlash(), "false", mitem.getNoDupes(), mitem.getPlural()));
                if (adapterCondition != null) {
                    isSetToFirstCondition = false;
                    selectedCondKey = 1;
                    adapterCondition.setSelectedCondition(0);
                }
                resetConditionData(selectedCustomer.getCustKey(), tagKey, invKey, true);
                txtConditionHint.setChecked(false);
            } else {
                boolean isMiscChanged = true;
                if (adapterCondition != null) {
                    // Picking the word already selected, by English text in any case, adds
                    // nothing.
                    if (mitem.getEnglish().equalsIgnoreCase(adapterCondition.getSelectedConditionText())) {
                        isMiscChanged = false;
                    }
                }
                if (isMiscChanged) {
                    Integer condKey;
                    // Appends when nothing is selected, else inserts right after the selected
                    // condition, as for typed conditions.
                    if (selectedCondKey == 0) {
                        condKey = dbHelper.getMaxCondKey(selectedCustomer.getCustKey(), tagKey, invKey) + 1;
                        if (adapterCondition != null) {
                            adapterCondition.setSelectedCondition(values.size());
                        }
                    } else {
                        dbHelper.updateConditionPos(selectedCondKey + 1);
                        condKey = selectedCondKey + 1;
                        if (adapterCondition != null) {
                            adapterCondition.setSelectedCondition(adapterCondition.getSelectedCondition() + 1);
                        }

                    }
                    dbHelper.addCustomerConditions(new ArticleConditions(selectedCustomer.getCustKey(), tagKey, invKey, condKey, "",
                            mitem.getArticleKey(), mitem.getEnglish(), mitem.getAutoSlash(), "false", mitem.getNoDupes(), mitem.getPlural()));
                    resetConditionData(selectedCustomer.getCustKey(), tagKey, invKey, true);
                }
            }
        }
    }

    /**
     * Handles a tap in the Symbols, Locations or Conditions list in the same way as the article
     * handler, but with source "M", the symbol key and its E plural value, and without moving to
     * another tab.
     */
    @Override
    public void onItemClick(SymbolData mitem) {

        // The entries "model:" and "serial no:" ask for typed text instead and leave the line
        // untouched here.
        if (mitem.getEnglish().equalsIgnoreCase("model:")) {
            showAddMiscellineousDialog(3);
            return;
        }else if (mitem.getEnglish().equalsIgnoreCase("serial no:")) {
            showAddMiscellineousDialog(4);
            return;
        }

        AdjustInvKeys(Integer.valueOf(etLotNo_getText().trim()));
        int key = dbHelper.getArticleKey(selectedCustomer.getCustKey(), invKey, tagKey);

        // A line with no article gets this symbol as its article.
        if (key == -1) {
            dbHelper.insertInventoryData(selectedCustomer.getCustKey(), tagKey, lotNo, invKey,
                    "", mitem.getSymKey(), "", "", "M");
            etArticle.setText(dbHelper.getArticleName(mitem.getSymKey(), "M"));
            setLocation(true);
            lastSelectedArt = null;
            lastSelectedSymbol = mitem;
            lastCopiedInvKey = invKey;
            imgCopy.setVisibility(View.GONE);
            imgSpecialCare.setVisibility(View.VISIBLE);
            imgAddN.setVisibility(View.VISIBLE);
            imgDeleteN.setVisibility(View.VISIBLE);
            imgPluralN.setVisibility(View.VISIBLE);
            txtSlashN.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the symbol becomes a condition: first, appended or inserted after the
            // selected one, and a repeat of the selected word is ignored.
            if (isSetToFirstCondition) {
                dbHelper.updateConditionPos(1);
                dbHelper.addCustomerConditions(new ArticleConditions(selectedCustomer.getCustKey(), tagKey, invKey, 1, "", mitem.getSymKey(),
                        mitem.getEnglish(), mitem.getAutoSlash(), "false", mitem.getNoDupes(), mitem.getEPlural()));
                if (adapterCondition != null) {
                    isSetToFirstCondition = false;
                    selectedCondKey = 1;
                    adapterCondition.setSelectedCondition(0);
                }
                resetConditionData(selectedCustomer.getCustKey(), tagKey, invKey, true);
                txtConditionHint.setChecked(false);
            } else {
                boolean isMiscChanged = true;
                if (adapterCondition != null) {
                    if (mitem.getEnglish().equalsIgnoreCase(adapterCondition.getSelectedConditionText())) {
                        isMiscChanged = false;
                    }
                }
                if (isMiscChanged) {
                    Integer condKey;
                    if (selectedCondKey == 0) {
                        condKey = dbHelper.getMaxCondKey(selectedCustomer.getCustKey(), tagKey, invKey) + 1;
                        if (adapterCondition != null) {
                            adapterCondition.setSelectedCondition(values.size());
                        }
                    } else {
                        dbHelper.updateConditionPos(selectedCondKey + 1);
                        condKey = selectedCondKey + 1;
                        if (adapterCondition != null) {
                            adapterCondition.setSelectedCondition(adapterCondition.getSelectedCondition() + 1);
                        }

                    }
                    dbHelper.addCustomerConditions(new ArticleConditions(selectedCustomer.getCustKey(), tagKey, invKey, condKey, "",
                            mitem.getSymKey(), mitem.getEnglish(), mitem.getAutoSlash(), "false", mitem.getNoDupes(), mitem.getEPlural()));
                    resetConditionData(selectedCustomer.getCustKey(), tagKey, invKey, true);
                }
            }
        }
    }


    /**
     * Reloads the conditions of a line and redraws them. The selected row index is carried over to
     * the new adapter, the text is rebuilt with the placeholder first and the selected word or
     * placeholder highlighted, the caret placed, and with saveInDatabase the plain text stored.
     * Returns the text trimmed.
     */
    private String resetConditionData(int custKey, int tagKey, int invKey, boolean saveInDatabase) {

        int xpos = -1;
        values = dbHelper.getCustConditionData(custKey, tagKey, invKey);

        // The adapter is recreated, so its selected index is read first and applied again; a kept
        // index also sets selectedCondKey from the reloaded row.
        if (adapterCondition != null) {
            xpos = adapterCondition.getSelectedCondition();
        } else {
            xpos = -1;
        }
        adapterCondition = new ArticleConditionAdapter(InventoryActivity.this, values, InventoryActivity.this);
        recyclerConditions.setAdapter(adapterCondition);
        if (xpos >= 0) {
            selectedCondKey = values.get(xpos).getCondKey();
            adapterCondition.setSelectedCondition(xpos);
        } else {
            // Without a selection the last condition is selected but selectedCondKey keeps its
            // value; an empty line sets it to 0 so the next condition is appended.
            if (values.size() > 0) {
                adapterCondition.setSelectedCondition(values.size() - 1);
            } else {
                selectedCondKey = 0;
            }
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();

        int insertPos = 0;
        String articaltext = "";
        // In first-condition mode the placeholder is highlighted in yellow, underlined and italic,
        // and the caret goes after it; otherwise it stays plain.
        if (isSetToFirstCondition) {
            SpannableString ss = new SpannableString(Html.fromHtml("<font color=\"yellow\"><u><i>" + FCText + "</i></u></font>"));
            sb.append(ss);
            insertPos = sb.length();
            articaltext = FCText;
        } else {
            sb.append(FCText);
            insertPos = 0;
        }
        boolean wordSelected = false;
        // Each condition adds its word and a space; unless first-condition mode is on, the
        // selected one is highlighted and its start and text kept for the caret.
        for (int i = 0; i < values.size(); i++) {
            ArticleConditions acond = values.get(i);
            if (i == adapterCondition.getSelectedCondition() && !isSetToFirstCondition) {
                articaltext = acond.getCondition() + " ";
                insertPos = sb.length();
                SpannableString ss = new SpannableString(Html.fromHtml("<font color=\"yellow\"><u><i>" + acond.getCondition() + " </i></u></font>"));
                sb.append(ss);
                wordSelected = true;
            } else {
                sb.append(acond.getCondition() + " ");
            }
            // A slash flag adds "/ " after the word. Example: "SC" with a slash and "BR" selected
            // give "____ SC / BR ", with insertPos 10 and articaltext "BR ".
            if (acond.getSlash().equalsIgnoreCase("true")) {
                sb.append("/ ");
            }
        }

        // Have widgets receive spannable
        etArticleData.setText(sb);
        setLocation(true);

        // When under 55 characters follow insertPos, the caret goes after the highlighted word, or
        // to the end if that would pass it; longer text puts it at the word's start. Example: 13 -
        // 10 = 3 is under 55 and 10 + 3 = 13 fits, so the caret goes to 13.
        if (sb.toString().length() - insertPos < 55) {
            if (articaltext.length() + insertPos <= sb.toString().length())
                etArticleData.setSelection(insertPos + articaltext.length());
            else
                etArticleData.setSelection(sb.toString().length());
        } else
            etArticleData.setSelection(insertPos);

        // save to database
        if (saveInDatabase) {
            // The placeholder is removed before saving. Example: "____ SC / BR " is stored as "SC
            // / BR ".
            String newcondtext = sb.toString();
            newcondtext = newcondtext.replace(FCText, "");
            dbHelper.insertConditionAtOrig(custKey, tagKey, newcondtext, invKey);
        }
        // Add is shown after each redraw; delete and slash need a highlighted word, and plural
        // needs a selected condition with a level.
        imgAddN.setVisibility(View.VISIBLE);
        if (wordSelected){
            imgDeleteN.setVisibility(View.VISIBLE);
            txtSlashN.setVisibility(View.VISIBLE);
        } else {
            imgDeleteN.setVisibility(View.INVISIBLE);
            txtSlashN.setVisibility(View.INVISIBLE);
        }
        if(PluralSupported()) {
            imgPluralN.setVisibility(View.VISIBLE);
        } else {
            imgPluralN.setVisibility(View.INVISIBLE);
        }


        return sb.toString().trim();
    }


    /**
     * Shows one tab. Every label is reset to white on the top bar color, then the chosen tab's
     * list is loaded if needed, set on the grid, hooked to the A to Z list, and its label shown in
     * the primary color on white. Tab 3, or any other number, only resets the labels and leaves
     * the grid as it was.
     */
    private void setSelectedTabColor(int selectedTab) {
        // first reset all the controls
        txtArticles.setTextColor(getResources().getColor(R.color.white));
        txtArticles.setBackgroundColor(getResources().getColor(R.color.topbar_color));
        txtCartons.setTextColor(getResources().getColor(R.color.white));
        txtCartons.setBackgroundColor(getResources().getColor(R.color.topbar_color));
        txtSymbol.setTextColor(getResources().getColor(R.color.white));
        txtSymbol.setBackgroundColor(getResources().getColor(R.color.topbar_color));
        txtLocation.setTextColor(getResources().getColor(R.color.white));
        txtLocation.setBackgroundColor(getResources().getColor(R.color.topbar_color));
        txtRoom.setTextColor(getResources().getColor(R.color.white));
        txtRoom.setBackgroundColor(getResources().getColor(R.color.topbar_color));
        txtCondition.setTextColor(getResources().getColor(R.color.white));
        txtCondition.setBackgroundColor(getResources().getColor(R.color.topbar_color));
        txtContents.setTextColor(getResources().getColor(R.color.white));
        txtContents.setBackgroundColor(getResources().getColor(R.color.topbar_color));

        // set new selected color
        if (selectedTab == 1) {
            // Loaded on first use and then kept in the static cache; fetchNewData reloads it after
            // an edit.
            if (artArticles == null) {
                artArticles = dbHelper.getArticleData(Utility.TYPE_ARTICLE, 0);
            }
            ArticleAdapter adapter = new ArticleAdapter(InventoryActivity.this, artArticles, this, this);
            recyclerView.setAdapter(adapter);
            scollArticles(artArticles);
            txtArticles.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtArticles.setBackgroundColor(getResources().getColor(R.color.white));
            // The index bar shows only when the list runs past the screen.
            if (isRecyclerScrollable()) {
                recyclerView.setIndexBarVisibility(true);
            } else {
                recyclerView.setIndexBarVisibility(false);
            }
        } else if (selectedTab == 2) {
            if (artCartons == null) {
                artCartons = dbHelper.getArticleData(Utility.TYPE_CARTONS, 0);
            }
            ArticleAdapter adapter = new ArticleAdapter(InventoryActivity.this, artCartons, this, this);
            recyclerView.setAdapter(adapter);
            txtCartons.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtCartons.setBackgroundColor(getResources().getColor(R.color.white));
            scollArticles(artCartons);
            if (isRecyclerScrollable()) {
                recyclerView.setIndexBarVisibility(true);
            } else {
                recyclerView.setIndexBarVisibility(false);
            }
        } else if (selectedTab == 3) {
            // tab 3 has no list
        } else if (selectedTab == 4) {
            if (artContents == null) {
                artContents = dbHelper.getArticleData(Utility.TYPE_CONTENTS, 0);
            }
            ArticleAdapter adapter = new ArticleAdapter(InventoryActivity.this, artContents, this, this);
            recyclerView.setAdapter(adapter);
            txtContents.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtContents.setBackgroundColor(getResources().getColor(R.color.white));
            scollArticles(artContents);
            if (isRecyclerScrollable()) {
                recyclerView.setIndexBarVisibility(true);
            } else {
                recyclerView.setIndexBarVisibility(false);
            }

        } else if (selectedTab == 5) {
            if (artSymbols == null) {
                artSymbols = dbHelper.getSymbolData(Utility.TYPE_SYMBOLS, 0);
            }
            SymbolAdapter adapter = new SymbolAdapter(InventoryActivity.this, artSymbols, this, this);
            recyclerView.setAdapter(adapter);
            txtSymbol.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtSymbol.setBackgroundColor(getResources().getColor(R.color.white));
            scollSymbols(artSymbols);
            if (isRecyclerScrollable()) {
                recyclerView.setIndexBarVisibility(true);
            } else {
                recyclerView.setIndexBarVisibility(false);
            }
            // Symbols hide the index bar whatever the test above gave.
            recyclerView.setIndexBarVisibility(false);

        } else if (selectedTab == 6) {
            if (artRooms == null) {
                artRooms = dbHelper.getArticleData(Utility.TYPE_ROOMS, 0);
            }
            ArticleAdapter adapter = new ArticleAdapter(InventoryActivity.this, artRooms, this, this);
            recyclerView.setAdapter(adapter);
            txtRoom.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtRoom.setBackgroundColor(getResources().getColor(R.color.white));
            scollArticles(artRooms);
            if (isRecyclerScrollable()) {
                recyclerView.setIndexBarVisibility(true);
            } else {
                recyclerView.setIndexBarVisibility(false);
            }
            // Rooms hide it as well.
            recyclerView.setIndexBarVisibility(false);
        } else if (selectedTab == 7) {
            if (artLocations == null) {
                artLocations = dbHelper.getSymbolData(Utility.TYPE_LOCATIONS, 0);
            }
            SymbolAdapter adapter = new SymbolAdapter(InventoryActivity.this, artLocations, this, this);
            recyclerView.setAdapter(adapter);
            txtLocation.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtLocation.setBackgroundColor(getResources().getColor(R.color.white));
            scollSymbols(artLocations);
            if (isRecyclerScrollable()) {
                recyclerView.setIndexBarVisibility(true);
            } else {
                recyclerView.setIndexBarVisibility(false);
            }

            // Locations show the bar on tablets only, by the isTablet resource, overriding the
            // test above.
            if (getResources().getBoolean(R.bool.isTablet))
                recyclerView.setIndexBarVisibility(true);
            else
                recyclerView.setIndexBarVisibility(false);
        } else if (selectedTab == 8) {
            if (artConditions == null) {
                artConditions = dbHelper.getSymbolData(Utility.TYPE_CONDITIONS, 0);
            }
            SymbolAdapter adapter = new SymbolAdapter(InventoryActivity.this, artConditions, this, this);
            recyclerView.setAdapter(adapter);
            txtCondition.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtCondition.setBackgroundColor(getResources().getColor(R.color.white));
            scollSymbols(artConditions);
            if (isRecyclerScrollable()) {
                recyclerView.setIndexBarVisibility(true);
            } else {
                recyclerView.setIndexBarVisibility(false);
            }
        }
    }

    /**
     * A long press on an article-type item opens the edit dialog with the type and the field and
     * value that go with the tab: Articles SubType "A", Cartons Type "n", Contents SubType "C",
     * Rooms Type "". Other tabs ignore it.
     */
    @Override
    public void onArticleLongClickList(ArticleData tdata) {
        if (selectedTab == 1) {
            setData(getString(R.string.article), tdata.getEnglish(), Utility.TYPE_ARTICLE, tdata.getArticleKey(), "SubType", "A");
        } else if (selectedTab == 2) {
            setData(getString(R.string.cartons), tdata.getEnglish(), Utility.TYPE_CARTONS, tdata.getArticleKey(), "Type", "n");
        } else if (selectedTab == 4) {
            setData(getString(R.string.contents_), tdata.getEnglish(), Utility.TYPE_CONTENTS, tdata.getArticleKey(), "SubType", "C");
        } else if (selectedTab == 6) {
            setData(getString(R.string.rooms_), tdata.getEnglish(), Utility.TYPE_ROOMS, tdata.getArticleKey(), "Type", "");
        }
    }

    /**
     * Edit dialog for one list item with Update, Delete and Add; each button writes through
     * dbHelper, reloads the list of that type and closes the dialog. It can be cancelled.
     */
    private void setData(String title, String value, final int type, final int key, final String keyField, final String keyValue) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.dialog_add_edit_update, null);
        final Dialog popupWindow = new Dialog(this, R.style.ProgressDialog);
        popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupWindow.setContentView(layout);
        popupWindow.setCancelable(true);

        TextView txtTitle = layout.findViewById(R.id.txtTitle);
        final EditText etItemName = layout.findViewById(R.id.etItemName);
        Button btnUpdate = layout.findViewById(R.id.btnUpdate);
        Button btnDelete = layout.findViewById(R.id.btnDelete);
        Button btnAdd = layout.findViewById(R.id.btnAdd);


        txtTitle.setText(title);
        etItemName.setText(value);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(etItemName.getText().toString().trim())) {
                    // deleteArticleData serves all three buttons, told apart by the third and
                    // fifth arguments: Update passes true and false with the new text, Delete
                    // false and false with empty text, Add false and true.
                    dbHelper.deleteArticleData(type, key, true, etItemName.getText().toString().trim(), false, keyField, keyValue);
                    fetchNewData(type, layout);
                    popupWindow.dismiss();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbHelper.deleteArticleData(type, key, false, "", false, keyField, keyValue);
                fetchNewData(type, layout);
                popupWindow.dismiss();
            }
        });

        btnAdd.setOnClickListener(new SetDataClickListener(this, etItemName, type, key, keyField, keyValue, layout, popupWindow));

        popupWindow.show();
        popupWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * The Add button of setData's dialog, reached through SetDataClickListener: adds the
     * typed text as a new entry.
     */
    static void addArticleData(InventoryActivity activity, EditText etItemName, int type, int key, String keyField, String keyValue, View layout, Dialog popupWindow, View view) {
        // Blank text is ignored and the dialog stays open. Being static, it reaches dbHelper and
        // fetchNewData through the given activity.
        if (!TextUtils.isEmpty(etItemName.getText().toString().trim())) {
            activity.dbHelper.deleteArticleData(type, key, false, etItemName.getText().toString().trim(), true, keyField, keyValue);
            activity.fetchNewData(type, layout);
            popupWindow.dismiss();
        }
    }

    /**
     * Same for the symbol lists, with field "Key" and value "S" for Symbols, "L" for Locations and
     * "D" for Conditions.
     */
    @Override
    public void onSymbolLongClickList(SymbolData tdata) {
        if (selectedTab == 5) {
            setSymbolData(getString(R.string.symbols_), tdata.getEnglish(), Utility.TYPE_SYMBOLS, tdata.getSymKey(), "Key", "S");
        } else if (selectedTab == 7) {
            setSymbolData("Locations", tdata.getEnglish(), Utility.TYPE_LOCATIONS, tdata.getSymKey(), "Key", "L");
        } else if (selectedTab == 8) {
            setSymbolData("Conditions", tdata.getEnglish(), Utility.TYPE_CONDITIONS, tdata.getSymKey(), "Key", "D");
        }
    }

    /**
     * Edit dialog for one symbol-type item; it works as setData but writes through setSymbolData.
     */
    private void setSymbolData(String title, String value, final int type, final int key, final String keyField, final String keyValue) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.dialog_add_edit_update, null);
        final Dialog popupWindow = new Dialog(this, R.style.ProgressDialog);
        popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupWindow.setContentView(layout);
        popupWindow.setCancelable(true);

        TextView txtTitle = layout.findViewById(R.id.txtTitle);
        final EditText etItemName = layout.findViewById(R.id.etItemName);
        Button btnUpdate = layout.findViewById(R.id.btnUpdate);
        Button btnDelete = layout.findViewById(R.id.btnDelete);
        Button btnAdd = layout.findViewById(R.id.btnAdd);


        txtTitle.setText(title);
        etItemName.setText(value);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(etItemName.getText().toString().trim())) {
                    // As in setData, Update passes true and false with the new text.
                    dbHelper.setSymbolData(type, key, true, etItemName.getText().toString().trim(), false, keyField, keyValue);
                    fetchNewData(type, layout);
                    popupWindow.dismiss();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete passes false and false with empty text.
                dbHelper.setSymbolData(type, key, false, "", false, keyField, keyValue);
                fetchNewData(type, layout);
                popupWindow.dismiss();
            }
        });

        btnAdd.setOnClickListener(new SetSymbolDataClickListener(this, etItemName, type, key, keyField, keyValue, layout, popupWindow));

        popupWindow.show();
        popupWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The Add button of setSymbolData's dialog, reached through SetSymbolDataClickListener:
     * adds the typed text as a new entry.
     */
    static void addSymbolData(InventoryActivity activity, EditText etItemName, int type, int key, String keyField, String keyValue, View layout, Dialog popupWindow, View view) {
        if (!TextUtils.isEmpty(etItemName.getText().toString().trim())) {
            // Add passes false and true with the typed text; blank text is ignored.
            activity.dbHelper.setSymbolData(type, key, false, etItemName.getText().toString().trim(), true, keyField, keyValue);
            activity.fetchNewData(type, layout);
            popupWindow.dismiss();
        }
    }


    /**
     * Reloads one list after an edit, replaces the static cache, shows it in the grid and rehooks
     * the A to Z list to it. The tab labels are not touched. A type outside the seven only hides
     * the keyboard.
     */
    private void fetchNewData(int type, View layout) {
        if (type == Utility.TYPE_ARTICLE) {
            artArticles = dbHelper.getArticleData(type, 0);
            ArticleAdapter adapter = new ArticleAdapter(InventoryActivity.this, artArticles, this, this);
            recyclerView.setAdapter(adapter);
            scollArticles(artArticles);

        } else if (type == Utility.TYPE_CARTONS) {

            artCartons = dbHelper.getArticleData(Utility.TYPE_CARTONS, 0);
            ArticleAdapter adapter = new ArticleAdapter(InventoryActivity.this, artCartons, this, this);
            recyclerView.setAdapter(adapter);
            scollArticles(artCartons);

        } else if (type == Utility.TYPE_ROOMS) {
            artRooms = dbHelper.getArticleData(Utility.TYPE_ROOMS, 0);
            ArticleAdapter adapter = new ArticleAdapter(InventoryActivity.this, artRooms, this, this);
            recyclerView.setAdapter(adapter);
            scollArticles(artRooms);

        } else if (type == Utility.TYPE_CONTENTS) {
            artContents = dbHelper.getArticleData(Utility.TYPE_CONTENTS, 0);
            ArticleAdapter adapter = new ArticleAdapter(InventoryActivity.this, artContents, this, this);
            recyclerView.setAdapter(adapter);
            scollArticles(artContents);

        } else if (type == Utility.TYPE_SYMBOLS) {
            artSymbols = dbHelper.getSymbolData(type, 0);

            SymbolAdapter adapter = new SymbolAdapter(InventoryActivity.this, artSymbols, this, this);
            recyclerView.setAdapter(adapter);
            scollSymbols(artSymbols);

        } else if (type == Utility.TYPE_LOCATIONS) {
            artLocations = dbHelper.getSymbolData(Utility.TYPE_LOCATIONS, 0);

            SymbolAdapter adapter = new SymbolAdapter(InventoryActivity.this, artLocations, this, this);
            recyclerView.setAdapter(adapter);
            scollSymbols(artLocations);

        } else if (type == Utility.TYPE_CONDITIONS) {
            artConditions = dbHelper.getSymbolData(Utility.TYPE_CONDITIONS, 0);

            SymbolAdapter adapter = new SymbolAdapter(InventoryActivity.this, artConditions, this, this);
            recyclerView.setAdapter(adapter);
            scollSymbols(artConditions);

        }
        Utility.hideKeyboardView(InventoryActivity.this, layout);
    }


    /**
     * Points the A to Z list at the article list just shown; each call replaces the listener, so a
     * tap searches the list of the latest call.
     */
    void scollArticles(final List<ArticleData> articles) {
        lvAlphaList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

                // Row p stands for letter (char)(p + 65); example: row 2 gives "C". The grid
                // scrolls to the first item whose English text, upper-cased, starts with it, and
                // stays put if none does.
                String alphaSelected = Character.toString((char) (position + 65));
                for (int i = 0; i < articles.size(); i++) {
                    if (articles.get(i).getEnglish().toUpperCase().startsWith(alphaSelected)) {

                        recyclerView.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Same for symbol lists.
     */
    void scollSymbols(final List<SymbolData> articles) {
        lvAlphaList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                String alphaSelected = Character.toString((char) (position + 65));
                for (int i = 0; i < articles.size(); i++) {
                    if (articles.get(i).getEnglish().toUpperCase().startsWith(alphaSelected)) {

                        recyclerView.smoothScrollToPosition(i);
                        break;
                    }
                }
            }

        });
    }

    /**
     * Adapter of the A to Z list; each row shows the FIRST_COLUMN value of its map.
     */
    public class lvAlphaListAdapter extends BaseAdapter {
        Activity activity;
        public ArrayList<HashMap<String, String>> list;
        private SharedPreferences mySharedPrefs;

        public lvAlphaListAdapter(Activity act, ArrayList<HashMap<String, String>> list) {
            activity = act;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * All rows share id 0; the click handlers use the position.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolder {
            TextView txtFirst;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The screenBackground preference is read on each call; "Light" turns the letter
            // black, and the default is "Dark".
            mySharedPrefs = getSharedPreferences("salesMate", Context.MODE_PRIVATE);
            String screenBackground = mySharedPrefs.getString("screenBackground", "Dark");
            boolean isLightBackgroundAvailable = screenBackground.equalsIgnoreCase("Light") ? true : false;

            LayoutInflater inflater = activity.getLayoutInflater();

            ViewHolder holder;

            // A new row is inflated only when no recycled view is given; the ViewHolder kept in
            // its tag saves the lookup on reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lvalpha_row, null);
                holder = new ViewHolder();

                holder.txtFirst = (TextView) convertView.findViewById(R.id.FirstText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HashMap<String, String> row = list.get(position);

            holder.txtFirst.setText(row.get(InventoryActivity.FIRST_COLUMN));
            if (isLightBackgroundAvailable) {
                holder.txtFirst.setTextColor(Color.BLACK);
            }

            return convertView;
        }
    }

    /**
     * Bulk copy in the background: for each of total items it creates a line after the current one
     * with the last pick, its flags, conditions and location, showing progress in pd.
     * onPostExecute then jumps to the last item made.
     */
    class saveDbCall extends AsyncTask<String, String, String> {
        int total, curInvNo;
        /**
         * Field initializers run before the constructor body, so the source location is read once,
         * when the task is created, on the creating thread.
         */
        String location = dbHelper.getLocationForInv(lastCopiedInvKey, selectedCustomer.getCustKey(), tagKey);

        /**
         * total is the number of copies and invNo the item number they follow. Example: total 3
         * and invNo 10 make items 11, 12 and 13.
         */
        public saveDbCall(int total, int invNo) {
            this.total = total;
            this.curInvNo = invNo;
        }

        /**
         * Runs on the UI thread before the work, so the dialog is showing while copies are made.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        /**
         * Each round waits 1.5 s, then bumps the static invKey and the item number, so each copy
         * gets the next key; the source row is read again each round.
         */
        @Override
        protected String doInBackground(String... params) {
            for (int index = 0; index < total; index++) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                invKey++;
                publishProgress("Copying " + (index + 1) + " of " + total + " records. Please wait...");

                curInvNo++;
                List<InventoryData> mlist = dbHelper.getInventoryData(selectedCustomer.getCustKey(), "", tagKey, "EXACTINVKEY", lastCopiedInvKey);
                if (lastSelectedSymbol != null) {
                    dbHelper.insertInventoryData(selectedCustomer.getCustKey(), tagKey, Integer.toString(curInvNo), invKey,
                            "", lastSelectedSymbol.getSymKey(), mlist.get(0).getSpecHand(), mlist.get(0).getCondition(), "M");

                    // Conditions are copied to the new key, and the location is posted to the UI
                    // thread through insertLocationData.
                    List<ArticleConditions> mcondlist = dbHelper.getCustConditionData(selectedCustomer.getCustKey(), tagKey, lastCopiedInvKey);
                    if (mcondlist != null) {
                        dbHelper.CopyCustomerConditions(mcondlist, invKey);
                    }
                    //Copy the location too
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            insertLocationData(location, invKey, tagKey);
                        }
                    });
                } else if (lastSelectedArt != null) {
                    dbHelper.insertInventoryData(selectedCustomer.getCustKey(), tagKey, Integer.toString(curInvNo), invKey,
                            "", lastSelectedArt.getArticleKey(), mlist.get(0).getSpecHand(), mlist.get(0).getCondition(), "");
                    List<ArticleConditions> mcondlist = dbHelper.getCustConditionData(selectedCustomer.getCustKey(), tagKey, lastCopiedInvKey);
                    if (mcondlist != null) {
                        dbHelper.CopyCustomerConditions(mcondlist, invKey);
                    }
                    //Copy the location too
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            insertLocationData(location, invKey, tagKey);
                        }
                    });
                }

            }

            return "";
        }

        /**
         * Back on the UI thread: restores the line buttons, shows the last item made and closes
         * the dialog.
         */
        @Override
        protected void onPostExecute(String msg) {
            imgCopy.setVisibility(View.GONE);
            imgSpecialCare.setVisibility(View.VISIBLE);
            imgAddN.setVisibility(View.VISIBLE);
            imgDeleteN.setVisibility(View.VISIBLE);
            imgPluralN.setVisibility(View.VISIBLE);
            txtSlashN.setVisibility(View.VISIBLE);
            setDataTagNoWise(Integer.toString(curInvNo));
            pd.dismiss();
        }

        /**
         * Example message: "Copying 2 of 3 records. Please wait...".
         */
        @Override
        protected void onProgressUpdate(String... values) {
            pd.setMessage(values[0]);
        }
    }


    /**
     * Long press on copy: offers a bulk copy only when the item on screen lies past the tag's last
     * line.
     */
    View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            List<InventoryData> mlist = dbHelper.getInventoryData(selectedCustomer.getCustKey(), "", tagKey, "LAST", invKey);
            // Example: last line item 12 and "015" on screen give 12 < 15, so the dialog opens;
            // "010" does nothing. The star is stripped first.
            if (mlist.size() > 0 && !TextUtils.isEmpty(etLotNo_getText().trim())) {
                if (Integer.valueOf(mlist.get(0).getItem()) < Integer.valueOf(etLotNo_getText().trim())) {
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawers();
                    }

                    LayoutInflater layoutInflater
                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    final View layout = layoutInflater.inflate(R.layout.popup_copy_to, null);
                    final Dialog popupWindow = new Dialog(InventoryActivity.this, R.style.ProgressDialog);
                    popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    popupWindow.setContentView(layout);
                    popupWindow.setCancelable(false);

                    final EditText etTagNo = layout.findViewById(R.id.etTagNo);
                    Button btnSave = layout.findViewById(R.id.btnSave);
                    Button btnCancel = layout.findViewById(R.id.btnCancel);

                    btnCancel.setOnClickListener(new DismissPopupClickListener(InventoryActivity.this, etTagNo, layout, popupWindow));

                    // Copies the last item to as many following lots as typed, from the current one.
                    btnSave.setOnClickListener(new SaveTagClickListener(InventoryActivity.this, etTagNo, layout, popupWindow, mlist));

                    if (!isFinishing()) {
                        //show dialog
                        popupWindow.show();
                        popupWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        etTagNo.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            }
            // Returns true in every case, which consumes the long press so the plain click does
            // not also run.
            return true;
        }
    };

    /**
     * True when the last fully visible item comes before the last item. Example: 30 items with
     * item 17 last fully visible gives true. An empty list gives -1 < -1, false, and a missing
     * adapter or layout manager gives false.
     */
    public boolean isRecyclerScrollable() {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();

        if (manager != null && adapter != null) {
            int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
            return lastCompletelyVisibleItemPosition < adapter.getItemCount() - 1;
        }
        return false;
    }

    /**
     * Toggles special care of the current line: empty or "false" becomes "True" and adds a star,
     * anything else becomes "False" and removes stars.
     */
    public void UpdateSpecialCare() {
        String checked = getSpecialCare();
        if (checked.trim().equalsIgnoreCase("") || checked.trim().equalsIgnoreCase("false")) {
            // The flag is stored before the text changes, so the watcher on etLotNo reads the new
            // value. Example: "007" becomes "007*", and four characters make the watcher do
            // nothing; on removal "007" is back and the watcher, finding "False", adds no star.
            dbHelper.UpdateSpecialCare(selectedCustomer.getCustKey(), tagKey, invKey, "True");
            etLotNo.setText(etLotNo.getText().toString().trim() + "*");
        } else {
            dbHelper.UpdateSpecialCare(selectedCustomer.getCustKey(), tagKey, invKey, "False");
            etLotNo.setText(etLotNo.getText().toString().trim().replace("*", ""));
        }

    }

    /**
     * Special-handling flag of the row for invKey, or "" when no such row exists.
     */
    public String getSpecialCare() {
        String mspecCare = "";
        List<InventoryData> mlist = dbHelper.getInventoryData(selectedCustomer.getCustKey(), "", tagKey, "EXACTINVKEY", invKey);
        if (mlist.size() > 0) {
            mspecCare = mlist.get(0).getSpecHand();
        }
        return mspecCare;
    }

    /**
     * Item number without the star; only text longer than three characters is changed. Example:
     * "007*" gives "007".
     */
    public String etLotNo_getText() {
        String Text = etLotNo.getText().toString().trim();
        if (etLotNo.getText().toString().trim().length() > 3)
            Text = Text.replace("*", "");
        return Text;
    }

    public void etLotNo_setText(String setValue) {
        etLotNo.setText(setValue);
    }

    /**
     * True when a condition is selected and its level is not null; CallPlural uses the level to
     * choose the ending.
     */
    private boolean PluralSupported() {
        boolean result = false;
        int xpos;
        if (adapterCondition != null) {
            xpos = adapterCondition.getSelectedCondition();
        } else {
            xpos = -1;
        }

        if (xpos != -1 && values != null && values.size() > 0 && values.get(xpos).getLevel() != null) {
            result = true;
        }
        return result;
    }

    /**
     * Toggles the plural of the selected condition, changing its text by its level, saving it
     * through updatePluralCondition and then redrawing and saving the whole text.
     */
    private void CallPlural() {
        int xpos;
        if (adapterCondition != null) {
            xpos = adapterCondition.getSelectedCondition();
        } else {
            xpos = -1;
        }

        String plural = "";
        if (xpos != -1 && values != null && values.size() > 0) {
            // A plural flag of "false" turns plural on; any other value turns it off.
            if (values.get(xpos).getPlural().trim().equalsIgnoreCase("false")) {
                values.get(xpos).setPlural("true");
                if (values.get(xpos).getLevel() != null) {
                    // Endings by level: s adds "s", as Chair to Chairs; e adds "es", as Box to
                    // Boxes; v swaps the last letter for "ves", as Leaf to Leaves. With a null
                    // level the text stays.
                    if (values.get(xpos).getLevel().trim().equalsIgnoreCase("s")) {
                        plural = values.get(xpos).getCondition() + "s";
                    } else if (values.get(xpos).getLevel().trim().equalsIgnoreCase("e")) {
                        plural = values.get(xpos).getCondition() + "es";
                    } else if (values.get(xpos).getLevel().trim().equalsIgnoreCase("v")) {
                        plural = values.get(xpos).getCondition().substring(0, values.get(xpos).getCondition().length() - 1) + "ves";
                    }
                } else {
                    plural = values.get(xpos).getCondition();
                }

                dbHelper.updatePluralCondition(values.get(xpos), "true", plural);
                values.get(xpos).setCondition(plural);
                adapterCondition.notifyItemChanged(xpos);

            } else {
                // The reverse strips 1, 2 or 3 characters, adding "f" for v, so Leaves goes back
                // to Leaf. A null or empty level keeps the text.
                values.get(xpos).setPlural("false");
                if (values.get(xpos).getLevel() != null && !values.get(xpos).getLevel().equalsIgnoreCase("")) {
                    if (values.get(xpos).getLevel().trim().equalsIgnoreCase("s")) {
                        plural = values.get(xpos).getCondition().substring(0, values.get(xpos).getCondition().length() - 1);
                    } else if (values.get(xpos).getLevel().trim().equalsIgnoreCase("e")) {
                        plural = values.get(xpos).getCondition().substring(0, values.get(xpos).getCondition().length() - 2);
                    } else if (values.get(xpos).getLevel().trim().equalsIgnoreCase("v")) {
                        plural = values.get(xpos).getCondition().substring(0, values.get(xpos).getCondition().length() - 3) + "f";
                    }
                } else {
                    plural = values.get(xpos).getCondition();
                }

                dbHelper.updatePluralCondition(values.get(xpos), "false", plural);
                values.get(xpos).setCondition(plural);
                adapterCondition.notifyItemChanged(xpos);

            }
        }
        // custKey is reset to the selected customer before the redraw that saves the text.
        if (adapterCondition != null) {
            custKey = selectedCustomer.getCustKey();
            resetConditionData(custKey, tagKey, invKey, true);
        }
    }


    /**
     * Toggles a slash after the selected condition; turning one on also switches to the Locations
     * tab.
     */
    private void CallSlash() {

        int xpos;
        if (adapterCondition != null) {
            xpos = adapterCondition.getSelectedCondition();
        } else {
            xpos = -1;
        }

        if (xpos != -1 && values != null && values.size() > 0) {
            if (values.get(xpos).getSlash().equalsIgnoreCase("true")) {
                values.get(xpos).setSlash("false");
                dbHelper.updateSlashCondition(values.get(xpos), "false");
                adapterCondition.notifyItemChanged(xpos);
            } else {
                values.get(xpos).setSlash("true");
                dbHelper.updateSlashCondition(values.get(xpos), "true");
                adapterCondition.notifyItemChanged(xpos);
                if (selectedTab != 7) {
                    selectedTab = 7;
                    setSelectedTabColor(selectedTab);
                }
            }
        }
        if (adapterCondition != null) {
            custKey = selectedCustomer.getCustKey();
            resetConditionData(custKey, tagKey, invKey, true);
        }
    }

    /**
     * Deletes the selected condition and keeps the selection on the same row, or on the new last
     * row when the last was deleted.
     */
    private void DeleteCondition() {
        int xpos;
        if (adapterCondition != null) {
            xpos = adapterCondition.getSelectedCondition();
        } else {
            xpos = -1;
        }

        if (xpos != -1 && values != null && values.size() > 0) {
            // Source "4" marks a typed condition, whose misc row is deleted with it.
            if (values.get(xpos).getSource().equalsIgnoreCase("4")) {
                dbHelper.deleteInvMisc(values.get(xpos).getCondId());
            }
            dbHelper.deleteCondition(values.get(xpos));
            values.remove(xpos);
            adapterCondition.notifyDataSetChanged();

            custKey = selectedCustomer.getCustKey();
            // The selected index is compared with the new size. Examples: of 3 rows, deleting row
            // 2 leaves 2 and selects row 1; deleting row 0 keeps row 0, now the former second.
            // Deleting the only row selects -1 and sets selectedCondKey to 0.
            if (values.size() == adapterCondition.getSelectedCondition()) {
                adapterCondition.setSelectedCondition(values.size() - 1);
            }
            if (values.size() > 0) {
                selectedCondKey = values.get(adapterCondition.getSelectedCondition()).getCondKey();
            } else {
                selectedCondKey = 0;
            }

            resetConditionData(custKey, tagKey, invKey, true);
        }
    }

    /**
     * Shows the location of the current line. A spinner entry at position 2 or later is first
     * written for the line, when the line has an article and no location text is showing, and the
     * spinner list is rebuilt.
     */
    private void setLocation(boolean hideSpinner) {

        if (spinnerLocation.getSelectedItemPosition() > 1) {
            if (!TextUtils.isEmpty(etArticle.getText().toString()) && etLocation.getVisibility() == View.GONE) {
                Log.e("insert loc", "insert loc");
                int locationkey = dbHelper.insertCustLocation(spinnerLocation.getSelectedItem().toString(), 0, selectedCustomer.getCustKey());
                dbHelper.insertCustTagLocation(locationkey, invKey, selectedCustomer.getCustKey(), tagKey);

                List<String> listSpokenLocation = dbHelper.getAllLocationFromTagTable(selectedCustomer.getCustKey());
                listSpokenLocation.add(0, "");
                listSpokenLocation.add(1, "New Loc??");
                String[] listLoc = new String[listSpokenLocation.size()];
                for (int i = 0; i < listSpokenLocation.size(); i++) {
                    if (listSpokenLocation.get(i) != null)
                        listLoc[i] = listSpokenLocation.get(i);
                }
                ArrayAdapter adapterLoc = new ArrayAdapter(this, R.layout.simple_spinner_item, listLoc);
                adapterLoc.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
                spinnerLocation.setAdapter(adapterLoc);

            }
        }

        // A stored location is shown as text with the spinner hidden; without one the spinner
        // shows.
        String location = dbHelper.getLocationForInv(invKey, selectedCustomer.getCustKey(), tagKey);

        if (!TextUtils.isEmpty(location)) {
            etLocation.setVisibility(View.VISIBLE);
            etLocation.setText("Location: " + location);
            spinnerLocation.setVisibility(View.GONE);

        } else {
            etLocation.setVisibility(View.GONE);
            spinnerLocation.setVisibility(View.VISIBLE);
        }

        // hideSpinner hides the spinner even when no location is stored, leaving no location field
        // on screen.
        if (hideSpinner) {
            spinnerLocation.setVisibility(View.GONE);
        }

    }

}
