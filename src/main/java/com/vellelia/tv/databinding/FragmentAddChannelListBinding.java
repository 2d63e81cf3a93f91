/*
 * Gives typed, final references to the views of the fragment_add_channel_list layout. Each inflate
 * overload funnels into the three-argument form, which inflates the layout without attaching it,
 * optionally adds it to the parent, and hands the root to bind. bind looks up 31 child views by id
 * in a fixed order, then either builds the binding through the constructor or throws, naming the
 * first id it could not find. The fields come in sets named Bulk, Html, Json, M3u8 and Xtream,
 * each with a header TextView, a content LinearLayout and an add button, plus inputs for user
 * agent, referer and origin.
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
 * Holds the views of fragment_add_channel_list. When built through inflate or bind, every field
 * is non-null, because bind throws if any view is missing.
 */
public final class FragmentAddChannelListBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the inflated root to this type, so the layout's top element
   * must be a ScrollView.
   */
  public final ScrollView rootView;

  /**
   * The five add buttons, one per set, plus btnSelectM3u8File; bind requires all six.
   */
  public final Button btnAddHtml;

  public final Button btnAddJson;

  public final Button btnAddM3u8;

  public final Button btnAddXtream;

  public final Button btnBulkAdd;

  public final Button btnSelectM3u8File;

  /**
   * The five content LinearLayouts are found by id like any other view, and bind does not check
   * what they contain.
   */
  public final LinearLayout contentBulk;

  public final LinearLayout contentHtml;

  public final LinearLayout contentJson;

  public final LinearLayout contentM3u8;

  public final LinearLayout contentXtream;

  /**
   * etBulkUser is the only input in the Bulk set; every other set has a name field, and Xtream
   * also has server, username and password fields.
   */
  public final TextInputEditText etBulkUser;

  public final TextInputEditText etHtmlName;

  public final TextInputEditText etHtmlUrl;

  public final TextInputEditText etJsonName;

  public final TextInputEditText etJsonUrl;

  public final TextInputEditText etM3u8Name;

  public final TextInputEditText etM3u8Url;

  /**
   * etOrigin, etReferer and etUserAgent are not tied to any one set by name.
   */
  public final TextInputEditText etOrigin;

  public final TextInputEditText etReferer;

  public final TextInputEditText etUserAgent;

  public final TextInputEditText etXtreamName;

  public final TextInputEditText etXtreamPassword;

  public final TextInputEditText etXtreamServer;

  public final TextInputEditText etXtreamUsername;

  /**
   * Header TextViews, one per set, with the same suffixes as the content containers.
   */
  public final TextView headerBulk;

  public final TextView headerHtml;

  public final TextView headerJson;

  public final TextView headerM3u8;

  public final TextView headerXtream;

  /**
   * Required like every other field even though its name says optional; a layout without this id
   * still makes bind throw.
   */
  public final LinearLayout layoutOptionalHeaders;

  /**
   * Stores the views without any checks. The parameter order must match the argument order in
   * bind, because many parameters share a type, and a swap would compile but bind the wrong
   * view.
   */
  public FragmentAddChannelListBinding(ScrollView rootView, Button btnAddHtml,
      Button btnAddJson, Button btnAddM3u8, Button btnAddXtream,
      Button btnBulkAdd, Button btnSelectM3u8File,
      LinearLayout contentBulk, LinearLayout contentHtml,
      LinearLayout contentJson, LinearLayout contentM3u8,
      LinearLayout contentXtream, TextInputEditText etBulkUser,
      TextInputEditText etHtmlName, TextInputEditText etHtmlUrl,
      TextInputEditText etJsonName, TextInputEditText etJsonUrl,
      TextInputEditText etM3u8Name, TextInputEditText etM3u8Url,
      TextInputEditText etOrigin, TextInputEditText etReferer,
      TextInputEditText etUserAgent, TextInputEditText etXtreamName,
      TextInputEditText etXtreamPassword, TextInputEditText etXtreamServer,
      TextInputEditText etXtreamUsername, TextView headerBulk,
      TextView headerHtml, TextView headerJson, TextView headerM3u8,
      TextView headerXtream, LinearLayout layoutOptionalHeaders) {
    this.rootView = rootView;
    this.btnAddHtml = btnAddHtml;
    this.btnAddJson = btnAddJson;
    this.btnAddM3u8 = btnAddM3u8;
    this.btnAddXtream = btnAddXtream;
    this.btnBulkAdd = btnBulkAdd;
    this.btnSelectM3u8File = btnSelectM3u8File;
    this.contentBulk = contentBulk;
    this.contentHtml = contentHtml;
    this.contentJson = contentJson;
    this.contentM3u8 = contentM3u8;
    this.contentXtream = contentXtream;
    this.etBulkUser = etBulkUser;
    this.etHtmlName = etHtmlName;
    this.etHtmlUrl = etHtmlUrl;
    this.etJsonName = etJsonName;
    this.etJsonUrl = etJsonUrl;
    this.etM3u8Name = etM3u8Name;
    this.etM3u8Url = etM3u8Url;
    this.etOrigin = etOrigin;
    this.etReferer = etReferer;
    this.etUserAgent = etUserAgent;
    this.etXtreamName = etXtreamName;
    this.etXtreamPassword = etXtreamPassword;
    this.etXtreamServer = etXtreamServer;
    this.etXtreamUsername = etXtreamUsername;
    this.headerBulk = headerBulk;
    this.headerHtml = headerHtml;
    this.headerJson = headerJson;
    this.headerM3u8 = headerM3u8;
    this.headerXtream = headerXtream;
    this.layoutOptionalHeaders = layoutOptionalHeaders;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that bind cast, so it is the object that inflate may already
    // have added to a parent.
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build layout params from, and the
   * root's layout_width and layout_height take effect only once some container adds it.
   */
  @NonNull
  public static FragmentAddChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params for the root, but the view is not attached; a null parent
   * behaves like the one-argument form.
   */
  @NonNull
  public static FragmentAddChannelListBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentAddChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than the parent, which bind needs to cast to ScrollView; attaching is done by hand below.
    View rootView = inflater.inflate(R.layout.fragment_add_channel_list, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException before any
      // binding is made.
      parent.addView(rootView);
    }
    // bind runs after attaching, so a missing view throws only once the root is already inside the
    // parent.
    return bind(rootView);
  }

  /**
   * Searches below rootView with ViewBindings.findChildViewById for each required id and fails on
   * the first one absent. It takes any View, so it can bind a root inflated elsewhere, provided
   * that root is a ScrollView holding all 31 ids.
   */
  @NonNull
  public static FragmentAddChannelListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Falling out of the labeled block is the only path to the throw, and the return inside it is
    // the only path to a binding.
    missingId: {
      // Lookups run in field order, so when several views are absent, only the first one in this
      // order is reported.
      id = R.id.btnAddHtml;
      Button btnAddHtml = ViewBindings.findChildViewById(rootView, id);
      if (btnAddHtml == null) {
        break missingId;
      }

      id = R.id.btnAddJson;
      Button btnAddJson = ViewBindings.findChildViewById(rootView, id);
      if (btnAddJson == null) {
        break missingId;
      }

      id = R.id.btnAddM3u8;
      Button btnAddM3u8 = ViewBindings.findChildViewById(rootView, id);
      if (btnAddM3u8 == null) {
        break missingId;
      }

      id = R.id.btnAddXtream;
      Button btnAddXtream = ViewBindings.findChildViewById(rootView, id);
      if (btnAddXtream == null) {
        break missingId;
      }

      id = R.id.btnBulkAdd;
      Button btnBulkAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnBulkAdd == null) {
        break missingId;
      }

      id = R.id.btnSelectM3u8File;
      Button btnSelectM3u8File = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectM3u8File == null) {
        break missingId;
      }

      id = R.id.contentBulk;
      LinearLayout contentBulk = ViewBindings.findChildViewById(rootView, id);
      if (contentBulk == null) {
        break missingId;
      }

      id = R.id.contentHtml;
      LinearLayout contentHtml = ViewBindings.findChildViewById(rootView, id);
      if (contentHtml == null) {
        break missingId;
      }

      id = R.id.contentJson;
      LinearLayout contentJson = ViewBindings.findChildViewById(rootView, id);
      if (contentJson == null) {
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

      id = R.id.etBulkUser;
      TextInputEditText etBulkUser = ViewBindings.findChildViewById(rootView, id);
      if (etBulkUser == null) {
        break missingId;
      }

      id = R.id.etHtmlName;
      TextInputEditText etHtmlName = ViewBindings.findChildViewById(rootView, id);
      if (etHtmlName == null) {
        break missingId;
      }

      id = R.id.etHtmlUrl;
      TextInputEditText etHtmlUrl = ViewBindings.findChildViewById(rootView, id);
      if (etHtmlUrl == null) {
        break missingId;
      }

      id = R.id.etJsonName;
      TextInputEditText etJsonName = ViewBindings.findChildViewById(rootView, id);
      if (etJsonName == null) {
        break missingId;
      }

      id = R.id.etJsonUrl;
      TextInputEditText etJsonUrl = ViewBindings.findChildViewById(rootView, id);
      if (etJsonUrl == null) {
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

      id = R.id.etOrigin;
      TextInputEditText etOrigin = ViewBindings.findChildViewById(rootView, id);
      if (etOrigin == null) {
        break missingId;
      }

      id = R.id.etReferer;
      TextInputEditText etReferer = ViewBindings.findChildViewById(rootView, id);
      if (etReferer == null) {
        break missingId;
      }

      id = R.id.etUserAgent;
      TextInputEditText etUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (etUserAgent == null) {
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

      id = R.id.headerBulk;
      TextView headerBulk = ViewBindings.findChildViewById(rootView, id);
      if (headerBulk == null) {
        break missingId;
      }

      id = R.id.headerHtml;
      TextView headerHtml = ViewBindings.findChildViewById(rootView, id);
      if (headerHtml == null) {
        break missingId;
      }

      id = R.id.headerJson;
      TextView headerJson = ViewBindings.findChildViewById(rootView, id);
      if (headerJson == null) {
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

      id = R.id.layoutOptionalHeaders;
      LinearLayout layoutOptionalHeaders = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionalHeaders == null) {
        break missingId;
      }

      // Reached only after all 31 lookups returned non-null, which is what makes every field of
      // the result non-null.
      return new FragmentAddChannelListBinding((ScrollView) rootView, btnAddHtml, btnAddJson,
          btnAddM3u8, btnAddXtream, btnBulkAdd, btnSelectM3u8File, contentBulk, contentHtml,
          contentJson, contentM3u8, contentXtream, etBulkUser, etHtmlName, etHtmlUrl, etJsonName,
          etJsonUrl, etM3u8Name, etM3u8Url, etOrigin, etReferer, etUserAgent, etXtreamName,
          etXtreamPassword, etXtreamServer, etXtreamUsername, headerBulk, headerHtml, headerJson,
          headerM3u8, headerXtream, layoutOptionalHeaders);
    }
    // getResourceName gives the qualified form "package:type/entry". For example, a missing
    // btnAddHtml is reported as "com.vellelia.tv:id/btnAddHtml".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partly filled binding; getResourceName itself throws if id
    // names no resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
