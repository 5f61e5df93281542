/*
 * Keeps final references to the fragment_fname layout's EditText, error ImageView and two
 * TextViews, and exposes a bindable text color whose setter is left abstract for a concrete
 * subclass. The static inflate factories build the tree from R.layout.fragment_fname via
 * ViewDataBinding, and the bind factories wrap an existing tree. Each uses DataBindingUtil's
 * default component unless a component is passed. The constructor only assigns the views handed to
 * it, so no work happens there.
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

public abstract class FragmentFnameBinding extends ViewDataBinding {
  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final ImageView imgFirstNameError;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvFirstNameError;

  /**
   * Returned unchanged by getMainTextColor; it remains 0 until the subclass setter writes it.
   */
  @Bindable
  protected int mMainTextColor;

  protected FragmentFnameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etFirstName, ImageView imgFirstNameError, TextView tvFirstName,
      TextView tvFirstNameError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etFirstName = etFirstName;
    this.imgFirstNameError = imgFirstNameError;
    this.tvFirstName = tvFirstName;
    this.tvFirstNameError = tvFirstNameError;
  }

  /**
   * Abstract so the concrete binding controls how the color is pushed to its views.
   */
  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentFnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree joins root; otherwise root, if given, only shapes
    // layout parameters.
    return ViewDataBinding.<FragmentFnameBinding>inflateInternal(inflater, R.layout.fragment_fname, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFnameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the root detached and without parent layout parameters.
    return ViewDataBinding.<FragmentFnameBinding>inflateInternal(inflater, R.layout.fragment_fname, null, false, component);
  }

  public static FragmentFnameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFnameBinding bind(@NonNull View view, @Nullable Object component) {
    // The fragment_fname layout id selects the binding, so the cast holds only for views from that
    // layout.
    return (FragmentFnameBinding)bind(component, view, R.layout.fragment_fname);
  }
}
