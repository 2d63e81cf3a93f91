/*
 * Gives typed access to the views of the VOD list screen: the movie and series filter buttons, the
 * sort button, the search box, the result list, and the loading and error views. A caller gets an
 * instance from inflate, which builds the layout and passes its root to bind, or calls bind
 * directly on a view that already exists. bind resolves every view once, by id. It either returns
 * an object with every field set or throws, so no field is ever null afterwards.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vellelia.tv.R;

/**
 * Holds the views of R.layout.fragment_vod_list, the movies and series of one VOD source.
 */
public final class FragmentVodListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFilterMovies;

  @NonNull
  public final Button btnFilterSeries;

  @NonNull
  public final Button btnSort;

  @NonNull
  public final LottieAnimationView errorAnimationView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView vodRecyclerView;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded; it stores the
   * views as given.
   */
  private FragmentVodListBinding(@NonNull LinearLayout rootView, @NonNull Button btnFilterMovies,
      @NonNull Button btnFilterSeries, @NonNull Button btnSort,
      @NonNull LottieAnimationView errorAnimationView, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorTextView, @NonNull LottieAnimationView loadingAnimationView,
      @NonNull SearchView searchView, @NonNull RecyclerView vodRecyclerView) {
    this.rootView = rootView;
    this.btnFilterMovies = btnFilterMovies;
    this.btnFilterSeries = btnFilterSeries;
    this.btnSort = btnSort;
    this.errorAnimationView = errorAnimationView;
    this.errorLayout = errorLayout;
    this.errorTextView = errorTextView;
    this.loadingAnimationView = loadingAnimationView;
    this.searchView = searchView;
    this.vodRecyclerView = vodRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a parent until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentVodListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and added by hand below. The parent
    // still supplies layout params, and the returned root is the layout's own top view rather than
    // the parent. With attachToParent true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_vod_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails, the break leaves this block with id still
    // set to the missing view, and the code after the block turns it into a name.
    int id;
    missingId: {
      id = R.id.btn_filter_movies;
      Button btnFilterMovies = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterMovies == null) {
        break missingId;
      }

      id = R.id.btn_filter_series;
      Button btnFilterSeries = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterSeries == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      Button btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.error_animation_view;
      LottieAnimationView errorAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (errorAnimationView == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.loading_animation_view;
      LottieAnimationView loadingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimationView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.vod_recycler_view;
      RecyclerView vodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vodRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a view of another type throws
      // ClassCastException here.
      return new FragmentVodListBinding((LinearLayout) rootView, btnFilterMovies, btnFilterSeries,
          btnSort, errorAnimationView, errorLayout, errorTextView, loadingAnimationView, searchView,
          vodRecyclerView);
    }
    // Reached only through a break. The lookups run in the order above, so the message names only
    // the first missing view: if btn_sort and search_view were both absent, only btn_sort would
    // appear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
