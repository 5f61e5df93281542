package com.renlelix.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.renlelix.common.BR;
import com.renlelix.common.R;

/**
 * Binds the ad overlay layout. Only the root is bound, and mainBackgroundColor sets its
 * background. The player, time label and pause button are reached by id only.
 */
public class GoogleImaAdsBindingImpl extends GoogleImaAdsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // There are no bound child views, so the id-only views start right after the root at slot
        // 1.
        sViewsWithIds.put(R.id.playerView, 1);
        sViewsWithIds.put(R.id.tvTime, 2);
        sViewsWithIds.put(R.id.buttonPause, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public GoogleImaAdsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, player, time label and pause button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GoogleImaAdsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit inside the 0x3 mask. The background is therefore set
                // on the first pass, with color 0 if none was given.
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
        // Only mainBackgroundColor is accepted. A null value throws when unboxed.
        boolean variableSet = true;
        if (BR.mainBackgroundColor == variableId) {
            setMainBackgroundColor((int) variable);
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
            // Bit 0x1 marks the background; OR keeps a pending full rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainBackgroundColor);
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
            // Swapped under the lock so that a setter racing with this pass is picked up next
            // time.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBackgroundColor = mMainBackgroundColor;
        if ((dirtyFlags & 0x3L) != 0) {

            // Converts the int color to a ColorDrawable for the root background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mainBackgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainBackgroundColor
        flag 1 (0x2L): null
    flag mapping end*/
}
