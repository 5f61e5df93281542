/*
 * Binds two color variables of the podcast details screen to its views with a dirty-bit scheme:
 * setters store a value, set a bit and request a rebind, and executeBindings takes the bits under
 * the lock and repaints only the affected views. The constructor locates views through mapBindings
 * with an 18-slot array, hands most of them to the superclass, keeps the root scroll view and the
 * inner relative layout itself, and calls invalidateAll so the first pass applies both colors. Bit
 * 0x8 means full invalidation and is part of both masks.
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

public class FragmentPodcastDetailsBindingImpl extends FragmentPodcastDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are merged into the slot array.
        sIncludes = null;
        // Maps view ids to slots 9 to 17; slots 0 to 8 are found by their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgSong, 9);
        sViewsWithIds.put(R.id.loutTimeStamp, 10);
        sViewsWithIds.put(R.id.imgClock, 11);
        sViewsWithIds.put(R.id.loutDuration, 12);
        sViewsWithIds.put(R.id.imgDuration, 13);
        sViewsWithIds.put(R.id.btStart, 14);
        sViewsWithIds.put(R.id.loutDownload, 15);
        sViewsWithIds.put(R.id.imgDownload, 16);
        sViewsWithIds.put(R.id.tvDescription, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentPodcastDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 18-slot array that the private constructor distributes by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPodcastDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Slots 0 and 1 are not passed to the superclass; slot 1 is kept to receive the background
        // color.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvDownload.setTag(null);
        this.tvDuration.setTag(null);
        this.tvFileSize.setTag(null);
        this.tvHour.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with 0x8 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both masks of executeBindings, so this one bit repaints
                // everything.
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
        if (BR.mainAccentColor == variableId) {
            // The accent color is cast to String, so null passes; the other two casts unbox ints,
            // so null or a non-Integer value throws.
            setMainAccentColor((String) variable);
        }
        else if (BR.mainTextColor == variableId) {
            setMainTextColor((int) variable);
        }
        else if (BR.mainBackgroundColor == variableId) {
            setMainBackgroundColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainAccentColor(String MainAccentColor) {
        // Stores the value only: no dirty bit, no property notification and no rebind request
        // follow.
        this.mMainAccentColor = MainAccentColor;
    }
    @Override
    public void setMainTextColor(int MainTextColor) {
        this.mMainTextColor = MainTextColor;
        synchronized(this) {
            // Bit 0x2 joins 0x8 in the mask 0xa that guards the text colors.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mainTextColor);
        super.requestRebind();
    }
    @Override
    public void setMainBackgroundColor(int MainBackgroundColor) {
        this.mMainBackgroundColor = MainBackgroundColor;
        synchronized(this) {
            // Bit 0x4 joins 0x8 in the mask 0xc that guards the background.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.mainBackgroundColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step so a setter running during this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainTextColor = mMainTextColor;
        int mainBackgroundColor = mMainBackgroundColor;
        // Example: after invalidateAll, dirtyFlags is 0x8; 0x8 & 0xc and 0x8 & 0xa are both
        // nonzero, so the background and all seven text colors are applied in one pass.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.tvAuthor.setTextColor(mainTextColor);
            // All seven text views share the one text color, so a single setMainTextColor call
            // recolors the whole group.
            this.tvDownload.setTextColor(mainTextColor);
            this.tvDuration.setTextColor(mainTextColor);
            this.tvFileSize.setTextColor(mainTextColor);
            this.tvHour.setTextColor(mainTextColor);
            this.tvTime.setTextColor(mainTextColor);
            this.tvTitle.setTextColor(mainTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainAccentColor
        flag 1 (0x2L): mainTextColor
        flag 2 (0x4L): mainBackgroundColor
        flag 3 (0x8L): null
    flag mapping end*/
}
