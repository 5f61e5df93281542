/*
 * Declares the binding type for the activity_tabbar_bottom_custom layout. Public final fields hold
 * the layout's views and the included tab bar binding, and six int color properties back the
 * layout's bound expressions. Callers get an instance from the static inflate or bind factories,
 * which all reach ViewDataBinding with this layout's resource id. Colors are then pushed through
 * the abstract setters that a concrete subclass implements, and the getters read back the stored
 * ints.
 */
package com.renlelix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renlelix.common.R;

public abstract class ActivityTabbarBottomCustomBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final View borderLine;

    @NonNull
    public final LinearLayout bottomNavigation;

    @NonNull
    public final ConstraintLayout drawerLayout;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final ImageView imgGoBack;

    @NonNull
    public final ImageView imgMoreOptions;

    /**
     * Unlike the other fields, this is a child binding for the included tab bar layout rather than
     * a view, so that layout's own views and properties are reached through it.
     */
    @NonNull
    public final TabbarContainerBinding include;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final View view;

    /**
     * Protected so that the subclass's setters can write it; each color int stays 0 until its
     * setter runs.
     */
    @Bindable
    protected int mAppbarBackgroundBorderColor;

    @Bindable
    protected int mAppbarBackgroundColor;

    @Bindable
    protected int mBackButtonBackgroundColor;

    @Bindable
    protected int mMenuBarBackgroundColor;

    @Bindable
    protected int mMenuSettingsBorderColor;

    @Bindable
    protected int mPlayerBackgroundBorderColor;

    /**
     * _localFieldCount tells the base class how many observable objects this binding tracks. Each
     * remaining argument is stored straight into its matching final field, so callers must pass
     * them in the declared order.
     */
    protected ActivityTabbarBottomCustomBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppBarLayout appbarLayout, View borderLine,
            LinearLayout bottomNavigation, ConstraintLayout drawerLayout, ImageView imageLogo,
            ImageView imgGoBack, ImageView imgMoreOptions, TabbarContainerBinding include,
            Toolbar toolBar, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarLayout = appbarLayout;
        this.borderLine = borderLine;
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.imageLogo = imageLogo;
        this.imgGoBack = imgGoBack;
        this.imgMoreOptions = imgMoreOptions;
        this.include = include;
        this.toolBar = toolBar;
        this.view = view;
    }

    /**
     * Abstract so that the subclass decides what a change does; writing a field alone refreshes no
     * view, so callers go through these setters.
     */
    public abstract void setAppbarBackgroundBorderColor(int value);

    public abstract void setAppbarBackgroundColor(int value);

    public abstract void setBackButtonBackgroundColor(int value);

    public abstract void setMenuBarBackgroundColor(int value);

    public abstract void setMenuSettingsBorderColor(int value);

    public abstract void setPlayerBackgroundBorderColor(int value);

    /**
     * Reads the last stored value without touching any view or pending binding.
     */
    public int getAppbarBackgroundColor() {
        return mAppbarBackgroundColor;
    }

    public int getAppbarBackgroundBorderColor() {
        return mAppbarBackgroundBorderColor;
    }

    public int getPlayerBackgroundBorderColor() {
        return mPlayerBackgroundBorderColor;
    }

    public int getMenuBarBackgroundColor() {
        return mMenuBarBackgroundColor;
    }

    public int getBackButtonBackgroundColor() {
        return mBackButtonBackgroundColor;
    }

    public int getMenuSettingsBorderColor() {
        return mMenuSettingsBorderColor;
    }

    /**
     * Uses the default binding component, so no component argument is needed.
     */
    @NonNull
    public static ActivityTabbarBottomCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root and attachToRoot behave as in LayoutInflater.inflate: when attachToRoot is true, the
     * new views are added to root.
     */
    @NonNull
    public static ActivityTabbarBottomCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTabbarBottomCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout's resource id and returns the binding typed as this
        // class.
        return ViewDataBinding.<ActivityTabbarBottomCustomBinding>inflateInternal(inflater, R.layout.activity_tabbar_bottom_custom, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityTabbarBottomCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root, no parent supplies layout parameters and nothing is attached.
        return ViewDataBinding.<ActivityTabbarBottomCustomBinding>inflateInternal(inflater, R.layout.activity_tabbar_bottom_custom, null, false, component);
    }

    /**
     * Used when the view tree was already inflated from this layout.
     */
    public static ActivityTabbarBottomCustomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTabbarBottomCustomBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind call resolves the binding using this layout's id; the cast assumes the
        // view came from this layout.
        return (ActivityTabbarBottomCustomBinding)bind(component, view, R.layout.activity_tabbar_bottom_custom);
    }
}
