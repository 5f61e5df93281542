/*
 * Implements the details binding: it finds twelve views of the layout, stores the two color
 * variables and pushes them onto the views when a rebind runs. Each setter stores its value, sets
 * its own bit in mDirtyFlags, notifies property listeners and requests a rebind. executeBindings
 * takes a snapshot of the bits and clears them, then paints the ConstraintLayout background or the
 * four text colors, depending on which bits were set. The constructor calls invalidateAll, so the
 * first pass applies both colors, even if they are still 0.
 */
package com.renlelix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.renlelix.common.BR;
import com.renlelix.common.R;
import com.renlelix.common.components.TextViewWithOpenSansBold;
import com.renlelix.common.components.TextViewWithOpenSansRegular;

public class FragmentOnAirDetailsBindingImpl extends FragmentOnAirDetailsBinding {

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by id land in slots 6 to 11 of the bindings array; slots 0 to 5 hold the
        // root and the views that receive bound values, which mapBindings locates by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgSong, 6);
        sViewsWithIds.put(R.id.loutNowPlaying, 7);
        sViewsWithIds.put(R.id.imgPodcast, 8);
        sViewsWithIds.put(R.id.loutTimeStamp, 9);
        sViewsWithIds.put(R.id.imgClock, 10);
        sViewsWithIds.put(R.id.btStart, 11);
    }
    /**
     * Bound views that have no public field are kept privately so executeBindings can update them.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final TextViewWithOpenSansBold mboundView2;

    public FragmentOnAirDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array, one slot per view it finds in root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOnAirDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, since no observable objects are bound; the cast order must
        // match the parent constructor's parameters, for example slot 5 becomes tvDescription and
        // slot 4 becomes tvTime.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[11]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (TextViewWithOpenSansRegular) bindings[5]
            , (TextViewWithOpenSansBold) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the lookup tags set on bound views once their references are stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextViewWithOpenSansBold) bindings[2];
        this.mboundView2.setTag(null);
        this.tvDescription.setTag(null);
        this.tvSongTitle.setTag(null);
        this.tvTime.setTag(null);
        // Links root to this binding so a later lookup on the root view finds it.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the invalidate-all bit 0x4, which both masks in
                // executeBindings include, so both colors are applied.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so any dirty bit alone means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Stores the value before flagging it, so the snapshot taken in executeBindings sees the
        // new color.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a setter called during this pass sets
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mainBackgroundColor
        int mainBackgroundColor = mMainBackgroundColor;
        // mainTextColor
        int mainTextColor = mMainTextColor;

        // Mask 0x5 covers the background bit and the invalidate-all bit; after only
        // setMainBackgroundColor, dirty is 0x1, so this block runs and the text block (0x1 & 0x6 =
        // 0) is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // The color int is wrapped as a Drawable so it can serve as the view's background.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        // Mask 0x6 covers the text-color bit and the invalidate-all bit, and it recolors all four
        // text views together.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView2.setTextColor(mainTextColor);
            this.tvDescription.setTextColor(mainTextColor);
            this.tvSongTitle.setTextColor(mainTextColor);
            this.tvTime.setTextColor(mainTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainBackgroundColor
        flag 1 (0x2L): mainTextColor
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
