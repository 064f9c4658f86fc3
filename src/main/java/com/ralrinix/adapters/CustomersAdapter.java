/*
 * Shows customers with a multi-select mode for deletion and opens a customer for editing on tap.
 * setData copies a new list in through DiffUtil, matching rows by id and comparing contents with
 * equals. A long press turns on selection mode: checkboxes show on every row and the host's delete
 * button appears. Checkbox taps keep a shared count, and the delete button hands the list and
 * count to the listener. A tap stores the customer in the static selectedCustomer, starts
 * PrimaryCustomerActivity in edit mode and finishes the current screen, so the context must be an
 * Activity.
 */
package com.ralrinix.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinix.R;
import com.ralrinix.activities.PrimaryCustomerActivity;
import com.ralrinix.models.CustomerData;

import java.util.ArrayList;
import java.util.List;

public class CustomersAdapter extends RecyclerView.Adapter<CustomersAdapter.PostViewHolder>
{

    private LayoutInflater layoutInflater;
    private Context context;
    private OnDeleteButtonClickListener onDeleteButtonClickListener;
    /**
     * The number of checked customers, kept up by the click handlers rather than recounted from
     * data. Only hideAllBoxes resets it.
     */
    private int selected = 0;
    /**
     * Starts empty, so the first setData diffs against nothing and dispatches insertions for every
     * row.
     */
    private List<CustomerData> data = new ArrayList<>();
    /**
     * The host screen's delete button. Every bind replaces its click listener, so it carries the
     * position of the row bound last.
     */
    ImageView imgDelete;
    /**
     * Static, so it is shared by every instance and read elsewhere, such as by
     * InventoryListAdapter when it looks up locations.
     */
    public static CustomerData selectedCustomer=null;

    public CustomersAdapter(Context context, OnDeleteButtonClickListener onDeleteButtonClickListener,
                            ImageView imgDelete)
    {
        this.imgDelete = imgDelete;
        this.context = context;
        this.onDeleteButtonClickListener = onDeleteButtonClickListener;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = layoutInflater.inflate(R.layout.item_customer, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position)
    {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() { return data.size(); }

    public void setData(List<CustomerData> posts)
    {
        if(data != null)
        {
            //diff utils help us find the difference between two list of object
            PostDiffCallback diffCallback = new PostDiffCallback(data, posts);
            //diffResults helps us to find the exact position difference between two object
            DiffUtil.DiffResult diffResults = DiffUtil.calculateDiff(diffCallback);

            // The diff must be computed before this clear. The callback holds this same list as
            // its old list, so clearing first would leave it empty.
            data.clear();
            data.addAll(posts);
            //this will swap the old changed value with the new one
            diffResults.dispatchUpdatesTo(this);
        }
        else
            {
            /**
             * without a previous list there is nothing to diff against,
             * so the new posts are taken over directly
             */
            data = posts;
        }
    }

    class PostDiffCallback extends DiffUtil.Callback {

        private final List<CustomerData> oldPosts;
        private final List<CustomerData> newPosts;

        public PostDiffCallback(List<CustomerData> oldPosts, List<CustomerData> newPosts)
        {
            this.oldPosts = oldPosts;
            this.newPosts = newPosts;
        }

        @Override
        public int getOldListSize()
        {
            return oldPosts.size();
        }

        @Override
        public int getNewListSize()
        {
            return newPosts.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
        {
            // Rows hold the same customer when their ids match. areContentsTheSame then decides
            // whether that row is rebound.
            return oldPosts.get(oldItemPosition).getId() == newPosts.get(newItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
            {
            // When equals returns false, the row is rebound in place rather than moved.
            return oldPosts.get(oldItemPosition).equals(newPosts.get(newItemPosition));
        }

    }

    class PostViewHolder extends RecyclerView.ViewHolder
    {
        private TextView txtFirstname, txtLastname, txtAddress1, txtAddress2, txtDates;
        CheckBox chk_selected;

        PostViewHolder(View view)
        {
            super(view);

            txtFirstname = view.findViewById(R.id.txtFirstname);
            txtLastname = view.findViewById(R.id.txtLastname);
            txtAddress1 = view.findViewById(R.id.txtAddress1);
            txtAddress2 = view.findViewById(R.id.txtAddress2);
            txtDates = view.findViewById(R.id.txtDates);
            chk_selected = view.findViewById(R.id.chk_selected);
        }

        void bind(final CustomerData customer)
        {
            if(customer != null)
            {
                // The first name gets a leading ", " so it reads after the last name, as in "last,
                // first".
                txtFirstname.setText(", "+customer.getFirstName());
                txtLastname.setText(customer.getLastName());
                // The origin address, city and state end with " >", pointing to the destination
                // city and state on the next line.
                txtAddress1.setText(customer.getAddress1()+", "+customer.getCity()+", "+customer.getState()+" >  ");
                txtAddress2.setText(customer.getCityDest()+", "+customer.getStateDest() +"  ");
                txtDates.setText(""+customer.getLoadDate1());
                // INVISIBLE rather than GONE keeps the box's space, so rows do not shift when
                // selection mode starts.
                chk_selected.setVisibility(customer.showCheckbox ? View.VISIBLE : View.INVISIBLE);
                chk_selected.setChecked(customer.isSelected());
                chk_selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // The box has already toggled when this runs, so its new state decides the
                        // count. With two checked, unchecking one leaves 1.
                        CheckBox chk = (CheckBox) view;
                        if (chk.isChecked())
                            selected = selected+1;
                        else
                            selected = selected-1;
                        customer.setSelected(chk.isChecked());
                    }
                });

                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Does nothing until at least one customer is checked. The whole list goes
                        // to the listener, and the checked customers are those whose isSelected is
                        // true.
                        if(selected>0 && onDeleteButtonClickListener!=null)
                            onDeleteButtonClickListener.onDeleteButtonClicked(data, getAdapterPosition(), selected);
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Set before the next screen starts so it can read the chosen customer.
                        selectedCustomer = customer;
                        Intent i = new Intent(context, PrimaryCustomerActivity.class);
                        // The customer's id goes out under both "CUST_ID" and "CustKey".
                        i.putExtra("CUST_ID", customer.getId());
                        i.putExtra("Mode", "Edit");
                        i.putExtra("CustKey", customer.getId());
                        context.startActivity(i);
                        ((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(0,0);
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press checks the pressed customer and reveals every checkbox and
                        // the delete button. Returning true consumes the event, so the row's click
                        // (which opens the customer) does not follow. A customer already checked
                        // is not counted again.
                        if (!customer.isSelected()) {
                            customer.setSelected(true);
                            selected = selected + 1;
                        }

                        showAllBoxes();
                        return true;
                    }
                });
             }
        }
    }

    /**
     * Every customer is marked before the rebind so each row's box becomes visible.
     */
    private void showAllBoxes() {
        for (CustomerData cust : data) {
            cust.showCheckbox = true;
        }
        imgDelete.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    /**
     * The checkboxes are hidden, each customer unselected and the selected count cleared. The
     * delete button keeps its state.
     */
    public void hideAllBoxes() {
        for (CustomerData cust : data) {
            cust.showCheckbox = false;
            cust.setSelected(false);
        }
        selected = 0;
        notifyDataSetChanged();
    }

    public interface OnDeleteButtonClickListener
    {
        /**
         * The position is that of the row bound last, not of the checked customers.
         */
        void onDeleteButtonClicked(List<CustomerData> posts, int position, int selected);
    }
}
