/*
 * Holds typed references to the views of the podcasts screen, including a ViewPager2 with a
 * TabLayout, a SeekBar and the now-playing rows, plus two bindable theme colours. Instances are
 * created only through the static inflate and bind factories, which inflate
 * R.layout.fragment_podcasts or wrap an existing view through ViewDataBinding. The colour setters
 * are abstract and left to a subclass, and the getters just read the protected fields.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.renlelix.common.R;

public abstract class FragmentPodcastsBinding extends ViewDataBinding {
  /**
   * The constructor fills every final view field once, so these references stay fixed for as long
   * as the binding exists.
   */
  @NonNull
  public final MaterialButton btStart;

  @NonNull
  public final TextView episodeStatusText;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final ImageView imgPodcast;

  @NonNull
  public final ImageView imgSong;

  @NonNull
  public final LinearLayout loutDuration;

  @NonNull
  public final LinearLayout loutNowPlaying;

  @NonNull
  public final LinearLayout loutTimeStamp;

  @NonNull
  public final RelativeLayout mainRelative;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSongTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle1;

  /**
   * Starts at 0, so getMainBackgroundColor returns 0 until a subclass setter writes it.
   */
  @Bindable
  protected int mMainBackgroundColor;

  /**
   * Like the background colour, this int defaults to 0. Unlike the details binding, this class has
   * no accent colour field.
   */
  @Bindable
  protected int mMainTextColor;

  protected FragmentPodcastsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btStart, TextView episodeStatusText, ImageView imgClock,
      ImageView imgDownload, ImageView imgPodcast, ImageView imgSong, LinearLayout loutDuration,
      LinearLayout loutNowPlaying, LinearLayout loutTimeStamp, RelativeLayout mainRelative,
      ViewPager2 pager, SeekBar seekBar, TabLayout tabLayout, TextView tvDuration,
      TextView tvSongTitle, TextView tvTime, TextView tvTitle1) {
    // Passes the component, root and local field count to ViewDataBinding first, and only then
    // assigns the view fields in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btStart = btStart;
    this.episodeStatusText = episodeStatusText;
    this.imgClock = imgClock;
    this.imgDownload = imgDownload;
    this.imgPodcast = imgPodcast;
    this.imgSong = imgSong;
    this.loutDuration = loutDuration;
    this.loutNowPlaying = loutNowPlaying;
    this.loutTimeStamp = loutTimeStamp;
    this.mainRelative = mainRelative;
    this.pager = pager;
    this.seekBar = seekBar;
    this.tabLayout = tabLayout;
    this.tvDuration = tvDuration;
    this.tvSongTitle = tvSongTitle;
    this.tvTime = tvTime;
    this.tvTitle1 = tvTitle1;
  }

  /**
   * This is abstract, so the concrete subclass decides how the new colour is stored and applied.
   */
  public abstract void setMainBackgroundColor(int mainBackgroundColor);

  public int getMainBackgroundColor() {
    return mMainBackgroundColor;
  }

  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)
   * DataBindingUtil} without the DataBindingComponent parameter.
   */
  @Deprecated
  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate chains that take a parent end here, always passing the fixed fragment_podcasts
    // layout id.
    return ViewDataBinding.<FragmentPodcastsBinding>inflateInternal(inflater, R.layout.fragment_podcasts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent argument, so it goes through the path that inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)
   * DataBindingUtil} without the DataBindingComponent parameter.
   */
  @Deprecated
  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean the inflated tree is returned unattached, and the
    // caller must add it somewhere.
    return ViewDataBinding.<FragmentPodcastsBinding>inflateInternal(inflater, R.layout.fragment_podcasts, null, false, component);
  }

  public static FragmentPodcastsBinding bind(@NonNull View view) {
    // Wraps an existing view rather than inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   * @deprecated Use {@link #bind(View)
   * DataBindingUtil} without the DataBindingComponent parameter.
   */
  @Deprecated
  public static FragmentPodcastsBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to FragmentPodcastsBinding, so the view passed in is assumed to belong to
    // the fragment_podcasts layout.
    return (FragmentPodcastsBinding)bind(component, view, R.layout.fragment_podcasts);
  }
}
