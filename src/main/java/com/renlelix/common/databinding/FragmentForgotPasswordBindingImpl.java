/*
 * Applies background and text colors to the fragment_forgot_password views through a dirty-bit
 * mask. The setters store a value, OR in a bit under the object lock, notify property listeners
 * and request a rebind. executeBindings then takes and clears the mask and updates only the views
 * whose bits are set. The constructor maps the layout into nine slots, passes the typed views to
 * FragmentForgotPasswordBinding, clears the tags on the expression-bound views and invalidates
 * everything so that the first pass sets both colors.
 */
package com.renlelix.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.renlelix.common.BR;
import com.renlelix.common.R;

public class FragmentForgotPasswordBindingImpl extends FragmentForgotPasswordBinding {

    /**
     * No included layouts, so mapping creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 8 are found by view id; slots 1 to 4 are the tagged TextViews and slot 0 is the
     * root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etEmail, 5);
        sViewsWithIds.put(R.id.imgEmailError, 6);
        sViewsWithIds.put(R.id.btForgot, 7);
        sViewsWithIds.put(R.id.btSignUp, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, four expression-bound TextViews and four views located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The root LinearLayout is kept so that executeBindings can set its background.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used for lookup, now that every view sits in its slot.
        this.mboundView0.setTag(null);
        this.tvTitle1.setTag(null);
        this.tvEmail.setTag(null);
        this.tvEmailError.setTag(null);
        this.tvSignIn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 is part of both masks in executeBindings, so the next pass reapplies both
                // colors.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones starting mask, or any bit set by a setter, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown variable ids leave everything unchanged and return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mainBackgroundColor == variableId) {
            // Unboxing through the int cast means a null value throws NullPointerException.
            setMainBackgroundColor((int) variable);
        }
        else if (BR.mainTextColor == variableId) {
            setMainTextColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainBackgroundColor(int MainBackgroundColor) {
        this.mMainBackgroundColor = MainBackgroundColor;
        synchronized(this) {
            // Flag 0 reaches only the background branch of executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainBackgroundColor);
        // Defers the view update to executeBindings, so back-to-back setter calls are batched into
        // a single pass.
        super.requestRebind();
    }
    @Override
    public void setMainTextColor(int MainTextColor) {
        this.mMainTextColor = MainTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mainTextColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the mask under the lock lets a setter running mid-pass set its bit again for
        // the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBackgroundColor = mMainBackgroundColor;
        int mainTextColor = mMainTextColor;
        // Mask 0x5 is flag 0 or flag 2; for example, after setMainBackgroundColor alone the mask
        // is 0x1, and 0x1 & 0x5 = 0x1, so the background is redrawn.
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        // Mask 0x6 is flag 1 or flag 2; with a mask of 0x1, 0x1 & 0x6 is 0, so the text colors are
        // left as they are.
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvEmail.setTextColor(mainTextColor);
            this.tvEmailError.setTextColor(mainTextColor);
            this.tvSignIn.setTextColor(mainTextColor);
            this.tvTitle1.setTextColor(mainTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainBackgroundColor
        flag 1 (0x2L): mainTextColor
        flag 2 (0x4L): null
    flag mapping end*/
}
