/*
 * Concrete binding for the artist detail layout. It pulls ten views out of the inflated ScrollView
 * into slots, passes nine of them to the parent as fields and keeps two bindable colors. Each
 * color setter stores its value, sets its own dirty bit, notifies listeners by BR id and requests
 * a rebind; invalidateAll sets a third bit that stands for everything. executeBindings takes and
 * clears the flags under the lock. It then repaints the root background and the colors of the four
 * bound text views, each only where its bits are set.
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

public class ArtistDetailFragmentBindingImpl extends ArtistDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids in this map land in slots 5 to 9. Slot 0 is the root, and slots 1 to 4 hold the four
        // text views, which are located without this map; that makes the 10 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivArtistImage, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.rvEvents, 8);
        sViewsWithIds.put(R.id.ivSponsor, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ArtistDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ArtistDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tags on the root and the four text views once mapping is done; setRootTag
        // then ties the root view to this binding.
        this.mboundView0.setTag(null);
        this.tvArtistTitle.setTag(null);
        this.tvArtistDesc.setTag(null);
        this.tvUpcomingEvents.setTag(null);
        this.tvNoEvents.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks every expression as stale, and it replaces any pending bits rather
                // than adding to them.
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
        boolean variableSet = true;
        // Dispatches by BR id, and an unknown id returns false and changes nothing. Both branches
        // unbox the Object, so a null argument throws NullPointerException.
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
        // Until a setter runs, both ints hold 0, so the first pass applies color value 0.
        int mainBackgroundColor = mMainBackgroundColor;
        int mainTextColor = mMainTextColor;
        // 0x5 is the background bit plus the invalidate bit. After only setMainTextColor the flags
        // are 0x2: 0x2 & 0x5 is 0, so the background is skipped, while 0x2 & 0x6 is nonzero, so
        // the text colors are applied.
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvArtistDesc.setTextColor(mainTextColor);
            this.tvArtistTitle.setTextColor(mainTextColor);
            this.tvNoEvents.setTextColor(mainTextColor);
            this.tvUpcomingEvents.setTextColor(mainTextColor);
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
