/*
 * Base of the zip code screen's binding. It holds the four views that other code reaches and the
 * bindable text color, and its static inflate and bind methods tie a view tree to
 * R.layout.fragment_zipcode. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the component-taking variants, which do the work.
 * setMainTextColor is abstract; FragmentZipcodeBindingImpl implements it and applies the color.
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

public abstract class FragmentZipcodeBinding extends ViewDataBinding {
  @NonNull
  public final EditText etZipCode;

  @NonNull
  public final ImageView imgZipCodeError;

  @NonNull
  public final TextView tvZipCode;

  @NonNull
  public final TextView tvZipCodeError;

  @Bindable
  protected int mMainTextColor;

  /**
   * The views arrive already resolved. _localFieldCount is the number of observable fields the
   * subclass tracks.
   */
  protected FragmentZipcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etZipCode, ImageView imgZipCodeError, TextView tvZipCode, TextView tvZipCodeError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etZipCode = etZipCode;
    this.imgZipCodeError = imgZipCodeError;
    this.tvZipCode = tvZipCode;
    this.tvZipCodeError = tvZipCodeError;
  }

  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentZipcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZipcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZipcodeBinding>inflateInternal(inflater, R.layout.fragment_zipcode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZipcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZipcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and false, the inflated tree is not attached anywhere, and the caller adds
    // the root view itself.
    return ViewDataBinding.<FragmentZipcodeBinding>inflateInternal(inflater, R.layout.fragment_zipcode, null, false, component);
  }

  public static FragmentZipcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZipcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_zipcode.
    return (FragmentZipcodeBinding)bind(component, view, R.layout.fragment_zipcode);
  }
}
