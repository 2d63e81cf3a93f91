/*
 * Binds the activity_player layout: inflate builds the tree from R.layout.activity_player, and
 * bind collects its views under a RelativeLayout root. Of the six views, btnRotate and playerView
 * must exist or bind throws. btnScale, btnback, volumeIcon and volumeSeekBar are accepted as null,
 * so code that uses them has to check for null first.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellelia.tv.R;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnRotate;

  /**
   * Null when the inflated tree has no btn_scale view; the same holds for btnback, volumeIcon and
   * volumeSeekBar below.
   */
  @Nullable
  public final ImageButton btnScale;

  @Nullable
  public final ImageButton btnback;

  @NonNull
  public final PlayerView playerView;

  @Nullable
  public final ImageView volumeIcon;

  @Nullable
  public final SeekBar volumeSeekBar;

  private ActivityPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnRotate, @Nullable ImageButton btnScale, @Nullable ImageButton btnback,
      @NonNull PlayerView playerView, @Nullable ImageView volumeIcon,
      @Nullable SeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.btnRotate = btnRotate;
    this.btnScale = btnScale;
    this.btnback = btnback;
    this.playerView = playerView;
    this.volumeIcon = volumeIcon;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters and never attaches the root.
    // Attachment happens only through addView, which throws if parent is null while attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Only btn_rotate and player_view are required; the other views may be absent.
    int id;
    missingId: {
      id = R.id.btn_rotate;
      ImageButton btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      // Optional views are looked up with the id constant directly, leaving id untouched. A
      // missing one never reaches the error path; the field is simply null.
      ImageButton btnScale = ViewBindings.findChildViewById(rootView, R.id.btn_scale);

      ImageButton btnback = ViewBindings.findChildViewById(rootView, R.id.btnback);

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      ImageView volumeIcon = ViewBindings.findChildViewById(rootView, R.id.volumeIcon);

      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, R.id.volumeSeekBar);

      // Casting the root throws ClassCastException if it is not a RelativeLayout, even when all
      // required views were found.
      return new ActivityPlayerBinding((RelativeLayout) rootView, btnRotate, btnScale, btnback,
          playerView, volumeIcon, volumeSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
