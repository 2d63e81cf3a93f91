package com.vellelia.tv.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds non-null references to the views of the add-VOD-source screen, in three sections: Xtream
 * login, M3U8 by URL or file, and bulk VOD by user. Each section has its own header, content
 * layout and action button.
 */
public final class FragmentAddVodSourceBinding {
    @NonNull
    public final Button btnAddM3u8;

    @NonNull
    public final Button btnAddXtream;

    @NonNull
    public final Button btnBulkAddVod;

    @NonNull
    public final Button btnSelectM3u8FileVod;

    @NonNull
    public final LinearLayout contentBulkVod;

    @NonNull
    public final LinearLayout contentM3u8;

    @NonNull
    public final LinearLayout contentXtream;

    @NonNull
    public final TextInputEditText etBulkUserVod;

    @NonNull
    public final TextInputEditText etM3u8Name;

    @NonNull
    public final TextInputEditText etM3u8Url;

    @NonNull
    public final TextInputEditText etXtreamName;

    @NonNull
    public final TextInputEditText etXtreamPassword;

    @NonNull
    public final TextInputEditText etXtreamServer;

    @NonNull
    public final TextInputEditText etXtreamUsername;

    @NonNull
    public final TextView headerBulkVod;

    @NonNull
    public final TextView headerM3u8;

    @NonNull
    public final TextView headerXtream;

    public FragmentAddVodSourceBinding(@NonNull ScrollView rootView,
                                       @NonNull Button btnAddM3u8,
                                       @NonNull Button btnAddXtream,
                                       @NonNull Button btnBulkAddVod,
                                       @NonNull Button btnSelectM3u8FileVod,
                                       @NonNull LinearLayout contentBulkVod,
                                       @NonNull LinearLayout contentM3u8,
                                       @NonNull LinearLayout contentXtream,
                                       @NonNull TextInputEditText etBulkUserVod,
                                       @NonNull TextInputEditText etM3u8Name,
                                       @NonNull TextInputEditText etM3u8Url,
                                       @NonNull TextInputEditText etXtreamName,
                                       @NonNull TextInputEditText etXtreamPassword,
                                       @NonNull TextInputEditText etXtreamServer,
                                       @NonNull TextInputEditText etXtreamUsername,
                                       @NonNull TextView headerBulkVod,
                                       @NonNull TextView headerM3u8,
                                       @NonNull TextView headerXtream) {
        this.btnAddM3u8 = btnAddM3u8;
        this.btnAddXtream = btnAddXtream;
        this.btnBulkAddVod = btnBulkAddVod;
        this.btnSelectM3u8FileVod = btnSelectM3u8FileVod;
        this.contentBulkVod = contentBulkVod;
        this.contentM3u8 = contentM3u8;
        this.contentXtream = contentXtream;
        this.etBulkUserVod = etBulkUserVod;
        this.etM3u8Name = etM3u8Name;
        this.etM3u8Url = etM3u8Url;
        this.etXtreamName = etXtreamName;
        // The password field is kept as a plain view reference, so its text is whatever the user
        // typed into it.
        this.etXtreamPassword = etXtreamPassword;
        this.etXtreamServer = etXtreamServer;
        this.etXtreamUsername = etXtreamUsername;
        this.headerBulkVod = headerBulkVod;
        this.headerM3u8 = headerM3u8;
        this.headerXtream = headerXtream;
    }
}
