/*
 * Gives typed access to the views of the fragment_gender layout and to one bindable int property.
 * The static inflate and bind methods pass the layout resource id to ViewDataBinding, which builds
 * or attaches the view tree and returns a concrete subclass. That subclass stores the views it
 * finds into the final fields through the protected constructor. mMainTextColor is read by the
 * plain getter, but it can only be written through the abstract setter that the subclass
 * implements, so layout expressions can react to the change.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.R;

public abstract class FragmentGenderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgGenderError;

  @NonNull
  public final ImageView imgSelectGender;

  @NonNull
  public final RelativeLayout loutGender;

  @NonNull
  public final Spinner spGender;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderError;

  @Bindable
  protected int mMainTextColor;

  protected FragmentGenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgGenderError, ImageView imgSelectGender, RelativeLayout loutGender,
      Spinner spGender, TextView tvGender, TextView tvGenderError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgGenderError = imgGenderError;
    this.imgSelectGender = imgSelectGender;
    this.loutGender = loutGender;
    this.spGender = spGender;
    this.tvGender = tvGender;
    this.tvGenderError = tvGenderError;
  }

  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component that DataBindingUtil holds as its default, so callers with no custom
    // binding component do not need to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGenderBinding>inflateInternal(inflater, R.layout.fragment_gender, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the inflated tree detached, so the caller has to add
    // getRoot() to a container itself.
    return ViewDataBinding.<FragmentGenderBinding>inflateInternal(inflater, R.layout.fragment_gender, null, false, component);
  }

  public static FragmentGenderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGenderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from fragment_gender, because that layout id selects
    // which binding class is returned.
    return (FragmentGenderBinding)bind(component, view, R.layout.fragment_gender);
  }
}
