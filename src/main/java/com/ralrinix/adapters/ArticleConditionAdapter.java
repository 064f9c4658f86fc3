/*
 * Lists ArticleConditions rows and keeps one selected row in row_index, painted white with
 * primary-coloured text. A row click stores that position and its condition key in
 * InventoryActivity's static selectedCondKey, repaints every row, then hands the condition to
 * ItemListener. The selection can be read as a position or as its condition text, set from
 * outside, or cleared.
 */
package com.ralrinix.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrinix.R;
import com.ralrinix.activities.InventoryActivity;
import com.ralrinix.models.ArticleConditions;

import java.util.List;

public class ArticleConditionAdapter extends RecyclerView.Adapter<ArticleConditionAdapter.ViewHolder> {

    List<ArticleConditions> mValues;
    Context mContext;
    protected ItemListener mListener;
    /**
     * -1 means no row is selected; any other value is a position in mValues.
     */
    private int row_index = -1;


    public ArticleConditionAdapter(Context context, List<ArticleConditions> values, ItemListener itemListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }

    public int getSelectedCondition()
    {
        return row_index;
    }

    public void setSelectedCondition(int rowIndex)
    {
        row_index = rowIndex;
        // A full rebind is needed so the old row loses its highlight as well as the new one
        // gaining it.
        notifyDataSetChanged();
    }

    public String getSelectedConditionText()
    {
        String selectedCondition="";
        // Gives "" when nothing is selected or the list is empty. Otherwise row_index must still
        // be within mValues.
        if (mValues.size() > 0 && row_index >= 0)
            selectedCondition = mValues.get(row_index).getCondition();

        return selectedCondition;
    }
    /**
     * Clears only the highlight; InventoryActivity.selectedCondKey keeps its value.
     */
    public void setSelectedData()
    {
        row_index = -1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_articles_conditions, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.setData(mValues.get(position));
        // The position is fixed when the row is bound, so the listener acts on the row at that
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection moves only when the clicked key differs from the stored key.
                // Clicking a row whose key is already stored leaves row_index unchanged, though
                // the repaint and listener still run.
                if (InventoryActivity.selectedCondKey != mValues.get(position).getCondKey()) {
                    row_index = position;
                    InventoryActivity.selectedCondKey = mValues.get(position).getCondKey();
                }
                notifyDataSetChanged();
                // This listener replaces the ViewHolder's, so the click is handed on here.
                if (mListener != null) {
                    mListener.onItemClick(mValues.get(position));
                }
            }
        });

        // The selected row is white with primary-coloured text. Every other row gets the
        // layout's primary background with white text, so a cleared or moved selection (or a
        // recycled row) is repainted.
        if (row_index == position) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.txtCondition.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.txtSlash.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.txtCondition.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.txtSlash.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public interface ItemListener {
        void onItemClick(ArticleConditions item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtCondition, txtSlash;
        ArticleConditions item;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txtCondition = (TextView) itemView.findViewById(R.id.txtCondition);
            txtSlash = (TextView) itemView.findViewById(R.id.txtSlash);

        }

        public void setData(ArticleConditions item) {
            this.item = item;
            // A slash value of "false", in any case, hides the slash; any other value shows "/".
            if (item.getSlash().equalsIgnoreCase("false")) {
                txtSlash.setText("");
            } else {
                txtSlash.setText("/");
            }
            txtCondition.setText(item.getCondition());
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        }

    }

}
