/*
 * Exposes the views of the fragment_lname layout, an edit field with a label and an error text and
 * icon, along with one bindable int property. Inflating or binding goes through ViewDataBinding
 * with the fragment_lname id. The resulting concrete subclass passes the views it finds into the
 * protected constructor. Changes to mMainTextColor go through the abstract setter so the subclass
 * can refresh the layout expressions that depend on it, while the getter only reads the field.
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

public abstract class FragmentLnameBinding extends ViewDataBinding {
  @NonNull
  public final EditText etLastName;

  @NonNull
  public final ImageView imgLastNameError;

  @NonNull
  public final TextView tvLastName;

  @NonNull
  public final TextView tvLastNameError;

  @Bindable
  protected int mMainTextColor;

  protected FragmentLnameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etLastName, ImageView imgLastNameError, TextView tvLastName,
      TextView tvLastNameError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etLastName = etLastName;
    this.imgLastNameError = imgLastNameError;
    this.tvLastName = tvLastName;
    this.tvLastNameError = tvLastNameError;
  }

  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentLnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters for the new top view.
    return ViewDataBinding.<FragmentLnameBinding>inflateInternal(inflater, R.layout.fragment_lname, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLnameBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the overload that takes an explicit component, which inflates with no parent and
    // without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLnameBinding>inflateInternal(inflater, R.layout.fragment_lname, null, false, component);
  }

  public static FragmentLnameBinding bind(@NonNull View view) {
    // Wraps an existing fragment_lname view tree instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLnameBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLnameBinding)bind(component, view, R.layout.fragment_lname);
  }
}
