/*
 * Gives typed access to the views of the fragment_password layout and holds two colour properties,
 * mainTextColor and mainAccentColor. Callers get an instance through the static inflate or bind
 * methods, which pass R.layout.fragment_password to ViewDataBinding. ViewDataBinding builds the
 * concrete binding and passes the located views into the protected constructor. The colour setters
 * are abstract, so the subclass decides which views react and when a rebind is scheduled; the
 * getters only return the stored fields.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renlelix.common.R;

public abstract class FragmentPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ImageView imgPwdError;

  @NonNull
  public final TextInputLayout layoutTextInput;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordRule;

  @NonNull
  public final TextView tvPwdError;

  /**
   * Backing field for the mainTextColor property, reachable through BR.mainTextColor; it stays 0
   * until a setter writes it.
   */
  @Bindable
  protected int mMainTextColor;

  @Bindable
  protected int mMainAccentColor;

  /**
   * The base constructor runs first with _localFieldCount, the number of observable fields the
   * base class must track; the views come in already located and are kept in the final fields.
   */
  protected FragmentPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText etPassword, ImageView imgPwdError, TextInputLayout layoutTextInput,
      TextView tvPassword, TextView tvPasswordRule, TextView tvPwdError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.imgPwdError = imgPwdError;
    this.layoutTextInput = layoutTextInput;
    this.tvPassword = tvPassword;
    this.tvPasswordRule = tvPasswordRule;
    this.tvPwdError = tvPwdError;
  }

  public abstract void setMainTextColor(@ColorInt int mainTextColor);

  @ColorInt
  public int getMainTextColor() {
    return mMainTextColor;
  }

  public abstract void setMainAccentColor(@ColorInt int mainAccentColor);

  @ColorInt
  public int getMainAccentColor() {
    return mMainAccentColor;
  }

  /**
   * Uses the process-wide default component; when attachToRoot is false, root only supplies layout
   * parameters and the returned view stays detached.
   */
  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, R.layout.fragment_password, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view gets no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, R.layout.fragment_password, null, false, component);
  }

  /**
   * Wraps a root view that is already inflated instead of inflating a new one.
   */
  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPasswordBinding)bind(component, view, R.layout.fragment_password);
  }
}
