/*
 * Binds an alert dialog layout to an AlertDialog2ViewModel: the title, the message, the button
 * texts, the visibility of the title and buttons, and the two click handlers. setViewModel
 * registers the model as observed field 0. When the model reports a property change,
 * onChangeViewModel turns its id into a dirty bit, and the base class later runs executeBindings.
 * executeBindings takes and clears the bits under the lock, reads only the model values whose bits
 * are set, and then writes only the views those bits cover. mDirtyFlags is shared between these
 * paths and is only touched inside synchronized blocks.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.ButtonBarLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialog2ViewModel;

public class AlertDialogLayout2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the four views without a binding expression get slots by id (6 to 9). Slots 0 to 5 are
     * the root and the model-bound views, which mapBindings finds by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.customPanel, 7);
        sViewsWithIds.put(R.id.main_content, 8);
        sViewsWithIds.put(R.id.buttonPanel, 9);
    }
    // views
    public final TextSwitcher alertTitle;
    public final ButtonBarLayout buttonPanel;
    public final FrameLayout customPanel;
    public final ImageSwitcher icon;
    public final FrameLayout mainContent;
    private final TextView messageText;
    public final Button negativeBtn;
    public final LinearLayout parentPanel;
    public final Button positiveBtn;
    public final LinearLayout titleTemplate;
    // variables
    private AlertDialog2ViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mPositiveClickListener;
    /**
     * Each listener is created on first need and reused on every rebind; setValue only swaps the
     * model it forwards to.
     */
    private OnClickListenerImpl1 mNegativeClickListener;

    /**
     * Every bit is set at the start, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public AlertDialogLayout2Binding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which setViewModel fills as slot 0.
        super(bindingComponent, root, 1);
        // Ten slots cover the root, the five tagged views and the four ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.alertTitle = (TextSwitcher) bindings[2];
        // Each tagged view has its layout tag cleared once mapBindings has found it.
        this.alertTitle.setTag(null);
        this.buttonPanel = (ButtonBarLayout) bindings[9];
        this.customPanel = (FrameLayout) bindings[7];
        this.icon = (ImageSwitcher) bindings[6];
        this.mainContent = (FrameLayout) bindings[8];
        this.messageText = (TextView) bindings[3];
        this.messageText.setTag(null);
        this.negativeBtn = (Button) bindings[4];
        this.negativeBtn.setTag(null);
        this.parentPanel = (LinearLayout) bindings[0];
        this.parentPanel.setTag(null);
        this.positiveBtn = (Button) bindings[5];
        this.positiveBtn.setTag(null);
        this.titleTemplate = (LinearLayout) bindings[1];
        this.titleTemplate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 (0x20) is part of every mask in executeBindings, so a full invalidation
                // refreshes every view and both listeners.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 96 is the id for viewModel; any other id returns false and changes nothing.
        boolean variableSet = true;
        switch(variableId) {
            case 96 : // viewModel
                setViewModel((AlertDialog2ViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(AlertDialog2ViewModel ViewModel) {
        // Moves the change observer from the old model to the new one, so properties of a replaced
        // model no longer mark this binding dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 is in every mask, so a new model, or null, rereads all properties and
            // reattaches both listeners.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself, not the views, that its viewModel property
        // changed.
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    public AlertDialog2ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AlertDialog2ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(AlertDialog2ViewModel ViewModel, int fieldId) {
        // Returning true makes the base class schedule a rebind, while an unknown property id
        // returns false and leaves the views as they are. For example, a title change (91) sets
        // 0x2. In executeBindings, 0x2 & 0x23 is nonzero but 0x2 & 0x25 is zero, so the title
        // views update and the message is left alone.
        switch (fieldId) {
            case 0: { // all properties
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 69: { // message
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 72: { // negativeBtnText
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 75: { // positiveBtnText
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 91: { // title
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass uses one model even if setViewModel runs
        // meanwhile; with a null model every value stays null.
        AlertDialog2ViewModel viewModel = mViewModel;
        String viewModelMessage = null;
        String viewModelTitle = null;
        int viewModelTitleVisibility = 0;
        String viewModelNegativeBtnText = null;
        int viewModelNegativeBtnVisibility = 0;
        String viewModelPositiveBtnText = null;
        int viewModelPositiveBtnVisibility = 0;
        View.OnClickListener viewModelNegativeClick = null;
        View.OnClickListener viewModelPositiveClick = null;

        // 0x3f is the union of bits 0 to 5, so this block is skipped only when no tracked change
        // is pending.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x21 is bits 0 and 5, so listeners are rebuilt only when the model is replaced or
            // everything is invalidated, never on a single property change.
            if ((dirtyFlags & 0x21L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onNegativeButtonClick
                        if (mNegativeClickListener == null) {
                            mNegativeClickListener = new OnClickListenerImpl1();
                        }
                        // setValue returns null for a null model, so the button then has no click
                        // listener.
                        viewModelNegativeClick = mNegativeClickListener.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.negativeBtnText
                        viewModelNegativeBtnText = viewModel.getNegativeBtnText();
                    }


                    // read viewModel.negativeBtnText != null
                    boolean viewModelNegativeBtnTextNotNull = viewModelNegativeBtnText != null;
                // Bits 0x40 to 0x800 record which visibility branch was taken; they go into the
                // local copy only, never into mDirtyFlags.
                if((dirtyFlags & 0x29L) != 0) {
                    if(viewModelNegativeBtnTextNotNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read (viewModel.negativeBtnText != null) ? VISIBLE : GONE
                viewModelNegativeBtnVisibility = ((viewModelNegativeBtnTextNotNull) ? (0) : (8));
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.positiveBtnText
                        viewModelPositiveBtnText = viewModel.getPositiveBtnText();
                    }


                    // read viewModel.positiveBtnText != null
                    boolean viewModelPositiveBtnTextNotNull = viewModelPositiveBtnText != null;
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelPositiveBtnTextNotNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read (viewModel.positiveBtnText != null) ? VISIBLE : GONE
                viewModelPositiveBtnVisibility = ((viewModelPositiveBtnTextNotNull) ? (0) : (8));
            }
            if ((dirtyFlags & 0x21L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onPositiveButtonClick
                        if (mPositiveClickListener == null) {
                            mPositiveClickListener = new OnClickListenerImpl();
                        }
                        viewModelPositiveClick = mPositiveClickListener.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }


                    // read viewModel.title != null
                    boolean viewModelTitleNotNull = viewModelTitle != null;
                if ((dirtyFlags & 0x23L) != 0) {
                    if(viewModelTitleNotNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read (viewModel.title != null) ? VISIBLE : GONE
                viewModelTitleVisibility = ((viewModelTitleNotNull) ? (0) : (8));
            }
        }
        // Each write block uses the same mask as the read block that produced its values, so a
        // view is only touched when its inputs were recomputed.
        if ((dirtyFlags & 0x23L) != 0) {
            this.alertTitle.setText(viewModelTitle);
            this.alertTitle.setVisibility(viewModelTitleVisibility);
            // The title visibility is applied to both the switcher and its template row, so a null
            // title removes the whole header.
            this.titleTemplate.setVisibility(viewModelTitleVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModelMessage);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.negativeBtn.setVisibility(viewModelNegativeBtnVisibility);
            TextViewBindingAdapter.setText(this.negativeBtn, viewModelNegativeBtnText);
        }
        // Both listeners are set together under bits 0 and 5, matching the two read blocks above.
        if ((dirtyFlags & 0x21L) != 0) {
            this.negativeBtn.setOnClickListener(viewModelNegativeClick);
            this.positiveBtn.setOnClickListener(viewModelPositiveClick);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.positiveBtn.setVisibility(viewModelPositiveBtnVisibility);
            TextViewBindingAdapter.setText(this.positiveBtn, viewModelPositiveBtnText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private AlertDialog2ViewModel value;
        public OnClickListenerImpl1 setValue(AlertDialog2ViewModel value) {
            this.value = value;
            // A null model yields a null listener rather than one that forwards to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards to the model passed in the last call to setValue.
            this.value.onNegativeButtonClick(view); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AlertDialog2ViewModel value;
        public OnClickListenerImpl setValue(AlertDialog2ViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onPositiveButtonClick(view); 
        }
    }
    public static AlertDialogLayout2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AlertDialogLayout2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AlertDialogLayout2Binding>inflate(inflater, R.layout.alert_dialog_layout2, root, attachToRoot, bindingComponent);
    }
    public static AlertDialogLayout2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AlertDialogLayout2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root gets no parent layout params before its tag is
        // checked.
        return bind(inflater.inflate(R.layout.alert_dialog_layout2, null, false), bindingComponent);
    }
    public static AlertDialogLayout2Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AlertDialogLayout2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated as this layout's root, before the constructor casts any
        // slot.
        if (!"layout/alert_dialog_layout2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlertDialogLayout2Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.message
        flag 3 (0x8L): viewModel.negativeBtnText
        flag 4 (0x10L): viewModel.positiveBtnText
        flag 5 (0x20L): invalidate all
        flags 6-11 (0x40L-0x800L): visibility branches of title, negativeBtnText and positiveBtnText
    flag mapping end*/
}
