/*
 * Base binding for the ad layout R.layout.google_ima_ads. It exposes the pause button, the
 * ExoPlayer PlayerView and the time text view, plus a bindable background color whose setter a
 * subclass supplies. The static inflate and bind methods attach a view tree to that layout;
 * overloads that lack a component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.renlelix.common.R;

public abstract class GoogleImaAdsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonPause;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvTime;

  /**
   * Read by getMainBackgroundColor; a subclass writes it when setMainBackgroundColor runs.
   */
  @Bindable
  protected int mMainBackgroundColor;

  protected GoogleImaAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonPause, PlayerView playerView, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPause = buttonPause;
    this.playerView = playerView;
    this.tvTime = tvTime;
  }

  public abstract void setMainBackgroundColor(int mainBackgroundColor);

  public int getMainBackgroundColor() {
    return mMainBackgroundColor;
  }

  @NonNull
  public static GoogleImaAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GoogleImaAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root. False uses root only for layout
    // parameters.
    return ViewDataBinding.<GoogleImaAdsBinding>inflateInternal(inflater, R.layout.google_ima_ads, root, attachToRoot, component);
  }

  @NonNull
  public static GoogleImaAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GoogleImaAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GoogleImaAdsBinding>inflateInternal(inflater, R.layout.google_ima_ads, null, false, component);
  }

  public static GoogleImaAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GoogleImaAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from google_ima_ads.
    return (GoogleImaAdsBinding)bind(component, view, R.layout.google_ima_ads);
  }
}
