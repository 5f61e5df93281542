/*
 * Applies a background color to the root ScrollView and one text color to nine text views of the
 * streaming layout. Setters store the int, set a bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock and redoes only the groups whose bits
 * are set. The constructor maps fourteen slots and ends with invalidateAll, so both colors reach
 * the views on the first pass.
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

public class FragmentStreamingBindingImpl extends FragmentStreamingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 10 to 13 come from these IDs. Slot 0 and slots 1 to 9, the nine text views, have
        // no entry here and are found by tag, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loutResume, 10);
        sViewsWithIds.put(R.id.switch1, 11);
        sViewsWithIds.put(R.id.line, 12);
        sViewsWithIds.put(R.id.btBatterySettings, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentStreamingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one more than the highest slot, 13. The array must cover every index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentStreamingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, so onFieldChange never matches a case. The text views
        // sit in slots 1 to 9, which do not follow the order of the fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.view.View) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0, the root ScrollView, has no superclass field and is kept here for the
        // background.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvDescription2.setTag(null);
        this.tvRule1.setTag(null);
        this.tvRule2.setTag(null);
        this.tvRule3.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvSubTitle2.setTag(null);
        this.tvSubTitle3.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 overlaps both masks, 0x5 and 0x6, so one assignment marks both groups.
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
        // Only Integers work here: a null value for a matched ID fails on unboxing. An unknown ID
        // leaves the state untouched and returns false.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside one lock means a setter that runs during this pass leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBackgroundColor = mMainBackgroundColor;
        int mainTextColor = mMainTextColor;
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        // Example: setMainTextColor alone leaves 0x2. 0x2 & 0x5 is zero and 0x2 & 0x6 is 0x2, so
        // all nine text views take the new color and the background is untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvTitle.setTextColor(mainTextColor);
            this.tvDescription.setTextColor(mainTextColor);
            this.tvSubTitle.setTextColor(mainTextColor);
            this.tvDescription2.setTextColor(mainTextColor);
            this.tvSubTitle2.setTextColor(mainTextColor);
            this.tvRule1.setTextColor(mainTextColor);
            this.tvRule2.setTextColor(mainTextColor);
            this.tvRule3.setTextColor(mainTextColor);
            this.tvSubTitle3.setTextColor(mainTextColor);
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
