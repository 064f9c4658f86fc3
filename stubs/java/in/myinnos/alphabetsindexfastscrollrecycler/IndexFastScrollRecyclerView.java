// Stand-in for IndexFastScrollRecyclerView of the AlphabetIndex-Fast-Scroll-RecyclerView library
// (served only from JitPack): when its adapter is a SectionIndexer, the sections are drawn in a
// bar along the right edge, and touching one scrolls to that section's first position.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

/**
 * Draws the adapter's SectionIndexer sections in a rounded bar on the right edge and scrolls to a
 * section's first position when it is touched. sections() both fetches the sections and places the
 * bar rectangle, so dispatchDraw and sectionAt call it before reading bar. The touched field links
 * touch to drawing: a press on the bar is intercepted, each move onto another section scrolls once
 * and redraws the highlight and the centred preview, and up or cancel clears it. The setters only
 * store values and invalidate, and sp and dp sizes are converted at each draw.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final RectF preview = new RectF();
    // Sizes in sp (text) and dp (the rest).
    private float textSize = 12, cornerRadius = 5, margin = 5, barWidth = 20, previewPadding = 5;
    private int textColor = Color.WHITE, barColor = Color.BLACK, highlightColor = Color.YELLOW;
    private float barAlpha = 0.6f;
    private boolean barVisible = true, previewVisible = true, highlightVisible;
    /** The section under the finger, or -1. */
    private int touched = -1;

    public IndexFastScrollRecyclerView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexTextSize(int sp) { textSize = sp; invalidate(); }

    public void setIndexBarTextColor(int colorRes) { textColor = color(colorRes); invalidate(); }

    public void setIndexBarColor(int colorRes) { barColor = color(colorRes); invalidate(); }

    public void setIndexBarCornerRadius(int dp) { cornerRadius = dp; invalidate(); }

    public void setIndexBarTransparentValue(float alpha) { barAlpha = alpha; invalidate(); }

    public void setIndexbarMargin(float dp) { margin = dp; invalidate(); }

    public void setIndexbarWidth(float dp) { barWidth = dp; invalidate(); }

    public void setPreviewPadding(int dp) { previewPadding = dp; invalidate(); }

    public void setPreviewVisibility(boolean visible) { previewVisible = visible; invalidate(); }

    public void setIndexBarVisibility(boolean visible) { barVisible = visible; invalidate(); }

    public void setIndexbarHighLateTextColor(int colorRes) { highlightColor = color(colorRes); invalidate(); }

    public void setIndexBarHighLateTextVisibility(boolean visible) { highlightVisible = visible; invalidate(); }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    /** The adapter's sections while the bar is shown, else null; also places the bar. */
    private Object[] sections() {
        if (!barVisible || !(getAdapter() instanceof SectionIndexer)) return null;
        Object[] sections = ((SectionIndexer) getAdapter()).getSections();
        if (sections == null || sections.length == 0) return null;
        float m = px(TypedValue.COMPLEX_UNIT_DIP, margin);
        bar.set(getWidth() - m - px(TypedValue.COMPLEX_UNIT_DIP, barWidth), m, getWidth() - m, getHeight() - m);
        return sections;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Object[] sections = sections();
        if (sections == null) return;
        float radius = px(TypedValue.COMPLEX_UNIT_DIP, cornerRadius);
        barPaint.setColor(barColor);
        barPaint.setAlpha((int) (barAlpha * 255));
        canvas.drawRoundRect(bar, radius, radius, barPaint);
        float row = bar.height() / sections.length;
        textPaint.setTextSize(Math.min(px(TypedValue.COMPLEX_UNIT_SP, textSize), row));
        float center = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < sections.length; i++) {
            textPaint.setColor(highlightVisible && i == touched ? highlightColor : textColor);
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(), bar.top + row * (i + 0.5f) - center, textPaint);
        }
        if (previewVisible && touched >= 0 && touched < sections.length) {
            textPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, textSize * 3));
            float half = textPaint.getTextSize() / 2 + px(TypedValue.COMPLEX_UNIT_DIP, previewPadding);
            preview.set(getWidth() / 2f - half, getHeight() / 2f - half, getWidth() / 2f + half, getHeight() / 2f + half);
            canvas.drawRoundRect(preview, radius, radius, barPaint);
            textPaint.setColor(textColor);
            center = (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(sections[touched]), preview.centerX(), preview.centerY() - center, textPaint);
        }
    }

    /** The section at the event's height: on the bar, or anywhere while a touch on it goes on. */
    private int sectionAt(MotionEvent e) {
        Object[] sections = sections();
        if (sections == null || (touched < 0 && !bar.contains(e.getX(), e.getY()))) return -1;
        int i = (int) ((e.getY() - bar.top) / (bar.height() / sections.length));
        return Math.max(0, Math.min(sections.length - 1, i));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = -1;
            if (sectionAt(e) >= 0) return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) touched = -1;
        int section = action == MotionEvent.ACTION_DOWN || touched >= 0 ? sectionAt(e) : -1;
        if (section < 0) return super.onTouchEvent(e);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
        } else if (section != touched) {
            touched = section;
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
            if (getLayoutManager() instanceof LinearLayoutManager)
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
            else
                scrollToPosition(position);
        }
        invalidate();
        return true;
    }
}
