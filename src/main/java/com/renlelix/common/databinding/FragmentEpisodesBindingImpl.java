/*
 * Applies two color variables to the fragment_episodes views by tracking which ones changed in a
 * bit mask. Each setter stores its value, ORs in its bit under the object lock, notifies listeners
 * and requests a rebind. When executeBindings later runs, it takes and clears the mask and touches
 * only the views whose bits are set. The constructor maps the layout into a 13-slot array, hands
 * the typed views to FragmentEpisodesBinding, clears the tags on the expression-bound views and
 * calls invalidateAll so that the first pass applies every color.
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

public class FragmentEpisodesBindingImpl extends FragmentEpisodesBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 12 are found by view id; slots 1 to 7 are the views whose tags are cleared in the
     * constructor, and slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgSong, 8);
        sViewsWithIds.put(R.id.seekBar, 9);
        sViewsWithIds.put(R.id.btStart, 10);
        sViewsWithIds.put(R.id.imgDownload, 11);
        sViewsWithIds.put(R.id.listRecent, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentEpisodesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count: the root, seven views bound by expressions and five views found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEpisodesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the layout root, kept here because its background is set by executeBindings.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tags mapBindings read, so they no longer hold binding markers once mapping is
        // done.
        this.mboundView0.setTag(null);
        this.tvTitle1.setTag(null);
        this.tvSongTitle.setTag(null);
        this.episodeAuthor.setTag(null);
        this.tvTime.setTag(null);
        this.tvDuration.setTag(null);
        this.episodeStatusText.setTag(null);
        this.episodesUnavailableTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 3, which both masks in executeBindings include, so the next pass
                // reapplies the background and the text colors.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a variable id this layout does not use, so callers can tell the id was
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mainBackgroundColor == variableId) {
            // The int cast unboxes the value, so passing null here ends in a NullPointerException.
            setMainBackgroundColor((int) variable);
        }
        else if (BR.mainTextColor == variableId) {
            setMainTextColor((int) variable);
        }
        else if (BR.mainAccentColor == variableId) {
            setMainAccentColor((java.lang.String) variable);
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
            // Flag 0 selects only the background branch of executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainBackgroundColor);
        // Schedules executeBindings instead of touching the views at once, so several setter calls
        // in a row collapse into one pass.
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
    public void setMainAccentColor(@Nullable String MainAccentColor) {
        // Unlike the other setters, this one sets no flag and requests no rebind, and
        // executeBindings never reads the value.
        this.mMainAccentColor = MainAccentColor;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding passes 0 as its local field count, so no observable fields exist and no
        // change needs handling.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a setter that runs during the pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainBackgroundColor = mMainBackgroundColor;
        int mainTextColor = mMainTextColor;
        // Mask 0x9 is flag 0 or flag 3; for example, after only setMainTextColor the mask is 0x2,
        // and 0x2 & 0x9 is 0, so the background is left alone.
        if ((dirtyFlags & 0x9L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        // Mask 0xa is flag 1 or flag 3; a mask of 0x2 gives 0x2 & 0xa = 0x2, so all seven
        // TextViews get the new color.
        if ((dirtyFlags & 0xaL) != 0) {

            this.episodeAuthor.setTextColor(mainTextColor);
            this.episodeStatusText.setTextColor(mainTextColor);
            this.episodesUnavailableTv.setTextColor(mainTextColor);
            this.tvDuration.setTextColor(mainTextColor);
            this.tvSongTitle.setTextColor(mainTextColor);
            this.tvTime.setTextColor(mainTextColor);
            this.tvTitle1.setTextColor(mainTextColor);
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
