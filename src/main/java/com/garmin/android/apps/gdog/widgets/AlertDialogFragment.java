/*
 * Modal dialog fragment whose title, two optional buttons, optional content layout, cancelability
 * and listeners are collected by Builder and copied onto a new instance by create. onCreateView
 * inflates a fixed frame, binds its views, and hides any title or button that was not set. A
 * content layout, if one was given, is inflated into the main content area and handed to the
 * view-ready listener once the view exists. Titles and the content layout id survive recreation
 * through the saved-state bundle, while listeners live only in fields; a click on either button
 * runs its listener and then dismisses.
 */
package com.garmin.android.apps.gdog.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.TextSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

/**
 * A generic modal dialog window that can be used anywhere.
 */
public class AlertDialogFragment extends AppCompatDialogFragment implements OnClickListener {


  /**
   * Bundle keys for the values that onSaveInstanceState writes and onCreateView reads back.
   */
  private static final String TITLE_KEY = "title";
  private static final String POSITIVE_TITLE_KEY = "positive_title";
  private static final String NEGATIVE_TITLE_KEY = "negative_title";
  private static final String VIEW_ID_KEY = "view_id";

  /**
   * Listeners are held only in memory. After the system recreates the fragment they stay null
   * until they are set again.
   */
  private OnDismissListener mDismissListener;
  private OnCancelListener mCancelListener;
  private CharSequence mTitle;
  private CharSequence mPositiveBtnTitle;
  private CharSequence mNegativeBtnTitle;
  private OnClickListener mPositiveBtnListener;
  private OnClickListener mNegativeBtnListener;
  private ViewReadyListener mViewReadyListener;

  /**
   * Filled by ButterKnife.bind in onCreateView; unbind sets them back to null.
   */
  @Bind(R.id.alertTitle) TextSwitcher mTitleView;
  @Bind(R.id.icon) ImageSwitcher mIconView;
  @Bind(R.id.positive_btn) Button mPositiveBtn;
  @Bind(R.id.negative_btn) Button mNegativeBtn;
  @Bind(R.id.main_content) ViewGroup mMainContent;

  /**
   * The resource id of a layout that will be added to the main content area, or -1 for none.
   */
  private int mViewId = -1;
  /**
   * The inflated content layout, or null when mViewId is -1 or before onCreateView has run.
   */
  private View mContentView;

  @Override public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
    View theView = aInflater.inflate(R.layout.alert_dialog_layout, aContainer, false);
    ButterKnife.bind(this, theView);


    // After recreation these fields start at their defaults, so the bundle is their only source.
    // The -1 fallback means "no content".
    if (aSavedInstanceState != null) {
      mTitle = aSavedInstanceState.getCharSequence(TITLE_KEY);
      mPositiveBtnTitle = aSavedInstanceState.getCharSequence(POSITIVE_TITLE_KEY);
      mNegativeBtnTitle = aSavedInstanceState.getCharSequence(NEGATIVE_TITLE_KEY);
      mViewId = aSavedInstanceState.getInt(VIEW_ID_KEY, -1);
    }

    // A button appears only when it has a title. A title with no listener still shows and still
    // dismisses the dialog on click.
    if (mPositiveBtnTitle != null) {
      mPositiveBtn.setText(mPositiveBtnTitle);
      mPositiveBtn.setOnClickListener(this);
    } else {
      mPositiveBtn.setVisibility(View.GONE);
    }

    if (mNegativeBtnTitle != null) {
      mNegativeBtn.setText(mNegativeBtnTitle);
      mNegativeBtn.setOnClickListener(this);
    } else {
      mNegativeBtn.setVisibility(View.GONE);
    }

    if (mTitle != null) {
      mTitleView.setText(mTitle);
    } else {
      mTitleView.setVisibility(View.GONE);
    }

    // aContainer is passed only to size the layout params; the view is then added to mMainContent
    // by hand.
    if (mViewId != -1) {
      // Add the content view
      mContentView = aInflater.inflate(mViewId, aContainer, false);
      mMainContent.addView(mContentView);
    }

