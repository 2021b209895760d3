/*
 * Keeps a distance-calibration screen in step with a TagCalibrationPage model. Seven image buttons
 * act as distance dots, and two circle buttons step closer and farther. setModel and the model's
 * property-change events set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits, reads only the getters the bits call for, and pushes drawables and
 * enabled states onto the views. Clicks come back through numbered OnClickListener wrappers into
 * _internalCallbackOnClick, which forwards them to the model, and instances are built through the
 * static inflate and bind factories.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.tags.tagSetupWizard.model.TagCalibrationPage;
import com.garmin.android.apps.gdog.widgets.CircleImageButton;

/**
 * Implements OnClickListener.Listener so each numbered click wrapper built in the constructor can
 * call back into this binding with its source id.
 */
public class TagCalibrationLayoutBinding extends ViewDataBinding  implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding layouts, so mapBindings gets null here.
        sIncludes = null;
        // Lists views that carry an id but no binding expression, so mapBindings can put them in
        // slots 10 to 13 of its array; slots 0 to 9 hold the views that are bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calibrate_buttons_view, 10);
        sViewsWithIds.put(R.id.progress_animator, 11);
        sViewsWithIds.put(R.id.check_image, 12);
        sViewsWithIds.put(R.id.progress_image, 13);
    }
    // views
    public final LinearLayout calibrateButtonsView;
    public final ImageView checkImage;
    /**
     * Enabled from the model's fartherEnabled value; a click on it calls handleFartherClicked
     * through callback id 9.
     */
    public final CircleImageButton downButton;
    private final LinearLayout mboundView0;
    /**
     * mboundView1 to mboundView7 are the seven dots, dot index 0 to 6 in that order: each shows a
     * drawable and an enabled state chosen from the model's currentValue.
     */
    private final ImageButton mboundView1;
    private final ImageButton mboundView2;
    private final ImageButton mboundView3;
    private final ImageButton mboundView4;
    private final ImageButton mboundView5;
    private final ImageButton mboundView6;
    private final ImageButton mboundView7;
    public final ViewAnimator progressAnimator;
    public final ImageView progressImage;
    /**
     * Enabled from the model's closerEnabled value; a click on it calls handleCloserClicked
     * through callback id 8.
     */
    public final CircleImageButton upButton;
    // variable
    private TagCalibrationPage mModel;
    // listeners
    private final View.OnClickListener mCallback11;
    /**
     * Each listener wraps this binding with a source id: ids 1 to 7 are dots 0 to 6, 8 is the up
     * button and 9 the down button, matching the cases in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback5;
    // Dirty flag
    private long mDirtyFlags = -1L;

    public TagCalibrationLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed objects: only the model, which is registered at local id
        // 0 in setModel.
        super(bindingComponent, root, 1);
        // Fills a 14-slot array with the root, the tagged bound views (0 to 9) and the id-only
        // views from sViewsWithIds (10 to 13).
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.calibrateButtonsView = (LinearLayout) bindings[10];
        this.checkImage = (ImageView) bindings[12];
        this.downButton = (CircleImageButton) bindings[9];
        // Clears the tag that mapBindings used to find this view, so the tag is free again; every
        // bound view gets the same treatment.
        this.downButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.progressAnimator = (ViewAnimator) bindings[11];
        this.progressImage = (ImageView) bindings[13];
        this.upButton = (CircleImageButton) bindings[8];
        this.upButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 7);
        mCallback10 = new OnClickListener(this, 6);
        mCallback13 = new OnClickListener(this, 9);
        mCallback12 = new OnClickListener(this, 8);
        mCallback9 = new OnClickListener(this, 5);
        mCallback8 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass attaches the listeners and
        // reads every model property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, yet loses nothing: 0x20 appears in every mask that
                // executeBindings tests against the flags it took, so this bit alone drives a full
                // pass. It is also the only bit that attaches the click listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the 0x20 set in the constructor before the
            // first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
        // model
        case 70 :
            // Id 70 is the model variable; a value of another type fails the cast with a
            // ClassCastException.
            setModel((TagCalibrationPage) variable);
            break;
        default:
            // Unknown ids leave the binding untouched and return false, so the caller can tell
            // that the variable does not belong to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(TagCalibrationPage Model) {
        // Moves the property-change observer at local id 0 to the new model. Later events from it
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every model-dependent mask (0x31, 0x27, 0x23, 0x29), so a new model
            // recomputes every view state. The listeners are left alone because they don't depend
            // on the model.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the model variable, id 70, changed.
        notifyPropertyChanged(70);
        // Schedules executeBindings instead of running it now, so several changes before the next
        // frame merge into one pass.
        super.requestRebind();
    }
    public TagCalibrationPage getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed object, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((TagCalibrationPage) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property id to its own dirty bit so the next pass redoes only the views that
     * use it. Returning true tells the base class to schedule a rebind; ids not listed return
     * false and cause none. Id 0 means the whole object changed and reuses the 0x1 bit of a new
     * model.
     */
    private boolean onChangeModel(TagCalibrationPage Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Bit 0x8 is tested only by the mask 0x29, so this change re-enables or disables just
            // the up button.
            case 10: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // Bit 0x2 is in both 0x23 and 0x27, so this change redraws all seven dots and
            // recomputes their enabled states.
            case 18: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Bit 0x10 is tested only by the mask 0x31, so this change affects only the down
            // button's enabled state.
            case 32: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // Bit 0x4 is in 0x27 but not 0x23, so this change recomputes the dots' enabled states
            // without redrawing them.
            case 77: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a local copy of the flags so derived bits can be ORed in below without touching
        // the shared field.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so a change that arrives during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelFartherEnabled = false;
        Drawable dot6Drawable = null;
        // Reads mModel once, so a setModel on another thread can't swap the model partway through
        // the pass.
        final TagCalibrationPage model = mModel;
        Drawable dot5Drawable = null;
        boolean modelReadyToCalibrate = false;
        boolean currentValueNot0 = false;
        boolean currentValueNot1 = false;
        boolean currentValueNot6 = false;
        boolean currentValueNot2 = false;
        boolean currentValueNot3 = false;
        boolean currentValueNot4 = false;
        boolean currentValueNot5 = false;
        Drawable dot3Drawable = null;
        Drawable dot2Drawable = null;
        boolean dot1Enabled = false;
        Drawable dot1Drawable = null;
        Drawable dot0Drawable = null;
        boolean dot2Enabled = false;
        boolean dot0Enabled = false;
        // Stays 0 when the model is null. In that case dot 0 gets the dog drawable, every other
        // dot gets the plain dot, and all dots are disabled because readyToCalibrate stays false.
        byte modelCurrentValue = 0;
        boolean dot3Enabled = false;
        Drawable dot4Drawable = null;
        boolean dot5Enabled = false;
        boolean dot4Enabled = false;
        boolean modelCloserEnabled = false;
        boolean dot6Enabled = false;

        // 0x3f is the union of the six source bits (0x1 to 0x20); with none set, the pass reads no
        // model value.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is a new model, a farther-enabled change, or a full rebind.
            if (((dirtyFlags & 0x31L) != 0)) {

                    if (model != null) {
                        // read model.fartherEnabled
                        modelFartherEnabled = model.getFartherEnabled();
                    }
            }
            // currentValue is read whenever the dots need either a new drawable (0x23) or a new
            // enabled state (0x27, which adds 0x4).
            if (((dirtyFlags & 0x27L) != 0)) {

                    if (model != null) {
                        // read model.currentValue
                        modelCurrentValue = model.getCurrentValue();
                    }
                    // Exactly one dot whose index equals currentValue gets adjust_dist_dog and the
                    // rest get adjust_dist_dot. For example, a value of 3 gives mboundView4 the
                    // dog image. A value outside 0 to 6 shows no dog at all.
                    if (((dirtyFlags & 0x23L) != 0)) {
                        // read model.currentValue == 1
                        boolean currentValueIs1 = ((modelCurrentValue == 1));
                        // read model.currentValue == 0
                        boolean currentValueIs0 = ((modelCurrentValue == 0));
                        // read model.currentValue == 3
                        boolean currentValueIs3 = ((modelCurrentValue == 3));
                        // read model.currentValue == 2
                        boolean currentValueIs2 = ((modelCurrentValue == 2));
                        // read model.currentValue == 5
                        boolean currentValueIs5 = ((modelCurrentValue == 5));
                        // read model.currentValue == 4
                        boolean currentValueIs4 = ((modelCurrentValue == 4));
                        // read model.currentValue == 6
                        boolean currentValueIs6 = ((modelCurrentValue == 6));
                        if (((dirtyFlags & 0x23L) != 0)) {
                                if (currentValueIs1) {
                                        dirtyFlags |= 0x20000L;
                                }
                                else {
                                        dirtyFlags |= 0x10000L;
                                }
                        }
                        if (((dirtyFlags & 0x23L) != 0)) {
                                if (currentValueIs0) {
                                        dirtyFlags |= 0x80000L;
                                }
                                else {
                                        dirtyFlags |= 0x40000L;
                                }
                        }
                        if (((dirtyFlags & 0x23L) != 0)) {
                                if (currentValueIs3) {
                                        dirtyFlags |= 0x800L;
                                }
                                else {
                                        dirtyFlags |= 0x400L;
                                }
                        }
                        if (((dirtyFlags & 0x23L) != 0)) {
                                if (currentValueIs2) {
                                        dirtyFlags |= 0x2000L;
                                }
                                else {
                                        dirtyFlags |= 0x1000L;
                                }
                        }
                        if (((dirtyFlags & 0x23L) != 0)) {
                                if (currentValueIs5) {
                                        dirtyFlags |= 0x200L;
                                }
                                else {
                                        dirtyFlags |= 0x100L;
                                }
                        }
                        if (((dirtyFlags & 0x23L) != 0)) {
                                if (currentValueIs4) {
                                        dirtyFlags |= 0x8000000L;
                                }
                                else {
                                        dirtyFlags |= 0x4000000L;
                                }
                        }
                        if (((dirtyFlags & 0x23L) != 0)) {
                                if (currentValueIs6) {
                                        dirtyFlags |= 0x80L;
                                }
                                else {
                                        dirtyFlags |= 0x40L;
                                }
                        }
                        // read model.currentValue == 1 ? @drawable/adjust_dist_dog : @drawable/adjust_dist_dot
                        dot1Drawable = (currentValueIs1) ? (getDrawableFromResource(mboundView2, R.drawable.adjust_dist_dog)) : (getDrawableFromResource(mboundView2, R.drawable.adjust_dist_dot));
                        // read model.currentValue == 0 ? @drawable/adjust_dist_dog : @drawable/adjust_dist_dot
                        dot0Drawable = (currentValueIs0) ? (getDrawableFromResource(mboundView1, R.drawable.adjust_dist_dog)) : (getDrawableFromResource(mboundView1, R.drawable.adjust_dist_dot));
                        // read model.currentValue == 3 ? @drawable/adjust_dist_dog : @drawable/adjust_dist_dot
                        dot3Drawable = (currentValueIs3) ? (getDrawableFromResource(mboundView4, R.drawable.adjust_dist_dog)) : (getDrawableFromResource(mboundView4, R.drawable.adjust_dist_dot));
                        // read model.currentValue == 2 ? @drawable/adjust_dist_dog : @drawable/adjust_dist_dot
                        dot2Drawable = (currentValueIs2) ? (getDrawableFromResource(mboundView3, R.drawable.adjust_dist_dog)) : (getDrawableFromResource(mboundView3, R.drawable.adjust_dist_dot));
                        // read model.currentValue == 5 ? @drawable/adjust_dist_dog : @drawable/adjust_dist_dot
                        dot5Drawable = (currentValueIs5) ? (getDrawableFromResource(mboundView6, R.drawable.adjust_dist_dog)) : (getDrawableFromResource(mboundView6, R.drawable.adjust_dist_dot));
                        // read model.currentValue == 4 ? @drawable/adjust_dist_dog : @drawable/adjust_dist_dot
                        dot4Drawable = (currentValueIs4) ? (getDrawableFromResource(mboundView5, R.drawable.adjust_dist_dog)) : (getDrawableFromResource(mboundView5, R.drawable.adjust_dist_dot));
                        // read model.currentValue == 6 ? @drawable/adjust_dist_dog : @drawable/adjust_dist_dot
                        dot6Drawable = (currentValueIs6) ? (getDrawableFromResource(mboundView7, R.drawable.adjust_dist_dog)) : (getDrawableFromResource(mboundView7, R.drawable.adjust_dist_dot));
                    }

                    // read model.currentValue != 0
                    currentValueNot0 = ((modelCurrentValue != 0));
                    // read model.currentValue != 1
                    currentValueNot1 = ((modelCurrentValue != 1));
                    // read model.currentValue != 6
                    currentValueNot6 = ((modelCurrentValue != 6));
                    // read model.currentValue != 2
                    currentValueNot2 = ((modelCurrentValue != 2));
                    // read model.currentValue != 3
                    currentValueNot3 = ((modelCurrentValue != 3));
                    // read model.currentValue != 4
                    currentValueNot4 = ((modelCurrentValue != 4));
                    // read model.currentValue != 5
                    currentValueNot5 = ((modelCurrentValue != 5));
                    // Each not-equal test sets one of two derived bits. Since at most one of the
                    // seven tests can be false, at least six of the "true" bits are set, and the
                    // readyToCalibrate check below always sees a match once this block has run.
                    if (((dirtyFlags & 0x27L) != 0)) {
                            if (currentValueNot0) {
                                    dirtyFlags |= 0x800000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000L;
                            }
                    }
                    if (((dirtyFlags & 0x27L) != 0)) {
                            if (currentValueNot1) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                    }
                    if (((dirtyFlags & 0x27L) != 0)) {
                            if (currentValueNot6) {
                                    dirtyFlags |= 0x200000000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000000L;
                            }
                    }
                    if (((dirtyFlags & 0x27L) != 0)) {
                            if (currentValueNot2) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                    }
                    if (((dirtyFlags & 0x27L) != 0)) {
                            if (currentValueNot3) {
                                    dirtyFlags |= 0x2000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000L;
                            }
                    }
                    if (((dirtyFlags & 0x27L) != 0)) {
                            if (currentValueNot4) {
                                    dirtyFlags |= 0x80000000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000000L;
                            }
                    }
                    if (((dirtyFlags & 0x27L) != 0)) {
                            if (currentValueNot5) {
                                    dirtyFlags |= 0x20000000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000000L;
                            }
                    }
            }
            // 0x29 is a new model, a closer-enabled change, or a full rebind.
            if (((dirtyFlags & 0x29L) != 0)) {

                    if (model != null) {
                        // read model.closerEnabled
                        modelCloserEnabled = model.getCloserEnabled();
                    }
            }
        }
        // readyToCalibrate is only needed when one of the "!=" checks above is true
        if ((dirtyFlags & 0x2a2a08000L) != 0) {

                // Worked example: with currentValue 3, the not-equal bits for 0, 1, 2, 4, 5 and 6
                // are set (0x800000, 0x8000, 0x200000, 0x80000000, 0x20000000, 0x200000000). Their
                // sum is part of 0x2a2a08000, so the model is asked for isReadyToCalibrate.
                if (model != null) {
                    // read model.readyToCalibrate
                    modelReadyToCalibrate = model.isReadyToCalibrate();
                }
        }
        // A dot is enabled only if it is not the current position and the model is ready. For
        // example, with currentValue 2 and ready true, dots 0, 1 and 3 to 6 are enabled and dot 2
        // is disabled; with ready false, all seven are disabled.
        if ((dirtyFlags & 0x27L) != 0) {

                // read model.currentValue != 1 ? model.readyToCalibrate : false
                dot1Enabled = ((currentValueNot1) ? (modelReadyToCalibrate) : (false));
                // read model.currentValue != 2 ? model.readyToCalibrate : false
                dot2Enabled = ((currentValueNot2) ? (modelReadyToCalibrate) : (false));
                // read model.currentValue != 0 ? model.readyToCalibrate : false
                dot0Enabled = ((currentValueNot0) ? (modelReadyToCalibrate) : (false));
                // read model.currentValue != 3 ? model.readyToCalibrate : false
                dot3Enabled = ((currentValueNot3) ? (modelReadyToCalibrate) : (false));
                // read model.currentValue != 5 ? model.readyToCalibrate : false
                dot5Enabled = ((currentValueNot5) ? (modelReadyToCalibrate) : (false));
                // read model.currentValue != 4 ? model.readyToCalibrate : false
                dot4Enabled = ((currentValueNot4) ? (modelReadyToCalibrate) : (false));
                // read model.currentValue != 6 ? model.readyToCalibrate : false
                dot6Enabled = ((currentValueNot6) ? (modelReadyToCalibrate) : (false));
        }
        // The callbacks are final and never change, so they are attached only on a full rebind and
        // not on each model change.
        if ((dirtyFlags & 0x20L) != 0) {

                this.downButton.setOnClickListener(mCallback13);
                this.mboundView1.setOnClickListener(mCallback5);
                this.mboundView2.setOnClickListener(mCallback6);
                this.mboundView3.setOnClickListener(mCallback7);
                this.mboundView4.setOnClickListener(mCallback8);
                this.mboundView5.setOnClickListener(mCallback9);
                this.mboundView6.setOnClickListener(mCallback10);
                this.mboundView7.setOnClickListener(mCallback11);
                this.upButton.setOnClickListener(mCallback12);
        }
        // The down button follows fartherEnabled, read above under the same mask, and is false
        // when there is no model.
        if ((dirtyFlags & 0x31L) != 0) {

                this.downButton.setEnabled(modelFartherEnabled);
        }
        // Pushes the seven drawables chosen above; dot index n goes to mboundView(n+1).
        if ((dirtyFlags & 0x23L) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.mboundView1, dot0Drawable);
                ImageViewBindingAdapter.setImageDrawable(this.mboundView2, dot1Drawable);
                ImageViewBindingAdapter.setImageDrawable(this.mboundView3, dot2Drawable);
                ImageViewBindingAdapter.setImageDrawable(this.mboundView4, dot3Drawable);
                ImageViewBindingAdapter.setImageDrawable(this.mboundView5, dot4Drawable);
                ImageViewBindingAdapter.setImageDrawable(this.mboundView6, dot5Drawable);
                ImageViewBindingAdapter.setImageDrawable(this.mboundView7, dot6Drawable);
        }
        // Applies the enabled states so the current dot can't be clicked again and no dot responds
        // until the model is ready.
        if ((dirtyFlags & 0x27L) != 0) {

                this.mboundView1.setEnabled(dot0Enabled);
                this.mboundView2.setEnabled(dot1Enabled);
                this.mboundView3.setEnabled(dot2Enabled);
                this.mboundView4.setEnabled(dot3Enabled);
                this.mboundView5.setEnabled(dot4Enabled);
                this.mboundView6.setEnabled(dot5Enabled);
                this.mboundView7.setEnabled(dot6Enabled);
        }
        // The up button follows closerEnabled, read under the same 0x29 mask, and is false when
        // there is no model.
        if ((dirtyFlags & 0x29L) != 0) {

                this.upButton.setEnabled(modelCloserEnabled);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor: 1 to 7 are dots
        // 0 to 6, 8 is up and 9 is down.
        switch(sourceId) {
            // Dot 0, mboundView1: reports index 0 to the model; each following case passes its
            // dot's index in the same way.
            case 1: {
                // localize variables for thread safety
                // model
                TagCalibrationPage model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                // A click that arrives before a model is set, or after it is set to null, is
                // dropped without error.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.handleDotClicked(0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                TagCalibrationPage model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.handleDotClicked(1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model
                TagCalibrationPage model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.handleDotClicked(2);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // model
                TagCalibrationPage model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.handleDotClicked(3);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // model
                TagCalibrationPage model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.handleDotClicked(4);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // model
                TagCalibrationPage model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.handleDotClicked(5);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // model
                TagCalibrationPage model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.handleDotClicked(6);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // model
                TagCalibrationPage model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    // The up button asks the model to move closer; whether it is clickable comes
                    // from closerEnabled in executeBindings.
                    model.handleCloserClicked();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // model
                TagCalibrationPage model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    // The down button asks the model to move farther; whether it is clickable
                    // comes from fartherEnabled.
                    model.handleFartherClicked();
                }
                break;
            }
        }
    }
    /**
     * Uses the application-wide default binding component.
     */
    public static TagCalibrationLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TagCalibrationLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates tag_calibration_layout under root, attaching it only when
        // attachToRoot is true, and builds the binding from the tagged views.
        return (TagCalibrationLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.tag_calibration_layout, root, attachToRoot, bindingComponent);
    }
    public static TagCalibrationLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, again with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TagCalibrationLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the root's layout params are not resolved
        // against any container, then binds through bind.
        return bind(inflater.inflate(R.layout.tag_calibration_layout, null, false), bindingComponent);
    }
    public static TagCalibrationLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TagCalibrationLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout's expected tag. A view from another layout, or one whose
        // tag was already cleared by an earlier binding, throws instead of being mapped wrongly.
        if (!"layout/tag_calibration_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views, clears their tags, and schedules the first full rebind.
        return new TagCalibrationLayoutBinding(bindingComponent, view);
    }
}
