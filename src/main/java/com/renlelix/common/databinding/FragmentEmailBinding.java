/*
 * Exposes the fragment_email layout's EditText, error ImageView and two TextViews as final fields,
 * together with a bindable text color that a concrete subclass applies. The static inflate
 * overloads create the view tree from R.layout.fragment_email through ViewDataBinding, while the
 * bind overloads attach a binding to a tree built elsewhere. Each factory uses DataBindingUtil's
 * default component unless a component is passed in. The constructor performs no work beyond
 * storing the views.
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

public abstract class FragmentEmailBinding extends ViewDataBinding {
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView imgEmailError;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailError;

  /**
   * Holds the most recent value passed to the subclass setter and is returned as is by
   * getMainTextColor.
   */
  @Bindable
  protected int mMainTextColor;

  protected FragmentEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etEmail, ImageView imgEmailError, TextView tvEmail, TextView tvEmailError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etEmail = etEmail;
    this.imgEmailError = imgEmailError;
    this.tvEmail = tvEmail;
    this.tvEmailError = tvEmailError;
  }

  /**
   * Concrete bindings implement this to record the color and push it to the views.
   */
  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that plugs in the default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root is allowed; attachToRoot decides whether the new tree is added to it.
    return ViewDataBinding.<FragmentEmailBinding>inflateInternal(inflater, R.layout.fragment_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and lacks parent layout
    // parameters.
    return ViewDataBinding.<FragmentEmailBinding>inflateInternal(inflater, R.layout.fragment_email, null, false, component);
  }

  public static FragmentEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view from fragment_email, because that layout id selects the binding and the
    // result is cast to this type.
    return (FragmentEmailBinding)bind(component, view, R.layout.fragment_email);
  }
}
