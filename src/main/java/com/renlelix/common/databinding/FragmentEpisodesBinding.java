/*
 * Declares the binding contract for the fragment_episodes layout: twelve view references (a
 * button, a seek bar, a RecyclerView, two images and seven TextViews) and three bindable values,
 * two int colors and a nullable String. FragmentEpisodesBindingImpl supplies the three setters and
 * builds this object from the view slots it maps, so the constructor's parameter order must match
 * the slot indices used there. The static inflate and bind factories resolve
 * R.layout.fragment_episodes through ViewDataBinding with DataBindingUtil's default component
 * unless a component is given. The getters return the stored fields directly.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.renlelix.common.R;

public abstract class FragmentEpisodesBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btStart;

  @NonNull
  public final TextView episodeAuthor;

  @NonNull
  public final TextView episodeStatusText;

  @NonNull
  public final TextView episodesUnavailableTv;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final ImageView imgSong;

  @NonNull
  public final RecyclerView listRecent;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSongTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle1;

  /**
   * In FragmentEpisodesBindingImpl this value becomes the background of the root ScrollView.
   */
  @Bindable
  protected int mMainBackgroundColor;

  /**
   * In FragmentEpisodesBindingImpl this color is applied to the seven TextViews.
   */
  @Bindable
  protected int mMainTextColor;

  /**
   * A String rather than an int; FragmentEpisodesBindingImpl's setter stores it without setting a
   * dirty flag or requesting a rebind, and executeBindings there does not read it.
   */
  @Bindable
  protected String mMainAccentColor;

  /**
   * Argument order must line up with the casts in FragmentEpisodesBindingImpl's private
   * constructor, which pulls each view from a fixed slot of the mapped bindings array.
   */
  protected FragmentEpisodesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btStart, TextView episodeAuthor, TextView episodeStatusText,
      TextView episodesUnavailableTv, ImageView imgDownload, ImageView imgSong,
      RecyclerView listRecent, SeekBar seekBar, TextView tvDuration, TextView tvSongTitle,
      TextView tvTime, TextView tvTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btStart = btStart;
    this.episodeAuthor = episodeAuthor;
    this.episodeStatusText = episodeStatusText;
    this.episodesUnavailableTv = episodesUnavailableTv;
    this.imgDownload = imgDownload;
    this.imgSong = imgSong;
    this.listRecent = listRecent;
    this.seekBar = seekBar;
    this.tvDuration = tvDuration;
    this.tvSongTitle = tvSongTitle;
    this.tvTime = tvTime;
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
   * May receive null, and the getter then returns null.
   */
  public abstract void setMainAccentColor(@Nullable String mainAccentColor);

  @Nullable
  public String getMainAccentColor() {
    return mMainAccentColor;
  }

  @NonNull
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<FragmentEpisodesBinding>inflateInternal(inflater, R.layout.fragment_episodes, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the result is detached.
    return ViewDataBinding.<FragmentEpisodesBinding>inflateInternal(inflater, R.layout.fragment_episodes, null, false, component);
  }

  public static FragmentEpisodesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEpisodesBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the view having come from fragment_episodes, since that layout id selects the
    // binding that is cast here.
    return (FragmentEpisodesBinding)bind(component, view, R.layout.fragment_episodes);
  }
}
