package com.vellelia.tv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

/**
 * One callback serves three list types, and classId picks the casts: 0 (the no-argument form) for
 * Season, 1 for Episode, any other value for VodCategory. A list of another type throws
 * ClassCastException.
 */
public final class SeasonDiffCallback<T> extends DiffUtil.ItemCallback<T> {
    public final int classId;

    public SeasonDiffCallback() {
        this(0);
    }

    public SeasonDiffCallback(int classId) {
        this.classId = classId;
    }

    @Override
    public final boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        switch (this.classId) {
            case 0:
                return ((Season) oldItem).equals(newItem);
            case 1:
                return ((Episode) oldItem).equals(newItem);
            default:
                // Equal names with other items rebind the row, so a re-filtered category shows
                // its new items.
                return ((VodCategory) oldItem).equals(newItem);
        }
    }

    @Override
    public final boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        switch (this.classId) {
            case 0:
                // Seasons with equal numbers count as the same item even when other fields differ.
                // areContentsTheSame then decides whether the row is rebound.
                return ((Season) oldItem).getSeasonNumber() == ((Season) newItem).getSeasonNumber();
            case 1:
                return ((Episode) oldItem).getId().equals(((Episode) newItem).getId());
            default:
                // A category is identified only by name, so a renamed category shows up as a
                // removal plus an insertion.
                return ((VodCategory) oldItem).getName().equals(((VodCategory) newItem).getName());
        }
    }
}
