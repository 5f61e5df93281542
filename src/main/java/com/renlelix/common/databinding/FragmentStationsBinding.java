/*
 * Typed access to the fragment_stations layout: a start button, podcast and station images, a
 * station RecyclerView, a now-playing row, a scroll container and three text views, along with two
 * colour ints for the layout to bind. Instances come from the static inflate methods, which
 * inflate R.layout.fragment_stations, or from bind on a view tree that already exists. The colour
 * setters are abstract and left to a subclass, while the getters return only the stored fields.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.renlelix.common.R;
import com.renlelix.common.components.TextViewWithOpenSansBold;

public abstract class FragmentStationsBinding extends ViewDataBinding {
  /**
   * The views are final and assigned once in the constructor; tvTitle1 has the app's
   * TextViewWithOpenSansBold type rather than a plain TextView.
   */
  @NonNull
  public final MaterialButton btStart;

  @NonNull
  public final ImageView imgPodcast;

  @NonNull
  public final ImageView imgStation;

  @NonNull
  public final RecyclerView listStations;

  @NonNull
  public final LinearLayout loutNowPlaying;

  /**
   * A NestedScrollView from the layout, separate from the _root view passed to ViewDataBinding,
   * which getRoot returns.
   */
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStationTitle;

  @NonNull
  public final TextViewWithOpenSansBold tvTitle1;

  /**
   * Protected so the subclass setter can store the value; getMainBackgroundColor returns it
   * unchanged.
   */
  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  /**
   * Hands the component, root view and local field count to ViewDataBinding, then stores the nine
   * views in parameter order.
   */
  protected FragmentStationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btStart, ImageView imgPodcast, ImageView imgStation,
      RecyclerView listStations, LinearLayout loutNowPlaying, NestedScrollView root,
      TextView tvDescription, TextView tvStationTitle, TextViewWithOpenSansBold tvTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btStart = btStart;
    this.imgPodcast = imgPodcast;
    this.imgStation = imgStation;
    this.listStations = listStations;
    this.loutNowPlaying = loutNowPlaying;
    this.root = root;
    this.tvDescription = tvDescription;
    this.tvStationTitle = tvStationTitle;
    this.tvTitle1 = tvTitle1;
  }

  /**
   * Abstract: how and when the new colour reaches the views is decided by the subclass.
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
   * Uses DataBindingUtil's default component; root and attachToRoot are passed through to
   * inflation.
   */
  @NonNull
  public static FragmentStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates fragment_stations and returns its binding, cast to
    // this type.
    return ViewDataBinding.<FragmentStationsBinding>inflateInternal(inflater, R.layout.fragment_stations, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static FragmentStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStationsBinding>inflateInternal(inflater, R.layout.fragment_stations, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_stations; otherwise the cast in the overload
   * below fails.
   */
  public static FragmentStationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStationsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStationsBinding)bind(component, view, R.layout.fragment_stations);
  }
}
