/*
 * Wraps the fragment_feeds layout's TextView, RecyclerView and ProgressBar as final fields and
 * adds one bindable text color that a concrete subclass must apply. The static inflate overloads
 * create the tree from R.layout.fragment_feeds through ViewDataBinding. The bind overloads attach
 * to a tree that already exists. When no component is passed, each factory uses DataBindingUtil's
 * default component, and the constructor does nothing more than keep the view references it is
 * given.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelix.common.R;

public abstract class FragmentFeedsBinding extends ViewDataBinding {
  @NonNull
  public final TextView episodesListEmptyTv;

  @NonNull
  public final RecyclerView feedsRv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The value getMainTextColor reports; it is written only by the subclass setter and reads 0
   * before that.
   */
  @Bindable
  protected int mMainTextColor;

  protected FragmentFeedsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView episodesListEmptyTv, RecyclerView feedsRv, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodesListEmptyTv = episodesListEmptyTv;
    this.feedsRv = feedsRv;
    this.progressBar = progressBar;
  }

  /**
   * The concrete binding implements this to store the color and update the views.
   */
  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the full overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only provides layout parameters.
    return ViewDataBinding.<FragmentFeedsBinding>inflateInternal(inflater, R.layout.fragment_feeds, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached root view.
    return ViewDataBinding.<FragmentFeedsBinding>inflateInternal(inflater, R.layout.fragment_feeds, null, false, component);
  }

  public static FragmentFeedsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedsBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for views inflated from fragment_feeds, since that layout id picks the binding
    // that gets cast.
    return (FragmentFeedsBinding)bind(component, view, R.layout.fragment_feeds);
  }
}
