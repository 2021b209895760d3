package com.garmin.android.lib.wizard.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPage;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.views.ObjectFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the base activity for showing the wizard.   This class creates a pager adapter internally
 * but needs the concrete implementation to supply the view pager, buttons, title, etc.
 *
 * The wizard structure is defined in the extended class of the {@link RootWizardPage}.
 *
 * Usage:
 *    1. Create the wizard model.
 *    2. Create the activity and extend this base class.
 *    3. In the layout, add a ViewPager control and return it from getViewPager.
 *    4. Optionally create a textview for the title text, a view for the title background, an image view for
 *       the icon, and two buttons for the next and prev buttons.  Then override the proper getters for each.
 *    5. Call afterCreate at the end of onCreate for this activity.
 *    6. If shouldInitializeOnStart() is overridden to return false, call initialize once the rest of the UI
 *       is set up.
 */
public abstract class WizardActivityBase extends AppCompatActivity implements WizardCallbacks, WizardFragmentCallbacks {
  private static final String TAG = WizardActivityBase.class.getSimpleName();

  /**
   * Key under which the model's state is stored in the activity's saved instance state.
   */
  private static final String MODEL_STATE_KEY = "model_state";

  private RootWizardPage mModel;
  private Bundle mSavedInstance;
  private WizardPage mCurrentPage;
  private TextView mTitleTextView;
  private Button mNextButton;
  private Button mPrevButton;
  private ImageView mIconView;
  private View mTitleBackgroundView;
  private ViewPager mViewPager;
  private WizardPagerAdapter mAdapter;
  private List<WizardPage> mPageSequence = new ArrayList<>();
  private boolean mAfterCreateCalled = false;

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept until initialize runs, which may be later than onCreate when initialization is
    // deferred.
    mSavedInstance = savedInstanceState;
    mAfterCreateCalled = false;
  }

  /**
   * Must be called at the end of onCreate to finish the initialization.
   */
  protected void afterCreate(Bundle savedInstanceState) {
    mAfterCreateCalled = true;
    // Set up the references to the UI controls.
    mNextButton = getNextButton();
    mPrevButton = getPrevButton();
    mTitleTextView = getTitleTextView();
    mIconView = getIconView();
    mTitleBackgroundView = getTitleBackgroundView();
    mViewPager = getViewPager();

    // Only the view pager is required. All other controls may be null and are checked before every
    // use.
    if (mViewPager == null) {
      throw new IllegalStateException("Viewpager must be non-null");
    }
    if (mNextButton != null) {
      mNextButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        WizardActivityBase.this.onNextButtonPressed();
        }
      });
    }

    if (mPrevButton != null) {
      mPrevButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        WizardActivityBase.this.onPrevButtonPressed();
        }
      });
    }

    mAdapter = new WizardPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mAdapter);

    // Refresh the page UI whenever the selected page changes
    mViewPager.addOnPageChangeListener(
        new ViewPager.SimpleOnPageChangeListener() {
          @Override
          public void onPageSelected(int aPosition) {
            onPageDataChanged();
          }
        });
    // When this returns false the subclass must call initialize itself; until then mModel is null
    // and the pager has no pages.
    if (shouldInitializeOnStart()) {
      initialize();
    }
  }

  /**
   * Verifies that afterCreate was called.
   */
  @Override
  protected void onStart() {
    // Fails fast if a subclass never called afterCreate, since the adapter and click listeners
    // would not exist.
    if (!mAfterCreateCalled) {
      throw new IllegalStateException("Must call afterCreate after onCreate");
    }
    super.onStart();
  }

  /**
   * Creates the model and shows the first page.  Called from afterCreate unless shouldInitializeOnStart()
   * is overridden to return false, in which case the implementation must call it.
   */
  protected void initialize() {
    // Repeat calls do nothing, so the model is created once per activity instance.
    if (mModel == null) {
      mModel = getRootPage();
      if (mModel != null) {
        if (mSavedInstance != null) {
          // Restoring happens before the listener is set, so sequence changes raised while
          // restoring are not forwarded here. A missing model bundle is null, which restoreState
          // ignores.
          mModel.restoreState(mSavedInstance.getBundle(MODEL_STATE_KEY));
          // Clear the saved state so it is only restored once.
          mSavedInstance = null;
        }
        mModel.setListener(this);
      }
      // Runs even when getRootPage returned null, leaving the sequence empty.
      onPageSequenceChanged();

      // this must be posted to our UI thread to ensure that the viewPager is up and running
      mViewPager.post(new Runnable() {
        @Override
        public void run() {
          // mCurrentPage is only set once the adapter's setPrimaryItem has run, which is why this
          // waits for the posted runnable.
          onPageDataChanged();
          if (mCurrentPage != null) {
            mCurrentPage.onPageShown(null);
          }
        }
      });
    }
  }

  @Override
  protected void onPause() {
    if (mCurrentPage != null) {
      mCurrentPage.onActivityPause();
    }
    super.onPause();
  }

  @Override
  protected void onPostResume() {
    if (mCurrentPage != null) {
      mCurrentPage.onActivityResume();
    }
    super.onPostResume();
  }

  protected boolean shouldInitializeOnStart() {
    return true;
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Only read if initialize has not run yet. Once the model exists this bundle is ignored.
    mSavedInstance = savedInstanceState;
  }

  /**
   * Save the model state to the bundle when Android re-creates the activity instance.
   * @param aOutState
   */
  @Override
  protected void onSaveInstanceState(Bundle aOutState) {
    super.onSaveInstanceState(aOutState);
    if (mModel != null) {
      aOutState.putBundle(MODEL_STATE_KEY, mModel.saveState());
    }
  }

  /**
   * Always call onPageHidden on the current page.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mCurrentPage != null) {
      mCurrentPage.onPageHidden();
    }
    // Detaching stops model callbacks from reaching a destroyed activity.
    if (mModel != null) {
      mModel.setListener(null);
    }
  }

  /***
   * Getters the implementation must override to supply the model and control references in order
   * to have the base class manage the wizard UI.
   */
  protected abstract RootWizardPage getRootPage();

  protected Button getNextButton() {
    return null;
  }

  protected Button getPrevButton() {
    return null;
  }

  protected TextView getTitleTextView() {
    return null;
  }

  protected ImageView getIconView() {
    return null;
  }

  protected View getTitleBackgroundView() {
    return null;
  }

  protected abstract ViewPager getViewPager();

  /**
   * Handle the next button press.
   */
  protected void onNextButtonPressed() {
    if (mCurrentPage != null) {
      mCurrentPage.onNextButtonPressed();
    }
  }

  /**
   * Handle the prev button press.
   */
  protected void onPrevButtonPressed() {
    if (mCurrentPage != null) {
      mCurrentPage.onPrevButtonPressed();
    }
  }

  /**
   * Update the title text with the currently shown page for the view controller.
   * @param aTitleText
   */
  protected void setTitle(String aTitleText) {
    if (mTitleTextView != null) {
      mTitleTextView.setVisibility((aTitleText != null) ? View.VISIBLE : View.GONE);
      CharSequence theOldText = mTitleTextView.getText();
      // Text is replaced only when it differs. A null title hides the view but leaves its old
      // text.
      if (!theOldText.equals(aTitleText) && aTitleText != null) {
        mTitleTextView.setText(aTitleText);
      }
    }
    // The background hides only when no title is visible and there is no icon view at all.
    if (((mTitleTextView == null || mTitleTextView.getVisibility() == View.GONE) && mIconView == null && mTitleBackgroundView != null)) {
      mTitleBackgroundView.setVisibility(View.GONE);
    } else if (mTitleBackgroundView != null) {
      mTitleBackgroundView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Update the next button text for the view controller.
   * @param aNextText
   */
  protected void setNextText(String aNextText) {
    if (mNextButton != null) {
      mNextButton.setVisibility((aNextText != null) ? View.VISIBLE : View.GONE);
      CharSequence theOldText = mNextButton.getText();
      if (!theOldText.equals(aNextText) && aNextText != null) {
        mNextButton.setText(aNextText);
      }
    }
  }

  /**
   * Update to know if the next button is enabled.
   * @param aEnabled
   */
  protected void setNextEnabled(boolean aEnabled) {
    if (mNextButton != null) {
      mNextButton.setEnabled(aEnabled);
    }
  }

  /**
   * Update the prev button text for the view controller.
   * @param aPrevText
   */
  protected void setPrevText(String aPrevText) {
    if (mPrevButton != null) {
      mPrevButton.setVisibility((aPrevText != null) ? View.VISIBLE : View.GONE);
      CharSequence theOldText = mPrevButton.getText();
      if (!theOldText.equals(aPrevText) && aPrevText != null) {
        mPrevButton.setText(aPrevText);
      }
    }
  }

  /**
   * Update to know if the prev button is enabled.
   * @param aEnabled
   */
  protected void setPrevEnabled(boolean aEnabled) {
    if (mPrevButton != null) {
      mPrevButton.setEnabled(aEnabled);
    }
  }

  /**
   * Update the page icon for the view controller.  If null, the icon will be hidden.
   * @param aIcon
   */
  protected void setIcon(Drawable aIcon) {
    if (mIconView != null) {
      if (aIcon != null) {
        mIconView.setVisibility(View.VISIBLE);
        Drawable theExisting = mIconView.getDrawable();
        if (!aIcon.equals(theExisting)) {
          mIconView.setImageDrawable(aIcon);
        }
      } else {
        mIconView.setVisibility(View.GONE);
      }
    }
    // onPageDataChanged calls this after setTitle, so this rule decides the background's final
    // visibility. Here a title view that exists but is hidden still keeps the background shown.
    if (((mIconView == null || mIconView.getVisibility() == View.GONE) && (mTitleTextView == null) && mTitleBackgroundView != null)) {
      mTitleBackgroundView.setVisibility(View.GONE);
    } else if (mTitleBackgroundView != null) {
      mTitleBackgroundView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onPageDataChanged() {
    if (mCurrentPage != null) {
      setNextText(mCurrentPage.getNextText());
      setNextEnabled(mCurrentPage.getNextEnabled());
      setPrevText(mCurrentPage.getPrevText());
      setPrevEnabled(mCurrentPage.getPrevEnabled());
      setTitle(mCurrentPage.getTitle());
      setIcon(mCurrentPage.getIcon());
    }
  }

  @Override
  public void onPageSequenceChanged() {
    if (mModel != null) {
      // With no model the previous sequence is kept as is.
      mPageSequence = mModel.getCurrentPageSequence();
    }
    // The adapter then asks getItemPosition for each live item to decide which ones to rebuild.
    mAdapter.notifyDataSetChanged();
    onPageDataChanged();
  }

  public RootWizardPage getModel() {
    return mModel;
  }

  @Override
  public WizardPage getPage(String aKey) {
    // Throws instead of returning null, so a fragment with a bad key fails at once.
    if (mModel == null) {
      throw new IllegalStateException("Model is null");
    }
    WizardPage thePage = mModel.findByKey(aKey);
    if (thePage == null) {
      throw new IllegalStateException("No key '" + aKey + "' found in wizard");
    }
    return thePage;
  }

  /**
   * Handles the requested action.
   * @param aAction
   * @param aBundle
   */
  @Override
  public void performAction(WizardPageAction aAction, Bundle aBundle) {
    switch (aAction) {
      case CONTINUE:
        advancePage(aBundle);
        break;
      case CLOSE:
        // CLOSE expects a current page to be set.
        mCurrentPage.onPageHidden();
        finishCancelled();
        break;
      case BACK:
        goToPreviousPage(aBundle);
        break;
    }
  }

  /**
   * Unwinds the wizard to the page with the given key if that page comes before the current page in
   * the current page sequence.  Throws if no page in the wizard has the key.
   * @param aKey
   * @param aBundle
   */
  @Override
  public void unwindToPage(String aKey, Bundle aBundle) {
    // getPage throws on a key unknown to the whole tree. A known page that is off the current
    // sequence gives -1, and nothing happens. Only backward moves are made; the same or a later
    // index is ignored.
    int theIndex = mPageSequence.indexOf(getPage(aKey));
    if (theIndex >= 0 && theIndex < mViewPager.getCurrentItem()) {
      mCurrentPage.onPageHidden();
      mViewPager.setCurrentItem(theIndex);
      mCurrentPage.onPageShown(aBundle);
    }
  }

  /**
   * Go to the next page, or finish the wizard if the current page is the last one.
   */
  protected void advancePage(Bundle aBundle) {
    int theCurrentIndex = mViewPager.getCurrentItem();
    // With an empty sequence this is -1, so CONTINUE finishes the wizard.
    int theMaxIndex = mAdapter.getCount() - 1;
    if (theCurrentIndex < theMaxIndex) {
      // setCurrentItem updates mCurrentPage through setPrimaryItem, so the hide goes to the old
      // page and the show to the new one.
      mCurrentPage.onPageHidden();
      mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
      mCurrentPage.onPageShown(aBundle);
    } else {
      if (mCurrentPage != null) {
        mCurrentPage.onPageHidden();
      }
      finishWithResult();
    }
  }

  /**
   * Utility method to determine the current fragment being shown.
   * @return
   */
  protected Fragment getCurrentFragment() {
    int theCurrentItem = mViewPager.getCurrentItem();
    // Returns null unless the adapter holds a Fragment at this position.
    Object theObject = mAdapter.getObjectAtPosition(theCurrentItem);
    return ((theObject instanceof Fragment) ? (Fragment) theObject : null);
  }

  /**
   * Called to finish the wizard with the "successful" result.  By default this finishes after the
   * transition.
   */
  protected void finishWithResult() {
    supportFinishAfterTransition();
  }

  /**
   * Called if the user indicated to close the wizard.
   */
  protected void finishCancelled() {
    supportFinishAfterTransition();
  }

  /**
   * Go to the previous page, or cancel the wizard if the current page is the first one.
   */
  protected void goToPreviousPage(final Bundle aBundle) {
    final int theCurrentIndex = mViewPager.getCurrentItem();
    if (theCurrentIndex > 0) {
      // Posted rather than run now, so the index captured here is used even if the pager moves
      // before the runnable runs.
      mViewPager.post(new Runnable() {
        @Override
        public void run() {
          mCurrentPage.onPageHidden();
          mViewPager.setCurrentItem(theCurrentIndex - 1);
          mCurrentPage.onPageShown(aBundle);
        }
      });
    } else {
      if (mCurrentPage != null) {
        mCurrentPage.onPageHidden();
      }
      finishCancelled();
    }
  }

  /**
   * Handle the back button (same logic as previous)
   */
  @Override
  public void onBackPressed() {
    // Hardware back follows the prev button, so on the first page it cancels the wizard.
    onPrevButtonPressed();
  }

  /**
   * The internal logic to handle the wizard includes an internal pager adapter.  This class
   * handles the fragment creation.
   */
  private class WizardPagerAdapter extends ObjectFragmentStatePagerAdapter {

    /**
     * Creates the adapter with the given fragment manager.
     */
    public WizardPagerAdapter(FragmentManager aFragmentManager) {
      super(aFragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
      // Each call asks the page for a new fragment.
      return mPageSequence.get(position).createFragment();
    }

    @Override
    public int getItemPosition(Object aObject) {
      // An item reported as POSITION_NONE is destroyed and rebuilt from the new sequence after
      // notifyDataSetChanged.
      return aObject == getObjectAtPosition(mViewPager.getCurrentItem()) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    // Page state is restored from the wizard model instead
    @Override
    public Parcelable saveState() {
      return null;
    }

    @Override
    public int getCount() {
      return mPageSequence.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup aContainer, int aPosition, Object aObject) {
      super.setPrimaryItem(aContainer, aPosition, aObject);

      // Avoids get on an empty sequence; mCurrentPage keeps its previous value then.
      if (mPageSequence.size() > 0) {
        mCurrentPage = mPageSequence.get(aPosition);
      }
    }

  }
}
