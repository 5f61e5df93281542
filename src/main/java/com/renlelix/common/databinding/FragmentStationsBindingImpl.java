/*
 * Applies a background color and a text color to the stations layout. Setters store the int, set a
 * bit in mDirtyFlags and request a rebind. executeBindings clears the bits and updates only the
 * matching views. The constructor maps nine slots and calls invalidateAll, whose bit 0x4 makes the
 * first pass apply both colors.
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

public class FragmentStationsBindingImpl extends FragmentStationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 8 come from these IDs. Slot 0, the NestedScrollView, and slots 1 to 3, the
        // three recolored text views, have no entry and are found by tag.
        sViewsWithIds.put(R.id.imgStation, 4);
        sViewsWithIds.put(R.id.loutNowPlaying, 5);
        sViewsWithIds.put(R.id.imgPodcast, 6);
        sViewsWithIds.put(R.id.btStart, 7);
        sViewsWithIds.put(R.id.listStations, 8);
    }

    public FragmentStationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes into the superclass field root. No local copy is kept, so the tag clearing
        // and the background both act on this.root.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.renlelix.common.components.TextViewWithOpenSansBold) bindings[1]
            );
        this.root.setTag(null);
        this.tvDescription.setTag(null);
        this.tvStationTitle.setTag(null);
        this.tvTitle1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, so both color groups are redone.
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
        // Only two variables are accepted. An accent color ID falls to the else branch and returns
        // false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBackgroundColor = mMainBackgroundColor;
        int mainTextColor = mMainTextColor;
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setBackground(this.root, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvTitle1.setTextColor(mainTextColor);
            this.tvStationTitle.setTextColor(mainTextColor);
            this.tvDescription.setTextColor(mainTextColor);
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
