/*
 * Shows ArticleData items in a grid-managed RecyclerView and gives a fast-scroll index of initial
 * letters. getSections builds the section letters from the first character of each item's English
 * text and stores where each section starts. getPositionForSection and getSectionForPosition read
 * that stored list, so getSections must run before either of them. A tap hands the bound item to
 * ItemListener, and a long press hands it to the article data listener.
 */
package com.ralrinix.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralrinix.R;
import com.ralrinix.interfaces.AddUpdateDeleteArticleDataListener;
import com.ralrinix.models.ArticleData;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> implements SectionIndexer {

    List<ArticleData> mValues;
    Context mContext;
    protected ItemListener mListener;
    protected AddUpdateDeleteArticleDataListener mLongClickListener;
    /**
     * Adapter position where each section starts, index-aligned with the array getSections
     * returns. It is null until getSections has run once.
     */
    private ArrayList<Integer> mSectionPositions;

    public ArticleAdapter(Context context, List<ArticleData> values, ItemListener itemListener, AddUpdateDeleteArticleDataListener articleDataListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
        mLongClickListener = articleDataListener;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The last section starting at or before position. Section starts ascend, and are read
        // from the last getSections call as in getPositionForSection.
        int section = 0;
        while (section + 1 < mSectionPositions.size() && mSectionPositions.get(section + 1) <= position)
            section++;
        return section;
    }


    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>(26);
        mSectionPositions = new ArrayList<Integer>(26);

        // With no items, the letters A to Z are listed at positions 0 to 25, so the index still
        // shows the whole alphabet.
        if (mValues.size() == 0) {
            char[] chars = new char[26];

            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) ('A' + i);

                if (!sections.contains(chars[i]))
                {
                    sections.add(String.valueOf(chars[i]));
                    mSectionPositions.add(i);
                }
            }
        }

        // Each item's upper-cased first character opens a section, and only its first occurrence
        // is recorded. Items "apple", "Avocado", "beet" give A at 0 and B at 2, so starts ascend.
        // Items whose English text is null or empty are skipped.
        for (int i = 0, size = mValues.size(); i < size; i++) {
            if (!TextUtils.isEmpty(mValues.get(i).getEnglish())) {
                String section = String.valueOf(mValues.get(i).getEnglish().charAt(0)).toUpperCase();

                if (!sections.contains(section)) {
                    sections.add(section);
                    mSectionPositions.add(i);
                }
            }
        }

        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // An index outside the sections from the last getSections call makes ArrayList.get throw.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_articles, parent, false);

        // The cast holds only when the parent uses a GridLayoutManager, since inflating with the
        // parent takes its layout params from that manager.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();

        // A tenth of the parent's measured height, so about ten rows fill it.
        int height = parent.getMeasuredHeight() / 10;
        Rect r = new Rect();
        parent.getWindowVisibleDisplayFrame(r);

        // A visible frame that ends well above the root view's bottom means the soft keyboard is
        // covering that gap.
        int screenHeight = parent.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;

        // For a gap over 15% of the screen, the keyboard height is added back so rows keep their
        // size while the parent shrinks. With a screen of 2000, r.bottom of 1200 and a parent of
        // 1000, the gap is 800, which is above 300. The height becomes (1000 + 800) / 10 = 180
        // instead of 100.
        if (keypadHeight > screenHeight * 0.15) {//keyboard opened
            height = (parent.getMeasuredHeight() + keypadHeight) / 10;
        }

        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public interface ItemListener {
        void onItemClick(ArticleData item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView textView;
        public ImageView imageView;
        public CardView cardView;
        int[] androidColors;
        ArticleData item;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            textView = (TextView) itemView.findViewById(R.id.textView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            androidColors = itemView.getResources().getIntArray(R.array.androidcolors);
        }

        /**
         * The item is kept so the click handlers report the item this row now shows, even after
         * the row is recycled.
         */
        public void setData(ArticleData item) {
            this.item = item;
            textView.setText(item.getEnglish());
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        }

        @Override
        public boolean onLongClick(View view)
        {
            if (mLongClickListener != null)
                mLongClickListener.onArticleLongClickList(item);
            // The long press is consumed, so it does not also pick the item.
            return true;
        }

    }

}
