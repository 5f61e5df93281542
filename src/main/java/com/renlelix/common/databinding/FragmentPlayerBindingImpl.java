/*
 * Binds four color variables of the player screen to its views. Each setter stores its color, sets
 * one dirty bit and asks for a rebind; executeBindings later takes and clears the bits under the
 * object's lock and repaints only the views whose bits are set. Views are found once, in the
 * constructor, by mapBindings filling a 38-slot array, and the constructor ends with invalidateAll
 * so the first pass applies every color. Bit 0x10 stands for a full invalidation and is part of
 * every mask in executeBindings.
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

public class FragmentPlayerBindingImpl extends FragmentPlayerBinding {

    /**
     * No included layouts are merged into the slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array for slots 7 to 37; slots 0 to 6 are not
     * listed here and are found by their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.seekBar, 7);
        sViewsWithIds.put(R.id.imgPlayer, 8);
        sViewsWithIds.put(R.id.ivBottomPlayBackground, 9);
        sViewsWithIds.put(R.id.ivBottomPlay, 10);
        sViewsWithIds.put(R.id.expander, 11);
        sViewsWithIds.put(R.id.blurryImage, 12);
        sViewsWithIds.put(R.id.loutHeader, 13);
        sViewsWithIds.put(R.id.imgDown, 14);
        sViewsWithIds.put(R.id.imgMenu, 15);
        sViewsWithIds.put(R.id.tvPlayerTitle, 16);
        sViewsWithIds.put(R.id.imgLike, 17);
        sViewsWithIds.put(R.id.imgPrevious, 18);
        sViewsWithIds.put(R.id.imgBack10, 19);
        sViewsWithIds.put(R.id.imgPlay, 20);
        sViewsWithIds.put(R.id.imgForward10, 21);
        sViewsWithIds.put(R.id.imgNext, 22);
        sViewsWithIds.put(R.id.imgDisLike, 23);
        sViewsWithIds.put(R.id.constraintLayout, 24);
        sViewsWithIds.put(R.id.imageSong, 25);
        sViewsWithIds.put(R.id.loutNowPlaying, 26);
        sViewsWithIds.put(R.id.imgPodcast, 27);
        sViewsWithIds.put(R.id.tvNowPlaying, 28);
        sViewsWithIds.put(R.id.tvSong, 29);
        sViewsWithIds.put(R.id.tvArtist, 30);
        sViewsWithIds.put(R.id.tvLikesCount, 31);
        sViewsWithIds.put(R.id.menuOptions, 32);
        sViewsWithIds.put(R.id.menuAdUrl, 33);
        sViewsWithIds.put(R.id.menuArtist, 34);
        sViewsWithIds.put(R.id.menuSong, 35);
        sViewsWithIds.put(R.id.menuProgramInfo, 36);
        sViewsWithIds.put(R.id.menuEpisodeInfo, 37);
    }
    // views
    @NonNull
    private final android.view.View mboundView3;

    /**
     * mapBindings walks the inflated root and fills an array of 38 slots, one per indexed view,
     * which the private constructor then distributes.
     */
    public FragmentPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes a fixed slot in the superclass constructor's parameter order, so a wrong
        // index would hand over the wrong view or throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TableRow) bindings[33]
            , (android.widget.TableRow) bindings[34]
            , (android.widget.TableRow) bindings[37]
            , (android.widget.TableLayout) bindings[32]
            , (android.widget.TableRow) bindings[36]
            , (android.widget.TableRow) bindings[35]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.SeekBar) bindings[7]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the tag-located views (slots 0 to 6), which are no longer needed once
        // the references are held.
        this.loutPlayer.setTag(null);
        // Slot 3 is not passed to the superclass, so it is kept here to receive the border color
        // alongside mediaBarBorder.
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mediaBarBorder.setTag(null);
        this.mediaPlayer.setTag(null);
        this.progressBar.setTag(null);
        this.tvArtistTitle.setTag(null);
        this.tvSongTitle.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x10 alone, which every mask in
        // executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, since 0x10 already selects every branch and any pending single
        // bits add nothing.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-invalidation bit 0x10, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.progressBarColor == variableId) {
            setProgressBarColor((int) variable);
        }
        else if (BR.playerBarTextColor == variableId) {
            setPlayerBarTextColor((int) variable);
        }
        else if (BR.playerBarBorderColor == variableId) {
            setPlayerBarBorderColor((int) variable);
        }
        else if (BR.playerBarBackgroundColor == variableId) {
            setPlayerBarBackgroundColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgressBarColor(int ProgressBarColor) {
        this.mProgressBarColor = ProgressBarColor;
        synchronized(this) {
            // Bit 0x1 joins 0x10 in the mask 0x11 that guards the progress bar tint.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding's own property hear of the change before the rebind is
        // scheduled; requestRebind defers the work, so several setters in a row can share one
        // executeBindings pass.
        notifyPropertyChanged(BR.progressBarColor);
        super.requestRebind();
    }
    @Override
    public void setPlayerBarTextColor(int PlayerBarTextColor) {
        this.mPlayerBarTextColor = PlayerBarTextColor;
        synchronized(this) {
            // Bit 0x2 joins 0x10 in the mask 0x12 that guards the artist and song title colors.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playerBarTextColor);
        super.requestRebind();
    }
    @Override
    public void setPlayerBarBorderColor(int PlayerBarBorderColor) {
        this.mPlayerBarBorderColor = PlayerBarBorderColor;
        synchronized(this) {
            // Bit 0x4 joins 0x10 in the mask 0x14 that guards both border views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.playerBarBorderColor);
        super.requestRebind();
    }
    @Override
    public void setPlayerBarBackgroundColor(int PlayerBarBackgroundColor) {
        this.mPlayerBarBackgroundColor = PlayerBarBackgroundColor;
        synchronized(this) {
            // Bit 0x8 joins 0x10 in the mask 0x18 that guards the mediaPlayer background.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.playerBarBackgroundColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and clears them inside the lock, so a setter running during
        // this pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progressBarColor = mProgressBarColor;
        int playerBarTextColor = mPlayerBarTextColor;
        int playerBarBorderColor = mPlayerBarBorderColor;
        int playerBarBackgroundColor = mPlayerBarBackgroundColor;
        // Example: after only setPlayerBarBorderColor, dirtyFlags is 0x4; 0x4 & 0x14 is nonzero so
        // both border views repaint, while 0x4 & 0x18, 0x11 and 0x12 are zero and the other views
        // are left as they are.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.mboundView3, Converters.convertColorToDrawable(playerBarBorderColor));
            // Each view gets its own ColorDrawable built from the same int color.
            ViewBindingAdapter.setBackground(this.mediaBarBorder, Converters.convertColorToDrawable(playerBarBorderColor));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            ViewBindingAdapter.setBackground(this.mediaPlayer, Converters.convertColorToDrawable(playerBarBackgroundColor));
        }
        // setBackgroundTintList exists only from API 21, so on older devices the progress bar
        // color is not applied at all.
        if ((dirtyFlags & 0x11L) != 0) {
            // api target 21

            if (getBuildSdkInt() >= 21) {
                this.progressBar.setBackgroundTintList(Converters.convertColorToColorStateList(progressBarColor));
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            this.tvArtistTitle.setTextColor(playerBarTextColor);
            // Both title views always share the one text color.
            this.tvSongTitle.setTextColor(playerBarTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressBarColor
        flag 1 (0x2L): playerBarTextColor
        flag 2 (0x4L): playerBarBorderColor
        flag 3 (0x8L): playerBarBackgroundColor
        flag 4 (0x10L): null
    flag mapping end*/
}
