/*
 * Shows one dog's tags as a card list with a footer for adding tags, and sends per-tag actions
 * from a popup menu to a shared tag-list controller or to wizard activities. onCreate reads the
 * dog id, builds the controller with a RefreshableInterface callback, fills the header from the
 * dog's name and cover image, then wires the adapter, whose rows all come from the controller by
 * position. Wizard results return through onActivityResult, which writes to the controller and
 * notifies the adapter, while controller refreshes rerun the adapter and footer on the UI thread.
 */
package com.garmin.android.apps.gdog.tags;

import android.animation.LayoutTransition;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.RefreshableIntf;
import com.garmin.android.apps.gdog.SharedTagListControllerIntf;
import com.garmin.android.apps.gdog.TagInfoType;
import com.garmin.android.apps.gdog.ble.dialogs.BluetoothDisabledDialog;
import com.garmin.android.apps.gdog.main.BaseActivity;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.AddTagWizardActivityDialog;
import com.garmin.android.apps.gdog.tags.tagCorrectiveActionWizard.ui.TagCorrectiveActionWizardActivityDialog;
import com.garmin.android.apps.gdog.tags.tagSetupWizard.ui.TagSetupWizardActivityDialog;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.AlertDialogFragment;

public class DogTagListActivity extends BaseActivity {

    /**
     * Key for the dog id in both the launch intent's extras and the saved instance state bundle,
     * so onCreate can read it from either.
     */
    private static final String DOG_ID_KEY = "dog_id";

    /**
     * The id travels as a Parcelable extra under DOG_ID_KEY; onCreate throws if it cannot find
     * one.
     */
    public static Intent createIntent(Context aContext, DbIdType aDogId) {
        Intent theIntent = new Intent(aContext, DogTagListActivity.class);
        theIntent.putExtra(DOG_ID_KEY, aDogId);
        return theIntent;
    }

    /**
     * Request code for the add-tag wizard started from the footer button; a RESULT_OK reply makes
     * the adapter rebind all rows.
     */
    private static final int ADD_TAG_REQUEST_CODE = 1;
    /**
     * Request code passed when the popup menu starts the Bluetooth-disabled dialog.
     */
    private static final int REQUEST_CODE_BLUETOOTH = 1;

    /**
     * Filled by ButterKnife.bind in onCreate from activity_dog_tag_list; the fields stay
     * non-private so the binder can assign them directly.
     */
    @Bind(R.id.toolbar)         Toolbar mToolbar;
    @Bind(R.id.dog_image)       ImageView mDogImage;
    @Bind(R.id.dog_tag_list)    RecyclerView mRecyclerView;

    /**
     * Set in onCreate and onRestoreInstanceState, written out in onSaveInstanceState, and read at
     * click time by the footer's add button.
     */
    private DbIdType mDogId;

