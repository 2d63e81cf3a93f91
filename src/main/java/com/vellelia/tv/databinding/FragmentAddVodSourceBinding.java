/*
 * Builds and holds typed references to the views of the fragment_add_vod_source layout. Either
 * inflate overload inflates the layout and hands the resulting root to bind. bind looks up each
 * required child by id and passes them, together with the root cast to ScrollView, to the
 * constructor. It checks the children in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names that view's resource. Once built, the object only
 * stores the references and does no other work with the views.
 */
package com.vellelia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.vellelia.tv.R;

/**
 * Every field is final and set once by the constructor, so an instance stays tied to the one view
 * tree it was built from.
 */
public final class FragmentAddVodSourceBinding implements ViewBinding {
    /**
     * Kept private, unlike the child fields, so the root is read only through getRoot, whose
     * ScrollView return type matches the cast done in bind.
     */
    @NonNull
    private final ScrollView rootView;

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
        this.rootView = rootView;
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
        this.etXtreamPassword = etXtreamPassword;
        this.etXtreamServer = etXtreamServer;
        this.etXtreamUsername = etXtreamUsername;
        this.headerBulkVod = headerBulkVod;
        this.headerM3u8 = headerM3u8;
        this.headerXtream = headerXtream;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddVodSourceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater has no container to build layout params from, and the
        // root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddVodSourceBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent so the root gets layout params suited to it, but never attaches
        // here: with attachToRoot true, LayoutInflater would return the parent instead of the
        // layout root, and bind needs the root.
        View root = inflater.inflate(R.layout.fragment_add_vod_source, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException after the layout has already been inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view is reported only after the root may
        // already sit inside parent.
        return bind(root);
    }

    @NonNull
    public static FragmentAddVodSourceBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so that after a break the code below knows which
        // view was missing.
        int id;
        // Each lookup breaks out of this labeled block when its view is absent, which skips the
        // constructor call. The code after the block runs only through such a break, because the
        // block's last statement returns.
        missingId: {
            id = R.id.btnAddM3u8;
            // Lookup order decides which id is reported: if both btnAddM3u8 and etM3u8Url were
            // absent, only btnAddM3u8 is named, because the first break ends the search.
            Button btnAddM3u8 = ViewBindings.findChildViewById(rootView, id);
            if (btnAddM3u8 == null) {
                break missingId;
            }

            id = R.id.btnAddXtream;
            Button btnAddXtream = ViewBindings.findChildViewById(rootView, id);
            if (btnAddXtream == null) {
                break missingId;
            }

            id = R.id.btnBulkAddVod;
            Button btnBulkAddVod = ViewBindings.findChildViewById(rootView, id);
            if (btnBulkAddVod == null) {
                break missingId;
            }

            id = R.id.btnSelectM3u8FileVod;
            Button btnSelectM3u8FileVod = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectM3u8FileVod == null) {
                break missingId;
            }

            id = R.id.contentBulkVod;
            LinearLayout contentBulkVod = ViewBindings.findChildViewById(rootView, id);
            if (contentBulkVod == null) {
                break missingId;
            }

            id = R.id.contentM3u8;
            LinearLayout contentM3u8 = ViewBindings.findChildViewById(rootView, id);
            if (contentM3u8 == null) {
                break missingId;
            }

            id = R.id.contentXtream;
            LinearLayout contentXtream = ViewBindings.findChildViewById(rootView, id);
            if (contentXtream == null) {
                break missingId;
            }

            id = R.id.etBulkUserVod;
            TextInputEditText etBulkUserVod = ViewBindings.findChildViewById(rootView, id);
            if (etBulkUserVod == null) {
                break missingId;
            }

            id = R.id.etM3u8Name;
            TextInputEditText etM3u8Name = ViewBindings.findChildViewById(rootView, id);
            if (etM3u8Name == null) {
                break missingId;
            }

            id = R.id.etM3u8Url;
            TextInputEditText etM3u8Url = ViewBindings.findChildViewById(rootView, id);
            if (etM3u8Url == null) {
                break missingId;
            }

            id = R.id.etXtreamName;
            TextInputEditText etXtreamName = ViewBindings.findChildViewById(rootView, id);
            if (etXtreamName == null) {
                break missingId;
            }

            id = R.id.etXtreamPassword;
            TextInputEditText etXtreamPassword = ViewBindings.findChildViewById(rootView, id);
            if (etXtreamPassword == null) {
                break missingId;
            }

            id = R.id.etXtreamServer;
            TextInputEditText etXtreamServer = ViewBindings.findChildViewById(rootView, id);
            if (etXtreamServer == null) {
                break missingId;
            }

            id = R.id.etXtreamUsername;
            TextInputEditText etXtreamUsername = ViewBindings.findChildViewById(rootView, id);
            if (etXtreamUsername == null) {
                break missingId;
            }

            id = R.id.headerBulkVod;
            TextView headerBulkVod = ViewBindings.findChildViewById(rootView, id);
            if (headerBulkVod == null) {
                break missingId;
            }

            id = R.id.headerM3u8;
            TextView headerM3u8 = ViewBindings.findChildViewById(rootView, id);
            if (headerM3u8 == null) {
                break missingId;
            }

            id = R.id.headerXtream;
            TextView headerXtream = ViewBindings.findChildViewById(rootView, id);
            if (headerXtream == null) {
                break missingId;
            }

            // Reached only when all seventeen child lookups succeeded. The cast throws
            // ClassCastException if the root is not a ScrollView, for instance when bind is handed
            // a view from another layout that happens to hold the same ids.
            return new FragmentAddVodSourceBinding((ScrollView) rootView, btnAddM3u8, btnAddXtream,
                    btnBulkAddVod, btnSelectM3u8FileVod, contentBulkVod, contentM3u8, contentXtream,
                    etBulkUserVod, etM3u8Name, etM3u8Url, etXtreamName, etXtreamPassword, etXtreamServer,
                    etXtreamUsername, headerBulkVod, headerM3u8, headerXtream);
        }
        // Turns the numeric id left in id into its full package:type/entry resource name, so the
        // message points at the layout entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
