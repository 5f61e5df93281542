/*
 * Declares the binding type for the bottom_sheet_layout_fragment layout. Final fields hold a close
 * icon and its container, a divider view, a ListView and a label, and two @Bindable ints hold the
 * text and menu bar colors. The static factories inflate or attach through ViewDataBinding with
 * this layout's id, and a concrete subclass implements the setters.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.R;
import com.renlelix.common.components.TextViewWithOpenSansBold;

public abstract class BottomSheetLayoutFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;

    @NonNull
    public final LinearLayout closeLinear;

    @NonNull
    public final View lineView;

    @NonNull
    public final ListView navigationDrawerList;

    @NonNull
    public final TextViewWithOpenSansBold tvLabel;

    /**
     * Both colors are plain ints that stay 0 until their setter runs; the subclass setters write
     * them directly.
     */
    @Bindable
    protected int mMainTextColor;

    @Bindable
    protected int mMenuBarBackgroundColor;

    /**
     * The views are assigned in parameter order to their final fields, so the arguments must
     * follow that order.
     */
    protected BottomSheetLayoutFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView close, LinearLayout closeLinear, View lineView,
            ListView navigationDrawerList, TextViewWithOpenSansBold tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.closeLinear = closeLinear;
        this.lineView = lineView;
        this.navigationDrawerList = navigationDrawerList;
        this.tvLabel = tvLabel;
    }

    /**
     * Abstract so that the subclass can mark the change and schedule a rebind; the getters below
     * only read the field.
     */
    public abstract void setMainTextColor(int value);

    public abstract void setMenuBarBackgroundColor(int value);

    public int getMainTextColor() {
        return mMainTextColor;
    }

    public int getMenuBarBackgroundColor() {
        return mMenuBarBackgroundColor;
    }

    /**
     * Uses the default binding component.
     */
    @NonNull
    public static BottomSheetLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Behaves as in LayoutInflater: root supplies layout parameters, and attachToRoot decides
     * whether the views are added to it.
     */
    @NonNull
    public static BottomSheetLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BottomSheetLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout's resource id and returns the binding typed as this
        // class.
        return ViewDataBinding.<BottomSheetLayoutFragmentBinding>inflateInternal(inflater, R.layout.bottom_sheet_layout_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static BottomSheetLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and does not attach the result.
        return ViewDataBinding.<BottomSheetLayoutFragmentBinding>inflateInternal(inflater, R.layout.bottom_sheet_layout_fragment, null, false, component);
    }

    public static BottomSheetLayoutFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomSheetLayoutFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from bottom_sheet_layout_fragment.
        return (BottomSheetLayoutFragmentBinding)bind(component, view, R.layout.bottom_sheet_layout_fragment);
    }
}
