/*
 * Gives typed access to a VOD card's poster, title, episode label and progress bar, under a
 * CardView root. inflate builds the card, attaches it only on request and calls bind. bind
 * resolves the four views by id: episode label, poster, progress bar, then title. It returns them
 * all or throws on the first one absent, so callers never see a null field.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellelia.tv.R;

/**
 * Holds one R.layout.item_vod_card: a poster with its title, episode label and watch progress.
 */
public final class ItemVodCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView vodEpisodeTitle;

  @NonNull
  public final ImageView vodPoster;

  @NonNull
  public final ProgressBar vodProgressBar;

  @NonNull
  public final TextView vodTitle;

  private ItemVodCardBinding(@NonNull CardView rootView, @NonNull TextView vodEpisodeTitle,
      @NonNull ImageView vodPoster, @NonNull ProgressBar vodProgressBar,
      @NonNull TextView vodTitle) {
    this.rootView = rootView;
    this.vodEpisodeTitle = vodEpisodeTitle;
    this.vodPoster = vodPoster;
    this.vodProgressBar = vodProgressBar;
    this.vodTitle = vodTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the card as the returned root. With attachToParent
    // true a parent is also required, since addView is called on it.
    View root = inflater.inflate(R.layout.item_vod_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set. If only the progress bar were missing, the
    // episode label and poster would be found, and the error would name vod_progress_bar.
    missingId: {
      id = R.id.vod_episode_title;
      TextView vodEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (vodEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.vod_poster;
      ImageView vodPoster = ViewBindings.findChildViewById(rootView, id);
      if (vodPoster == null) {
        break missingId;
      }

      id = R.id.vod_progress_bar;
      ProgressBar vodProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vodProgressBar == null) {
        break missingId;
      }

      id = R.id.vod_title;
      TextView vodTitle = ViewBindings.findChildViewById(rootView, id);
      if (vodTitle == null) {
        break missingId;
      }

      // The cast requires the top view to be a CardView, or ClassCastException is thrown.
      return new ItemVodCardBinding((CardView) rootView, vodEpisodeTitle, vodPoster, vodProgressBar,
          vodTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
