/*
 * Holds one service card row: the binding's root becomes the item view as a CardView, and the name
 * text and remove image are kept as fields, so binding a row needs no view lookups.
 */
package com.vellelia.tv;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView$ViewHolder;

import com.google.android.gms.cast.zzax;

public final class ServiceCardAdapter$ServiceCardViewHolder extends RecyclerView$ViewHolder {
    public final TextView nameTextView;
    public final ImageView removeButton;

    public ServiceCardAdapter$ServiceCardViewHolder(zzax binding) {
        super((CardView) binding.zza);
        this.nameTextView = (TextView) binding.zzc_2;
        this.removeButton = (ImageView) binding.zzb;
    }
}
