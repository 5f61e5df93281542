/*
 * Binds three color values to the music screen: setters store a color, set a bit in mDirtyFlags
 * and request a rebind, and executeBindings later takes and clears those bits to repaint only the
 * affected views. The constructor collects the views into a 22-slot array, passes them to the
 * parent class and calls invalidateAll so the first pass applies every color. mDirtyFlags is only
 * read or written while holding this object's lock.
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

public class FragmentMusicBindingImpl extends FragmentMusicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 10 to 21 are found by resource id; these slot numbers must match the casts in the
        // private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainMusicViewHeader, 10);
        sViewsWithIds.put(R.id.stationInfoView, 11);
        sViewsWithIds.put(R.id.featureInfoView, 12);
        sViewsWithIds.put(R.id.imgSong, 13);
        sViewsWithIds.put(R.id.loutNowPlaying, 14);
        sViewsWithIds.put(R.id.imgPodcast, 15);
        sViewsWithIds.put(R.id.loutTimeStamp, 16);
        sViewsWithIds.put(R.id.imgLike, 17);
        sViewsWithIds.put(R.id.imgDisLike, 18);
        sViewsWithIds.put(R.id.btStart, 19);
        sViewsWithIds.put(R.id.listRecent, 20);
        sViewsWithIds.put(R.id.progressBar, 21);
    }

    public FragmentMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is one past the highest slot used, 21; a smaller count would make those casts fail
        // with an index out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags of the ten views in slots 0 to 9, the ones sViewsWithIds does not list.
        this.mainMusicView.setTag(null);
        this.musicUnavailableText.setTag(null);
        this.statusProgram.setTag(null);
        this.tvArtistTitle.setTag(null);
        this.tvLikesCount.setTag(null);
        this.tvMusicTitle.setTag(null);
        this.tvSongTitle.setTag(null);
        this.tvStationNameTitle.setTag(null);
        this.tvTitle1.setTag(null);
        this.tvTitle2.setTag(null);
        setRootTag(root);
        // Until a setter runs both colors are 0, so the first pass gives the root a fully
        // transparent background and sets text color 0, which is also fully transparent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them: 0x8 alone passes both masks in
                // executeBindings, 0x9 and 0xa, so every bound view is refreshed.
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

    /**
     * Routes a variable id to its setter; the cast unboxes an Integer, so null or a non-Integer
     * value throws. Unknown ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mainBackgroundColor == variableId) {
            setMainBackgroundColor((int) variable);
        }
        else if (BR.mainTextColor == variableId) {
            setMainTextColor((int) variable);
        }
        else if (BR.mainAccentColor == variableId) {
            setMainAccentColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainBackgroundColor(int MainBackgroundColor) {
        // The field is written before the bit is set, so the pass that requestRebind schedules
        // reads the new color.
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
    public void setMainAccentColor(int MainAccentColor) {
        // Only stores the value: it sets no bit and requests no rebind, and executeBindings reads
        // no accent color.
        this.mMainAccentColor = MainAccentColor;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change and this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter called during this pass
        // keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBackgroundColor = mMainBackgroundColor;
        int mainTextColor = mMainTextColor;
        // 0x9 is the background bit 0x1 plus 0x8. Example: after only setMainTextColor the flags
        // are 0x2; 0x2 & 0x9 is 0, so this block is skipped, while 0x2 & 0xa is 0x2, so the text
        // block runs.
        if ((dirtyFlags & 0x9L) != 0) {

            ViewBindingAdapter.setBackground(this.mainMusicView, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        // 0xa is the text bit 0x2 plus 0x8; all nine text views get the same color.
        if ((dirtyFlags & 0xaL) != 0) {

            this.tvTitle1.setTextColor(mainTextColor);
            this.tvStationNameTitle.setTextColor(mainTextColor);
            this.statusProgram.setTextColor(mainTextColor);
            this.tvMusicTitle.setTextColor(mainTextColor);
            this.tvSongTitle.setTextColor(mainTextColor);
            this.tvArtistTitle.setTextColor(mainTextColor);
            this.tvLikesCount.setTextColor(mainTextColor);
            this.tvTitle2.setTextColor(mainTextColor);
            this.musicUnavailableText.setTextColor(mainTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainBackgroundColor
        flag 1 (0x2L): mainTextColor
        flag 2 (0x4L): mainAccentColor
        flag 3 (0x8L): null
    flag mapping end*/
}
