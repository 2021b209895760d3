package com.garmin.android.lib.wizard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.garmin.android.lib.wizard.R;

/**
 * Extended view pager with wrap-content funtionality.<br> The view height (or width) will
 * automatically resize as the user switches between different views. The procedure starts when
 * {@link #onPageScrolled(int, float, int)} is called, at which point it determines the height (or
 * width) of the from and to view, and marks for animation of the view height (or width).<br> Note,
 * that the heights and widths are measured remotely; the views do not need to be visible when it
 * resizes.<br> Any page switch will invalidate the sizes.
 * <p>
 * Example usage:
 * <pre>
 * {@code
 * package com.garmin.connectivity.view;
 *
 * import android.app.Activity;
 * import android.os.Bundle;
 * import android.support.annotation.Nullable;
 * import android.support.v4.app.Fragment;
 * import android.support.v4.app.FragmentActivity;
 * import android.view.LayoutInflater;
 * import android.view.View;
 * import android.view.ViewGroup;
 * import android.widget.TextView;
 *
 * import com.garmin.android.lib.wizard.views.ObjectFragmentPagerAdapter;
 * import com.garmin.android.lib.wizard.views.WrapContentViewPager;
 *
 * public class WrapContentViewTest extends FragmentActivity {
 *
 *     private static final String KEY_MESSAGE = "WrapContentViewTest.KEY_MESSAGE";
 *
 *     @Override
 *     protected void onCreate(Bundle savedInstanceState) {
 *         super.onCreate(savedInstanceState);
 *         WrapContentViewPager thePager = new WrapContentViewPager(this);
 *         thePager.setId(android.R.id.primary);
 *         FragmentPagerAdapter theAdapter = new ObjectFragmentPagerAdapter(getSupportFragmentManager()) {
 *             @Override
 *             public Fragment getItem(int i) {
 *                 TestFragment theInstance = new TestFragment();
 *                 Bundle theBundle = new Bundle();
 *                 if (i == 0) {
 *                     theBundle.putString(KEY_MESSAGE, "A\nvery\n\nlong\nmessagees");
 *                 } else {
 *                     theBundle.putString(KEY_MESSAGE, "A short message");
 *                 }
 *                 theInstance.setArguments(theBundle);
 *                 return theInstance;
 *             }
 *
 *             @Override
 *             public int getCount() {
 *                 return 2;
 *             }
 *         };
 *         thePager.setAdapter(theAdapter);
 *         setContentView(thePager);
 *     }
 *
 *     public static class TestFragment extends Fragment {
 *
 *         public TestFragment() {
 *         }
 *
 *         @Nullable
 *         @Override
 *         public View onCreateView(LayoutInflater aInflater, @Nullable ViewGroup aContainer, @Nullable Bundle aSavedInstanceState) {
 *             Bundle theArguments = getArguments();
 *             TextView theView = new TextView(aInflater.getContext());
 *             theView.setText(theArguments.getString(WrapContentViewTest.KEY_MESSAGE));
 *             return theView;
 *         }
 *     }
 * }
 * }
 * </pre>
 */
public class WrapContentViewPager extends ViewPager {

    private static final String TAG = WrapContentViewPager.class.getSimpleName();

    /**
     * Currently active view height.<br>
     * May not correspond to the view height during scrolling.<br>
     * 0 if not set.<br>
     */
    private int mHeight = 0;
    /**
     * Currently active view width.<br>
     * May not correspond to the view width during scrolling.<br>
     * 0 if not set.<br>
     */
    private int mWidth = 0;
    /**
     * Combined height of decor views.<br>
     * Is added to {@link #mHeight} when measuring the ViewPager.<br>
     * Updated from {@link #onMeasure(int, int)} whenever {@link #mHeight} is invalidated.<br>
     * Note that only views with gravity <code>top</code> or <code>bottom</code> measures a height
     * (see {@link ViewPager.LayoutParams#gravity}).<br>
     */
    private int mDecorHeight = 0;

    private int mWidthMeasuredSpec;
    private int mHeightMeasureSpec;
    private int mScrollingPosition = -1;
    private int mLeftHeight;
    private int mRightHeight;
    private int mLeftWidth;
    private int mRightWidth;
    private boolean mAnimateHeight;
    private boolean mSwipeable = true;

    public WrapContentViewPager(Context aContext) {
        super(aContext);
        init(aContext, null);
    }

