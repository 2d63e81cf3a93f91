/*
 * Wraps the VOD source screen's three required views, two buttons and a RecyclerView, under a
 * ConstraintLayout root. inflate creates the layout and passes the root to bind, which checks each
 * view by id in turn. bind builds the binding only if all three exist; otherwise it throws, naming
 * the first absent id.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellelia.tv.R;

/**
 * Holds the views of R.layout.fragment_movies_series, the list of VOD sources.
 */
public final class FragmentMoviesSeriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddChannelList;

  @NonNull
  public final Button btnRemoveChannelList;

  @NonNull
  public final RecyclerView serviceRecyclerView;

  private FragmentMoviesSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddChannelList, @NonNull Button btnRemoveChannelList,
      @NonNull RecyclerView serviceRecyclerView) {
    this.rootView = rootView;
    this.btnAddChannelList = btnAddChannelList;
    this.btnRemoveChannelList = btnRemoveChannelList;
    this.serviceRecyclerView = serviceRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoviesSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and ignores its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoviesSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root by hand keeps bind's argument the layout root; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_movies_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoviesSeriesBinding bind(@NonNull View rootView) {
    int id;
    // For example, with R.id.btn_remove_channel_list absent, btn_add_channel_list is found, the
    // break leaves id at R.id.btn_remove_channel_list, and serviceRecyclerView is never looked up.
    missingId: {
      id = R.id.btn_add_channel_list;
      // Each found view is cast to the declared type, so a view of another class under the id
      // throws ClassCastException.
      Button btnAddChannelList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChannelList == null) {
        break missingId;
      }

      id = R.id.btn_remove_channel_list;
      Button btnRemoveChannelList = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveChannelList == null) {
        break missingId;
      }

      id = R.id.serviceRecyclerView;
      RecyclerView serviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (serviceRecyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here.
      return new FragmentMoviesSeriesBinding((ConstraintLayout) rootView, btnAddChannelList,
          btnRemoveChannelList, serviceRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
