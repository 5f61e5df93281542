/*
 * Implements the phone number binding with one dirty-flag word: bit 0x1 marks a mainTextColor
 * change and bit 0x2 a full invalidation. Setting the colour flips its bit and requests a rebind.
 * executeBindings then clears the flags and paints both text views in that colour. The constructor
 * maps the layout's five views, clears their tags and invalidates everything so the first pass
 * always runs.
 */
package com.renlelix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.BR;
import com.renlelix.common.R;

public class FragmentPhoneNumberBindingImpl extends FragmentPhoneNumberBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives slots 3 and 4 to views that only need a reference; slots 1 and 2 are the coloured text
   * views and slot 0 is the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.etPhoneNumber, 3);
    sViewsWithIds.put(R.id.imgPhoneNumberError, 4);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  // state
  private long mDirtyFlags = -1L;
  public FragmentPhoneNumberBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the length of the bindings array, indices 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentPhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvPhoneNumber.setTag(null);
    this.tvPhoneNumberError.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 on its own passes the 0x3 mask in executeBindings, so a full invalidation repaints
      // even without a colour change.
      mDirtyFlags = 0x2L;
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
    if (BR.mainTextColor == variableId) {
      // A null variable fails on unboxing with NullPointerException; any id other than
      // mainTextColor returns false.
      setMainTextColor((int) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMainTextColor(@ColorInt int MainTextColor) {
    this.mMainTextColor = MainTextColor;
    synchronized(this) {
      // Set before requestRebind so that the scheduled pass sees the change.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.mainTextColor);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing inside the lock means a setter that runs during binding leaves its bit for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int mainTextColor = mMainTextColor;
    // 0x3 is 0x1 (colour set) or 0x2 (full invalidation). For example, after setMainTextColor the
    // flags are 0x1 and 0x1 & 0x3 = 0x1, so both views are repainted.
    if ((dirtyFlags & 0x3L) != 0) {
      this.tvPhoneNumber.setTextColor(mainTextColor);
      this.tvPhoneNumberError.setTextColor(mainTextColor);
    }
  }
}
