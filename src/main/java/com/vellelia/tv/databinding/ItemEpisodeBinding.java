/*
 * Gives typed access to an episode card's icon, plot text and title, under a CardView root.
 * inflate builds the card without attaching it, adds it to the parent only on request, and passes
 * it to bind. bind finds icon, plot and title by id in that order. It returns them together, or
 * throws on the first one not found.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellelia.tv.R;

/**
 * Holds one R.layout.item_episode card of a season's episode row.
 */
public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivEpisodeIcon;

  @NonNull
  public final TextView tvEpisodePlot;

  @NonNull
  public final TextView tvEpisodeTitle;

  private ItemEpisodeBinding(@NonNull CardView rootView, @NonNull ImageView ivEpisodeIcon,
      @NonNull TextView tvEpisodePlot, @NonNull TextView tvEpisodeTitle) {
    this.rootView = rootView;
    this.ivEpisodeIcon = ivEpisodeIcon;
    this.tvEpisodePlot = tvEpisodePlot;
    this.tvEpisodeTitle = tvEpisodeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the card comes back detached, with no parent layout params, for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to just after this block, skipping the return, with id naming the
    // view not found. A card lacking both plot and title reports only the plot, since the plot is
    // looked up first.
    missingId: {
      id = R.id.iv_episode_icon;
      ImageView ivEpisodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodeIcon == null) {
        break missingId;
      }

      id = R.id.tv_episode_plot;
      TextView tvEpisodePlot = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodePlot == null) {
        break missingId;
      }

      id = R.id.tv_episode_title;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      // The root is cast to CardView, so a different top view type throws ClassCastException here.
      return new ItemEpisodeBinding((CardView) rootView, ivEpisodeIcon, tvEpisodePlot,
          tvEpisodeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
