/*
 * Typed access to the views of the fragment_signup_confirmation layout: an activation button, a
 * code entry field, an e-mail error icon and six text views, along with three colour ints that the
 * layout can bind to. A caller gets an instance from one of the static inflate methods, which
 * build the layout from R.layout.fragment_signup_confirmation, or from bind, which wraps a view
 * tree that already exists. The colour setters are abstract, so a subclass decides how a new
 * colour reaches the views; the getters here only return the last stored field.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.R;

public abstract class FragmentSignupConfirmationBinding extends ViewDataBinding {
  /**
   * Every view reference is final and set once in the constructor, so it points at the same view
   * for the whole life of the binding.
   */
  @NonNull
  public final Button btActivate;

  @NonNull
  public final EditText etActivationCode;

  @NonNull
  public final ImageView imgEmailError;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvMandatory;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Protected so that a subclass setter can store the value; getMainAccentColor reads it back
   * unchanged.
   */
  @Bindable
  protected int mMainAccentColor;

  @Bindable
  protected int mMainTextColor;

  @Bindable
  protected int mMainBackgroundColor;

  /**
   * _localFieldCount is handed straight to ViewDataBinding, and each view argument is stored as
   * given in its matching final field.
   */
  protected FragmentSignupConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btActivate, EditText etActivationCode, ImageView imgEmailError,
      TextView tvEmail, TextView tvEmailError, TextView tvMandatory, TextView tvResend,
      TextView tvTitle1, TextView tvTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btActivate = btActivate;
    this.etActivationCode = etActivationCode;
    this.imgEmailError = imgEmailError;
    this.tvEmail = tvEmail;
    this.tvEmailError = tvEmailError;
    this.tvMandatory = tvMandatory;
    this.tvResend = tvResend;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  /**
   * Abstract, so whether and when the views change after this call depends on the subclass.
   */
  public abstract void setMainAccentColor(int mainAccentColor);

  public int getMainAccentColor() {
    return mMainAccentColor;
  }

  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  public abstract void setMainBackgroundColor(int mainBackgroundColor);

  public int getMainBackgroundColor() {
    return mMainBackgroundColor;
  }

  /**
   * Uses DataBindingUtil's default binding component; root supplies the parent and layout params,
   * and attachToRoot decides whether the new view is added to it.
   */
  @NonNull
  public static FragmentSignupConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSignupConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and construction happen in ViewDataBinding.inflateInternal, keyed by this layout
    // id, with the result cast to this type.
    return ViewDataBinding.<FragmentSignupConfirmationBinding>inflateInternal(inflater, R.layout.fragment_signup_confirmation, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout's root view gets no layout params from a container, and it is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentSignupConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSignupConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignupConfirmationBinding>inflateInternal(inflater, R.layout.fragment_signup_confirmation, null, false, component);
  }

  /**
   * The view must come from fragment_signup_confirmation, because the lookup below uses that
   * layout id and casts the result to this type.
   */
  public static FragmentSignupConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignupConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSignupConfirmationBinding)bind(component, view, R.layout.fragment_signup_confirmation);
  }
}