    public WrapContentViewPager(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        init(aContext, aAttrs);
    }

    /**
     * Unlike NoSwipeViewPager, this reads <code>wizard_swipeable</code>, and the flag also gates
     * the size interpolation in onPageScrolled.
     */
    private void init(Context aContext, AttributeSet aAttrs) {
        TypedArray theTypedArray = aContext.obtainStyledAttributes(aAttrs, R.styleable.WrapContentViewPager);
        try {
            mSwipeable = theTypedArray.getBoolean(R.styleable.WrapContentViewPager_wizard_swipeable, true);

        } finally {
            theTypedArray.recycle();
        }
        // Selecting a page clears the cached sizes so the next measure pass measures the newly
        // current page.
        addOnPageChangeListener(new OnPageChangeListener() {

            public int mState;

            @Override
            public void onPageScrolled(int aPosition, float aOffset, int aPositionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int aPosition) {
                // Zero means "not measured". onMeasure re-measures only while the cached value is
                // 0.
                mHeight = 0;
                mWidth = 0;
                requestLayout();
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int aState) {
                mState = aState;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent aEvent) {
        // When not swipeable, super is skipped and the touch stays with the child.
        return mSwipeable && super.onInterceptTouchEvent(aEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Blocked here too, because touches that reach the pager directly bypass interception.
        return mSwipeable && super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Cached sizes belong to the old adapter's pages and must not carry over.
        mHeight = 0;
        mWidth = 0;
        if (adapter == null) {
            super.setAdapter(null);
        } else if (!(adapter instanceof ObjectPagerAdapter)) {
            // getViewAtPosition casts the adapter to ObjectPagerAdapter, so other adapters are
            // rejected here rather than failing during measure. Null is accepted to detach.
            throw new IllegalArgumentException("WrapContentViewPager can only work with pager adapters that implement ObjectPagerAdapter");
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void requestLayout() {
        // Any layout request drops the cached sizes after super runs, so the next onMeasure
        // re-measures the current page.
        super.requestLayout();
        mHeight = 0;
        mWidth = 0;
    }

    @Override
    protected void onMeasure(int aWidthMeasureSpec, int aHeightMeasureSpec) {
        // Kept so measureViewHeight/Width can measure pages against the latest parent constraints,
        // including from onPageScrolled. Before the first pass both are 0, which reads as
        // UNSPECIFIED with size 0.
        mWidthMeasuredSpec = aWidthMeasureSpec;
        mHeightMeasureSpec = aHeightMeasureSpec;
        // Regular heights are measured in two steps; measure decor views + active view as is (not
        // limited by stored heights), then measure with heights in place.
        int theMode = MeasureSpec.getMode(aHeightMeasureSpec);
        // Only wrap-content style specs are rewritten. EXACTLY, meaning a fixed size or
        // match_parent, passes through unchanged.
        if (theMode == MeasureSpec.UNSPECIFIED || theMode == MeasureSpec.AT_MOST) {
            if (mHeight == 0) {
                // Rebuilt only when mHeight was invalidated. It uses the decor views' sizes from
                // the previous measure pass, so they read 0 before the first pass.
                mDecorHeight = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    ViewPager.LayoutParams lp = (ViewPager.LayoutParams) childAt.getLayoutParams();
                    if (lp != null && lp.isDecor) {
                        int consumeVertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                        // Decor with centre or no vertical gravity overlays the pages and adds no
                        // height.
                        final boolean consumeVertical2 = consumeVertical == Gravity.TOP || consumeVertical == Gravity.BOTTOM;
                        if (consumeVertical2) {
                            mDecorHeight += childAt.getMeasuredHeight();
                        }
                    }
                }
                // The following call works here; a call to super.onMeasure() results
                // in a recursive call to this method.
                int thePosition = getCurrentItem();
                View theView = getViewAtPosition(thePosition);
                // If the current page isn't attached yet, mHeight stays 0 and is retried on the
                // next pass.
                if (theView != null) {
                    mHeight = measureViewHeight(theView);
                }
            }
            // Clamped to the parent's limit and forced to EXACTLY. For example, page 200, decor
            // 48, padding 8+8 and AT_MOST 500 give EXACTLY 264.
            aHeightMeasureSpec = MeasureSpec.makeMeasureSpec(theMode == MeasureSpec.UNSPECIFIED ? mHeight + mDecorHeight + getPaddingBottom() + getPaddingTop() : Math.min(MeasureSpec.getSize(aHeightMeasureSpec), mHeight + mDecorHeight + getPaddingBottom() + getPaddingTop()), MeasureSpec.EXACTLY);
        }
        theMode = MeasureSpec.getMode(aWidthMeasureSpec);
        if (theMode == MeasureSpec.UNSPECIFIED || theMode == MeasureSpec.AT_MOST) {
            if (mWidth == 0) {
                // The following call works here; a call to super.onMeasure() results
                // in a recursive call to this method.
                int thePosition = getCurrentItem();
                View theView = getViewAtPosition(thePosition);
                if (theView != null) {
                    mWidth = measureViewWidth(theView);
                }
            }
            // Same clamp without a decor term. For example, page 300, padding 16+16 and AT_MOST
            // 320 give EXACTLY 320.
            aWidthMeasureSpec = MeasureSpec.makeMeasureSpec(theMode == MeasureSpec.UNSPECIFIED ? mWidth + getPaddingLeft() + getPaddingRight() : Math.min(MeasureSpec.getSize(aWidthMeasureSpec), mWidth + getPaddingLeft() + getPaddingRight()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(aWidthMeasureSpec, aHeightMeasureSpec);
    }

    @Override
    public void onPageScrolled(int aPosition, float aOffset, int aPositionOffsetPixels) {
        super.onPageScrolled(aPosition, aOffset, aPositionOffsetPixels);
        // We are scrolling, and need to determine the height of the from and to views.
        // Scrolling will always go exactly one view at a time.
        // If this is a different swiping session (determined by the left view), remeasure the left
        // and right views.
        if (mSwipeable) {
            // A change of left page marks a new drag. Both neighbours are measured once per drag,
            // not on every scroll frame.
            if (mScrollingPosition != aPosition) {
                mScrollingPosition = aPosition;
                View theLeftView = getViewAtPosition(aPosition);
                // This is null past the last page or when the neighbour isn't instantiated, which
                // disables interpolation.
                View theRightView = getViewAtPosition(aPosition + 1);
                if (theLeftView != null && theRightView != null) {
                    mLeftHeight = measureViewHeight(theLeftView);
                    mLeftWidth = measureViewWidth(theLeftView);
                    mRightHeight = measureViewHeight(theRightView);
                    mRightWidth = measureViewWidth(theRightView);
                    mAnimateHeight = true;
                } else {
                    // Views not (yet) available; don't do animation.
                    mAnimateHeight = false;
                }
            }
            if (mAnimateHeight) {
                // Linear blend by offset, truncated. For example, left 100, right 300 and offset
                // 0.25 give 150.
                int theNewHeight = (int) (mLeftHeight * (1f - aOffset) + mRightHeight * aOffset);
                // Skips the layout request when the integer height did not change between frames.
                if (mHeight != theNewHeight) {
                    mHeight = theNewHeight;
                    super.requestLayout();
                    invalidate();
                }
            }
        }
    }

    private int measureViewHeight(View aView) {
        // Width is constrained like a normal child: the parent spec minus horizontal padding,
        // combined with the page's layout width. Height is unbounded, giving the page's natural
        // height even while it is off-screen.
        aView.measure(
                getChildMeasureSpec(mWidthMeasuredSpec, getPaddingLeft() + getPaddingRight(), aView.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return aView.getMeasuredHeight();
    }

    private int measureViewWidth(View aView) {
        // Mirror of measureViewHeight. Height is constrained by the parent spec, and width is
        // unbounded.
        aView.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                getChildMeasureSpec(mHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), aView.getLayoutParams().height)
        );
        return aView.getMeasuredWidth();
    }

    /**
     * Returns null when there is no adapter, no object at the position, or no attached child
     * matching that object.
     */
    protected View getViewAtPosition(int position) {
        View theView = null;
        if (getAdapter() != null) {
            // The cast holds because setAdapter admits only ObjectPagerAdapter instances.
            Object theChild = ((ObjectPagerAdapter) getAdapter()).getObjectAtPosition(position);
            if (theChild != null) {
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    if (childAt != null && getAdapter().isViewFromObject(childAt, theChild)) {
                        theView = childAt;
                        break;
                    }
                }
            }
        }
        return theView;
    }
}