    /**
     * The only source of tag data for the activity and its adapter; it answers counts and tag info
     * by list position.
     */
    private SharedTagListControllerIntf mTagListController;
    private DogTagListAdapter mAdapter;
    /**
     * Footer views looked up in setupRecyclerView; updateFooter decides which of the two is
     * visible.
     */
    private Button mTagSetupButton;
    private TextView mTooManyTagsText;
    /**
     * A single tooltip manager, handed to the adapter as well, so the add-tag tip and the row tip
     * go through the same instance.
     */
    private ToolTipsManager mTipsManager = new ToolTipsManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dog_tag_list);
        // Binding has to come before setSupportActionBar, which needs mToolbar already assigned.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // The controller receives this callback when it is created; its refresh() checks mAdapter
        // for null because the adapter is only built later in setupRecyclerView.
        RefreshableInterface theRefreshableInterface = new RefreshableInterface();

        // Intent extras take precedence: when extras exist the saved state is not consulted, so
        // extras without the key still reach the exception below.
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            mDogId = theExtras.getParcelable(DOG_ID_KEY);
        }
        else if (savedInstanceState != null) {
            mDogId = savedInstanceState.getParcelable(DOG_ID_KEY);
        }
        // Without a dog id there is nothing to list, so the activity stops here instead of
        // building a controller for null.
        if(mDogId == null) throw new IllegalStateException("Could not get dog id from extras or save instance state");

        // Must happen before setupRecyclerView, which hands the controller to the adapter and
        // calls numTags through updateFooter.
        mTagListController = SharedTagListControllerIntf.create(mDogId, theRefreshableInterface);
        if(mTagListController == null) throw new IllegalStateException("Could not construct controller");

        DogType theDogInfo = mTagListController.dogInfo();

        ActionBar theActionBar = getSupportActionBar();
        if(theActionBar != null) {
            theActionBar.setDisplayHomeAsUpEnabled(true);
            theActionBar.setTitle(theDogInfo.getName());
        }

        // A non-empty cover image is decoded and dimmed to 0.6 alpha; a null or empty array falls
        // back to the placeholder drawable at full opacity. BitmapFactory returns null for bytes
        // it cannot decode, which leaves the image view empty.
        byte[] theImageBytes = theDogInfo.getCoverImage();
        if (theImageBytes != null && theImageBytes.length > 0) {
            Bitmap theBitmap = BitmapFactory.decodeByteArray(theImageBytes, 0, theImageBytes.length);
            mDogImage.setImageBitmap(theBitmap);
            mDogImage.setAlpha(0.6f);
        }
        else {
            mDogImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.avatar_dog_full_bg, null));
            mDogImage.setAlpha(1.0f);
        }

        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null to the controller's setListener once the activity is torn down; the
        // RefreshableInterface given at creation reaches into mAdapter and this activity's footer
        // views.
        mTagListController.setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row from the controller each time the activity comes back to the
        // foreground, picking up changes made while another screen was on top.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        boolean theState = false;

        switch(aItem.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                theState = true;
                break;

            default:
                theState = super.onOptionsItemSelected(aItem);
                break;
        }

        return theState;
    }

    /**
     * Builds the adapter, inflates the footer, hands the footer to the adapter and only then
     * attaches the adapter, so the first layout already counts the footer row. updateFooter runs
     * before attaching so the button's visibility matches the tag count from the start.
     */
    public void setupRecyclerView() {
        LinearLayoutManager theLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(theLayoutManager);
        mAdapter = new DogTagListAdapter(this, mTagListController, mTipsManager);

        // Inflated against mRecyclerView with attach set to false, so the layout params suit the
        // list while the RecyclerView itself adds the view as the footer row.
        View theView = LayoutInflater.from(this).inflate(R.layout.tag_setup_list_footer, mRecyclerView, false);
        mTagSetupButton = ButterKnife.findById(theView, R.id.add_tag_btn);
        mTooManyTagsText = ButterKnife.findById(theView, R.id.max_tag_text);
        mTagSetupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDogId is read when the button is clicked, so a value set by
                // onRestoreInstanceState is the one sent to the wizard.
                startActivityForResult(AddTagWizardActivityDialog.createIntent(DogTagListActivity.this, mDogId), ADD_TAG_REQUEST_CODE);
            }
        });
        mAdapter.setFooterView(theView);

        updateFooter();

        mRecyclerView.setAdapter(mAdapter);

        // Uses the adapter's PREF_ADD_TAG_TIP key, while each row's tip uses PREF_KAT_TIP3.
        mTipsManager.showToolTipOnce(mTagSetupButton, this,3, DogTagListAdapter.PREF_ADD_TAG_TIP, getString(R.string.kat_list_tip));
    }

    /**
     * Show the "tag limit reached" notice instead of the add button once
     * the dog has the maximum number of tags.
     */
    private void updateFooter()
    {
        // With 29 tags the button shows; at 30 or more it turns INVISIBLE, which keeps its space
        // so the footer height does not jump, and the notice shows 30 formatted into its string.
        // This runs from setupRecyclerView and from every refresh.
        if (mTagListController.numTags() >= 30) {
            mTagSetupButton.setVisibility(View.INVISIBLE);
            mTooManyTagsText.setVisibility(View.VISIBLE);
            mTooManyTagsText.setText(getString(R.string.tag_limit_reached, 30));
        } else {
            mTagSetupButton.setVisibility(View.VISIBLE);
            mTooManyTagsText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the id under the same key that onCreate falls back to when the intent has no
        // extras.
        outState.putParcelable(DOG_ID_KEY, mDogId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so it only updates the field and does not rebuild the controller.
        mDogId = savedInstanceState.getParcelable(DOG_ID_KEY);
    }

    /**
     * Fragment tag for the rename dialog shown by the adapter.
     */
    private static final String TAG_NAME_DIALOG = "TAG_NAME";
    /**
     * Request code for the corrective action wizard, checked first in onActivityResult.
     */
    private static final int CORRECTIVE_ACTION_RESULT_CODE = 0;
    /**
     * Request code for the tag setup wizard opened by the adjust menu item.
     */
    private static final int TAG_SETUP_RESULT_CODE = 1;

    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        // The controller is updated only when the reply carries both a CorrectionConfig under
        // "correction config" and a non-negative int under "dog_id". That int is used as a list
        // position, going to setCorrection and then to notifyItemChanged so only that row rebinds;
        // the default of -1 means a missing key changes nothing.
        if (aRequestCode == CORRECTIVE_ACTION_RESULT_CODE) {
            if (aResultCode == RESULT_OK) {
                Bundle theExtras = aData.getExtras();
                if (theExtras != null) {
                    CorrectionConfig theData = theExtras.getParcelable("correction config");
                    if (theData != null) {
                        int theDogId = theExtras.getInt("dog_id", -1);
                        if (theDogId >= 0) {
                            mTagListController.setCorrection(theDogId, theData);
                            mAdapter.notifyItemChanged(theDogId);
                        }
                    }
                }
            }
        }

        else if (aRequestCode == ADD_TAG_REQUEST_CODE) {
            if (aResultCode == RESULT_OK) {
                if (mAdapter != null) {
                    // Rebinds all rows so a newly added tag shows up in the list.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Maps controller positions 0 to numTags-1 to tag cards and position numTags to the single
     * footer view. It keeps no tag data of its own: every bind asks the controller, and menu
     * actions write back through it using the holder's current adapter position.
     */
    static class DogTagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Keys passed to the tooltip manager for the per-row tip and the footer button tip.
         */
        private static final String PREF_KAT_TIP3 = "KAT tip 3";
        private static final String PREF_ADD_TAG_TIP = "pref add tag tip";

        /**
         * getItemViewType returns these; onCreateViewHolder builds a tag card for the regular type
         * and wraps mFooter for any other type.
         */
        private final static int REGULAR_VIEW_TYPE = 0;
        private final static int FOOTER_VIEW_TYPE = 1;

        /**
         * Null until setFooterView is called; while it is null, getItemCount leaves out the footer
         * row.
         */
        private View mFooter;

        private final ToolTipsManager mTipsManager;

        // This has to be a FragmentActivity to deal with showing the TagNameDialog.
        private final FragmentActivity mActivity;

        private SharedTagListControllerIntf mController;

        public DogTagListAdapter(FragmentActivity aActivity, SharedTagListControllerIntf aController, ToolTipsManager aTipsManager) {
            mActivity = aActivity;
            mController = aController;
            mTipsManager = aTipsManager;
        }

        /**
         * A full change notification is used because the item count grows by one once the footer
         * is set.
         */
        public void setFooterView(View aView) {
            mFooter = aView;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
            RecyclerView.ViewHolder theHolder;
            if(aViewType == REGULAR_VIEW_TYPE) {
                View theView = LayoutInflater.from(aParent.getContext()).inflate(R.layout.dog_tag_list_item, aParent, false);
                theHolder = new DogTagItemViewHolder(theView);
            }
            else {
                // Every footer holder wraps the same mFooter instance, which works because only
                // position numTags has the footer type.
                theHolder = new FooterViewHolder(mFooter);
            }
            return theHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder aHolder, final int aPosition) {

            // Footer holders fall through this check with nothing to bind.
            if(aHolder instanceof DogTagItemViewHolder) {
                final DogTagItemViewHolder theHolder = (DogTagItemViewHolder)aHolder;
                // theTagInfo is a snapshot taken at bind time, and the popup below reads its
                // enabled flag, serial number and correction, so a row has to be rebound for the
                // menu to see new values.
                final TagInfoType theTagInfo = mController.tagInfo(aPosition);

                theHolder.mTagName.setText(theTagInfo.getNickname());

                setCorrectionUi(theHolder, theTagInfo);

                // Disabled tags dim the whole card to half opacity; the else branch resets it
                // because holders are recycled between rows.
                if (!theTagInfo.getIsEnabled()) {
                    theHolder.mRootItem.setAlpha(0.5f);
                } else {
                    theHolder.mRootItem.setAlpha(1.0f);
                }

                // Only two battery images are used: vd_tab_battery_1 when getIsBatteryLow is true,
                // vd_tab_battery_3 otherwise.
                int theBatteryImageResource = theTagInfo.getIsBatteryLow() ? R.drawable.vd_tab_battery_1 : R.drawable.vd_tab_battery_3;
                theHolder.mBatteryImage.setImageResource(theBatteryImageResource);

                // Each bind replaces the old listener, so a recycled holder never acts on another
                // row's snapshot.
                theHolder.mCorrectiveActionClickArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View aView) {

                        PopupMenu thePopupMenu = new PopupMenu(aView.getContext(), aView, Gravity.CENTER);
                        final Menu theMenu = thePopupMenu.getMenu();
                        MenuInflater inflater = thePopupMenu.getMenuInflater();
                        inflater.inflate(R.menu.tag_menu, theMenu);

                        // The label comes from the snapshot: an enabled tag offers disable, a
                        // disabled tag offers enable.
                        MenuItem theEnableItem = theMenu.findItem(R.id.enable);
                        int theTitleId = theTagInfo.getIsEnabled() ? R.string.disable : R.string.enable;
                        theEnableItem.setTitle(theTitleId);

                        // For a disabled tag the correction and adjust items are disabled and
                        // their titles recolored light gray with a span over the whole title,
                        // otherwise black, so the state shows in the text color as well.
                        MenuItem theCorrectionItem = theMenu.findItem(R.id.change_correction);
                        theCorrectionItem.setEnabled(theTagInfo.getIsEnabled());
                        SpannableStringBuilder theCorrectionTitle = new SpannableStringBuilder();
                        theCorrectionTitle.append(theCorrectionItem.getTitle());
                        if (theTagInfo.getIsEnabled()) {
                            theCorrectionTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, theCorrectionTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            theCorrectionTitle.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, theCorrectionTitle.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        theCorrectionItem.setTitle(theCorrectionTitle);

                        MenuItem theAdjustItem = theMenu.findItem(R.id.adjust);
                        theAdjustItem.setEnabled(theTagInfo.getIsEnabled());
                        SpannableStringBuilder theAdjustTitle = new SpannableStringBuilder();
                        theAdjustTitle.append(theAdjustItem.getTitle());
                        if (theTagInfo.getIsEnabled()) {
                            theAdjustTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, theAdjustTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            theAdjustTitle.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, theAdjustTitle.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        theAdjustItem.setTitle(theAdjustTitle);

                        // Adjust is hidden entirely when the dog has no id, since the setup wizard
                        // is started with that id.
                        if(mController.dogInfo().getId() == null) theMenu.findItem(R.id.adjust).setVisible(false);

                        thePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                // Every action except rename needs Bluetooth: when it is not
                                // enabled, the Bluetooth-disabled dialog is started and the click
                                // returns false without running the action.
                                BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
                                if (item.getItemId() != R.id.rename && !theDefaultAdapter.isEnabled()) {
                                    Intent theIntent = BluetoothDisabledDialog.createIntent(mActivity, mActivity.getString(R.string.bluetooth_enable_info));
                                    ActivityCompat.startActivityForResult(mActivity, theIntent, REQUEST_CODE_BLUETOOTH, null);
                                }
                                else {
                                    // Positions come from getAdapterPosition at click time rather
                                    // than the bind-time aPosition, so the right row is used after
                                    // earlier rows were added or removed.
                                    switch (item.getItemId()) {
                                        case R.id.remove:
                                            mController.deleteTag(theHolder.getAdapterPosition());
                                            return true;
                                        case R.id.enable:
                                            // Flips the snapshot's flag, then rebinds the row so
                                            // the new state and a fresh listener replace this one.
                                            mController.changeEnablement(theHolder.getAdapterPosition(), !theTagInfo.getIsEnabled());
                                            notifyItemChanged(theHolder.getAdapterPosition());
                                            return true;

                                        case R.id.rename:
                                            showTagNameDialog(theTagInfo, theHolder.getAdapterPosition());
                                            return true;

                                        case R.id.adjust:
                                            // Started from mActivity so the result comes back to
                                            // the activity's onActivityResult under
                                            // TAG_SETUP_RESULT_CODE.
                                            mActivity.startActivityForResult(TagSetupWizardActivityDialog.createIntent(mActivity, theTagInfo.getSerialNumber(), mController.dogInfo().getId()), TAG_SETUP_RESULT_CODE);
                                            return true;

                                        case R.id.change_correction:
                                            showChangeCorrectionDialog(theTagInfo, theHolder.getAdapterPosition());
                                            return true;

                                    }
                                }
                                // Reached when Bluetooth is off or when the item id matches none
                                // of the cases.
                                return false;
                            }
                        });

                        thePopupMenu.show();
                    }
                });
                theHolder.mTagSerialNumber.setText(theTagInfo.getSerialNumberStr());

                // The row tip is anchored to the click area of each bound row, all under the one
                // PREF_KAT_TIP3 key.
                mTipsManager.showToolTipOnce(theHolder.mCorrectiveActionClickArea, mActivity, 3, PREF_KAT_TIP3, mActivity.getString(R.string.kat_list_item_tip));
            }
        }

        /**
         * The wizard gets the current correction and the row index; onActivityResult reads an
         * index back under "dog_id" to apply the new correction to that row.
         */
        private void showChangeCorrectionDialog(TagInfoType aTagInfo, int aIndex) {
            mActivity.startActivityForResult(TagCorrectiveActionWizardActivityDialog.createIntent(mActivity, aTagInfo.getCorrection(), aIndex), CORRECTIVE_ACTION_RESULT_CODE);
        }

        /**
         * Holds the card's views, which ButterKnife binds in the constructor; the fields are
         * package-visible so the binder can set them.
         */
        public static class DogTagItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.battery_image)                           ImageView mBatteryImage;
            @Bind(R.id.tag_name)                                TextView mTagName;
            @Bind(R.id.correction_text)                         TextView mCorrectionText;
            @Bind(R.id.correction_image)                        ImageView mCorrectionImage;
            @Bind(R.id.root_item)                               CardView mRootItem;
            @Bind(R.id.corrective_action_click_area)            View mCorrectiveActionClickArea;
            @Bind(R.id.tag_tone_image)                          ImageView mBarkingToneImage;
            @Bind(R.id.tag_stim_image)                          ImageView mBarkingStimImage;
            @Bind(R.id.tag_vibe_image)                          ImageView mBarkingVibeImage;
            @Bind(R.id.tag_multiple_text)                       TextView mBarkingMultipleCorrectionText;
            @Bind(R.id.single_correction_layout)                LinearLayout mSingleCorrectionLayout;
            @Bind(R.id.tag_multiple_correction_layout)          LinearLayout mMultipleCorrectionLayout;
            @Bind(R.id.tag_serial_number)                       TextView mTagSerialNumber;


            public DogTagItemViewHolder(View aItemView) {
                super(aItemView);
                ButterKnife.bind(this, aItemView);
                // CHANGING is off by default in LayoutTransition; turning it on animates size
                // changes inside the card, such as setCorrectionUi switching between the single
                // and multiple correction layouts.
                LayoutTransition theLayoutTransition = new LayoutTransition();
                theLayoutTransition.enableTransitionType(LayoutTransition.CHANGING);
                mRootItem.setLayoutTransition(theLayoutTransition);
            }
        }

        /**
         * Plain holder for mFooter, with no bind logic.
         */
        public static class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Shows a rename dialog prefilled with the current nickname; Save renames the tag at
         * aPosition and rebinds that row only when the trimmed edited text is non-empty.
         */
        private void showTagNameDialog(final TagInfoType aTagInfo, final int aPosition) {

            // A one-element array lets the anonymous listeners share a mutable value; it stays
            // null until the text changes, so pressing Save without editing does nothing.
            final String[] theEditedText = new String[1];
            final AlertDialogFragment theFrag = new AlertDialogFragment.Builder(mActivity)
                    .setNegativeButton(R.string.Common_cancel, null)
                    .setPositiveButton(R.string.Common_save, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(theEditedText.length > 0) {
                                if(theEditedText[0] != null && theEditedText[0].length() > 0) {
                                    CharSequence theNewName = theEditedText[0];
                                    mController.renameTag(aPosition, theNewName.toString());
                                    notifyItemChanged(aPosition);
                                }
                            }
                        }
                    })
                    .setTitle(R.string.tag_name_prompt)
                    .setView(R.layout.tag_name_dialog_view)
                    .create();

            // The lookups wait for the view-ready callback because the fragment inflates the
            // dialog layout, not this method.
            theFrag.setViewReadyListener(new AlertDialogFragment.ViewReadyListener() {
                @Override
                public void viewReady(View aView) {
                    EditText theEditText = ButterKnife.findById(aView, R.id.tag_name_edit_text);
                    theEditText.setText(aTagInfo.getNickname());
                    theEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence aCharSequence, int aStart, int aCount, int aAfter) { }

                        @Override
                        public void onTextChanged(CharSequence aCharSequence, int aStart, int aBefore, int aCount) {
                            // Trimmed on every change, so a name made only of spaces becomes empty
                            // and Save ignores it.
                            theEditedText[0] = aCharSequence.toString().trim();
                        }

                        @Override
                        public void afterTextChanged(Editable aEditable) { }
                    });
                    final TextView theTextView = ButterKnife.findById(aView, R.id.gdpr_kat_notice_title);
                    final TextView theUsageReasonTextView = ButterKnife.findById(aView, R.id.gdpr_kat_usage_reason);
                    // Tapping the notice title reveals the usage reason text; nothing in this
                    // dialog hides it again.
                    theTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            theUsageReasonTextView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

            FragmentManager theFragmentManager = ((FragmentActivity)mActivity).getSupportFragmentManager();
            theFrag.show(theFragmentManager, TAG_NAME_DIALOG);
        }

        /**
         * Chooses a layout from the three correction flags. With two or more flags, for example
         * stim and tone, the multiple layout shows a grey "multiple" label and one tinted icon per
         * set flag, hiding the others. With one flag, the single layout shows that flag's icon and
         * name; with none, the icon is hidden and the final check replaces the text with the grey
         * no-corrections label.
         */
        private void setCorrectionUi(DogTagItemViewHolder aHolder, TagInfoType aTagInfo) {
            Drawable theDrawable = null;
            int theColor = ContextCompat.getColor(mActivity, R.color.textColorGrey);
            CorrectionConfig theCorrection = aTagInfo.getCorrection();
            if (hasMultipleCorrections(theCorrection)) {
                aHolder.mSingleCorrectionLayout.setVisibility(View.GONE);
                aHolder.mMultipleCorrectionLayout.setVisibility(View.VISIBLE);
                aHolder.mBarkingMultipleCorrectionText.setVisibility(View.VISIBLE);
                aHolder.mBarkingMultipleCorrectionText.setText(mActivity.getString(R.string.multiple));
                theColor = ContextCompat.getColor(mActivity, R.color.textColorGrey);
                aHolder.mBarkingMultipleCorrectionText.setTextColor(theColor);
                if (theCorrection.getIsStimEnabled()) {
                    aHolder.mBarkingStimImage.setVisibility(View.VISIBLE);
                    theColor = ContextCompat.getColor(mActivity, R.color.stim_red_color);
                    // wrap followed by mutate gives this icon its own drawable state, so tinting
                    // it does not recolor other uses of the same resource.
                    Drawable theStimWrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(mActivity, R.drawable.vd_train_remote_stim));
                    aHolder.mBarkingStimImage.setImageDrawable(theStimWrappedDrawable);
                    DrawableCompat.setTint(theStimWrappedDrawable.mutate(), theColor);
                } else {
                    aHolder.mBarkingStimImage.setVisibility(View.GONE);
                }
                if (theCorrection.getIsToneEnabled()) {
                    aHolder.mBarkingToneImage.setVisibility(View.VISIBLE);
                    theColor = ContextCompat.getColor(mActivity, R.color.tone_green_color);
                    Drawable theToneWrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(mActivity, R.drawable.vd_train_remote_tone));
                    aHolder.mBarkingToneImage.setImageDrawable(theToneWrappedDrawable);
                    DrawableCompat.setTint(theToneWrappedDrawable.mutate(), theColor);
                } else {
                    aHolder.mBarkingToneImage.setVisibility(View.GONE);
                }
                if (theCorrection.getIsVibeEnabled()) {
                    aHolder.mBarkingVibeImage.setVisibility(View.VISIBLE);
                    theColor = ContextCompat.getColor(mActivity, R.color.vibe_orange_color);
                    Drawable theVibeWrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(mActivity, R.drawable.vd_train_remote_vibe));
                    aHolder.mBarkingVibeImage.setImageDrawable(theVibeWrappedDrawable);
                    DrawableCompat.setTint(theVibeWrappedDrawable.mutate(), theColor);
                } else {
                    aHolder.mBarkingVibeImage.setVisibility(View.GONE);
                }
            }
            else {
                aHolder.mMultipleCorrectionLayout.setVisibility(View.GONE);
                aHolder.mSingleCorrectionLayout.setVisibility(View.VISIBLE);
                // In this branch at most one flag is set, so the three checks never overwrite each
                // other and their order does not matter.
                if (theCorrection.getIsStimEnabled()) {
                    theDrawable = ContextCompat.getDrawable(mActivity, R.drawable.vd_train_remote_stim);
                    aHolder.mCorrectionText.setText(mActivity.getString(R.string.stim));
                    theColor = ContextCompat.getColor(mActivity, R.color.stim_red_color);
                }

                if (theCorrection.getIsVibeEnabled()) {
                    theDrawable = ContextCompat.getDrawable(mActivity, R.drawable.vd_train_remote_vibe);
                    aHolder.mCorrectionText.setText(mActivity.getString(R.string.vibration));
                    theColor = ContextCompat.getColor(mActivity, R.color.vibe_orange_color);
                }

                if (theCorrection.getIsToneEnabled()) {
                    theDrawable = ContextCompat.getDrawable(mActivity, R.drawable.vd_train_remote_tone);
                    aHolder.mCorrectionText.setText(mActivity.getString(R.string.tone));
                    theColor = ContextCompat.getColor(mActivity, R.color.tone_green_color);
                }

                if (theDrawable != null) {
                    Drawable theWrappedDrawable = DrawableCompat.wrap(theDrawable);
                    DrawableCompat.setTint(theWrappedDrawable.mutate(), theColor);
                    aHolder.mCorrectionImage.setVisibility(View.VISIBLE);
                    aHolder.mCorrectionImage.setImageDrawable(theWrappedDrawable);
                } else {
                    aHolder.mCorrectionImage.setVisibility(View.GONE);
                }

            }

            // Runs after both branches but can only match after the single branch, since having no
            // flags means fewer than two.
            if (hasNoCorrections(theCorrection)) {
                aHolder.mCorrectionText.setText(mActivity.getString(R.string.no_corrections));
                theColor = ContextCompat.getColor(mActivity, R.color.textColorGrey);
                aHolder.mCorrectionText.setTextColor(theColor);
            }
        }

        private boolean hasNoCorrections(CorrectionConfig aCorrection) {
            return !aCorrection.getIsStimEnabled() && !aCorrection.getIsToneEnabled() && !aCorrection.getIsVibeEnabled();
        }

        /**
         * Counts the set flags: stim and vibe give 2, so the row uses the multiple layout, while
         * tone alone gives 1.
         */
        private boolean hasMultipleCorrections(CorrectionConfig aBarkData) {
            int theNumCorrections = 0;
            if (aBarkData.getIsStimEnabled()) {
                theNumCorrections++;
            }

            if (aBarkData.getIsToneEnabled()) {
                theNumCorrections++;
            }

            if (aBarkData.getIsVibeEnabled()) {
                theNumCorrections++;
            }

            return theNumCorrections > 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 tags, positions 0 to 2 are tags and position 3 is the footer; that position
            // exists only when mFooter is set.
            return position == mController.numTags() ? FOOTER_VIEW_TYPE : REGULAR_VIEW_TYPE;
        }

        @Override
        public int getItemCount() {
            int theNum = mController.numTags();
            if(mFooter != null) theNum += 1;
            return theNum;
        }
    }

    /**
     * The callback handed to the controller at creation; refresh() reloads the list and the
     * footer.
     */
    private class RefreshableInterface extends RefreshableIntf {
        @Override
        public void refresh() {
            if(mAdapter != null) {
                // runOnUiThread runs the task right away when already on the UI thread and posts
                // it otherwise, so the adapter and footer views are only touched there.
                DogTagListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        // updateFooter follows the data change so that adding or deleting tags
                        // across the limit of 30 swaps the button and the notice.
                        updateFooter();
                    }
                });
            }
        }
    }
}
