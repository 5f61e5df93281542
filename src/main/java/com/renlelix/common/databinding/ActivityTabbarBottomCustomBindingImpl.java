/*
 * Finds the layout's views, tracks dirty properties as bits, and repaints three backgrounds from
 * color properties. The appbar background, appbar border and menu-settings border setters each
 * store the value, set a bit in mDirtyFlags, notify observers and request a rebind.
 * executeBindings then takes and clears the flags under the instance lock and applies only the
 * backgrounds whose bits are set. The included tab bar binding is invalidated, given the lifecycle
 * owner and executed together with this one, and it counts toward hasPendingBindings.
 */
package com.renlelix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.renlelix.common.BR;
import com.renlelix.common.R;

public class ActivityTabbarBottomCustomBindingImpl extends ActivityTabbarBottomCustomBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized for the 10 binding slots: the include is declared inside the view at slot 0, and
        // its binding goes to slot 4.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"tabbar_container"},
            new int[] {4},
            new int[] {R.layout.tabbar_container});
        // Views that have ids but no bound expression map to slots 5 to 9. Slots 0 to 3 are found
        // through tags, which the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 5);
        sViewsWithIds.put(R.id.imgGoBack, 6);
        sViewsWithIds.put(R.id.imageLogo, 7);
        sViewsWithIds.put(R.id.imgMoreOptions, 8);
        sViewsWithIds.put(R.id.bottom_navigation, 9);
    }

    public ActivityTabbarBottomCustomBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks root and fills a 10-element array, so each view sits at the slot index
        // read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTabbarBottomCustomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count is 1 because the include is the single observed object, tracked as local field
        // 0 in onFieldChange. Each array slot maps to a field; for example, bindings[0] is the
        // root drawerLayout and bindings[1] is appbarLayout.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (com.renlelix.common.databinding.TabbarContainerBinding) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.view.View) bindings[2]
            );
        // mapBindings has already found these views by their tags, so the tags are reset.
        this.appbarLayout.setTag(null);
        this.borderLine.setTag(null);
        this.drawerLayout.setTag(null);
        // Registers the include as a child of this binding, which then runs its bindings through
        // executeBindingsOn.
        setContainedBinding(this.include);
        this.view.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is contained in every mask tested in executeBindings (0xc0, 0x84 and 0x90),
                // so it forces every branch. Any color that was never set is painted as color 0.
                mDirtyFlags = 0x80L;
        }
        // The include is reset as well, so its views are also rebound on the next pass.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include's pending work counts too, so this returns true if either binding still
        // needs a pass.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. The (int) casts unbox the argument, so a null or non-Integer
        // value throws rather than being ignored. An unknown id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.playerBackgroundBorderColor == variableId) {
            setPlayerBackgroundBorderColor((int) variable);
        }
        else if (BR.menuSettingsBorderColor == variableId) {
            setMenuSettingsBorderColor((int) variable);
        }
        else if (BR.backButtonBackgroundColor == variableId) {
            setBackButtonBackgroundColor((int) variable);
        }
        else if (BR.appbarBackgroundBorderColor == variableId) {
            setAppbarBackgroundBorderColor((int) variable);
        }
        else if (BR.menuBarBackgroundColor == variableId) {
            setMenuBarBackgroundColor((int) variable);
        }
        else if (BR.appbarBackgroundColor == variableId) {
            setAppbarBackgroundColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerBackgroundBorderColor(int PlayerBackgroundBorderColor) {
        this.mPlayerBackgroundBorderColor = PlayerBackgroundBorderColor;
    }
    @Override
    public void setMenuSettingsBorderColor(int MenuSettingsBorderColor) {
        this.mMenuSettingsBorderColor = MenuSettingsBorderColor;
        synchronized(this) {
            // Bit 0x4 falls in the 0x84 mask, so the next pass repaints the borderLine background.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.menuSettingsBorderColor);
        super.requestRebind();
    }
    @Override
    public void setBackButtonBackgroundColor(int BackButtonBackgroundColor) {
        this.mBackButtonBackgroundColor = BackButtonBackgroundColor;
    }
    @Override
    public void setAppbarBackgroundBorderColor(int AppbarBackgroundBorderColor) {
        this.mAppbarBackgroundBorderColor = AppbarBackgroundBorderColor;
        synchronized(this) {
            // Bit 0x10 falls in the 0x90 mask, so the next pass repaints the background of the
            // view field.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.appbarBackgroundBorderColor);
        super.requestRebind();
    }
    @Override
    public void setMenuBarBackgroundColor(int MenuBarBackgroundColor) {
        this.mMenuBarBackgroundColor = MenuBarBackgroundColor;
    }
    @Override
    public void setAppbarBackgroundColor(int AppbarBackgroundColor) {
        this.mAppbarBackgroundColor = AppbarBackgroundColor;
        synchronized(this) {
            // Bit 0x40 falls in the 0xc0 mask, so the next pass repaints appbarLayout.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.appbarBackgroundColor);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same owner, so both bindings observe under one lifecycle.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.renlelix.common.databinding.TabbarContainerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.renlelix.common.databinding.TabbarContainerBinding Include, int fieldId) {
        // Only a change reported for all of the include's properties (BR._all) sets bit 0x1 and
        // returns true; a single field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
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
        int menuSettingsBorderColor = mMenuSettingsBorderColor;
        int appbarBackgroundBorderColor = mAppbarBackgroundBorderColor;
        int appbarBackgroundColor = mAppbarBackgroundColor;

        // Example: after setAppbarBackgroundColor alone, the flags are 0x40. 0x40 & 0xc0 is
        // nonzero, while 0x84 and 0x90 both give 0, so only appbarLayout is repainted.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.appbarLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(appbarBackgroundColor));
        }
        if ((dirtyFlags & 0x84L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.borderLine, androidx.databinding.adapters.Converters.convertColorToDrawable(menuSettingsBorderColor));
        }
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.view, androidx.databinding.adapters.Converters.convertColorToDrawable(appbarBackgroundBorderColor));
        }
        // Runs the include's pending bindings in the same pass, after this binding's own views.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): playerBackgroundBorderColor
        flag 2 (0x4L): menuSettingsBorderColor
        flag 3 (0x8L): backButtonBackgroundColor
        flag 4 (0x10L): appbarBackgroundBorderColor
        flag 5 (0x20L): menuBarBackgroundColor
        flag 6 (0x40L): appbarBackgroundColor
        flag 7 (0x80L): null
    flag mapping end*/
}
