/*
 * Typed handle for the fragment_country layout. It exposes two spinners, an EditText, an
 * ImageView, two LinearLayouts and four TextViews as final fields. It carries a single bindable
 * text color, whose setter is abstract and whose getter reads the protected field. Every inflate
 * and bind overload passes R.layout.fragment_country to ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent() when the caller supplies no component.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.R;

public abstract class FragmentCountryBinding extends ViewDataBinding {
  @NonNull
  public final EditText etZipCode;

  @NonNull
  public final ImageView imgZipCodeError;

  @NonNull
  public final LinearLayout loutRegion;

  @NonNull
  public final LinearLayout loutZipCode;

  @NonNull
  public final Spinner spCountry;

  @NonNull
  public final Spinner spRegion;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvZipCode;

  @NonNull
  public final TextView tvZipCodeError;

  /**
   * The only bindable value in this class; it stays 0 until setMainTextColor is called.
   */
  @Bindable
  protected int mMainTextColor;

  /**
   * Stores each view as already resolved. The constructor does no lookup, so the subclass must
   * supply the views in this parameter order.
   */
  protected FragmentCountryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etZipCode, ImageView imgZipCodeError, LinearLayout loutRegion,
      LinearLayout loutZipCode, Spinner spCountry, Spinner spRegion, TextView tvCountry,
      TextView tvRegion, TextView tvZipCode, TextView tvZipCodeError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etZipCode = etZipCode;
    this.imgZipCodeError = imgZipCodeError;
    this.loutRegion = loutRegion;
    this.loutZipCode = loutZipCode;
    this.spCountry = spCountry;
    this.spRegion = spRegion;
    this.tvCountry = tvCountry;
    this.tvRegion = tvRegion;
    this.tvZipCode = tvZipCode;
    this.tvZipCodeError = tvZipCodeError;
  }

  /**
   * Implemented by the subclass, which stores the value and schedules the text views to be
   * recolored.
   */
  public abstract void setMainTextColor(int mainTextColor);

  public int getMainTextColor() {
    return mMainTextColor;
  }

  @NonNull
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated, but every three-argument inflate ends here, passing the parent and attach
   * flag straight through.
   */
  @NonNull
  @Deprecated
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCountryBinding>inflateInternal(inflater, R.layout.fragment_country, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root is returned detached.
    return ViewDataBinding.<FragmentCountryBinding>inflateInternal(inflater, R.layout.fragment_country, null, false, component);
  }

  public static FragmentCountryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both bind overloads cast whatever ViewDataBinding.bind returns for fragment_country to this
   * type.
   */
  @Deprecated
  public static FragmentCountryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCountryBinding)bind(component, view, R.layout.fragment_country);
  }
}
