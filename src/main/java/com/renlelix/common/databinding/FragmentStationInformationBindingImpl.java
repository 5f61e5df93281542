/*
 * Concrete binding for fragment_station_information that turns bound values into view updates: a
 * background colour on the root ConstraintLayout, a text colour on three text views and the
 * station name as title text. Each setter that drives a view stores its value, sets one bit in
 * mDirtyFlags under the object's lock, notifies property observers and asks for a rebind.
 * executeBindings then copies and clears the flags and applies only the groups whose bits are set.
 * invalidateAll sets a bit that every group test includes, so the first pass after construction
 * writes all the views.
 */
package com.renlelix.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.BR;
import com.renlelix.common.R;

public class FragmentStationInformationBindingImpl extends FragmentStationInformationBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: imgStation to 4 and btStart to 5; slots 0
        // to 3 are the views that mapBindings finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgStation, 4);
        sViewsWithIds.put(R.id.btStart, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentStationInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array, covering the slots 0 to 5 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStationInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to locate the bound views.
        this.mboundView0.setTag(null);
        this.textAlert.setTag(null);
        this.tvStationNameTitle.setTag(null);
        this.tvTitle1.setTag(null);
        // Tags the root with this binding so that a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x10 alone is enough: each group mask in
                // executeBindings (0x11, 0x18, 0x14) includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag word means a change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        // Dispatches on the BR id and returns false for an id this layout does not use. The int
        // casts unbox, so a null value or a non-Integer value for a colour id throws.
        boolean variableSet = true;
        if (BR.mainBackgroundColor == variableId) {
            setMainBackgroundColor((int) variable);
        }
        else if (BR.mainAccentColor == variableId) {
            setMainAccentColor((int) variable);
        }
        else if (BR.stationName == variableId) {
            setStationName((java.lang.String) variable);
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
        // Stores the value, marks bit 0x1, notifies observers and schedules a rebind; the
        // background changes only when executeBindings runs.
        this.mMainBackgroundColor = MainBackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainBackgroundColor);
        super.requestRebind();
    }
    @Override
    public void setMainAccentColor(int MainAccentColor) {
        // Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
        // does not read mMainAccentColor.
        this.mMainAccentColor = MainAccentColor;
    }
    @Override
    public void setStationName(@Nullable java.lang.String StationName) {
        this.mStationName = StationName;
        synchronized(this) {
            // Bit 0x4 selects the station-name group in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.stationName);
        super.requestRebind();
    }
    @Override
    public void setMainTextColor(int MainTextColor) {
        this.mMainTextColor = MainTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mainTextColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit and causes another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read into locals once, so every view in a group receives the same value
        // during this pass.
        int mainBackgroundColor = mMainBackgroundColor;
        java.lang.String stationName = mStationName;
        int mainTextColor = mMainTextColor;

        // Mask 0x11 means background or invalidate-all. For example, after only setMainTextColor
        // the flags are 0x8: 0x8 & 0x11 is 0, so the background is skipped, while 0x8 & 0x18 is
        // nonzero.
        if ((dirtyFlags & 0x11L) != 0) {
            // The colour int is wrapped in a drawable by Converters before it is set as the
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(mainBackgroundColor));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // All three text views get the same text colour.
            this.textAlert.setTextColor(mainTextColor);
            this.tvStationNameTitle.setTextColor(mainTextColor);
            this.tvTitle1.setTextColor(mainTextColor);
        }
        // Mask 0x14 means station name or invalidate-all.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStationNameTitle, stationName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainBackgroundColor
        flag 1 (0x2L): mainAccentColor
        flag 2 (0x4L): stationName
        flag 3 (0x8L): mainTextColor
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
