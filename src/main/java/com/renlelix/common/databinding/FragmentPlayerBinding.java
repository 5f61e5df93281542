/*
 * Holds typed references to the views of the fragment_player layout, plus four colour properties:
 * player bar background, progress bar, player bar text and player bar border. Instances come from
 * the static inflate and bind methods, which pass R.layout.fragment_player to ViewDataBinding.
 * ViewDataBinding creates the concrete binding and passes each located view into the protected
 * constructor. The four colour setters are abstract, so the subclass decides which views take each
 * colour and when they refresh. The getters only return the stored fields, which are 0 until set.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.R;

public abstract class FragmentPlayerBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null: the constructor assigns it once, and callers can use it
   * without null checks.
   */
  @NonNull
  public final ImageView blurryImage;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ScrollView expander;

  @NonNull
  public final ImageView imageSong;

  @NonNull
  public final ImageButton imgBack10;

  @NonNull
  public final ImageButton imgDisLike;

  @NonNull
  public final ImageView imgDown;

  @NonNull
  public final ImageButton imgForward10;

  @NonNull
  public final ImageButton imgLike;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageButton imgNext;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgPlayer;

  @NonNull
  public final ImageView imgPodcast;

  @NonNull
  public final ImageButton imgPrevious;

  @NonNull
  public final ImageView ivBottomPlay;

  /**
   * Typed as a RelativeLayout, so it is a container rather than an image view.
   */
  @NonNull
  public final RelativeLayout ivBottomPlayBackground;

  @NonNull
  public final ConstraintLayout loutHeader;

  @NonNull
  public final LinearLayout loutNowPlaying;

  @NonNull
  public final ConstraintLayout loutPlayer;

  /**
   * Typed as a plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View mediaBarBorder;

  @NonNull
  public final ConstraintLayout mediaPlayer;

  @NonNull
  public final TableRow menuAdUrl;

  @NonNull
  public final TableRow menuArtist;

  @NonNull
  public final TableRow menuEpisodeInfo;

  /**
   * A TableLayout, unlike the TableRow fields declared around it.
   */
  @NonNull
  public final TableLayout menuOptions;

  @NonNull
  public final TableRow menuProgramInfo;

  @NonNull
  public final TableRow menuSong;

  /**
   * The ProgressBar and the SeekBar are separate views, each with its own field.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvArtistTitle;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final TextView tvNowPlaying;

  @NonNull
  public final TextView tvPlayerTitle;

  @NonNull
  public final TextView tvSong;

  @NonNull
  public final TextView tvSongTitle;

  /**
   * The four colour fields are protected so that subclass setters can write them; each has a
   * getter below that only reads it.
   */
  @Bindable
  protected int mPlayerBarBackgroundColor;

  @Bindable
  protected int mProgressBarColor;

  @Bindable
  protected int mPlayerBarTextColor;

  @Bindable
  protected int mPlayerBarBorderColor;

  /**
   * Takes the 37 views by position after the three base arguments. Many share a type (ImageView,
   * ImageButton, TableRow, TextView), so swapping two arguments of the same type compiles but
   * stores the wrong view.
   */
  protected FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blurryImage, ConstraintLayout constraintLayout, ScrollView expander,
      ImageView imageSong, ImageButton imgBack10, ImageButton imgDisLike, ImageView imgDown,
      ImageButton imgForward10, ImageButton imgLike, ImageView imgMenu, ImageButton imgNext,
      ImageView imgPlay, ImageView imgPlayer, ImageView imgPodcast, ImageButton imgPrevious,
      ImageView ivBottomPlay, RelativeLayout ivBottomPlayBackground, ConstraintLayout loutHeader,
      LinearLayout loutNowPlaying, ConstraintLayout loutPlayer, View mediaBarBorder,
      ConstraintLayout mediaPlayer, TableRow menuAdUrl, TableRow menuArtist,
      TableRow menuEpisodeInfo, TableLayout menuOptions, TableRow menuProgramInfo,
      TableRow menuSong, ProgressBar progressBar, SeekBar seekBar, TextView tvArtist,
      TextView tvArtistTitle, TextView tvLikesCount, TextView tvNowPlaying, TextView tvPlayerTitle,
      TextView tvSong, TextView tvSongTitle) {
    // The base constructor must run before the fields are assigned; it records the root and the
    // number of observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.blurryImage = blurryImage;
    this.constraintLayout = constraintLayout;
    this.expander = expander;
    this.imageSong = imageSong;
    this.imgBack10 = imgBack10;
    this.imgDisLike = imgDisLike;
    this.imgDown = imgDown;
    this.imgForward10 = imgForward10;
    this.imgLike = imgLike;
    this.imgMenu = imgMenu;
    this.imgNext = imgNext;
    this.imgPlay = imgPlay;
    this.imgPlayer = imgPlayer;
    this.imgPodcast = imgPodcast;
    this.imgPrevious = imgPrevious;
    this.ivBottomPlay = ivBottomPlay;
    this.ivBottomPlayBackground = ivBottomPlayBackground;
    this.loutHeader = loutHeader;
    this.loutNowPlaying = loutNowPlaying;
    this.loutPlayer = loutPlayer;
    this.mediaBarBorder = mediaBarBorder;
    this.mediaPlayer = mediaPlayer;
    this.menuAdUrl = menuAdUrl;
    this.menuArtist = menuArtist;
    this.menuEpisodeInfo = menuEpisodeInfo;
    this.menuOptions = menuOptions;
    this.menuProgramInfo = menuProgramInfo;
    this.menuSong = menuSong;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.tvArtist = tvArtist;
    this.tvArtistTitle = tvArtistTitle;
    this.tvLikesCount = tvLikesCount;
    this.tvNowPlaying = tvNowPlaying;
    this.tvPlayerTitle = tvPlayerTitle;
    this.tvSong = tvSong;
    this.tvSongTitle = tvSongTitle;
  }

  /**
   * The subclass must write mPlayerBarBackgroundColor for getPlayerBarBackgroundColor to return
   * the new value.
   */
  public abstract void setPlayerBarBackgroundColor(@ColorInt int playerBarBackgroundColor);

  @ColorInt
  public int getPlayerBarBackgroundColor() {
    return mPlayerBarBackgroundColor;
  }

  /**
   * As with the other setters, getProgressBarColor reflects only what the subclass stores in
   * mProgressBarColor.
   */
  public abstract void setProgressBarColor(@ColorInt int progressBarColor);

  @ColorInt
  public int getProgressBarColor() {
    return mProgressBarColor;
  }

  /**
   * The subclass stores the value in mPlayerBarTextColor; the getter does no computation.
   */
  public abstract void setPlayerBarTextColor(@ColorInt int playerBarTextColor);

  @ColorInt
  public int getPlayerBarTextColor() {
    return mPlayerBarTextColor;
  }

  /**
   * The subclass stores the value in mPlayerBarBorderColor; the getter does no computation.
   */
  public abstract void setPlayerBarBorderColor(@ColorInt int playerBarBorderColor);

  @ColorInt
  public int getPlayerBarBorderColor() {
    return mPlayerBarBorderColor;
  }

  /**
   * Uses the default component; when attachToRoot is false, root only supplies layout parameters
   * for the returned view.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through unchanged to inflateInternal together with
   * R.layout.fragment_player.
   */
  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view is returned detached.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parent-taking overload with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
  }

  /**
   * Binds a fragment_player root view that is already inflated, using the default component.
   */
  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast narrows the base result to FragmentPlayerBinding for the caller.
   */
  @Deprecated
  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
  }
}
