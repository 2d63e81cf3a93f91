/*
 * Binds the activity_splash layout, a RelativeLayout root holding a TextView and an ImageView.
 * inflate builds the tree and passes it to bind, which requires both children. If either is
 * missing, bind throws with the missing id's resource name and returns no binding.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellelia.tv.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView sunGif;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView loadingText,
      @NonNull ImageView sunGif) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.sunGif = sunGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the single-argument overload, parent is null and attachToParent is false, so the root
    // is returned detached.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.sun_gif;
      ImageView sunGif = ViewBindings.findChildViewById(rootView, id);
      if (sunGif == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast fails with ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, loadingText, sunGif);
    }
    // For example, if only sun_gif is missing, id still holds R.id.sun_gif from the second lookup,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
