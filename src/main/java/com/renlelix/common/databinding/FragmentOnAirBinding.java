/*
 * Declares the abstract binding for the fragment_on_air layout, which holds final references to
 * ten of its views and six bindable values: three colors, a station name, a Players model and a
 * Program model. Subclasses implement the abstract setters, and the getters here return whatever
 * those setters last stored. Callers get an instance from the static inflate overloads, which
 * inflate R.layout.fragment_on_air, or from bind, which attaches to a view already inflated from
 * that layout. The overloads without a component argument pass DataBindingUtil's default component
 * to the deprecated overloads or to the base class helpers.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.renlelix.common.R;
import com.renlelix.common.components.TextViewWithOpenSansBold;
import com.renlelix.common.components.TextViewWithOpenSansRegular;
import com.renlelix.common.models.Players;
import com.renlelix.common.models.Program;

/**
 * Holds the views by their layout ids, so callers can reach them without findViewById.
 */
public abstract class FragmentOnAirBinding extends ViewDataBinding {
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
  public final TextViewWithOpenSansBold programName;

  @NonNull
  public final TextViewWithOpenSansBold tvOnAirNow;

  @NonNull
  public final TextViewWithOpenSansBold tvProgramName;

  @NonNull
  public final TextViewWithOpenSansRegular tvTime;

  /**
   * Bindable values are protected and only read here; they change through the abstract setters, so
   * the getters return what a subclass last stored, or the Java default (0 or null) before any
   * set.
   */
  @Bindable
  protected int mMainAccentColor;

  @Bindable
  protected String mStationName;

  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  @Bindable
  protected Players mPlayers;

  @Bindable
  protected Program mProgram;

  /**
   * Hands the component, root and observed-field count to ViewDataBinding, then stores each view
   * once; the fields are final, so the references stay fixed for the life of the binding.
   */
  protected FragmentOnAirBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btStart, ImageView imgClock, ImageView imgPodcast, ImageView imgSong,
      LinearLayout loutNowPlaying, LinearLayout loutTimeStamp,
      TextViewWithOpenSansBold programName, TextViewWithOpenSansBold tvOnAirNow,
      TextViewWithOpenSansBold tvProgramName, TextViewWithOpenSansRegular tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btStart = btStart;
    this.imgClock = imgClock;
    this.imgPodcast = imgPodcast;
    this.imgSong = imgSong;
    this.loutNowPlaying = loutNowPlaying;
    this.loutTimeStamp = loutTimeStamp;
    this.programName = programName;
    this.tvOnAirNow = tvOnAirNow;
    this.tvProgramName = tvProgramName;
    this.tvTime = tvTime;
  }

  /**
   * Subclasses store the value in mMainAccentColor, which the getter below reads back.
   */
  public abstract void setMainAccentColor(int mainAccentColor);

  public int getMainAccentColor() {
    return mMainAccentColor;
  }

  public abstract void setStationName(String stationName);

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

  public abstract void setPlayers(Players players);

  public Players getPlayers() {
    return mPlayers;
  }

  public abstract void setProgram(Program program);

  public Program getProgram() {
    return mProgram;
  }

  /**
   * Inflates the layout under an optional parent, using the default binding component.
   */
  @NonNull
  public static FragmentOnAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_on_air and returns the binding created for it,
    // cast to this type.
    return ViewDataBinding.<FragmentOnAirBinding>inflateInternal(inflater, R.layout.fragment_on_air, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root view itself.
   */
  @NonNull
  public static FragmentOnAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOnAirBinding>inflateInternal(inflater, R.layout.fragment_on_air, null, false, component);
  }

  /**
   * Wraps an existing view tree that was inflated from fragment_on_air.
   */
  public static FragmentOnAirBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnAirBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call looks the view up against R.layout.fragment_on_air, and the result is
    // cast to this type.
    return (FragmentOnAirBinding)bind(component, view, R.layout.fragment_on_air);
  }
}
