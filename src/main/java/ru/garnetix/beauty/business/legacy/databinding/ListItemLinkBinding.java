/*
 * Binds the link row from R.layout.list_item_link: a link text view and a remove image. inflate
 * builds the tree, and bind finds both views under a RelativeLayout root.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatTextView, so the view under R.id.link must be that class or a subclass. A
   * plain TextView there fails the cast when bind assigns it.
   */
  @NonNull
  public final AppCompatTextView link;

  @NonNull
  public final ImageView remove;

  private ListItemLinkBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView link,
      @NonNull ImageView remove) {
    this.rootView = rootView;
    this.link = link;
    this.remove = remove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even if a parent is given. The parent, when present, only shapes layout
    // params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.list_item_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLinkBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the break carries the first absent id into the
    // exception; link is checked before remove.
    missingId: {
      id = R.id.link;
      AppCompatTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      return new ListItemLinkBinding((RelativeLayout) rootView, link, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
