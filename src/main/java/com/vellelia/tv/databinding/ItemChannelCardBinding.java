/*
 * Gives typed access to a channel card's logo, name and heart icon, with the CardView at its top
 * as the root. inflate inflates the card and hands it to bind. bind looks up logo, name and heart
 * by id in that order. It stops at the first one absent and throws with its resource name;
 * otherwise it returns all three with the root.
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
 * Holds one R.layout.item_channel_card: a channel logo, its name and its favourite heart.
 */
public final class ItemChannelCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView favoriteIcon;

  private ItemChannelCardBinding(@NonNull CardView rootView, @NonNull ImageView channelLogo,
      @NonNull TextView channelName, @NonNull ImageView favoriteIcon) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.favoriteIcon = favoriteIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the root returned is the card itself. Attaching is done
    // afterwards with addView, only when asked, and then needs a parent.
    View root = inflater.inflate(R.layout.item_channel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a CardView; any other type throws
      // ClassCastException instead of the missing-view error.
      return new ItemChannelCardBinding((CardView) rootView, channelLogo, channelName,
          favoriteIcon);
    }
    // Only the first absent view is reported: a card lacking both name and heart names
    // channel_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
