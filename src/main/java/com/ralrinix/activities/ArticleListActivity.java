/*
 * Lists articles from dbHelper in a two-column grid and lets the user pick one for the inventory
 * item currently selected in InventoryActivity. The customer, tag, inventory key, lot number and
 * condition position all come from static fields of InventoryActivity and CustomersAdapter, so
 * those fields must be set before this screen opens. If the item has no article key yet, the pick
 * is stored as its article; otherwise it is inserted as a condition at a computed position. Both a
 * pick and the back action end by starting a fresh InventoryActivity.
 */
package com.ralrinix.activities;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrinix.BaseActivity;
import com.ralrinix.R;
import com.ralrinix.adapters.ArticleAdapter;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.models.ArticleConditions;
import com.ralrinix.models.ArticleData;
import com.ralrinix.utils.Utility;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity implements ArticleAdapter.ItemListener {

    private TextView txtAddArticle;
    View view;
    FastScrollRecyclerView recyclerView;
    List<ArticleData> arrayList;

    @Override
    public void setLayoutView() {
        view = LayoutInflater.from(this).inflate(R.layout.activity_article_list, lnrContainer);
        lnrFooter.setVisibility(View.VISIBLE);
        recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
        arrayList = new ArrayList<>();
        txtAddArticle = (TextView) findViewById(R.id.txtAddArticle);
        List<ArticleData> tempArrayList = dbHelper.getArticleData(Utility.TYPE_ARTICLE, 0);
        // Passing this activity as the listener routes each tapped article to onItemClick.
        ArticleAdapter adapter = new ArticleAdapter(this, tempArrayList, this, null);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        imgBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtAddArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tvHeader.setText("Select Articles");
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen in the stack; it starts a new
        // InventoryActivity and finishes this one.
        Intent intent = new Intent(ArticleListActivity.this, InventoryActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onItemClick(ArticleData item) {

        // A result of 0 means no article is stored yet for this customer, inventory key and tag,
        // so the pick becomes the item's article; any other result adds it as a condition instead.
        if (dbHelper.getArticleKey(CustomersAdapter.selectedCustomer.getCustKey(), InventoryActivity.invKey, InventoryActivity.tagKey) == 0) {
            dbHelper.insertArticleKey(CustomersAdapter.selectedCustomer.getCustKey(), InventoryActivity.tagKey, InventoryActivity.lotNo, InventoryActivity.invKey, item.getArticleKey());
        } else {

            // In this mode updateConditionPos is called with the selected key itself, and the new
            // condition takes that same key.
            if (InventoryActivity.isSetToFirstCondition) {
                dbHelper.updateConditionPos(InventoryActivity.selectedCondKey);
                dbHelper.addCustomerConditions(new ArticleConditions(CustomersAdapter.selectedCustomer.getCustKey(), InventoryActivity.tagKey,
                        InventoryActivity.invKey, InventoryActivity.selectedCondKey, "", item.getArticleKey(), item.getEnglish(), item.getAutoSlash(), "false", item.getNoDupes(), item.getPlural()));
            } else {
                // realKey is here because on load when we select position 0 for add then first time when we load no condition so max we get 0 and we want it to be 1 so by increasing by 1 we get 1 condition
                int realKey;

                // With no selection the condition goes after the highest key, so a maximum of 3
                // gives key 4. With selected key 2, updateConditionPos(3) runs first and the new
                // condition takes key 3.
                if (InventoryActivity.selectedCondKey == 0) {
                    int maxKey = dbHelper.getMaxCondKey(CustomersAdapter.selectedCustomer.getCustKey(), InventoryActivity.tagKey, InventoryActivity.invKey);
                    realKey = maxKey + 1;
                } else {
                    dbHelper.updateConditionPos(InventoryActivity.selectedCondKey + 1);
                    realKey = InventoryActivity.selectedCondKey + 1;
                }

                dbHelper.addCustomerConditions(new ArticleConditions(CustomersAdapter.selectedCustomer.getCustKey(), InventoryActivity.tagKey,
                        InventoryActivity.invKey, realKey, "", item.getArticleKey(), item.getEnglish(), item.getAutoSlash(), "false", item.getNoDupes(), item.getPlural()));
            }
        }
        // Every pick, whichever path stored it, returns to a fresh InventoryActivity.
        onBackPressed();
    }
}
