/*
 * Concrete country binding that fills eleven slots from the inflated LinearLayout, hands ten of
 * them to the parent as fields and applies one color to four text views. setMainTextColor, reached
 * directly or through setVariable with BR.mainTextColor, stores the value, sets dirty bit 0x1,
 * notifies listeners and requests a rebind; invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock, then recolors tvCountry, tvRegion, tvZipCode and tvZipCodeError
 * when either bit is set. The spinners, EditText, ImageView and LinearLayouts are exposed but
 * never updated here.
 */
package com.renlelix.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.BR;
import com.renlelix.common.R;

public class FragmentCountryBindingImpl extends FragmentCountryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 10 come from these ids. Slot 0 is the root and slots 1 to 4 are the four text
        // views, which gives the 11 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spCountry, 5);
        sViewsWithIds.put(R.id.loutRegion, 6);
        sViewsWithIds.put(R.id.spRegion, 7);
        sViewsWithIds.put(R.id.loutZipCode, 8);
        sViewsWithIds.put(R.id.etZipCode, 9);
        sViewsWithIds.put(R.id.imgZipCodeError, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCountryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCountryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on the root and the four recolored text views, the slots not taken
        // from the id map; setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        this.tvCountry.setTag(null);
        this.tvRegion.setTag(null);
        this.tvZipCode.setTag(null);
        this.tvZipCodeError.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with the invalidate bit, so a full pass runs even if
                // setMainTextColor was never called.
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
            // Unboxes the Object, so a null argument throws NullPointerException and a non-Integer
            // throws ClassCastException.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainTextColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the parent received 0 as the field count, so
        // every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainTextColor = mMainTextColor;
        // A fresh binding has flags 0x2, and 0x2 & 0x3 is nonzero, so the four views get color 0
        // on the first pass. Later passes with flags 0 skip the calls.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvCountry.setTextColor(mainTextColor);
            this.tvRegion.setTextColor(mainTextColor);
            this.tvZipCode.setTextColor(mainTextColor);
            this.tvZipCodeError.setTextColor(mainTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainTextColor
        flag 1 (0x2L): null
    flag mapping end*/
}
