/*
 * Holds one category row: its binding, a SeasonAdapter passed in, and paging state (item list,
 * current page, page size of 10, loading flag, inner VodAdapter). The scroll listener is built
 * here with this holder, so it can reach that state.
 */
package com.vellelia.tv;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.FastScroller$2;
import androidx.recyclerview.widget.RecyclerView$ViewHolder;

import com.google.android.gms.cast.zzbu;

import java.util.List;

import kotlin.collections.EmptyList;

public final class VodCategoryAdapter$VodCategoryViewHolder extends RecyclerView$ViewHolder {
    public List allItemsInCategory;
    public final zzbu binding;
    public int currentPage;
    public VodAdapter innerVodAdapter;
    public boolean isLoading;
    public final FastScroller$2 paginatingScrollListener;
    public final int PAGE_SIZE = 10;
    public final SeasonAdapter seasonAdapter;

    public VodCategoryAdapter$VodCategoryViewHolder(SeasonAdapter seasonAdapter, zzbu binding) {
        super((LinearLayout) binding.zza_2);
        this.seasonAdapter = seasonAdapter;
        this.binding = binding;
        // Starting from the empty list rather than null means reading the items before any arrive
        // gives size zero instead of a NullPointerException.
        this.allItemsInCategory = EmptyList.INSTANCE;
        // Pages count from 1, not 0; isLoading starts false and innerVodAdapter null until
        // something assigns them.
        this.currentPage = 1;
        this.paginatingScrollListener = new FastScroller$2(this, 2);
    }
}
