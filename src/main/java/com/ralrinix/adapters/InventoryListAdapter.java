/*
 * Lists a customer's inventory items with each item's condition and stored location, and opens an
 * item for editing on tap. Binding looks up the location through DbHelper with the static
 * CustomersAdapter.selectedCustomer, so that must be set before the list binds. Checkbox taps keep
 * a selected count and tell the listener when it falls to zero. The host's delete button sends the
 * list and count when the count is above zero. A tap builds a TagData from the host
 * InventoryListActivity's spinner text, then opens InventoryActivity with the item and finishes
 * the current screen.
 */
package com.ralrinix.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinix.R;
import com.ralrinix.activities.InventoryActivity;
import com.ralrinix.activities.InventoryListActivity;
import com.ralrinix.database.DbHelper;
import com.ralrinix.models.InventoryData;
import com.ralrinix.models.TagData;

import java.util.List;

public class InventoryListAdapter extends RecyclerView.Adapter<InventoryListAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final Activity mContext;
    private List<InventoryData> inventoryList;
    private OnDeleteButtonClickListener onDeleteButtonClickListener;
    /**
     * The number of checked items, changed only by the checkbox handler. hideAllBoxes leaves it
     * and each item's selected flag as they are.
     */
    private int selected = 0;
    ImageView imgDelete, imgHome;
    private int custKey;
    private int row_index = -1;

    DbHelper dbHelper;

    public InventoryListAdapter(Activity context, List<InventoryData> inventoryList, int custKey, OnDeleteButtonClickListener onDeleteButtonClickListener, ImageView imgDelete, DbHelper dbHelper, ImageView imgHome) {
        this.mContext = context;
        this.inventoryList = inventoryList;
        this.custKey = custKey;
        this.imgDelete = imgDelete;

        this.onDeleteButtonClickListener = onDeleteButtonClickListener;
        inflater = LayoutInflater.from(this.mContext);
        this.dbHelper = dbHelper;
        this.imgHome = imgHome;
    }

    public int getSelectedArticle() {
        return row_index;
    }

    public void setSelectedArticle(int rowIndex) {
        row_index = rowIndex;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_inventory, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InventoryData data = inventoryList.get(position);

        // A SpecHand that is blank or "false" (any case, after trimming) gets no mark; any other
        // value adds "*" after the item number. Item "12" with "Chair" shows "12  Chair" or "12*
        // Chair".
        if (data.getSpecHand().trim().equalsIgnoreCase("") || data.getSpecHand().trim().equalsIgnoreCase("false")) {
            holder.txtItem.setText(data.getItem() + "  " + data.getEnglish());
            holder.imgSpecialCare.setVisibility(View.GONE);
        } else {
            holder.txtItem.setText(data.getItem() + "*  " + data.getEnglish());
            holder.imgSpecialCare.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getCondition())) {
            holder.txtCondition.setVisibility(View.VISIBLE);
        } else {
            holder.txtCondition.setVisibility(View.GONE);
        }
        holder.txtCondition.setText("" + data.getCondition());

        // INVISIBLE keeps the box's space, so rows do not shift when boxes appear.
        holder.chk_selected.setVisibility(data.showCheckbox ? View.VISIBLE : View.INVISIBLE);
        holder.chk_selected.setChecked(data.isSelected());

        // Runs a database lookup on each bind, keyed by the item's inventory key, the selected
        // customer's key and the item's tag key. An empty result hides the location line.
        String location = dbHelper.getLocationForInv(data.getInvKey(), CustomersAdapter.selectedCustomer.getCustKey(), data.getTagKey());
        if (!TextUtils.isEmpty(location)) {
            holder.txtLocation.setVisibility(View.VISIBLE);
            holder.txtLocation.setText(location);
        } else {
            holder.txtLocation.setVisibility(View.GONE);
        }

        holder.imgSpecialCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.chk_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked())
                    selected = selected + 1;
                else
                    selected = selected - 1;
                data.setSelected(chk.isChecked());
                // When unchecking brings the count to 0, the listener is called with a count of 0.
                if (selected == 0 && onDeleteButtonClickListener != null)
                    onDeleteButtonClickListener.onDeleteButtonClicked(inventoryList, position, selected);
            }
        });

        // The shared delete button gets a new listener on each bind, so the position it passes is
        // that of the row bound last.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected > 0 && onDeleteButtonClickListener != null)
                    onDeleteButtonClickListener.onDeleteButtonClicked(inventoryList, position, selected);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an InventoryListActivity. Its spinner text needs at least
                // one "-", or arrData[1] throws; "A - B" gives "A" and "B", and any further parts
                // are ignored.
                String arrData[] = ((InventoryListActivity) mContext).spinnerItem().split("-");

                TagData tagData = new TagData(CustomersAdapter.selectedCustomer.getCustKey(), data.getTagKey(), arrData[0].trim(), arrData[1].trim(), "RE", "", 0, 0, true);

                Intent i = new Intent(mContext, InventoryActivity.class);
                // The constructor's custKey is stamped on the item before it goes into the intent,
                // which needs InventoryData to be Serializable or Parcelable.
                data.setCustKey(custKey);
                i.putExtra("INVENTORY_DATA", data);
                i.putExtra("CUST_ID", custKey);
                i.putExtra("TagData", tagData);
                mContext.startActivity(i);
                // Finishes this screen after starting the next, and the zero transition turns off
                // the switch animation.
                mContext.finish();
                mContext.overridePendingTransition(0, 0);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press only hands the current count to the listener. It selects nothing
                // itself and consumes the event, so the row's click does not also open the item.
                if (onDeleteButtonClickListener != null)
                    onDeleteButtonClickListener.onDeleteButtonClicked(inventoryList, position, selected);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return inventoryList.size();
    }

    /**
     * Shows every item's box and swaps the home button for the delete button.
     */
    private void showAllBoxes() {
        for (InventoryData inventory : inventoryList) {
            inventory.showCheckbox = true;
        }
        imgDelete.setVisibility(View.VISIBLE);
        imgHome.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    /**
     * Hides only the boxes; buttons, checked flags and the count stay as they are.
     */
    public void hideAllBoxes() {
        for (InventoryData inventory : inventoryList) {
            inventory.showCheckbox = false;
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);

            txtItem = itemView.findViewById(R.id.txtItem);
            chk_selected = itemView.findViewById(R.id.chk_selected);

            imgSpecialCare = itemView.findViewById(R.id.imgSpecialCare);
            txtLocation = itemView.findViewById(R.id.txtLocation);
            txtCondition = itemView.findViewById(R.id.txtCondition);
        }

        private TextView txtItem, txtLocation, txtCondition;
        private ImageView imgSpecialCare;
        CheckBox chk_selected;
    }

    public interface OnDeleteButtonClickListener {
        void onDeleteButtonClicked(List<InventoryData> posts, int position, int selected);
    }
}
