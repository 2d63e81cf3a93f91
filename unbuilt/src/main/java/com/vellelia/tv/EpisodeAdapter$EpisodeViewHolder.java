/*
 * Holds a row's SeasonAdapter and MetadataRepo and uses the repo's mMetadataList as the row's root
 * view.
 */
package com.vellelia.tv;

import androidx.cardview.widget.CardView;
import androidx.emoji2.text.MetadataRepo;
import androidx.recyclerview.widget.RecyclerView$ViewHolder;

public final class EpisodeAdapter$EpisodeViewHolder extends RecyclerView$ViewHolder {
    public final SeasonAdapter adapter;
    public final MetadataRepo binding;

    public EpisodeAdapter$EpisodeViewHolder(SeasonAdapter seasonAdapter, MetadataRepo metadataRepo) {
        // The cast throws ClassCastException unless mMetadataList holds a CardView.
        super((CardView) metadataRepo.mMetadataList);
        this.adapter = seasonAdapter;
        this.binding = metadataRepo;
    }
}
