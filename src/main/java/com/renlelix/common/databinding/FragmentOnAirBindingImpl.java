/*
 * Binds an on-air screen layout to six variables: station name, three colours, a Players object
 * and a Program object. Each setter stores its value, sets one bit in mDirtyFlags and asks for a
 * rebind. executeBindings later copies and clears those bits, then writes only the views whose
 * inputs changed. It shows the program name, or the station name as a fallback, and a start–end
 * time range, or the players' genre when no start time is known. mDirtyFlags is read and written
 * under the instance lock, because setters and executeBindings may run on different threads.
 */
package com.renlelix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.renlelix.common.BR;
import com.renlelix.common.R;
import com.renlelix.common.components.TextViewWithOpenSansBold;
import com.renlelix.common.components.TextViewWithOpenSansRegular;
import com.renlelix.common.models.Players;
import com.renlelix.common.models.Program;

public class FragmentOnAirBindingImpl extends FragmentOnAirBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the 12-entry array that mapBindings fills. Slots 0–5 are
        // views the layout marks for binding, and slots 6–11 are found through these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgSong, 6);
        sViewsWithIds.put(R.id.loutNowPlaying, 7);
        sViewsWithIds.put(R.id.imgPodcast, 8);
        sViewsWithIds.put(R.id.loutTimeStamp, 9);
        sViewsWithIds.put(R.id.imgClock, 10);
        sViewsWithIds.put(R.id.btStart, 11);
    }
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public FragmentOnAirBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOnAirBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices here decide which view each superclass field refers to, so a changed
        // slot must also be changed in sViewsWithIds.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[11]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (TextViewWithOpenSansBold) bindings[2]
            , (TextViewWithOpenSansBold) bindings[3]
            , (TextViewWithOpenSansBold) bindings[4]
            , (TextViewWithOpenSansRegular) bindings[5]
            );
        // The binding tags that mapBindings used to locate these views are cleared once the views
        // are held in fields.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.programName.setTag(null);
        this.tvOnAirNow.setTag(null);
        this.tvProgramName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so that the first binding pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x40, so this single bit forces
                // all branches to run on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added by a setter since the last pass, means the views
            // are out of date.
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
            setMainAccentColor((int) variable);
        }
        else if (BR.stationName == variableId) {
            setStationName((String) variable);
        }
        else if (BR.mainBackgroundColor == variableId) {
            setMainBackgroundColor((int) variable);
        }
        else if (BR.mainTextColor == variableId) {
            setMainTextColor((int) variable);
        }
        else if (BR.players == variableId) {
            setPlayers((Players) variable);
        }
        else if (BR.program == variableId) {
            setProgram((Program) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for an id this binding does not declare, telling the caller that the
            // variable was not applied.
            return variableSet;
    }

    @Override
    public void setMainAccentColor(int MainAccentColor) {
        this.mMainAccentColor = MainAccentColor;
    }
    @Override
    public void setStationName(@Nullable String StationName) {
        // Each setter follows the same order: store the value, set its own bit, notify listeners,
        // then request a rebind. Several setter calls made before the pass runs merge into one
        // executeBindings call.
        this.mStationName = StationName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.stationName);
        super.requestRebind();
    }
    @Override
    public void setMainBackgroundColor(int MainBackgroundColor) {
        this.mMainBackgroundColor = MainBackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.mainBackgroundColor);
        super.requestRebind();
    }
    @Override
    public void setMainTextColor(int MainTextColor) {
        this.mMainTextColor = MainTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mainTextColor);
        super.requestRebind();
    }
    @Override
    public void setPlayers(@Nullable Players Players) {
        this.mPlayers = Players;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.players);
        super.requestRebind();
    }
    @Override
    public void setProgram(@Nullable Program Program) {
        this.mProgram = Program;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.program);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock, so a setter that runs
            // during this pass sets a new bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String stationName = mStationName;
        int mainBackgroundColor = mMainBackgroundColor;
        int mainTextColor = mMainTextColor;
        Players players = mPlayers;
        Program program = mProgram;
        // program.startTime != null
        boolean programStartTimeNotNull = false;
        // program.programName != null
        boolean programProgramNameNotNull = false;
        String programStartTime = null;
        String programProgramName = null;
        // "<start> - <end>" shown while a start time is known
        String programTimeRange = null;
        String playersGenre = null;
        String tvProgramNameText = null;
        String tvTimeText = null;

        // 0x72 covers invalidate-all, program, players and stationName, which are the inputs to
        // the two text fields.
        if ((dirtyFlags & 0x72L) != 0) {
            if ((dirtyFlags & 0x70L) != 0) {
                if (program != null) {
                    programStartTime = program.getStartTime();
                }
                // The 0x400 or 0x200 bit is added only to the local copy. It records which branch
                // of the tvTime choice applies, so that only that candidate string is built below.
                programStartTimeNotNull = programStartTime != null;
                if(programStartTimeNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (program != null) {
                    programProgramName = program.getProgramName();
                }
                // Works like the start-time check. The 0x100 or 0x80 bit marks which source
                // tvProgramName will use.
                programProgramNameNotNull = programProgramName != null;
                if(programProgramNameNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // Builds the range from the start time, the space, dash and space string resources, and
        // the end time. For start "10:00" and end "11:00", the result follows the pattern of the
        // comment above the programTimeRange declaration.
        if ((dirtyFlags & 0x400L) != 0) {
            String startTimeSpace = programStartTime != null
                    ? programStartTime.concat(tvTime.getResources().getString(R.string.space)) : null;
            String programEndTime = program != null ? program.getEndTime() : null;
            String startTimeDash = startTimeSpace != null
                    ? startTimeSpace.concat(tvTime.getResources().getString(R.string.dash)) : null;
            String startTimeDashSpace = startTimeDash != null
                    ? startTimeDash.concat(tvTime.getResources().getString(R.string.space)) : null;
            programTimeRange = startTimeDashSpace != null ? startTimeDashSpace.concat(programEndTime) : null;
        }
        // The genre is needed only when the start time is null, because it replaces the time
        // range. A null players leaves playersGenre null.
        if ((dirtyFlags & 0x200L) != 0 && players != null) {
                playersGenre = players.getGenre();
        }

        if ((dirtyFlags & 0x62L) != 0) {
            // Example: setStationName("X") alone sets only 0x2. 0x62 then matches and 0x70 does
            // not, so only tvProgramName is rewritten. It shows the program's name if one exists,
            // otherwise "X".
            tvProgramNameText = programProgramNameNotNull ? programProgramName : stationName;
        }
        if ((dirtyFlags & 0x70L) != 0) {
                // A change to players (0x10) or program (0x20) triggers this branch. A change to
                // stationName does not.
                tvTimeText = programStartTimeNotNull ? programTimeRange : playersGenre;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // 0x44 is invalidate-all or a background colour change. The int colour is turned into
            // a drawable before it is set.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(mainBackgroundColor));
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // 0x48 is invalidate-all or a text colour change. All four text views share the one
            // colour.
            this.programName.setTextColor(mainTextColor);
            this.tvOnAirNow.setTextColor(mainTextColor);
            this.tvProgramName.setTextColor(mainTextColor);
            this.tvTime.setTextColor(mainTextColor);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.tvProgramName, tvProgramNameText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, tvTimeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: mainAccentColor
        0x2L: stationName
        0x4L: mainBackgroundColor
        0x8L: mainTextColor
        0x10L: players
        0x20L: program
        0x40L: invalidate all
        0x80L: program.programName == null
        0x100L: program.programName != null
        0x200L: program.startTime == null
        0x400L: program.startTime != null
    flag mapping end*/
}
