/*
 * Implements the password binding with one dirty-flag word. Bit 0x2 marks a mainTextColor change
 * and bit 0x4 a full invalidation. Setters flip bits and request a rebind, and executeBindings
 * later copies the text colour onto the three text views. The constructor invalidates everything
 * so the first pass always runs. No observable objects are tracked, so onFieldChange reports no
 * change.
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

public class FragmentPasswordBindingImpl extends FragmentPasswordBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives the bindings-array slots 4 to 6 to views that only need a reference; slot 0 is the root
   * and slots 1 to 3 are the three coloured text views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.layoutTextInput, 4);
    sViewsWithIds.put(R.id.etPassword, 5);
    sViewsWithIds.put(R.id.imgPwdError, 6);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  // state
  private long mDirtyFlags = -1L;
  public FragmentPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the length of the bindings array, one slot for each index from 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentPasswordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tags on the bound views once mapBindings has found them.
    this.mboundView0.setTag(null);
    this.tvPassword.setTag(null);
    this.tvPasswordRule.setTag(null);
    this.tvPwdError.setTag(null);
    setRootTag(root);
    // Without this call, a binding whose colour is never set would never run executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment rather than OR, because 0x4 alone already passes the 0x6 mask in
      // executeBindings.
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
    if (BR.mainAccentColor == variableId) {
      // Unboxing cast: a null variable throws NullPointerException and a non-Integer value throws
      // ClassCastException.
      setMainAccentColor((int) variable);
    }
    else if (BR.mainTextColor == variableId) {
      setMainTextColor((int) variable);
    }
    else {
      // Returning false leaves unknown variable ids to the caller.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMainAccentColor(@ColorInt int MainAccentColor) {
    // Only stores the value: it sets no dirty bit, requests no rebind, and executeBindings never
    // reads this field.
    this.mMainAccentColor = MainAccentColor;
  }

  @Override
  public void setMainTextColor(@ColorInt int MainTextColor) {
    this.mMainTextColor = MainTextColor;
    synchronized(this) {
      // The bit is set before requestRebind so that the scheduled pass sees it.
      mDirtyFlags |= 0x2L;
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
      // Snapshot and clear under the lock, so a setter that runs during binding leaves fresh bits
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int mainTextColor = mMainTextColor;
    // 0x6 is 0x2 (text colour changed) or 0x4 (full invalidation). After construction the flags
    // are 0x4, and 0x4 & 0x6 = 0x4, so all three views get the colour.
    if ((dirtyFlags & 0x6L) != 0) {
      this.tvPassword.setTextColor(mainTextColor);
      this.tvPasswordRule.setTextColor(mainTextColor);
      this.tvPwdError.setTextColor(mainTextColor);
    }
  }
}
