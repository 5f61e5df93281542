/*
 * Binds a background color and a text color to the podcasts screen: each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind, and executeBindings takes and clears the bits
 * to repaint only what changed. The constructor gathers 18 view slots, passes the typed views to
 * the parent, keeps the root LinearLayout itself in mboundView0, and ends with invalidateAll so
 * the first pass applies both colors. The flag word is only touched under this object's lock.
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

public class FragmentPodcastsBindingImpl extends FragmentPodcastsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 17 come from resource ids; slots 0 to 5 are not listed here.
        sViewsWithIds.put(R.id.mainRelative, 6);
        sViewsWithIds.put(R.id.imgSong, 7);
        sViewsWithIds.put(R.id.loutNowPlaying, 8);
        sViewsWithIds.put(R.id.imgPodcast, 9);
        sViewsWithIds.put(R.id.loutTimeStamp, 10);
        sViewsWithIds.put(R.id.imgClock, 11);
        sViewsWithIds.put(R.id.loutDuration, 12);
        sViewsWithIds.put(R.id.imgDownload, 13);
        sViewsWithIds.put(R.id.btStart, 14);
        sViewsWithIds.put(R.id.seekBar, 15);
        sViewsWithIds.put(R.id.tabLayout, 16);
        sViewsWithIds.put(R.id.pager, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPodcastsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one past the highest slot, 17, that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPodcastsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            , (android.widget.SeekBar) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The root is bindings[0] and is not passed to the parent, so it is kept here for the
        // background binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags of the six views in slots 0 to 5.
        this.mboundView0.setTag(null);
        this.episodeStatusText.setTag(null);
        this.tvDuration.setTag(null);
        this.tvSongTitle.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both masks below, 0x5 and 0x6, so the next pass rebinds every
                // view.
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
        // Unknown ids return false; a null or non-Integer value for a known id throws when
        // unboxed.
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
        // The value is stored before the bit is set, so the scheduled pass sees it.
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
        // No fields are observed (the count is 0), so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locked swap keeps bits that are set during this pass for the next one instead of
        // losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBackgroundColor = mMainBackgroundColor;
        int mainTextColor = mMainTextColor;
        // 0x5 is the background bit 0x1 plus the full-rebind bit 0x4. Example:
        // setMainBackgroundColor alone leaves the flags at 0x1; 0x1 & 0x5 is 0x1, so the
        // background is set, while 0x1 & 0x6 is 0, so no text color changes.
        if ((dirtyFlags & 0x5L) != 0) {

            // The color is wrapped in a ColorDrawable and set as the root's background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvTitle1.setTextColor(mainTextColor);
            this.episodeStatusText.setTextColor(mainTextColor);
            this.tvSongTitle.setTextColor(mainTextColor);
            this.tvTime.setTextColor(mainTextColor);
            this.tvDuration.setTextColor(mainTextColor);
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
