/*
 * Declares the abstract binding for the fragment_on_air_details layout, which exposes nine of its
 * views plus two bindable color values, a background color and a text color. The setters are
 * abstract, and FragmentOnAirDetailsBindingImpl implements them, marks its views for rebinding and
 * applies the colors. Instances come from the static inflate overloads, which inflate
 * R.layout.fragment_on_air_details, or from bind, which wraps a view tree already built from that
 * layout. The overloads without a component argument pass DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.renlelix.common.R;
import com.renlelix.common.components.TextViewWithOpenSansBold;
import com.renlelix.common.components.TextViewWithOpenSansRegular;

/**
 * Exposes the layout's views by id, so callers can change them directly.
 */
public abstract class FragmentOnAirDetailsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btStart;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final ImageView imgPodcast;

  @NonNull
  public final ImageView imgSong;

  @NonNull
  public final LinearLayout loutNowPlaying;

  @NonNull
  public final LinearLayout loutTimeStamp;

  @NonNull
  public final TextViewWithOpenSansRegular tvDescription;

  @NonNull
  public final TextViewWithOpenSansBold tvSongTitle;

  @NonNull
  public final TextView tvTime;

  /**
   * Color ints stay 0 until a setter runs; subclasses update them only through the abstract
   * setters.
   */
  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  /**
   * Passes the component, root and observed-field count to ViewDataBinding and keeps each view
   * reference in a final field.
   */
  protected FragmentOnAirDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btStart, ImageView imgClock, ImageView imgPodcast, ImageView imgSong,
      LinearLayout loutNowPlaying, LinearLayout loutTimeStamp,
      TextViewWithOpenSansRegular tvDescription, TextViewWithOpenSansBold tvSongTitle,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btStart = btStart;
    this.imgClock = imgClock;
    this.imgPodcast = imgPodcast;
    this.imgSong = imgSong;
    this.loutNowPlaying = loutNowPlaying;
    this.loutTimeStamp = loutTimeStamp;
    this.tvDescription = tvDescription;
    this.tvSongTitle = tvSongTitle;
    this.tvTime = tvTime;
  }

  /**
   * FragmentOnAirDetailsBindingImpl stores the value, flags it dirty and requests a rebind.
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
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static FragmentOnAirDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnAirDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_on_air_details, optionally attaching it to root, and returns the
    // binding that inflateInternal created.
    return ViewDataBinding.<FragmentOnAirDetailsBinding>inflateInternal(inflater, R.layout.fragment_on_air_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnAirDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attachToRoot, so the view is returned detached.
   */
  @NonNull
  @Deprecated
  public static FragmentOnAirDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOnAirDetailsBinding>inflateInternal(inflater, R.layout.fragment_on_air_details, null, false, component);
  }

  public static FragmentOnAirDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view inflated from fragment_on_air_details and casts the base-class result to this
   * type.
   */
  @Deprecated
  public static FragmentOnAirDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOnAirDetailsBinding)bind(component, view, R.layout.fragment_on_air_details);
  }
}
