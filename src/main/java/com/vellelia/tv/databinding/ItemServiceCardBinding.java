/*
 * Gives typed access to a service card's name text and its remove icon, with a CardView as root.
 * inflate inflates the card, attaches it only when asked, and calls bind. bind looks up the remove
 * icon and then the name by id. It returns both, or throws naming the first one absent.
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
 * Holds one R.layout.item_service_card: a provider or VOD source name and its remove button.
 */
public final class ItemServiceCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivRemoveProvider;

  @NonNull
  public final TextView tvProviderName;

  private ItemServiceCardBinding(@NonNull CardView rootView, @NonNull ImageView ivRemoveProvider,
      @NonNull TextView tvProviderName) {
    this.rootView = rootView;
    this.ivRemoveProvider = ivRemoveProvider;
    this.tvProviderName = tvProviderName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached card whose root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_service_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is looked up before the name, so when both are missing the message names
      // iv_remove_provider.
      id = R.id.iv_remove_provider;
      ImageView ivRemoveProvider = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveProvider == null) {
        break missingId;
      }

      id = R.id.tv_provider_name;
      TextView tvProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      return new ItemServiceCardBinding((CardView) rootView, ivRemoveProvider, tvProviderName);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
