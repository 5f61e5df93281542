/*
 * Holds typed references to the views of the fragment_music layout, among them a start button,
 * like and dislike icons, a RecyclerView, a progress bar and many text views, plus three bindable
 * int properties. Every static factory ends in ViewDataBinding.inflateInternal or bind with the
 * fragment_music id. Either path yields a concrete subclass that fills every final view field
 * through the protected constructor. Each property is read by a plain getter and written only
 * through an abstract setter, which lets the subclass push new values into layout expressions. The
 * non-deprecated factories differ from the deprecated ones only in using the default binding
 * component.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.renlelix.common.R;

public abstract class FragmentMusicBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btStart;

  @NonNull
  public final LinearLayout featureInfoView;

  @NonNull
  public final ImageView imgDisLike;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgPodcast;

  @NonNull
  public final ImageView imgSong;

  @NonNull
  public final RecyclerView listRecent;

  @NonNull
  public final LinearLayout loutNowPlaying;

  @NonNull
  public final LinearLayout loutTimeStamp;

  @NonNull
  public final RelativeLayout mainMusicView;

  @NonNull
  public final LinearLayout mainMusicViewHeader;

  @NonNull
  public final TextView musicUnavailableText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout stationInfoView;

  @NonNull
  public final TextView statusProgram;

  @NonNull
  public final TextView tvArtistTitle;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final TextView tvMusicTitle;

  @NonNull
  public final TextView tvSongTitle;

  @NonNull
  public final TextView tvStationNameTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  @Bindable
  protected int mMainAccentColor;

  /**
   * Callers must pass the views in exactly this order, because many parameters share a type. There
   * are nine TextViews, five LinearLayouts and four ImageViews, and any two of the same type that
   * are swapped would compile yet point the fields at the wrong views.
   */
  protected FragmentMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btStart, LinearLayout featureInfoView, ImageView imgDisLike, ImageView imgLike,
      ImageView imgPodcast, ImageView imgSong, RecyclerView listRecent, LinearLayout loutNowPlaying,
      LinearLayout loutTimeStamp, RelativeLayout mainMusicView, LinearLayout mainMusicViewHeader,
      TextView musicUnavailableText, ProgressBar progressBar, LinearLayout stationInfoView,
      TextView statusProgram, TextView tvArtistTitle, TextView tvLikesCount, TextView tvMusicTitle,
      TextView tvSongTitle, TextView tvStationNameTitle, TextView tvTitle1, TextView tvTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btStart = btStart;
    this.featureInfoView = featureInfoView;
    this.imgDisLike = imgDisLike;
    this.imgLike = imgLike;
    this.imgPodcast = imgPodcast;
    this.imgSong = imgSong;
    this.listRecent = listRecent;
    this.loutNowPlaying = loutNowPlaying;
    this.loutTimeStamp = loutTimeStamp;
    this.mainMusicView = mainMusicView;
    this.mainMusicViewHeader = mainMusicViewHeader;
    this.musicUnavailableText = musicUnavailableText;
    this.progressBar = progressBar;
    this.stationInfoView = stationInfoView;
    this.statusProgram = statusProgram;
    this.tvArtistTitle = tvArtistTitle;
    this.tvLikesCount = tvLikesCount;
    this.tvMusicTitle = tvMusicTitle;
    this.tvSongTitle = tvSongTitle;
    this.tvStationNameTitle = tvStationNameTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  /**
   * Abstract so the concrete subclass can store the value and update whatever in the layout
   * depends on it. The getter below only returns the field.
   */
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

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_music and returns its binding, typed here by the explicit
    // type argument.
    return ViewDataBinding.<FragmentMusicBinding>inflateInternal(inflater, R.layout.fragment_music, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives a detached tree, whose top view gets no layout parameters
    // from a parent until the caller adds it somewhere.
    return ViewDataBinding.<FragmentMusicBinding>inflateInternal(inflater, R.layout.fragment_music, null, false, component);
  }

  public static FragmentMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_music tree, since the layout id decides
    // which binding class comes back.
    return (FragmentMusicBinding)bind(component, view, R.layout.fragment_music);
  }
}
