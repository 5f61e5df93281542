/*
 * Holds the views of the notifications layout as final fields, together with the two colors that
 * layout binds, and creates instances by inflating or binding that layout. Every inflate and bind
 * overload ends in a version that takes a component; the shorter ones supply
 * DataBindingUtil.getDefaultComponent(). Applying the colors is left to the subclass that
 * implements the two setters.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.R;

public abstract class FragmentNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final Button btNotificationSettings;

  @NonNull
  public final LinearLayout listGroups;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescription2;

  @NonNull
  public final TextView tvSubTitle2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass setter; as an int it reads 0 until a color is set, and
   * getMainBackgroundColor returns it unchanged.
   */
  @Bindable
  protected int mMainBackgroundColor;

  @Bindable
  protected int mMainTextColor;

  /**
   * Assigns the six view fields once; being final, they cannot be replaced after construction.
   */
  protected FragmentNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btNotificationSettings, LinearLayout listGroups, TextView tvDescription,
      TextView tvDescription2, TextView tvSubTitle2, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNotificationSettings = btNotificationSettings;
    this.listGroups = listGroups;
    this.tvDescription = tvDescription;
    this.tvDescription2 = tvDescription2;
    this.tvSubTitle2 = tvSubTitle2;
    this.tvTitle = tvTitle;
  }

  public abstract void setMainBackgroundColor(int mainBackgroundColor);

  public int getMainBackgroundColor() {
    return mMainBackgroundColor;
  }

  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_notifications under root, attaching it only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view is inflated detached, with a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, null, false, component);
  }

  /**
   * For a view already inflated from fragment_notifications; the result is cast to this type.
   */
  public static FragmentNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNotificationsBinding)bind(component, view, R.layout.fragment_notifications);
  }
}
