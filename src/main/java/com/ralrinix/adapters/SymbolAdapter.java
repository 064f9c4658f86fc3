/*
 * Binds a list of SymbolData to grid rows that show each item's English name, and lets a
 * fast-scroll indexer jump by first letter. getSections rebuilds both the section labels and their
 * start positions on every call. getPositionForSection and getSectionForPosition only read those
 * stored positions, so getSections must run before either of them. Each row's height is set when
 * the row is created, as a tenth of the parent's height. A tap on a row goes to one listener and a
 * long press to the other.
 */
package com.ralrinix.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralrinix.R;
import com.ralrinix.interfaces.AddUpdateDeleteSymbolDataListener;
import com.ralrinix.models.SymbolData;

import java.util.ArrayList;
import java.util.List;

public class SymbolAdapter extends RecyclerView.Adapter<SymbolAdapter.ViewHolder>
        implements SectionIndexer {

    /**
     * Receives the item bound to the row that was tapped; the adapter may be given null, and
     * onClick checks for that.
     */
    public interface ItemListener{
        void onItemClick(SymbolData item);
    }

    Context mContext;
    List<SymbolData> mValues;
    protected ItemListener mListener;
    protected AddUpdateDeleteSymbolDataListener mLongClickListener;

    public SymbolAdapter(Context context, List<SymbolData> values, ItemListener listener,
                         AddUpdateDeleteSymbolDataListener longClickListener) {
        mValues = values;
        mContext = context;
        mListener = listener;
        mLongClickListener = longClickListener;
    }

    /**
     * Adapter position of the first item in each section, in the same order as the array that
     * getSections returns. It stays unset until getSections runs.
     */
    private ArrayList<Integer> mSectionPositions;

    @Override
    public Object[] getSections() {

        // Example: the names "Apple", "Avocado", "Bear" give the sections ["A","B"] with positions
        // [0,2]. Sections follow list order, so they come out alphabetical only if mValues is
        // sorted.
        List<String> sections = new ArrayList<>(26);
        mSectionPositions = new ArrayList<>(26);
        char[] charArray = new char[26];

        // With no items, all 26 letters become sections with positions 0 to 25, so the indexer
        // still shows a full alphabet.
        if (mValues.size() == 0) {
            for (int i = 0; i < 26; i++) {
                // 65 + i runs through the letters 'A' to 'Z'.
                charArray[i] = (char) (65 +i);

                if(!sections.contains( String.valueOf(charArray[i]))) {
                    sections.add(String.valueOf(charArray[i]));
                    mSectionPositions.add(i);
                }
            }
        }

        for( int i=0, size = mValues.size(); i < size; i++) {
            // first letter of the symbol's English name, upper-cased
            String section = String.valueOf(mValues.get(i).getEnglish().charAt(0)).toUpperCase();

            // Only the first item with a given letter starts a section; a later item with the same
            // letter adds nothing, even if other letters come between them.
            if(!sections.contains(section)) {
                sections.add(section);

                mSectionPositions.add(i);
            }
        }

        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int i) {
        // Throws if i is outside the sections built by the last getSections call.
        return mSectionPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int position) {
        // The last section starting at or before position. Section starts ascend, and are read
        // from the last getSections() call as in getPositionForSection.
        int section = 0;
        // Example: with positions [0,2], position 3 gives section 1 and position 1 gives section
        // 0.
        while (section + 1 < mSectionPositions.size() && mSectionPositions.get(section + 1) <= position)
            section++;
        return section;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating against the parent without attaching it gives the view the parent's layout
        // params, which the cast below relies on.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_articles, parent, false);

        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int displayHeight = parent.getMeasuredHeight();

        Rect r = new Rect();
        parent.getWindowVisibleDisplayFrame(r);
        // Root view height minus the bottom of the visible window frame: the part of the screen
        // that is covered from below.
        int heightDiff = parent.getRootView().getHeight() - r.bottom;

        if ( heightDiff > (0.15 * parent.getRootView().getHeight())){//keyboard is opened
            // Example: root 2000, r.bottom 1400, so heightDiff is 600, which is above 300. With
            // displayHeight 1200 this gives (1200 + 600) / 10 = 180, sizing rows as if the covered
            // part were still visible.
            layoutParams.height = (displayHeight + heightDiff)/10;
        }else{
            // Ten rows fill the parent: a parent of 1500 gives rows of 150.
            layoutParams.height = displayHeight/10;
        }

        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData(mValues.get(i));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        public TextView textView;
        public ImageView imageView;
        public CardView cardView;
        SymbolData item;
        int[] androidColors;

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
         * Holders are recycled, so the stored item is always the one bound last, and that is the
         * item the click handlers report.
         */
        public void setData(SymbolData item){
            this.item = item;
            textView.setText(item.getEnglish());
        }

        @Override
        public void onClick(View v) {
            if(mListener != null){

                mListener.onItemClick(item);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(mLongClickListener != null){
                mLongClickListener.onSymbolLongClickList(item);
            }
            // The long press is consumed, so the view's click handling does not run after it.
            return true;
        }
    }
}
