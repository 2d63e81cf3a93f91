/*
 * Binds the item_channel layout: a CardView root with a channelName TextView and a favoriteButton
 * ImageButton, both required. inflate builds the tree from R.layout.item_channel and hands it to
 * bind. bind looks up the two children in order and builds the binding only when both are found.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellelia.tv.R;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageButton favoriteButton;

  private ItemChannelBinding(@NonNull CardView rootView, @NonNull TextView channelName,
      @NonNull ImageButton favoriteButton) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.favoriteButton = favoriteButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says, so the root joins parent only
    // through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // If channelName is absent, the block is left with id set to R.id.channelName and the
    // favoriteButton lookup never runs.
    missingId: {
      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new ItemChannelBinding((CardView) rootView, channelName, favoriteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name found above, so when only
    // favoriteButton is missing it names that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
