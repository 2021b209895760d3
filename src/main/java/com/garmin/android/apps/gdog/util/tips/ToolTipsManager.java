/*
 * Shows tooltips anchored to views one at a time from a first-in, first-out queue of prepared
 * tooltip builders. Each request inflates and styles the content, wraps the caller's dismissal
 * listener and enqueues the builder, which is shown at once only if nothing is on screen. Each
 * dismissal clears the current tooltip and pulls the next one. Once-only requests carry a
 * preference key, which is checked when enqueuing and again when dequeuing, and is set to true in
 * the "Tooltips" preferences when that tooltip is dismissed.
 */
package com.garmin.android.apps.gdog.util.tips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenchtose.tooltip.Tooltip;
import com.fenchtose.tooltip.TooltipAnimation;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.lib.base.system.Logger;

import java.util.LinkedList;
import java.util.Queue;

public class ToolTipsManager {
    private static final String TOOLTIPS_PREF = "Tooltips";
    private static final String TAG = ToolTipsManager.class.getSimpleName();
    /**
     * Pending tooltips in request order. mCurrentTooltip stays non-null while one is on screen,
     * and that is what keeps the next one waiting.
     */
    private final Queue<QueueItem> mTooltipQueue = new LinkedList<>();
    private Tooltip mCurrentTooltip;

