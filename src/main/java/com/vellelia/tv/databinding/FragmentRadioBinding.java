package com.vellelia.tv.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the radio screen's views. Unlike the VOD source binding, it stores the root view.
 */
public final class FragmentRadioBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnAddChannelList;

    @NonNull
    public final Button btnRemoveChannelList;

    @NonNull
    public final RecyclerView serviceRecyclerView;

    public FragmentRadioBinding(@NonNull ConstraintLayout rootView,
                                @NonNull Button btnAddChannelList,
                                @NonNull Button btnRemoveChannelList,
                                @NonNull RecyclerView serviceRecyclerView) {
        this.rootView = rootView;
        this.btnAddChannelList = btnAddChannelList;
        this.btnRemoveChannelList = btnRemoveChannelList;
        this.serviceRecyclerView = serviceRecyclerView;
    }
}
