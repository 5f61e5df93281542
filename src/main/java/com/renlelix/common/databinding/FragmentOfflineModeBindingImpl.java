/*
 * Binds three int colors to an offline-notice layout: a background color for the root, a text
 * color for two labels, and an accent color for one label. Each setter stores its value, sets its
 * own dirty bit and requests a rebind. invalidateAll sets a fourth bit that stands for all three
 * values. executeBindings takes the bits under the lock and, for each view group, checks that
 * group's bit together with the full-refresh bit, so it only writes to views whose value changed.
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

public class FragmentOfflineModeBindingImpl extends FragmentOfflineModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the wifi icon is found by id, at slot 4. Slots 0 to 3 hold the root and the three
        // labels, so the count is five.
        sViewsWithIds.put(R.id.imgWifi, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentOfflineModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOfflineModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOffline.setTag(null);
        this.tvOfflineDesc.setTag(null);
        this.tvReloadApp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and each mask in executeBindings includes it.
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
        // Each of the three color ids is matched to its setter, and any other id returns false.
        // Unboxing a null value throws.
        if (BR.mainBackgroundColor == variableId) {
            setMainBackgroundColor((int) variable);
        }
        else if (BR.mainAccentColor == variableId) {
            setMainAccentColor((int) variable);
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
        // Each setter owns one bit: background 0x1, accent 0x2 and text 0x4.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainBackgroundColor);
        super.requestRebind();
    }
    @Override
    public void setMainAccentColor(int MainAccentColor) {
        this.mMainAccentColor = MainAccentColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mainAccentColor);
        super.requestRebind();
    }
    @Override
    public void setMainTextColor(int MainTextColor) {
        this.mMainTextColor = MainTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
            // Clearing the flags inside the same lock that read them means a setter that runs
            // during the pass marks work for the next pass.
            mDirtyFlags = 0;
        }
        int mainBackgroundColor = mMainBackgroundColor;
        int mainAccentColor = mMainAccentColor;
        int mainTextColor = mMainTextColor;
        // 0x9 is the background bit plus the refresh bit. Only this branch touches the root.
        if ((dirtyFlags & 0x9L) != 0) {

            // The int color is turned into a drawable before it is set as the root's background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        // 0xc is the text bit 0x4 plus the refresh bit 0x8, which drives the title and description
        // labels.
        if ((dirtyFlags & 0xcL) != 0) {

            this.tvOffline.setTextColor(mainTextColor);
            this.tvOfflineDesc.setTextColor(mainTextColor);
        }
        // 0xa is the accent bit 0x2 plus 0x8. For example, after only setMainAccentColor the flags
        // are 0x2: 0x2 & 0x9 = 0 and 0x2 & 0xc = 0, but 0x2 & 0xa = 2, so only the reload label is
        // recolored.
        if ((dirtyFlags & 0xaL) != 0) {

            this.tvReloadApp.setTextColor(mainAccentColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainBackgroundColor
        flag 1 (0x2L): mainAccentColor
        flag 2 (0x4L): mainTextColor
        flag 3 (0x8L): null
    flag mapping end*/
}
