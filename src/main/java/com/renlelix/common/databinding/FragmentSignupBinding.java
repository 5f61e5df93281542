/*
 * Holds the views of the sign-up layout, among them the terms checkbox with its error icon and
 * text, plus three colors the layout binds, and creates instances by inflating or binding that
 * layout. Every overload ends in one that takes a component; the shorter ones pass
 * DataBindingUtil.getDefaultComponent(). Applying the colors is left to the subclass that
 * implements the three setters.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.R;

public abstract class FragmentSignupBinding extends ViewDataBinding {
  @NonNull
  public final Button btSignUp;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final TextView cbTerms1;

  @NonNull
  public final TextView cbTerms3;

  @NonNull
  public final LinearLayout fragmentSignup;

  @NonNull
  public final ImageView imgTermsError;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout loutAgree;

  @NonNull
  public final LinearLayout loutContainer;

  @NonNull
  public final LinearLayout loutSubscribe;

  @NonNull
  public final LinearLayout loutSubscriptions;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvTermsError;

  @NonNull
  public final TextView tvTitle1;

  /**
   * The three color fields are written by the subclass setters and read 0 until set; each getter
   * returns its field unchanged.
   */
  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  @Bindable
  protected int mMainAccentColor;

  /**
   * Assigns the fourteen final view fields once; the caller must pass them in this parameter
   * order.
   */
  protected FragmentSignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSignUp, CheckBox cbTerms, TextView cbTerms1, TextView cbTerms3,
      LinearLayout fragmentSignup, ImageView imgTermsError, View line1, LinearLayout loutAgree,
      LinearLayout loutContainer, LinearLayout loutSubscribe, LinearLayout loutSubscriptions,
      TextView tvSignIn, TextView tvTermsError, TextView tvTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSignUp = btSignUp;
    this.cbTerms = cbTerms;
    this.cbTerms1 = cbTerms1;
    this.cbTerms3 = cbTerms3;
    this.fragmentSignup = fragmentSignup;
    this.imgTermsError = imgTermsError;
    this.line1 = line1;
    this.loutAgree = loutAgree;
    this.loutContainer = loutContainer;
    this.loutSubscribe = loutSubscribe;
    this.loutSubscriptions = loutSubscriptions;
    this.tvSignIn = tvSignIn;
    this.tvTermsError = tvTermsError;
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

  /**
   * Declared here, but what the accent color changes on screen depends on the subclass.
   */
  public abstract void setMainAccentColor(int mainAccentColor);

  public int getMainAccentColor() {
    return mMainAccentColor;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_signup under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<FragmentSignupBinding>inflateInternal(inflater, R.layout.fragment_signup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignupBinding>inflateInternal(inflater, R.layout.fragment_signup, null, false, component);
  }

  /**
   * For a view already inflated from fragment_signup; the result is cast to this type.
   */
  public static FragmentSignupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignupBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSignupBinding)bind(component, view, R.layout.fragment_signup);
  }
}
