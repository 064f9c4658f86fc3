package com.ralrinix.customviews.topsnackbar;

import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrinix.R;

/**
 * A message bar shown at the top of the screen for a given time: it is laid over the window's
 * content frame and removed again when the time is up.
 */
public class TSnackbar {
    private final ViewGroup mParent;
    private final View mView;
    private final TextView mMessageView;
    private final int mDuration;

    private TSnackbar(View view, CharSequence text, int duration) {
        // The window's content frame of the screen that holds the given view.
        mParent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        mView = LayoutInflater.from(view.getContext()).inflate(R.layout.tsnackbar_layout, mParent, false);
        mMessageView = (TextView) mView.findViewById(R.id.snackbar_text);
        mMessageView.setText(text);
        mDuration = duration;
    }

    /**
     * @param duration how long the bar stays, in milliseconds
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(view, text, duration);
    }

    public static TSnackbar make(View view, @StringRes int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    /**
     * Puts the drawable, sized size x size pixels, before the text.
     */
    public TSnackbar addIcon(int resourceId, int size) {
        Drawable icon = ContextCompat.getDrawable(mView.getContext(), resourceId);
        icon.setBounds(0, 0, size, size);
        mMessageView.setCompoundDrawables(icon, null, null, null);
        return this;
    }

    public TSnackbar setIconPadding(int padding) {
        mMessageView.setCompoundDrawablePadding(padding);
        return this;
    }

    public View getView() {
        return mView;
    }

    public void show() {
        mParent.addView(mView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mParent.removeView(mView);
            }
        }, mDuration);
    }
}
