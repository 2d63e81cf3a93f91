/*
 * Binds the activity_main layout to typed fields so callers can reach its views without looking
 * each one up again. The inflate overloads build the view tree from R.layout.activity_main and
 * pass it to bind. bind finds each required child by id, casts the root to DrawerLayout and hands
 * everything to the private constructor. A binding is produced only when all seventeen looked-up
 * views exist; otherwise bind throws before any object is built. getRoot returns the same
 * DrawerLayout object that the public drawerLayout field exposes.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellelia.tv.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView addServiceTextView;

  @NonNull
  public final RecyclerView appRecyclerView;

  @NonNull
  public final RecyclerView channelRecyclerView;

  @NonNull
  public final TextView contactTextView;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final TextView deleteServiceTextView;

  /**
   * Not found by id: bind fills it by casting the root, so it always refers to the same view as
   * rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Spinner favoriteFilterSpinner;

  @NonNull
  public final LinearLayout leftDrawer;

  @NonNull
  public final TextView leftDrawerToggle;

  @NonNull
  public final LinearLayout rightDrawer;

  @NonNull
  public final TextView rightDrawerToggle;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View searchView;

  @NonNull
  public final TextView serviceSettingsHeader;

  @NonNull
  public final LinearLayout serviceSettingsOptions;

  @NonNull
  public final Spinner serviceSpinner;

  @NonNull
  public final Button supportButton;

  @NonNull
  public final WebView webView;

  /**
   * Within this class only bind calls this constructor, after every lookup has succeeded, so none
   * of the final fields is null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull TextView addServiceTextView,
      @NonNull RecyclerView appRecyclerView, @NonNull RecyclerView channelRecyclerView,
      @NonNull TextView contactTextView, @NonNull Spinner countrySpinner,
      @NonNull TextView deleteServiceTextView, @NonNull DrawerLayout drawerLayout,
      @NonNull Spinner favoriteFilterSpinner, @NonNull LinearLayout leftDrawer,
      @NonNull TextView leftDrawerToggle, @NonNull LinearLayout rightDrawer,
      @NonNull TextView rightDrawerToggle, @NonNull View searchView,
      @NonNull TextView serviceSettingsHeader, @NonNull LinearLayout serviceSettingsOptions,
      @NonNull Spinner serviceSpinner, @NonNull Button supportButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.addServiceTextView = addServiceTextView;
    this.appRecyclerView = appRecyclerView;
    this.channelRecyclerView = channelRecyclerView;
    this.contactTextView = contactTextView;
    this.countrySpinner = countrySpinner;
    this.deleteServiceTextView = deleteServiceTextView;
    this.drawerLayout = drawerLayout;
    this.favoriteFilterSpinner = favoriteFilterSpinner;
    this.leftDrawer = leftDrawer;
    this.leftDrawerToggle = leftDrawerToggle;
    this.rightDrawer = rightDrawer;
    this.rightDrawerToggle = rightDrawerToggle;
    this.searchView = searchView;
    this.serviceSettingsHeader = serviceSettingsHeader;
    this.serviceSettingsOptions = serviceSettingsOptions;
    this.serviceSpinner = serviceSpinner;
    this.supportButton = supportButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for it, but attaching is
    // left to the check below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has already been added to the parent, so a missing view is reported
    // only once attachment has happened.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // A successful pass returns from inside this labelled block, so reaching the code after it
    // means a lookup failed. For example, if contactTextView is absent, the first three lookups
    // succeed and id holds R.id.contactTextView. The views found so far are then dropped.
    missingId: {
      id = R.id.add_service_text_view;
      TextView addServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (addServiceTextView == null) {
        break missingId;
      }

      id = R.id.appRecyclerView;
      RecyclerView appRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appRecyclerView == null) {
        break missingId;
      }

      id = R.id.channelRecyclerView;
      RecyclerView channelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelRecyclerView == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      TextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.delete_service_text_view;
      TextView deleteServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteServiceTextView == null) {
        break missingId;
      }

      // The drawer layout is the root view itself, so it is taken by cast rather than by id. A
      // root of another type throws ClassCastException here, after the first six lookups.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.favorite_filter_spinner;
      Spinner favoriteFilterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (favoriteFilterSpinner == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      LinearLayout leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.left_drawer_toggle;
      TextView leftDrawerToggle = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawerToggle == null) {
        break missingId;
      }

      id = R.id.right_drawer;
      LinearLayout rightDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawer == null) {
        break missingId;
      }

      id = R.id.right_drawer_toggle;
      TextView rightDrawerToggle = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawerToggle == null) {
        break missingId;
      }

      id = R.id.searchView;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.service_settings_header;
      TextView serviceSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (serviceSettingsHeader == null) {
        break missingId;
      }

      id = R.id.service_settings_options;
      LinearLayout serviceSettingsOptions = ViewBindings.findChildViewById(rootView, id);
      if (serviceSettingsOptions == null) {
        break missingId;
      }

      id = R.id.service_spinner;
      Spinner serviceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (serviceSpinner == null) {
        break missingId;
      }

      id = R.id.support_button;
      Button supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, so rootView and drawerLayout
      // hold the same reference.
      return new ActivityMainBinding((DrawerLayout) rootView, addServiceTextView, appRecyclerView,
          channelRecyclerView, contactTextView, countrySpinner, deleteServiceTextView,
          drawerLayout, favoriteFilterSpinner, leftDrawer, leftDrawerToggle, rightDrawer,
          rightDrawerToggle, searchView, serviceSettingsHeader, serviceSettingsOptions,
          serviceSpinner, supportButton, webView);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
