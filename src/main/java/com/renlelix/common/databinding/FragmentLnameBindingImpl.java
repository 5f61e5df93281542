/*
 * Pushes one bindable text color onto the two labels of a last-name layout, which also holds an
 * EditText and an error ImageView that are looked up by id. It keeps a color bit and a
 * full-refresh bit in mDirtyFlags, and executeBindings consumes them.
 */
package com.renlelix.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.BR;
import com.renlelix.common.R;

public class FragmentLnameBindingImpl extends FragmentLnameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The edit field and the error icon take slots 3 and 4. The root and the two labels fill
        // slots 0 to 2, so mapBindings is given a count of five.
        sViewsWithIds.put(R.id.etLastName, 3);
        sViewsWithIds.put(R.id.imgLastNameError, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentLnameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLnameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLastName.setTag(null);
        this.tvLastNameError.setTag(null);
        setRootTag(root);
        // Forces one full pass, so both labels get a color before any setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with the refresh bit 0x2, which covers everything
                // executeBindings writes.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mainTextColor == variableId) {
            // Only mainTextColor is accepted, and any other id returns false. A null value fails
            // when it is unboxed to int.
            setMainTextColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainTextColor(int MainTextColor) {
        this.mMainTextColor = MainTextColor;
        synchronized(this) {
            // Sets bit 0x1 and then requests a rebind, so several calls made before the pass still
            // lead to a single write of the latest color.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainTextColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observable, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock, so a change made while the
            // pass runs is kept for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainTextColor = mMainTextColor;
        // Either bit counts: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, which is
        // nonzero, so the labels are updated.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvLastName.setTextColor(mainTextColor);
            this.tvLastNameError.setTextColor(mainTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainTextColor
        flag 1 (0x2L): null
    flag mapping end*/
}
