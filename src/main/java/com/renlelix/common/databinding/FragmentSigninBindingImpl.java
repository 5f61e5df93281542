/*
 * Binds a background color and a text color to the sign-in screen: each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind, and executeBindings takes and clears the bits
 * and repaints only the views those bits cover. The constructor gathers 11 view slots, keeps the
 * root ScrollView in mboundView0 and calls invalidateAll so the first pass applies both colors.
 * The flag word is only touched under this object's lock.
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

public class FragmentSigninBindingImpl extends FragmentSigninBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 10 are the inputs and buttons found by id; slots 0 to 5 are the root and the
        // five text views that the bind pass recolors.
        sViewsWithIds.put(R.id.etEmail, 6);
        sViewsWithIds.put(R.id.etPassword, 7);
        sViewsWithIds.put(R.id.btSignIn, 8);
        sViewsWithIds.put(R.id.tvForgotPassword, 9);
        sViewsWithIds.put(R.id.btSignUp, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentSigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one past the highest slot, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The ScrollView root is not passed to the parent, so it is kept here for the background
        // binding.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEmail.setTag(null);
        this.tvEmailError.setTag(null);
        this.tvPassword.setTag(null);
        this.tvPasswordError.setTag(null);
        this.tvTitle1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both masks, 0x5 and 0x6, so the next pass applies both colors.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false; a null or non-Integer value for a known id throws on unboxing.
        boolean variableSet = true;
        if (BR.mainBackgroundColor == variableId) {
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
        // Stored before the bit is set, so the scheduled pass reads it.
        this.mMainBackgroundColor = MainBackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainBackgroundColor);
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
        // No observed fields (the count is 0), so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locked swap keeps a bit set during this pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBackgroundColor = mMainBackgroundColor;
        int mainTextColor = mMainTextColor;
        // 0x5 is bit 0x1 plus 0x4. Example: flags of 0x2 from setMainTextColor give 0x2 & 0x5 = 0,
        // so the background is left alone, and 0x2 & 0x6 = 0x2, so the text block runs.
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The input fields and buttons are not recolored here, only these five text views.
            this.tvTitle1.setTextColor(mainTextColor);
            this.tvEmail.setTextColor(mainTextColor);
            this.tvEmailError.setTextColor(mainTextColor);
            this.tvPassword.setTextColor(mainTextColor);
            this.tvPasswordError.setTextColor(mainTextColor);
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
