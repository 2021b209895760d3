// Stand-in for com.fenchtose.tooltip.Tooltip (the tooltip library is not served). A Builder puts
// a Tooltip over its root view: the content view is placed beside the anchor (TOP, BOTTOM, LEFT
// or RIGHT of it), kept inside the root when autoAdjust is set, with a triangular tip pointing at
// the anchor. Any touch dismisses it and tells the listener.
package com.fenchtose.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class Tooltip extends ViewGroup {

    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    public interface Listener {
        void onDismissed();
    }

    /**
     * The pointer drawn between content and anchor.
     */
    public static class Tip {
        final int mWidth;
        final int mHeight;
        final int mColor;
        final int mRadius;

        public Tip(int aWidth, int aHeight, int aColor, int aRadius) {
            mWidth = aWidth;
            mHeight = aHeight;
            mColor = aColor;
            mRadius = aRadius;
        }
    }

    public static class Builder {
        private final Context mContext;
        private View mAnchor;
        private int mPosition = BOTTOM;
        private ViewGroup mRoot;
        private View mContent;
        private boolean mAutoAdjust;
        private boolean mCheckForPreDraw;
        private boolean mDebug;
        private TooltipAnimation mAnimation;
        private Tip mTip;
        private Listener mListener;

        public Builder(Context aContext) {
            mContext = aContext;
        }

        public Builder anchor(View aAnchor, int aPosition) {
            mAnchor = aAnchor;
            mPosition = aPosition;
            return this;
        }

        public Builder into(ViewGroup aRoot) {
            mRoot = aRoot;
            return this;
        }

        public Builder content(View aContent) {
            mContent = aContent;
            return this;
        }

        public Builder autoAdjust(boolean aAutoAdjust) {
            mAutoAdjust = aAutoAdjust;
            return this;
        }

        public Builder checkForPreDraw(boolean aCheck) {
            mCheckForPreDraw = aCheck;
            return this;
        }

        public Builder debug(boolean aDebug) {
            mDebug = aDebug;
            return this;
        }

        public Builder animate(TooltipAnimation aAnimation) {
            mAnimation = aAnimation;
            return this;
        }

        public Builder withTip(Tip aTip) {
            mTip = aTip;
            return this;
        }

        public Builder withListener(Listener aListener) {
            mListener = aListener;
            return this;
        }

        /**
         * Adds the tooltip to the root and returns it.
         */
        public Tooltip show() {
            final Tooltip theTooltip = new Tooltip(mContext, this);
            if (mCheckForPreDraw) {
                // Placed again once the anchor is about to draw, as it may not be laid out yet.
                mAnchor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mAnchor.getViewTreeObserver().removeOnPreDrawListener(this);
                        theTooltip.requestLayout();
                        return true;
                    }
                });
            }
            mRoot.addView(theTooltip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Every animation kind other than NONE gets the same alpha fade-in in this stub,
            // lasting the given duration, while the tooltip library plays the kind that was asked
            // for, such as a reveal or a scale.
            if (mAnimation != null && mAnimation.mType != TooltipAnimation.NONE) {
                theTooltip.setAlpha(0f);
                theTooltip.animate().alpha(1f).setDuration(mAnimation.mDuration).start();
            }
            return theTooltip;
        }
    }

    private final Builder mBuilder;
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTipPath = new Path();
    private boolean mDismissed;

    private Tooltip(Context aContext, Builder aBuilder) {
        super(aContext);
        mBuilder = aBuilder;
        setWillNotDraw(false);
        if (aBuilder.mTip != null) {
            mTipPaint.setColor(aBuilder.mTip.mColor);
        }
        if (aBuilder.mContent.getParent() instanceof ViewGroup) {
            ((ViewGroup) aBuilder.mContent.getParent()).removeView(aBuilder.mContent);
        }
        addView(aBuilder.mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Removes the tooltip from its root; the listener hears of it once.
     */
    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onDismissed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent aEvent) {
        if (aEvent.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    @Override
    protected void onMeasure(int aWidthMeasureSpec, int aHeightMeasureSpec) {
        int theWidth = MeasureSpec.getSize(aWidthMeasureSpec);
        int theHeight = MeasureSpec.getSize(aHeightMeasureSpec);
        setMeasuredDimension(theWidth, theHeight);
        mBuilder.mContent.measure(MeasureSpec.makeMeasureSpec(theWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(theHeight, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean aChanged, int aLeft, int aTop, int aRight, int aBottom) {
        Rect theAnchor = anchorRect();
        View theContent = mBuilder.mContent;
        int theContentWidth = theContent.getMeasuredWidth();
        int theContentHeight = theContent.getMeasuredHeight();
        int theTipWidth = mBuilder.mTip != null ? mBuilder.mTip.mWidth : 0;
        int theTipHeight = mBuilder.mTip != null ? mBuilder.mTip.mHeight : 0;

        int theX;
        int theY;
        switch (mBuilder.mPosition) {
            case TOP:
                theX = theAnchor.centerX() - theContentWidth / 2;
                theY = theAnchor.top - theTipHeight - theContentHeight;
                break;
            case LEFT:
                theX = theAnchor.left - theTipWidth - theContentWidth;
                theY = theAnchor.centerY() - theContentHeight / 2;
                break;
            case RIGHT:
                theX = theAnchor.right + theTipWidth;
                theY = theAnchor.centerY() - theContentHeight / 2;
                break;
            case BOTTOM:
            default:
                theX = theAnchor.centerX() - theContentWidth / 2;
                theY = theAnchor.bottom + theTipHeight;
                break;
        }
        if (mBuilder.mAutoAdjust) {
            theX = Math.max(0, Math.min(theX, getWidth() - theContentWidth));
            theY = Math.max(0, Math.min(theY, getHeight() - theContentHeight));
        }
        theContent.layout(theX, theY, theX + theContentWidth, theY + theContentHeight);

        mTipPath.reset();
        switch (mBuilder.mPosition) {
            case TOP:
                mTipPath.moveTo(theAnchor.centerX() - theTipWidth / 2f, theY + theContentHeight);
                mTipPath.lineTo(theAnchor.centerX() + theTipWidth / 2f, theY + theContentHeight);
                mTipPath.lineTo(theAnchor.centerX(), theY + theContentHeight + theTipHeight);
                break;
            case LEFT:
                mTipPath.moveTo(theX + theContentWidth, theAnchor.centerY() - theTipHeight / 2f);
                mTipPath.lineTo(theX + theContentWidth, theAnchor.centerY() + theTipHeight / 2f);
                mTipPath.lineTo(theX + theContentWidth + theTipWidth, theAnchor.centerY());
                break;
            case RIGHT:
                mTipPath.moveTo(theX, theAnchor.centerY() - theTipHeight / 2f);
                mTipPath.lineTo(theX, theAnchor.centerY() + theTipHeight / 2f);
                mTipPath.lineTo(theX - theTipWidth, theAnchor.centerY());
                break;
            case BOTTOM:
            default:
                mTipPath.moveTo(theAnchor.centerX() - theTipWidth / 2f, theY);
                mTipPath.lineTo(theAnchor.centerX() + theTipWidth / 2f, theY);
                mTipPath.lineTo(theAnchor.centerX(), theY - theTipHeight);
                break;
        }
        mTipPath.close();
    }

    @Override
    protected void onDraw(Canvas aCanvas) {
        super.onDraw(aCanvas);
        if (mBuilder.mTip != null) {
            aCanvas.drawPath(mTipPath, mTipPaint);
        }
    }

    /**
     * The anchor's bounds in this view's coordinates.
     */
    private Rect anchorRect() {
        int[] theAnchorLocation = new int[2];
        int[] theOwnLocation = new int[2];
        mBuilder.mAnchor.getLocationInWindow(theAnchorLocation);
        getLocationInWindow(theOwnLocation);
        int theLeft = theAnchorLocation[0] - theOwnLocation[0];
        int theTop = theAnchorLocation[1] - theOwnLocation[1];
        return new Rect(theLeft, theTop, theLeft + mBuilder.mAnchor.getWidth(), theTop + mBuilder.mAnchor.getHeight());
    }
}
