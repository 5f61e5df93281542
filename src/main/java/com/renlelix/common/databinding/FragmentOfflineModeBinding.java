/*
 * Binds the fragment_offline_mode layout, an icon and three text views, and carries three bindable
 * int properties. The factories pass the fragment_offline_mode id to ViewDataBinding, which
 * inflates or attaches the tree and returns a concrete subclass. That subclass hands the four
 * views to the protected constructor, which only stores them. Reading a property uses the getters
 * here, while writing it uses the abstract setters that the subclass implements.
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

import com.renlelix.common.R;

public abstract class FragmentOfflineModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgWifi;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvOfflineDesc;

  @NonNull
  public final TextView tvReloadApp;

  /**
   * Each property starts at 0, the Java default for int, so a getter called before any setter or
   * subclass assignment returns 0.
   */
  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  @Bindable
  protected int mMainAccentColor;

  protected FragmentOfflineModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgWifi, TextView tvOffline, TextView tvOfflineDesc, TextView tvReloadApp) {
    // The component and local field count go to ViewDataBinding unchanged, and only the four views
    // are kept here.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgWifi = imgWifi;
    this.tvOffline = tvOffline;
    this.tvOfflineDesc = tvOfflineDesc;
    this.tvReloadApp = tvReloadApp;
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

  @NonNull
  public static FragmentOfflineModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfflineModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOfflineModeBinding>inflateInternal(inflater, R.layout.fragment_offline_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfflineModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and attachToRoot false, but using the
    // default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfflineModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOfflineModeBinding>inflateInternal(inflater, R.layout.fragment_offline_mode, null, false, component);
  }

  public static FragmentOfflineModeBinding bind(@NonNull View view) {
    // Use this form when the layout was already inflated elsewhere and only the typed view
    // references are needed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfflineModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOfflineModeBinding)bind(component, view, R.layout.fragment_offline_mode);
  }
}
