package com.ralrinix.customviews;

import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A handle on the edge of a drawer that opens and closes it with a tap, so the drawer can be used
 * while its DrawerLayout is locked against swiping. The handle sits over the window's content
 * frame, so it shows while the drawer is closed, and moves with the drawer's edge as it slides.
 */
public class DrawerHandle {

    /**
     * @param drawer         the drawer view; its parent is the DrawerLayout
     * @param layoutRes      the layout the handle is made from
     * @param verticalOffset where the handle's middle sits, as a fraction of the DrawerLayout's
     *                       height from its top
     */
    public static void attach(final View drawer, int layoutRes, final float verticalOffset) {
        final DrawerLayout drawerLayout = (DrawerLayout) drawer.getParent();
        final ViewGroup content = (ViewGroup) drawer.getRootView().findViewById(android.R.id.content);
        final View handle = LayoutInflater.from(drawer.getContext()).inflate(layoutRes, content, false);

        int gravity = GravityCompat.getAbsoluteGravity(((DrawerLayout.LayoutParams) drawer.getLayoutParams()).gravity,
                ViewCompat.getLayoutDirection(drawer));
        final boolean rightEdge = (gravity & Gravity.RIGHT) == Gravity.RIGHT;
        content.addView(handle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | (rightEdge ? Gravity.RIGHT : Gravity.LEFT)));

        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(drawer)) {
                    drawerLayout.closeDrawer(drawer);
                } else {
                    drawerLayout.openDrawer(drawer);
                }
            }
        });

        // Keeps the handle at verticalOffset of the DrawerLayout, wherever that lies in the frame.
        drawerLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] layoutPos = new int[2];
                int[] contentPos = new int[2];
                drawerLayout.getLocationInWindow(layoutPos);
                content.getLocationInWindow(contentPos);
                handle.setTranslationY(layoutPos[1] - contentPos[1]
                        + drawerLayout.getHeight() * verticalOffset - handle.getMeasuredHeight() / 2f);
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (drawerView == drawer) {
                    float shift = drawerView.getWidth() * slideOffset;
                    handle.setTranslationX(rightEdge ? -shift : shift);
                }
            }
        });
    }
}
