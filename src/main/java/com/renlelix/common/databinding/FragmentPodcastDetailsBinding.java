/*
 * Holds typed references to the views of the podcast details layout, and holds three bindable
 * theme values: background colour, text colour, and an accent colour kept as a string. Instances
 * come only from the static inflate and bind factories. These either inflate
 * R.layout.fragment_podcast_details or bind to a view that is already inflated, and all of them
 * route through ViewDataBinding. The setters are abstract and left to a subclass, while the
 * getters simply return the protected fields.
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

public abstract class FragmentPodcastDetailsBinding extends ViewDataBinding {
  /**
   * Every view field is final and marked non-null, and the constructor assigns each one exactly
   * once, so these references never change for the life of the binding.
   */
  @NonNull
  public final MaterialButton btStart;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final ImageView imgDuration;

  @NonNull
  public final ImageView imgSong;

  @NonNull
  public final LinearLayout loutDownload;

  @NonNull
  public final LinearLayout loutDuration;

  @NonNull
  public final LinearLayout loutTimeStamp;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is an int with no initialiser, so getMainBackgroundColor returns 0 until a subclass
   * setter writes a value.
   */
  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  /**
   * Unlike the other two colours, the accent is a String, so it defaults to null rather than 0 and
   * needs its own setter signature.
   */
  @Bindable
  protected String mMainAccentColor;

  protected FragmentPodcastDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btStart, ImageView imgClock, ImageView imgDownload,
      ImageView imgDuration, ImageView imgSong, LinearLayout loutDownload, LinearLayout loutDuration,
      LinearLayout loutTimeStamp, TextView tvAuthor, TextView tvDescription, TextView tvDownload,
      TextView tvDuration, TextView tvFileSize, TextView tvHour, TextView tvTime, TextView tvTitle) {
    // The binding component, the root view and the local field count go to ViewDataBinding before
    // any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btStart = btStart;
    this.imgClock = imgClock;
    this.imgDownload = imgDownload;
    this.imgDuration = imgDuration;
    this.imgSong = imgSong;
    this.loutDownload = loutDownload;
    this.loutDuration = loutDuration;
    this.loutTimeStamp = loutTimeStamp;
    this.tvAuthor = tvAuthor;
    this.tvDescription = tvDescription;
    this.tvDownload = tvDownload;
    this.tvDuration = tvDuration;
    this.tvFileSize = tvFileSize;
    this.tvHour = tvHour;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * This is abstract, so whether and how mMainBackgroundColor is written depends entirely on the
   * concrete subclass.
   */
  public abstract void setMainBackgroundColor(int mainBackgroundColor);

  public int getMainBackgroundColor() {
    return mMainBackgroundColor;
  }

  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  public abstract void setMainAccentColor(String mainAccentColor);

  public String getMainAccentColor() {
    return mMainAccentColor;
  }

  @NonNull
  public static FragmentPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers can skip the deprecated
    // four-argument overload.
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
  public static FragmentPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path for this class ends here, passing the fixed layout id together with the
    // caller's parent and attach flag.
    return ViewDataBinding.<FragmentPodcastDetailsBinding>inflateInternal(inflater, R.layout.fragment_podcast_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes no parent, so the one-argument form always inflates detached.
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
  public static FragmentPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the new view hierarchy is never added to
    // any container here.
    return ViewDataBinding.<FragmentPodcastDetailsBinding>inflateInternal(inflater, R.layout.fragment_podcast_details, null, false, component);
  }

  public static FragmentPodcastDetailsBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backwards compatibility
   * @deprecated Use {@link #bind(View)
   * DataBindingUtil} without the DataBindingComponent parameter.
   */
  @Deprecated
  public static FragmentPodcastDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The returned binding is cast to this class, so the view passed in is assumed to come from
    // fragment_podcast_details.
    return (FragmentPodcastDetailsBinding)bind(component, view, R.layout.fragment_podcast_details);
  }
}
