/*
 * Paints the root LinearLayout's background from the menu bar color and sets tvLabel's text color
 * from the main text color. Each setter stores its value, sets its bit in mDirtyFlags, notifies
 * observers and requests a rebind. executeBindings snapshots and clears the flags under the
 * instance lock, then applies only the changes whose bits are set.
 */
package com.renlelix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renlelix.common.BR;
import com.renlelix.common.R;

public class BottomSheetLayoutFragmentBindingImpl extends BottomSheetLayoutFragmentBinding  {

    /**
     * Null because this layout declares no included layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expression go to slots 2 to 5. Slots 0 and 1 are
        // located by tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeLinear, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.lineView, 4);
        sViewsWithIds.put(R.id.navigation_drawer_list, 5);
    }
    /**
     * The root view, at slot 0, is held here because the base type exposes no field for it, yet
     * its background is bound.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BottomSheetLayoutFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills 6 slots, matching the indexes used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BottomSheetLayoutFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.ListView) bindings[5]
            , (com.renlelix.common.components.TextViewWithOpenSansBold) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks tested by executeBindings (0x6 and 0x5), so the first
                // pass applies both colors even if no setter was called.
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
        // Dispatches on the BR id. The (int) casts unbox the argument, so a null or non-Integer
        // value throws. An unknown id returns false.
        boolean variableSet = true;
        if (BR.mainTextColor == variableId) {
            setMainTextColor((int) variable);
        }
        else if (BR.menuBarBackgroundColor == variableId) {
            setMenuBarBackgroundColor((int) variable);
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
            // Bit 0x1 falls in the 0x5 mask, so the next pass sets tvLabel's text color.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainTextColor);
        super.requestRebind();
    }
    @Override
    public void setMenuBarBackgroundColor(int MenuBarBackgroundColor) {
        this.mMenuBarBackgroundColor = MenuBarBackgroundColor;
        synchronized(this) {
            // Bit 0x2 falls in the 0x6 mask, so the next pass repaints the root background.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.menuBarBackgroundColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs during the
        // pass sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainTextColor = mMainTextColor;
        int menuBarBackgroundColor = mMenuBarBackgroundColor;

        // Example: after only setMainTextColor, the flags are 0x1. 0x1 & 0x6 is 0, so this branch
        // is skipped, while 0x1 & 0x5 is 1, so only the text color is applied.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(menuBarBackgroundColor));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvLabel.setTextColor(mainTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainTextColor
        flag 1 (0x2L): menuBarBackgroundColor
        flag 2 (0x4L): null
    flag mapping end*/
}
