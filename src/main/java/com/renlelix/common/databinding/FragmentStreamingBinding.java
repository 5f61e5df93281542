/*
 * Typed access to the fragment_streaming layout: a battery-settings button, a divider view, a
 * resume row, a switch and nine text views, along with two colour ints for the layout to bind.
 * Instances come from the static inflate methods, which inflate R.layout.fragment_streaming, or
 * from bind, which wraps a view tree that already exists. The colour setters are abstract, so a
 * subclass controls how a colour change reaches the views; the getters return only the stored
 * fields.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.renlelix.common.R;

public abstract class FragmentStreamingBinding extends ViewDataBinding {
  /**
   * Each view reference is final and assigned once by the constructor.
   */
  @NonNull
  public final MaterialButton btBatterySettings;

  /**
   * A plain View with no widget type, used as an element of the layout.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout loutResume;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescription2;

  @NonNull
  public final TextView tvRule1;

  @NonNull
  public final TextView tvRule2;

  @NonNull
  public final TextView tvRule3;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubTitle2;

  @NonNull
  public final TextView tvSubTitle3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Protected so the subclass setter can write the value; getMainBackgroundColor reads it back.
   */
  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  /**
   * Passes the component, root view and local field count to ViewDataBinding, then stores the
   * thirteen views in parameter order.
   */
  protected FragmentStreamingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btBatterySettings, View line, RelativeLayout loutResume,
      SwitchCompat switch1, TextView tvDescription, TextView tvDescription2, TextView tvRule1,
      TextView tvRule2, TextView tvRule3, TextView tvSubTitle, TextView tvSubTitle2,
      TextView tvSubTitle3, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBatterySettings = btBatterySettings;
    this.line = line;
    this.loutResume = loutResume;
    this.switch1 = switch1;
    this.tvDescription = tvDescription;
    this.tvDescription2 = tvDescription2;
    this.tvRule1 = tvRule1;
    this.tvRule2 = tvRule2;
    this.tvRule3 = tvRule3;
    this.tvSubTitle = tvSubTitle;
    this.tvSubTitle2 = tvSubTitle2;
    this.tvSubTitle3 = tvSubTitle3;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract: the subclass stores the value and decides when the views are redrawn.
   */
  public abstract void setMainBackgroundColor(int mainBackgroundColor);

  public int getMainBackgroundColor() {
    return mMainBackgroundColor;
  }

  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  /**
   * Uses the default binding component; root and attachToRoot are passed straight through to
   * inflation.
   */
  @NonNull
  public static FragmentStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is delegated to ViewDataBinding.inflateInternal with the fragment_streaming layout
    // id.
    return ViewDataBinding.<FragmentStreamingBinding>inflateInternal(inflater, R.layout.fragment_streaming, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static FragmentStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStreamingBinding>inflateInternal(inflater, R.layout.fragment_streaming, null, false, component);
  }

  /**
   * Wraps a view tree that already exists; the view must come from fragment_streaming, because the
   * overload below casts the lookup result to this type.
   */
  public static FragmentStreamingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStreamingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStreamingBinding)bind(component, view, R.layout.fragment_streaming);
  }
}