    return theView;
  }

  @Override public void onViewCreated(View aView, Bundle aSavedInstanceState) {
    super.onViewCreated(aView, aSavedInstanceState);

    // Notify the receiver that the view is ready
    if (mViewReadyListener != null && mContentView != null) {
      // Fires only when a content layout was inflated. A listener set after this point is not
      // called for the current view.
      mViewReadyListener.viewReady(mContentView);
    }
  }

  /**
   * Null until onCreateView has inflated a content layout.
   */
  public View getContentView() {
    return mContentView;
  }


  /**
   * Requests no window title before super runs, so only the layout's own title view shows. Dialogs
   * of other types pass through unchanged.
   */
  @Override public void setupDialog(Dialog aDialog, int aStyle) {
    if (aDialog instanceof AppCompatDialog) {
      // Hide the window title
      ((AppCompatDialog) aDialog).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    super.setupDialog(aDialog, aStyle);
  }

  /**
   * Saves exactly the fields that onCreateView restores. A null title is stored as null and comes
   * back as a hidden view.
   */
  @Override public void onSaveInstanceState(Bundle aOutState) {
    super.onSaveInstanceState(aOutState);
    aOutState.putCharSequence(TITLE_KEY, mTitle);
    aOutState.putCharSequence(POSITIVE_TITLE_KEY, mPositiveBtnTitle);
    aOutState.putCharSequence(NEGATIVE_TITLE_KEY, mNegativeBtnTitle);
    aOutState.putInt(VIEW_ID_KEY, mViewId);
  }

  /**
   * Also reached after a button click, because onClick calls dismiss; the optional listener runs
   * after super.
   */
  @Override public void onDismiss(DialogInterface aDialog) {
    super.onDismiss(aDialog);
    if (mDismissListener != null) {
      mDismissListener.onDismiss(aDialog);
    }
  }

  /**
   * Runs when the dialog is cancelled, for example by the back button while it is cancelable; the
   * listener is forwarded after super.
   */
  @Override public void onCancel(DialogInterface aDialog) {
    super.onCancel(aDialog);
    if (mCancelListener != null) {
      mCancelListener.onCancel(aDialog);
    }
  }

  /**
   * The button's listener runs before dismiss, and dismissal then reaches onDismiss and
   * mDismissListener. Clicks from any other view are ignored.
   */
  @Override public void onClick(View aView) {
    if (aView.equals(mPositiveBtn)) {
      if (mPositiveBtnListener != null) {
        mPositiveBtnListener.onClick(aView);
      }
      dismiss();
    } else if (aView.equals(mNegativeBtn)) {
      if (mNegativeBtnListener != null) {
        mNegativeBtnListener.onClick(aView);
      }
      dismiss();
    }
  }

  public void setDismissListener(final OnDismissListener aDismissListener) {
    mDismissListener = aDismissListener;
  }

  public void setCancelListener(final OnCancelListener aCancelListener) {
    mCancelListener = aCancelListener;
  }

  public void setPositiveBtnListener(final OnClickListener aPositiveBtnListener) {
    mPositiveBtnListener = aPositiveBtnListener;
  }

  public void setNegativeBtnListener(final OnClickListener aNegativeBtnListener) {
    mNegativeBtnListener = aNegativeBtnListener;
  }

  /**
   * Builder does not set this. It must be set before the view is created for viewReady to fire.
   */
  public void setViewReadyListener(final ViewReadyListener aViewReadyListener) {
    mViewReadyListener = aViewReadyListener;
  }

  /**
   * Uses commitAllowingStateLoss, so it does not throw once the host's state is saved, but the add
   * can be lost if that saved state is later restored.
   */
  public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.add(this, tag);
    fragmentTransaction.commitAllowingStateLoss();
  }

  /**
   * Copies every Builder value onto a fresh instance; the Builder's Context is not carried over.
   */
  private static AlertDialogFragment newInstance(Builder aBuilder) {
    final AlertDialogFragment theFrag = new AlertDialogFragment();

    theFrag.mDismissListener = aBuilder.mDismissListener;
    theFrag.mCancelListener = aBuilder.mCancelListener;
    theFrag.mTitle = aBuilder.mTitle;
    theFrag.mPositiveBtnTitle = aBuilder.mPositiveBtnTitle;
    theFrag.mNegativeBtnTitle = aBuilder.mNegativeBtnTitle;
    theFrag.mPositiveBtnListener = aBuilder.mPositiveBtnListener;
    theFrag.mNegativeBtnListener = aBuilder.mNegativeBtnListener;
    theFrag.mViewId = aBuilder.mViewId;
    theFrag.setCancelable(aBuilder.mCancelable);

    return theFrag;
  }


  // --------------------------------------------------------------------------------
  // Inner Classes
  // --------------------------------------------------------------------------------

  public static class Builder {
    /**
     * Used only by the resource-id setters, which resolve their strings at call time.
     */
    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mPositiveBtnTitle;
    private CharSequence mNegativeBtnTitle;
    private OnClickListener mPositiveBtnListener;
    private OnClickListener mNegativeBtnListener;
    /**
     * Defaults are: cancelable, no title, no buttons and no content (-1).
     */
    private boolean mCancelable = true;
    private OnCancelListener mCancelListener;
    private OnDismissListener mDismissListener;
    private int mViewId = -1;

    public Builder(final Context aContext) {
      mContext = aContext;
    }

    /**
     * Resolves the string immediately, so the text is fixed when this is called.
     */
    public Builder setTitle(final int aTitleId) {
      mTitle = mContext.getString(aTitleId);
      return this;
    }

    public Builder setTitle(final CharSequence aTitle) {
      mTitle = aTitle;
      return this;
    }

    public Builder setPositiveButton(final int aTextId, final OnClickListener aListener) {
      mPositiveBtnTitle = mContext.getString(aTextId);
      mPositiveBtnListener = aListener;
      return this;
    }

    public Builder setPositiveButton(final CharSequence aText, final OnClickListener aListener) {
      mPositiveBtnTitle = aText;
      mPositiveBtnListener = aListener;
      return this;
    }

    public Builder setNegativeButton(final int aTextId, final OnClickListener aListener) {
      mNegativeBtnTitle = mContext.getString(aTextId);
      mNegativeBtnListener = aListener;
      return this;
    }

    public Builder setNegativeButton(final CharSequence aText, final OnClickListener aListener) {
      mNegativeBtnTitle = aText;
      mNegativeBtnListener = aListener;
      return this;
    }

    public Builder setCancelable(final boolean aCancelable) {
      mCancelable = aCancelable;
      return this;
    }

    public Builder setOnCancelListener(final OnCancelListener aCancelListener) {
      mCancelListener = aCancelListener;
      return this;
    }

    public Builder setOnDismissListener(final OnDismissListener aDismissListener) {
      mDismissListener = aDismissListener;
      return this;
    }

    /**
     * Set the view that will be displayed above the button view.
     * @param aLayoutResId
     *     Layout resource ID.
     * @return Instance of {@link AlertDialogFragment.Builder}.
     */
    public Builder setView(@LayoutRes int aLayoutResId) {
      // Stored as an id and inflated later in onCreateView; -1 means no content.
      mViewId = aLayoutResId;
      return this;
    }

    /**
     * Each call returns a new fragment holding the Builder's current values.
     */
    public AlertDialogFragment create() {
      return AlertDialogFragment.newInstance(this);
    }
  }

  // --------------------------------------------------------------------------------
  // Inner Interfaces
  // --------------------------------------------------------------------------------

  public interface ViewReadyListener {

    /**
     * Receives the root of the inflated content layout from onViewCreated.
     */
    void viewReady(View aView);

  }

}
