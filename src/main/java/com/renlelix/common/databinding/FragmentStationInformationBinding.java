/*
 * Typed access to the fragment_station_information layout: a start button, a station image and
 * three text views, plus a nullable station name and three colour ints for the layout to bind.
 * Instances come from the static inflate methods, which inflate
 * R.layout.fragment_station_information, or from bind on a view tree that already exists. Each
 * setter is abstract and is implemented by the concrete binding; the getters return only the
 * stored fields.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.renlelix.common.R;

public abstract class FragmentStationInformationBinding extends ViewDataBinding {
  /**
   * The views are final and assigned once by the constructor, in the same order as its parameters.
   */
  @NonNull
  public final MaterialButton btStart;

  @NonNull
  public final ImageView imgStation;

  @NonNull
  public final TextView textAlert;

  @NonNull
  public final TextView tvStationNameTitle;

  @NonNull
  public final TextView tvTitle1;

  /**
   * May hold null, since setStationName accepts a null value and getStationName returns it
   * unchanged.
   */
  @Bindable
  protected String mStationName;

  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  @Bindable
  protected int mMainAccentColor;

  /**
   * Passes the component, root view and local field count to ViewDataBinding, then stores each
   * view reference.
   */
  protected FragmentStationInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btStart, ImageView imgStation, TextView textAlert,
      TextView tvStationNameTitle, TextView tvTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btStart = btStart;
    this.imgStation = imgStation;
    this.textAlert = textAlert;
    this.tvStationNameTitle = tvStationNameTitle;
    this.tvTitle1 = tvTitle1;
  }

  /**
   * Abstract: the subclass stores the name and decides how it reaches the title view.
   */
  public abstract void setStationName(@Nullable String stationName);

  @Nullable
  public String getStationName() {
    return mStationName;
  }

  public abstract void setMainBackgroundColor(int mainBackgroundColor);

  public int getMainBackgroundColor() {
    return mMainBackgroundColor;
  }

  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  public abstract void setMainAccentColor(int mainAccentColor);

  public int getMainAccentColor() {
    return mMainAccentColor;
  }

  /**
   * Uses the default binding component from DataBindingUtil; root and attachToRoot behave as they
   * do for a LayoutInflater call with a parent.
   */
  @NonNull
  public static FragmentStationInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStationInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates by layout id and returns the binding for it, cast
    // to this type.
    return ViewDataBinding.<FragmentStationInformationBinding>inflateInternal(inflater, R.layout.fragment_station_information, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attachment, so the caller adds the returned root view to a
   * container.
   */
  @NonNull
  public static FragmentStationInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStationInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStationInformationBinding>inflateInternal(inflater, R.layout.fragment_station_information, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_station_information; the cast in the overload below
   * fails for a view whose layout maps to another binding type.
   */
  public static FragmentStationInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStationInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentStationInformationBinding)bind(component, view, R.layout.fragment_station_information);
  }
}
