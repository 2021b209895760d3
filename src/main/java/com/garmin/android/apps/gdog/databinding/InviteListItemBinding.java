/*
 * Binds an invite list row to a plain String e-mail address, shown in a text view, and exposes the
 * row's delete button through its view id. The address is not observable, so setEmail is the only
 * way to change the text: it sets a dirty bit and requests a rebind. executeBindings then takes
 * and clears the bits and writes the text. The static factories check the root's layout tag before
 * building a binding.
 */
package com.garmin.android.apps.gdog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;

public class InviteListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the delete button's view id to binding slot 2, so mapBindings finds that view by id
     * rather than by tag. No expression is bound to it; it is only exposed as a public field.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete_invite_email_button, 2);
    }

    // views
    public final android.widget.ImageButton deleteInviteEmailButton;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;

    // variables
    private String mEmail;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    public InviteListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields: nothing is registered for property callbacks, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Slot 2 is the id-mapped button, and unlike the tagged views its tag is not cleared here.
        this.deleteInviteEmailButton = (android.widget.ImageButton) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; together with 0x1 from setEmail it makes up the 0x3
                // mask checked in executeBindings.
                mDirtyFlags = 0x2L;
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

    /**
     * Only the email id is accepted. A non-String argument fails the cast with ClassCastException,
     * and any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // email
            case 24 :
                setEmail((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEmail(String Email) {
        // A null address is stored as given and clears the text view on the next pass.
        this.mEmail = Email;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the email variable changed, before the rebind is
        // queued.
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public String getEmail() {
        return mEmail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so there are no field callbacks to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setEmail call made during the pass sets
            // a new bit and causes another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String email = mEmail;

        // Example: after setEmail the flags are 0x1, and 0x1 & 0x3 is nonzero, so the text is
        // written. A pass with no bits set writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, email);
        }
    }

    public static InviteListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InviteListItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<InviteListItemBinding>inflate(inflater, com.garmin.android.apps.gdog.R.layout.invite_list_item, root, attachToRoot, bindingComponent);
    }
    public static InviteListItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InviteListItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and routes through bind so the layout tag is
        // verified.
        return bind(inflater.inflate(com.garmin.android.apps.gdog.R.layout.invite_list_item, null, false), bindingComponent);
    }
    public static InviteListItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static InviteListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other root tag, null included, means the view was not inflated from this layout, so
        // a RuntimeException is thrown.
        if (!"layout/invite_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InviteListItemBinding(bindingComponent, view);
    }
}
