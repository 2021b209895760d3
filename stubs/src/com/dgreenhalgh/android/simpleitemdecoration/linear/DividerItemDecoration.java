// Stand-in for com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration (the
// simple-item-decoration library is not served): draws the given drawable as a divider below
// every item of a vertical list except the last.
package com.dgreenhalgh.android.simpleitemdecoration.linear;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerItemDecoration(Drawable aDivider) {
        mDivider = aDivider;
    }

    @Override
    public void getItemOffsets(Rect aOutRect, View aView, RecyclerView aParent, RecyclerView.State aState) {
        super.getItemOffsets(aOutRect, aView, aParent, aState);
        if (aParent.getChildAdapterPosition(aView) == 0) {
            return;
        }
        aOutRect.top = mDivider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas aCanvas, RecyclerView aParent, RecyclerView.State aState) {
        int theLeft = aParent.getPaddingLeft();
        int theRight = aParent.getWidth() - aParent.getPaddingRight();
        int theCount = aParent.getChildCount();
        for (int i = 0; i < theCount - 1; i++) {
            View theChild = aParent.getChildAt(i);
            RecyclerView.LayoutParams theParams = (RecyclerView.LayoutParams) theChild.getLayoutParams();
            int theTop = theChild.getBottom() + theParams.bottomMargin;
            int theBottom = theTop + mDivider.getIntrinsicHeight();
            mDivider.setBounds(theLeft, theTop, theRight, theBottom);
            mDivider.draw(aCanvas);
        }
    }
}
