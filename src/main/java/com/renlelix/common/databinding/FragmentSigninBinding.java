/*
 * Holds the views of the sign-in layout, including the two input fields and the two buttons, plus
 * the two colors the layout binds, and creates instances by inflating or binding that layout.
 * Every overload ends in one that takes a component; the shorter ones pass
 * DataBindingUtil.getDefaultComponent(). Applying the colors is left to the subclass that
 * implements the two setters.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.R;

public abstract class FragmentSigninBinding extends ViewDataBinding {
  @NonNull
  public final Button btSignIn;

  @NonNull
  public final Button btSignUp;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvTitle1;

  /**
   * Both color fields are written by the subclass setters and read 0 until a color is set; the
   * getters return them unchanged.
   */
  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  /**
   * Assigns the ten final view fields once; the caller must pass them in this parameter order,
   * which is not the layout's slot order.
   */
  protected FragmentSigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSignIn, Button btSignUp, EditText etEmail, EditText etPassword, TextView tvEmail,
      TextView tvEmailError, TextView tvForgotPassword, TextView tvPassword,
      TextView tvPasswordError, TextView tvTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSignIn = btSignIn;
    this.btSignUp = btSignUp;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.tvEmail = tvEmail;
    this.tvEmailError = tvEmailError;
    this.tvForgotPassword = tvForgotPassword;
    this.tvPassword = tvPassword;
    this.tvPasswordError = tvPasswordError;
    this.tvTitle1 = tvTitle1;
  }

  public abstract void setMainBackgroundColor(int mainBackgroundColor);

  public int getMainBackgroundColor() {
    return mMainBackgroundColor;
  }

  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_signin under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<FragmentSigninBinding>inflateInternal(inflater, R.layout.fragment_signin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSigninBinding>inflateInternal(inflater, R.layout.fragment_signin, null, false, component);
  }

  /**
   * For a view already inflated from fragment_signin; the result is cast to this type.
   */
  public static FragmentSigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSigninBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSigninBinding)bind(component, view, R.layout.fragment_signin);
  }
}
