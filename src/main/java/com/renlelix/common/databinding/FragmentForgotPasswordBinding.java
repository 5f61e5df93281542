/*
 * Declares the binding for the fragment_forgot_password layout: two Buttons, an EditText, an error
 * ImageView and four TextViews, plus two bindable int colors for background and text.
 * FragmentForgotPasswordBindingImpl implements both setters and builds this object from its mapped
 * view slots, so the constructor's parameter order must match the slot casts there. The static
 * inflate and bind factories resolve R.layout.fragment_forgot_password through ViewDataBinding.
 * They use DataBindingUtil's default component when none is supplied. Each getter returns its
 * field directly.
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

public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btForgot;

  @NonNull
  public final Button btSignUp;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView imgEmailError;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvTitle1;

  /**
   * FragmentForgotPasswordBindingImpl turns this into the root LinearLayout's background drawable.
   */
  @Bindable
  protected int mMainBackgroundColor;

  /**
   * FragmentForgotPasswordBindingImpl applies this to the four TextViews, but not to the Buttons
   * or the EditText.
   */
  @Bindable
  protected int mMainTextColor;

  /**
   * Parameter order has to match the bindings array casts in FragmentForgotPasswordBindingImpl's
   * private constructor.
   */
  protected FragmentForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btForgot, Button btSignUp, EditText etEmail,
      ImageView imgEmailError, TextView tvEmail, TextView tvEmailError, TextView tvSignIn,
      TextView tvTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btForgot = btForgot;
    this.btSignUp = btSignUp;
    this.etEmail = etEmail;
    this.imgEmailError = imgEmailError;
    this.tvEmail = tvEmail;
    this.tvEmailError = tvEmailError;
    this.tvSignIn = tvSignIn;
    this.tvTitle1 = tvTitle1;
  }

  /**
   * The implementation records the value and sets its background dirty bit.
   */
  public abstract void setMainBackgroundColor(int mainBackgroundColor);

  public int getMainBackgroundColor() {
    return mMainBackgroundColor;
  }

  /**
   * The implementation records the value and sets its text dirty bit.
   */
  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; with false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent, so the returned root is detached.
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, null, false, component);
  }

  public static FragmentForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Usable only on a view tree inflated from fragment_forgot_password, since that layout id
    // selects the binding cast here.
    return (FragmentForgotPasswordBinding)bind(component, view, R.layout.fragment_forgot_password);
  }
}