    /**
     * Clears every key in the tooltip preferences file, so all once-only tooltips count as unseen
     * again; apply writes in the background.
     */
    public static void resetTutorial(Context aContext) {
        SharedPreferences theSharedPreferences = aContext.getSharedPreferences(TOOLTIPS_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor theEdit = theSharedPreferences.edit();
        theEdit.clear();
        theEdit.apply();
    }

    /**
     * A null root or a null anchor is logged and ignored, but a root of any other layout type
     * throws. The root check runs first, so a bad root throws even when the anchor is null.
     */
    private void showToolTip(final View aAnchor,
                             final ViewGroup aRoot,
                             int aPosition,
                             String aSharedPreferenceKey,
                             final CharSequence aText,
                             final CharSequence aSubText,
                             final Tooltip.Listener aListener) {
        if (aRoot == null) {
            Logger.e(TAG, "Root view is null");
            return;
        }

        if (!(aRoot instanceof RelativeLayout || aRoot instanceof FrameLayout || aRoot instanceof CoordinatorLayout))
            throw new IllegalArgumentException("Tooltips only with root as RelativeLayout, FrameLayout, or CoordinatorLayout. Doesn't work with " + aRoot.getClass().getSimpleName());

        if (aAnchor == null) {
            Logger.e(TAG, "Anchor view is null");
            return;
        }

        final Context theContext = aAnchor.getContext();
        View theView = LayoutInflater.from(theContext).inflate(R.layout.tooltip_text, aRoot, false);
        TextView theText = (TextView) theView.findViewById(R.id.tooltip_text);
        theText.setText(aText);
        theText.setTextSize(TypedValue.COMPLEX_UNIT_PX, theContext.getResources().getDimension(R.dimen.tip_text_size));

        // Link movement is set only when the text holds clickable spans, so that those spans
        // receive taps.
        if (containsClickableSpan(aText)) {
            theText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView theSubText = (TextView) ButterKnife.findById(theView, R.id.tooltip_subtext);
        // With no subtext, the subtext view keeps whatever visibility the layout gives it; it is
        // made visible only when a subtext is passed.
        if (aSubText != null) {
            theSubText.setText(aSubText);
            theSubText.setVisibility(View.VISIBLE);
            if (containsClickableSpan(aSubText)) theSubText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        int theTipSize = theContext.getResources().getDimensionPixelSize(R.dimen.tip_dimen_regular);
        int theTipRadius = theContext.getResources().getDimensionPixelSize(R.dimen.tip_radius);
        int theAnimation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 2 : 4;


        Tooltip.Builder theBuilder = new Tooltip.Builder(theContext)
                .anchor(aAnchor, aPosition)
                .into(aRoot)
                .content(theView)
                .autoAdjust(true)
                .checkForPreDraw(true)
                .debug(true)
                .animate(new TooltipAnimation(theAnimation, 300))
                .withTip(new Tooltip.Tip(theTipSize, theTipSize, ContextCompat.getColor(theContext, R.color.text_green_color), theTipRadius));

        // Runs the caller's listener first, which for once-only tips commits the shown flag, then
        // frees the slot and shows the next item. Because the flag is written before showNext, a
        // queued duplicate with the same key is skipped.
        theBuilder.withListener(new Tooltip.Listener() {
            @Override
            public void onDismissed() {
                if (aListener != null) aListener.onDismissed();

                mCurrentTooltip = null;

                showNext(theContext);
            }
        });
        mTooltipQueue.add(new QueueItem(theBuilder, aSharedPreferenceKey));

        // If a tooltip is already showing, the new item waits until that tooltip's dismissal calls
        // showNext.
        if (mCurrentTooltip == null) showNext(theContext);
    }

    /**
     * Passes no preference key and no listener, so this tooltip is queued every time it is
     * requested.
     */
    public void showToolTip(View aAnchor,
                            ViewGroup aRoot,
                            int aPosition,
                            CharSequence aText,
                            CharSequence aSubText) {
        showToolTip(aAnchor, aRoot, aPosition, null, aText, aSubText, null);
    }

    /**
     * Requires that no tooltip is on screen. Polls until one is shown or the queue is empty. Items
     * whose key is already marked shown are dropped, not requeued, and items with a null key
     * always show.
     */
    private void showNext(Context aContext) {
        if (mCurrentTooltip != null)
            throw new IllegalStateException("Current tooltip is showing, cannot show another one");

        while (mCurrentTooltip == null) {
            QueueItem theItem = mTooltipQueue.poll();
            if (theItem == null) {
                return;
            }
            if (!hasTooltipBeenShown(theItem.mPreferenceKey, aContext)) {
                mCurrentTooltip = theItem.mBuilder.show();
            }
        }
    }

    /**
     * Only Spannable text is inspected; a plain String or any other non-Spannable CharSequence
     * gives false.
     */
    private static boolean containsClickableSpan(CharSequence aString) {
        boolean theResult = false;
        if (aString != null && aString instanceof Spannable) {
            Spannable theSpannableString = (Spannable) aString;
            ClickableSpan[] theSpans = theSpannableString.getSpans(0, theSpannableString.length(), ClickableSpan.class);
            if (theSpans.length > 0) theResult = true;
        }
        return theResult;
    }

    public void showToolTipOnce(final View aAnchor,
                                final ViewGroup aRoot,
                                int aPosition,
                                final String aSharedPreferenceKey,
                                final CharSequence aText,
                                final CharSequence aSubText) {
        if (aAnchor == null) {
            Logger.e(TAG, "Anchor view is NULL");
            return;
        }

        final Context theContext = aAnchor.getContext();
        // Checked here so that a tip already seen is not queued at all. showNext checks again
        // because the flag may be set while the item waits.
        boolean theHasTooltipBeenShown = hasTooltipBeenShown(aSharedPreferenceKey, theContext);
        if (!theHasTooltipBeenShown) {
            showToolTip(aAnchor, aRoot, aPosition, aSharedPreferenceKey, aText, aSubText, new Tooltip.Listener() {
                // commit writes synchronously, before the wrapping listener goes on to show the
                // next tooltip.
                @SuppressLint("CommitPrefEdits")
                @Override
                public void onDismissed() {
                    SharedPreferences theSharedPreferences = theContext.getSharedPreferences(TOOLTIPS_PREF, Context.MODE_PRIVATE);
                    SharedPreferences.Editor theEdit = theSharedPreferences.edit();
                    theEdit.putBoolean(aSharedPreferenceKey, true);
                    theEdit.commit();
                }
            });
        }
    }

    /**
     * A null key counts as never shown, so keyless tooltips are never filtered out.
     */
    private static boolean hasTooltipBeenShown(String aSharedPreferenceKey, Context aContext) {
        boolean theResult = false;
        if (aSharedPreferenceKey != null) {
            SharedPreferences theSharedPreferences = aContext.getSharedPreferences(TOOLTIPS_PREF, Context.MODE_PRIVATE);
            theResult = theSharedPreferences.getBoolean(aSharedPreferenceKey, false);
        }
        return theResult;
    }

    public void showToolTipOnce(View aAnchor, ViewGroup aRoot, String aSharedPreferenceKey, CharSequence aText) {
        showToolTipOnce(aAnchor, aRoot, 1, aSharedPreferenceKey, aText);
    }

    public void showToolTipOnce(View aAnchor, ViewGroup aRoot, int aPosition, String aSharedPreferenceKey, CharSequence aText) {
        showToolTipOnce(aAnchor, aRoot, aPosition, aSharedPreferenceKey, aText, null);
    }

    public void showToolTipOnce(View aAnchor, Activity aActivity, int aPosition, String aSharedPreferenceKey, CharSequence aText, CharSequence aSubText) {
        if (aActivity == null) {
            Logger.e(TAG, "Activity is NULL");
            return;
        }
        // The window's decor root view serves as the container. It must be a ViewGroup here and,
        // in showToolTip, one of the three accepted layout types.
        View theContainer = aActivity.getWindow().getDecorView().getRootView();
        if (!(theContainer instanceof ViewGroup)) {
            throw new IllegalArgumentException("Could not get root view from activity");
        }
        ViewGroup theRoot = (ViewGroup) theContainer;
        showToolTipOnce(aAnchor, theRoot, aPosition, aSharedPreferenceKey, aText, aSubText);
    }

    public void showToolTipOnce(View aAnchor, Activity aActivity, int aPosition, String aSharedPreferenceKey, CharSequence aText) {
        showToolTipOnce(aAnchor, aActivity, aPosition, aSharedPreferenceKey, aText, null);
    }

    public void showToolTipOnce(View aAnchor, Activity aActivity, String aSharedPreferenceKey, CharSequence aText) {
        showToolTipOnce(aAnchor, aActivity, 1, aSharedPreferenceKey, aText);
    }

    /**
     * Pairs a ready-to-show builder with its once-only key, which is null for keyless tips, so
     * that the key can be rechecked when the item is dequeued.
     */
    private static class QueueItem {
        Tooltip.Builder mBuilder;
        String mPreferenceKey;

        public QueueItem(Tooltip.Builder aBuilder, String aPreferenceKey) {
            mBuilder = aBuilder;
            mPreferenceKey = aPreferenceKey;
        }
    }
}
