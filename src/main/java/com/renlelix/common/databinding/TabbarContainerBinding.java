/*
 * Binding for R.layout.tabbar_container that exposes a fragment container, a player container and
 * a SlidingUpPanelLayout. It declares no bindable variables, so it only holds view references. The
 * static inflate and bind methods tie a view tree to that layout. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the component-taking ones, which do the work.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class TabbarContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final SlidingUpPanelLayout slider;

  /**
   * The views come already resolved from the layout. _localFieldCount counts the observable fields
   * that a subclass watches.
   */
  protected TabbarContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, FrameLayout playerContainer, SlidingUpPanelLayout slider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.playerContainer = playerContainer;
    this.slider = slider;
  }

  @NonNull
  public static TabbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root. False uses root only for layout parameters.
    return ViewDataBinding.<TabbarContainerBinding>inflateInternal(inflater, R.layout.tabbar_container, root, attachToRoot, component);
  }

  @NonNull
  public static TabbarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TabbarContainerBinding>inflateInternal(inflater, R.layout.tabbar_container, null, false, component);
  }

  public static TabbarContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabbarContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (TabbarContainerBinding)bind(component, view, R.layout.tabbar_container);
  }
}
