/*
 * Declares the binding type for the artist_detail_fragment layout. Final fields hold nine views,
 * among them a RecyclerView and a ProgressBar, and two @Bindable ints hold the main background and
 * text colors. The static inflate and bind factories create or attach an instance through
 * ViewDataBinding using this layout's id. A concrete subclass implements the two color setters.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renlelix.common.R;

public abstract class ArtistDetailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivArtistImage;

    @NonNull
    public final AppCompatImageView ivSponsor;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvEvents;

    @NonNull
    public final AppCompatTextView tvArtistDesc;

    @NonNull
    public final TextView tvArtistTitle;

    @NonNull
    public final AppCompatTextView tvNoEvents;

    @NonNull
    public final AppCompatTextView tvUpcomingEvents;

    /**
     * The color is kept as a plain int for the layout's expressions and stays 0 until its setter
     * assigns it.
     */
    @Bindable
    protected int mMainBackgroundColor;

    @Bindable
    protected int mMainTextColor;

    /**
     * The base class receives the binding component, the root and the number of observed objects.
     * The views are stored in the order given, so the arguments must follow the declared parameter
     * order.
     */
    protected ArtistDetailFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View divider, ImageView ivArtistImage,
            AppCompatImageView ivSponsor, ProgressBar progressBar, RecyclerView rvEvents,
            AppCompatTextView tvArtistDesc, TextView tvArtistTitle, AppCompatTextView tvNoEvents,
            AppCompatTextView tvUpcomingEvents) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.ivArtistImage = ivArtistImage;
        this.ivSponsor = ivSponsor;
        this.progressBar = progressBar;
        this.rvEvents = rvEvents;
        this.tvArtistDesc = tvArtistDesc;
        this.tvArtistTitle = tvArtistTitle;
        this.tvNoEvents = tvNoEvents;
        this.tvUpcomingEvents = tvUpcomingEvents;
    }

    /**
     * Implemented by the subclass, which decides whether a change triggers a rebind of the views.
     */
    public abstract void setMainBackgroundColor(int value);

    public abstract void setMainTextColor(int value);

    /**
     * Returns only the stored value; no view is read or refreshed.
     */
    public int getMainBackgroundColor() {
        return mMainBackgroundColor;
    }

    public int getMainTextColor() {
        return mMainTextColor;
    }

    /**
     * Uses the default binding component, so no component argument is needed.
     */
    @NonNull
    public static ArtistDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the inflated views are added to root. When it is false, a
     * non-null root still supplies layout parameters, as in LayoutInflater.
     */
    @NonNull
    public static ArtistDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ArtistDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout's resource id and returns the binding typed as this
        // class.
        return ViewDataBinding.<ArtistDetailFragmentBinding>inflateInternal(inflater, R.layout.artist_detail_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ArtistDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching the result.
        return ViewDataBinding.<ArtistDetailFragmentBinding>inflateInternal(inflater, R.layout.artist_detail_fragment, null, false, component);
    }

    /**
     * Used when the view tree was already inflated from this layout.
     */
    public static ArtistDetailFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ArtistDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from artist_detail_fragment.
        return (ArtistDetailFragmentBinding)bind(component, view, R.layout.artist_detail_fragment);
    }
}
