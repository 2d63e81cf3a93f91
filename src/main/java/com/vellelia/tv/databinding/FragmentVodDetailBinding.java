/*
 * Wraps the detail screen's eighteen required child views and its ConstraintLayout root as typed,
 * non-null fields. inflate creates the layout and passes its root to bind. bind looks up every
 * child by id in a fixed order, stops at the first one not found and throws with that id's
 * resource name; otherwise it hands all of them to the private constructor. The fields are final,
 * so a binding never points at other views after it is built.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vellelia.tv.R;

/**
 * Holds the views of R.layout.fragment_vod_detail, the detail screen of a movie or series.
 */
public final class FragmentVodDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnResume;

  /**
   * Found through R.id.content_layout and typed as ScrollView, so the layout must hold a
   * ScrollView under that id.
   */
  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final LinearLayout layoutCredits;

  @NonNull
  public final LinearLayout layoutMovieDetails;

  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout seasonsLayout;

  @NonNull
  public final RecyclerView seasonsRecyclerView;

  @NonNull
  public final TextView tvCast;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDirector;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances and each argument has passed its null check; the
   * parameter order must match the call in bind.
   */
  private FragmentVodDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnPlay, @NonNull Button btnResume, @NonNull ScrollView contentLayout,
      @NonNull ImageView ivPoster, @NonNull LinearLayout layoutCredits,
      @NonNull LinearLayout layoutMovieDetails, @NonNull LottieAnimationView loadingAnimationView,
      @NonNull FrameLayout loadingLayout, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout seasonsLayout, @NonNull RecyclerView seasonsRecyclerView,
      @NonNull TextView tvCast, @NonNull TextView tvCategoryName, @NonNull TextView tvDescription,
      @NonNull TextView tvDirector, @NonNull TextView tvRating, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.btnResume = btnResume;
    this.contentLayout = contentLayout;
    this.ivPoster = ivPoster;
    this.layoutCredits = layoutCredits;
    this.layoutMovieDetails = layoutMovieDetails;
    this.loadingAnimationView = loadingAnimationView;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.seasonsLayout = seasonsLayout;
    this.seasonsRecyclerView = seasonsRecyclerView;
    this.tvCast = tvCast;
    this.tvCategoryName = tvCategoryName;
    this.tvDescription = tvDescription;
    this.tvDirector = tvDirector;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as its ConstraintLayout type, narrowing the View type that
    // ViewBinding.getRoot declares.
    return rootView;
  }

  @NonNull
  public static FragmentVodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is left unattached and its XML layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout root rather than parent; parent, when
    // given, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_vod_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodDetailBinding bind(@NonNull View rootView) {
    int id;
    // For example, if R.id.tv_rating is absent, the sixteen lookups before it succeed, the break
    // leaves id at R.id.tv_rating, tv_title is never checked, and the exception names tv_rating.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById looks below rootView; its result is cast to the declared type, so a view
      // of another class under this id throws ClassCastException instead of reaching the break.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_play;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_resume;
      Button btnResume = ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.layout_credits;
      LinearLayout layoutCredits = ViewBindings.findChildViewById(rootView, id);
      if (layoutCredits == null) {
        break missingId;
      }

      id = R.id.layout_movie_details;
      LinearLayout layoutMovieDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutMovieDetails == null) {
        break missingId;
      }

      id = R.id.loading_animation_view;
      LottieAnimationView loadingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimationView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seasons_layout;
      LinearLayout seasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (seasonsLayout == null) {
        break missingId;
      }

      // The seasons views are as required as the rest, so a layout without them fails to bind even
      // if a screen never shows them.
      id = R.id.seasons_recycler_view;
      RecyclerView seasonsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (seasonsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cast;
      TextView tvCast = ViewBindings.findChildViewById(rootView, id);
      if (tvCast == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_director;
      TextView tvDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvDirector == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Several arguments share a type, so swapping two, such as tvCast and tvDirector, still
      // compiles but fills the wrong fields; the order must follow the constructor.
      return new FragmentVodDetailBinding((ConstraintLayout) rootView, btnBack, btnPlay, btnResume,
          contentLayout, ivPoster, layoutCredits, layoutMovieDetails, loadingAnimationView,
          loadingLayout, progressBar, seasonsLayout, seasonsRecyclerView, tvCast, tvCategoryName,
          tvDescription, tvDirector, tvRating, tvTitle);
    }
    // Only reached through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
