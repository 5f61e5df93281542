/*
 * Gives typed access to the fragment_downloads layout's RecyclerView and the TextView beside it,
 * and carries one bindable text color whose setter is left to a concrete subclass. The static
 * inflate overloads inflate R.layout.fragment_downloads through ViewDataBinding, and the bind
 * overloads wrap a view tree that already exists. Both families fall back to DataBindingUtil's
 * default component when none is supplied, and the constructor only records the views it is
 * handed.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelix.common.R;

public abstract class FragmentDownloadsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView downloadsRv;

  @NonNull
  public final TextView episodesListEmptyTv;

  /**
   * Read back by getMainTextColor; only the subclass setter writes it, and it holds 0 before then.
   */
  @Bindable
  protected int mMainTextColor;

  protected FragmentDownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView downloadsRv, TextView episodesListEmptyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadsRv = downloadsRv;
    this.episodesListEmptyTv = episodesListEmptyTv;
  }

  /**
   * Abstract because applying the color to the views belongs to the concrete binding.
   */
  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument may be null; when attachToRoot is true, the inflated tree is added to that
    // root.
    return ViewDataBinding.<FragmentDownloadsBinding>inflateInternal(inflater, R.layout.fragment_downloads, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, giving a detached root with no parent layout parameters.
    return ViewDataBinding.<FragmentDownloadsBinding>inflateInternal(inflater, R.layout.fragment_downloads, null, false, component);
  }

  public static FragmentDownloadsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownloadsBinding bind(@NonNull View view, @Nullable Object component) {
    // Only meaningful for a view inflated from fragment_downloads, since that layout id drives the
    // lookup and the cast.
    return (FragmentDownloadsBinding)bind(component, view, R.layout.fragment_downloads);
  }
}
