/*
 * Binds the item_video layout: a RelativeLayout root, also exposed as itemTicket, holding one
 * WebView child, webViewYouTube. Inflation creates the tree and bind performs the single lookup.
 * If the WebView is absent, bind throws with its resource name.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemTicket;

  @NonNull
  public final WebView webViewYouTube;

  private ItemVideoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemTicket,
      @NonNull WebView webViewYouTube) {
    this.rootView = rootView;
    this.itemTicket = itemTicket;
    this.webViewYouTube = webViewYouTube;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Alias of the root taken by cast. A root of another type throws ClassCastException before the
    // WebView is searched.
    RelativeLayout itemTicket = (RelativeLayout) rootView;

    int id = R.id.webViewYouTube;
    WebView webViewYouTube = ViewBindings.findChildViewById(rootView, id);
    if (webViewYouTube == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and itemTicket end up as the same object.
    return new ItemVideoBinding((RelativeLayout) rootView, itemTicket, webViewYouTube);
  }
}
