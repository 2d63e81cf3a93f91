package com.vellelia.tv;

import androidx.recyclerview.widget.DiffUtil;

/**
 * One callback serves three list types, and classId picks the casts: 0 for Season, 1 for Episode,
 * any other value for VodCategory. A list of another type throws ClassCastException.
 */
public final class SeasonDiffCallback extends DiffUtil {
    public final int classId;

    public SeasonDiffCallback(int i) {
        this.classId = i;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return ((Season) obj).equals((Season) obj2);
            case 1:
                return ((Episode) obj).equals((Episode) obj2);
            default:
                // A category is identified only by name, so a renamed category shows up as a
                // removal plus an insertion.
                return ((VodCategory) obj).name.equals(((VodCategory) obj2).name);
        }
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                // Seasons with equal numbers count as the same item even when other fields differ.
                // areContentsTheSame then decides whether the row is rebound.
                return ((Season) obj).seasonNumber == ((Season) obj2).seasonNumber;
            case 1:
                return ((Episode) obj).id.equals(((Episode) obj2).id);
            default:
                return ((VodCategory) obj).name.equals(((VodCategory) obj2).name);
        }
    }
}
