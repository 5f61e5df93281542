/*
 * Holds typed references to the views of the fragment_dob layout (three EditText fields, an error
 * ImageView and two TextViews) and a bindable text color whose setter a concrete subclass must
 * supply. Instances come only from the static inflate and bind factories, which pass
 * R.layout.fragment_dob to ViewDataBinding along with the default binding component unless one is
 * given. The protected constructor just stores the views it receives, and callers then set the
 * color and use the public final view fields.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.R;

public abstract class FragmentDobBinding extends ViewDataBinding {
  @NonNull
  public final EditText etDay;

  @NonNull
  public final EditText etMonth;

  @NonNull
  public final EditText etYear;

  @NonNull
  public final ImageView imgDOBError;

  @NonNull
  public final TextView tvDOBError;

  @NonNull
  public final TextView tvDob;

  /**
   * Backs getMainTextColor; as a Java int field it reads 0 until the subclass setter assigns it.
   */
  @Bindable
  protected int mMainTextColor;

  protected FragmentDobBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etDay, EditText etMonth, EditText etYear, ImageView imgDOBError, TextView tvDOBError,
      TextView tvDob) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDay = etDay;
    this.etMonth = etMonth;
    this.etYear = etYear;
    this.imgDOBError = imgDOBError;
    this.tvDOBError = tvDOBError;
    this.tvDob = tvDob;
  }

  /**
   * Left abstract so the concrete binding decides how a new color reaches the views.
   */
  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentDobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so this is the form to use when no custom
    // component exists.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters and the returned
    // root view stays detached.
    return ViewDataBinding.<FragmentDobBinding>inflateInternal(inflater, R.layout.fragment_dob, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the root view gets no parent layout parameters and is
    // attached nowhere.
    return ViewDataBinding.<FragmentDobBinding>inflateInternal(inflater, R.layout.fragment_dob, null, false, component);
  }

  public static FragmentDobBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDobBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id and the cast tie this method to a view tree inflated from fragment_dob.
    return (FragmentDobBinding)bind(component, view, R.layout.fragment_dob);
  }
}
