/*
 * Applies three color variables to the views of a signup confirmation layout. Each setter stores
 * its color, sets one dirty bit and asks for a rebind. executeBindings later copies and clears
 * those bits under a lock, then applies only the colors whose bit, or the invalidate-all bit, is
 * set. The static id table and mapBindings fill a fixed array of views by index, which the
 * constructor passes to the superclass in a fixed order.
 */
package com.renlelix.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.BR;
import com.renlelix.common.R;

public class FragmentSignupConfirmationBindingImpl extends FragmentSignupConfirmationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions take slots 8 to 10 of the bindings array,
        // after the bound views in slots 0 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btActivate, 8);
        sViewsWithIds.put(R.id.etActivationCode, 9);
        sViewsWithIds.put(R.id.imgEmailError, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentSignupConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 sizes the bindings array, so it must exceed the highest slot used, which is
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSignupConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvEmail.setTag(null);
        this.tvEmailError.setTag(null);
        this.tvMandatory.setTag(null);
        this.tvResend.setTag(null);
        this.tvTitle1.setTag(null);
        this.tvTitle2.setTag(null);
        setRootTag(root);
        // Marks the invalidate-all bit so that the first executeBindings pass applies all three
        // colors, even if no setter has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by bit 3 alone.
                // Nothing is lost, because every mask in executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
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
        if (BR.mainAccentColor == variableId) {
            // The cast unboxes, so the variable must be a non-null Integer. Unknown ids fall
            // through and return false so the caller knows the variable was not taken.
            setMainAccentColor((int) variable);
        }
        else if (BR.mainTextColor == variableId) {
            setMainTextColor((int) variable);
        }
        else if (BR.mainBackgroundColor == variableId) {
            setMainBackgroundColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainAccentColor(int MainAccentColor) {
        this.mMainAccentColor = MainAccentColor;
        synchronized(this) {
            // Bit 0 marks the accent color. The field is written before the flag, and
            // executeBindings reads the fields only after it has taken the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainAccentColor);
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
    public void setMainBackgroundColor(int MainBackgroundColor) {
        this.mMainBackgroundColor = MainBackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.mainBackgroundColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field-change callbacks never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared together under the lock. A setter that runs during
            // the pass then sets a fresh bit and schedules another rebind rather than being
            // dropped.
            mDirtyFlags = 0;
        }
        int mainAccentColor = mMainAccentColor;
        int mainTextColor = mMainTextColor;
        int mainBackgroundColor = mMainBackgroundColor;

        // 0xc is bit 2 (background) or bit 3 (invalidate all). For example, after only
        // setMainTextColor, 0x2 & 0xc is 0, so the background is left untouched.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(mainBackgroundColor));
        }
        // 0xa is bit 1 (text) or bit 3. tvResend is not updated here because it takes the accent
        // color.
        if ((dirtyFlags & 0xaL) != 0) {

            this.tvEmail.setTextColor(mainTextColor);
            this.tvEmailError.setTextColor(mainTextColor);
            this.tvMandatory.setTextColor(mainTextColor);
            this.tvTitle1.setTextColor(mainTextColor);
            this.tvTitle2.setTextColor(mainTextColor);
        }
        // 0x9 is bit 0 (accent) or bit 3.
        if ((dirtyFlags & 0x9L) != 0) {

            this.tvResend.setTextColor(mainAccentColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainAccentColor
        flag 1 (0x2L): mainTextColor
        flag 2 (0x4L): mainBackgroundColor
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
