/*
 * Binds the item_app layout, a LinearLayout root with one required ImageView, appImage. inflate
 * builds the tree and passes it to bind. bind checks for that single child directly and throws a
 * NullPointerException naming the id when it is absent.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellelia.tv.R;

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appImage;

  private ItemAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView appImage) {
    this.rootView = rootView;
    this.appImage = appImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters for that parent while
    // leaving it detached. It is attached only if attachToParent asks for addView.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // With one required view there is no labelled block; the null check below throws at once.
    int id = R.id.appImage;
    ImageView appImage = ViewBindings.findChildViewById(rootView, id);
    if (appImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the inflated root is not a LinearLayout.
    return new ItemAppBinding((LinearLayout) rootView, appImage);
  }
}
