/*
 * Shows the BarkingAmountPage's choices as a single-selection list of switches and keeps that list
 * and the page model's selected choice in step in both directions. onCreateView binds the views,
 * takes the page, builds the adapter, preselects the model's choice and registers as the model's
 * listener. A switch tap toggles the adapter's selection, which writes the chosen
 * BarksAllowedType, or null, into the model. Model changes come back through
 * selectedChoiceChanged. A one-time tooltip is shown on resume through a ToolTipsManager taken
 * from the host activity.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.BarksAllowedType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model.BarkingAmountPage;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.SelectionRecyclerViewAdapter;
import com.garmin.android.apps.gdog.widgets.ToolTipActivity;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class BarkingAmountWizardFragment
    extends WizardPageFragmentBase
    implements BarkingAmountPage.Listener
{
    /**
     * Preference name handed to showToolTipOnce, under which the once-only display of this tip is
     * recorded.
     */
    private static final String PREF_BARK_AMOUNT_TIP = "pref bark amount tip";

    @Bind(R.id.choice_list)
    RecyclerView mRecyclerView;

    private ToolTipsManager mTipsManager;

    private BarkingAmountPage mModel;
    private BarksAllowedAdapter mAdapter;

    public static Fragment newInstance(String key)
    {
        Bundle args = new Bundle();
        args.putString("key", key);
        BarkingAmountWizardFragment fragment = new BarkingAmountWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        View theRootView = aInflater.inflate(R.layout.wizard_choice_page, aContainer, false);
        ButterKnife.bind(this, theRootView);

        // The cast assumes the page for this fragment's key is a BarkingAmountPage; any other page
        // type throws ClassCastException.
        mModel = (BarkingAmountPage) getPage();

        setupRecyclerView();
        // The listener is registered only after setupRecyclerView, because selectedChoiceChanged
        // reads mAdapter.
        mModel.setListener(this);

        // The refresh runs after the current layout pass. By then unbind may have set
        // mRecyclerView to null, hence the check.
        mRecyclerView.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mRecyclerView != null)
                {
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });

        return theRootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        showTooltip();
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detaching the listener stops model changes from reaching this fragment once its view and
        // adapter are gone.
        mModel.setListener(null);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        getToolTipManager(context);
    }

    /**
     * Both onAttach overloads store the manager. If both run, the field is just assigned twice.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        getToolTipManager(activity);
    }

    /**
     * mTipsManager is set only when the host implements ToolTipActivity.
     */
    private void getToolTipManager(Context aContext)
    {
        if(aContext instanceof ToolTipActivity)
        {
            ToolTipActivity theActivity = (ToolTipActivity) aContext;
            mTipsManager = theActivity.getToolTipsManager();
        }
    }

    private void showTooltip()
    {
        FragmentActivity theActivity = getActivity();

        // Skips the tooltip when the fragment is detached or its views are unbound.
        if (theActivity != null && mRecyclerView != null)
        {
            mTipsManager.showToolTipOnce(mRecyclerView, theActivity, 1, PREF_BARK_AMOUNT_TIP, getString(R.string.bark_limiter_dialog_bark_amount_tip));
        }
    }

    private void setupRecyclerView()
    {
        LinearLayoutManager theLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(theLayoutManager);

        mAdapter = new BarksAllowedAdapter(mModel, getContext());
        mRecyclerView.setAdapter(mAdapter);
        // With no item animator, switches change state without the change animation when rows are
        // rebound.
        mRecyclerView.setItemAnimator(null);

        // The initial choice is applied before the selection listener is attached, so this toggle
        // does not write back into the model.
        mAdapter.toggleSelection(mModel.getSelectedChoice());

        mAdapter.setOnSelectionChangeListener(new SelectionRecyclerViewAdapter.SelectionChangeListener()
        {
            @Override
            public void onSelectionChanged(SelectionRecyclerViewAdapter aAdapter)
            {
                // getSelectedItem is null when no row is selected, for example after the selected
                // switch is toggled off, and the model then receives null.
                Integer theIndex = mAdapter.getSelectedItem();
                mModel.setSelectedChoice(theIndex != null ? mAdapter.getItem(theIndex) : null);
            }
        });
    }

    @Override
    public void selectedChoiceChanged()
    {
        BarksAllowedType theSelectedBarksAllowed = null;
        Integer theSelectedItem = mAdapter.getSelectedItem();
        if (theSelectedItem != null)
        {
            theSelectedBarksAllowed = mAdapter.getItem(theSelectedItem);
        }

        BarksAllowedType theModelSelectedChoice = mModel.getSelectedChoice();
        // Toggling only on a mismatch keeps the two sides from undoing each other. After a tap on
        // NONE, the adapter already holds NONE when the model reports NONE, so nothing is toggled
        // again.
        if (theSelectedBarksAllowed != theModelSelectedChoice)
        {
            mAdapter.toggleSelection(theModelSelectedChoice);
        }
    }

    static class BarksAllowedAdapter
        extends SelectionRecyclerViewAdapter<BarksAllowedAdapter.ViewHolder>
    {
        private static final String TAG = BarksAllowedAdapter.class.getSimpleName();

        private final BarkingAmountPage mModel;
        private final Context mContext;

        public BarksAllowedAdapter(BarkingAmountPage aModel, Context aContext)
        {
            super(true);
            mModel = aModel;
            mContext = aContext;
        }

        /**
         * Returning false makes the adapter treat selection as single-choice.
         */
        @Override
        public boolean allowsMultipleSelection()
        {
            return false;
        }

        public static class ViewHolder
            extends RecyclerView.ViewHolder
        {
            @Bind(R.id.text)
            TextView mText;
            @Bind(R.id.icon)
            ImageView mIcon;
            @Bind(R.id.selection_switch)
            Switch mSwitch;

            public ViewHolder(View aItemView)
            {
                super(aItemView);
                ButterKnife.bind(this, aItemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType)
        {
            View theItemView = LayoutInflater.from(aParent.getContext()).inflate(R.layout.wizard_choice_item, aParent, false);
            return new ViewHolder(theItemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder aHolder, final int aPosition)
        {
            aHolder.mIcon.setVisibility(View.GONE);

            BarksAllowedType theData = getItem(aPosition);
            switch (theData)
            {
                case SOME:
                    aHolder.mText.setText(mContext.getString(R.string.barking_allowed_some));
                    break;

                case NONE:
                    aHolder.mText.setText(mContext.getString(R.string.barking_allowed_none));
                    break;

                case CUSTOM:
                    aHolder.mText.setText(mContext.getString(R.string.Common_custom));
                    break;
            }

            // The position is read at click time instead of reusing aPosition, because the holder
            // can be rebound or moved. NO_POSITION means the row has no current position, and the
            // tap is ignored.
            aHolder.mSwitch.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View aView)
                {
                    int theAdapterPosition = aHolder.getAdapterPosition();
                    if (theAdapterPosition != RecyclerView.NO_POSITION)
                    {
                        toggleSelection(theAdapterPosition);
                    }
                }
            });

            // setChecked does not fire the click listener, so binding a row never changes the
            // selection.
            aHolder.mSwitch.setChecked(isSelected(aPosition));
        }

        @Override
        public int getItemCount()
        {
            // The count and items are read live from the model on every call, so they follow its
            // current choices list.
            return mModel.getChoices().size();
        }

        public BarksAllowedType getItem(int aPosition)
        {
            return mModel.getChoices().get(aPosition);
        }

        /**
         * Toggles the first position whose item is the given choice, and a choice not in the list
         * toggles nothing. With choices SOME, NONE, CUSTOM, passing NONE toggles position 1.
         */
        public void toggleSelection(BarksAllowedType aSelectedChoice)
        {
            for (int i = 0; i < getItemCount(); i++)
            {
                if (getItem(i) == aSelectedChoice)
                {
                    toggleSelection(i);
                    break;
                }
            }
        }
    }
}
