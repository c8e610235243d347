/*
 * Binds the client source list row, whose root is a SwipeRevealLayout holding a nested selectable
 * text item plus edit and delete icons. Callers either inflate the layout or pass an existing root
 * to bind. bind looks up each required child in turn and fails with the resource name of the first
 * one that is missing. The root is exposed twice, through getRoot and as swipeLayout.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;
import ru.garnetix.beauty.business.feature_client.R;

public final class ClientSourceListItemWithSwipeBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final SelectableTextItemBinding content;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ClientSourceListItemWithSwipeBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull SelectableTextItemBinding content, @NonNull ImageView delete,
      @NonNull ImageView edit, @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.content = content;
    this.delete = delete;
    this.edit = edit;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientSourceListItemWithSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientSourceListItemWithSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than the parent;
    // attaching happens just below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.client_source_list_item_with_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientSourceListItemWithSwipeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // pointing at the view that was not found.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The content child is itself a layout, so its own binding wraps it, and that bind can throw
      // for views missing inside it.
      SelectableTextItemBinding binding_content = SelectableTextItemBinding.bind(content);

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The swipe layout is the root view itself, not a child, so no lookup is needed; a root of
      // any other type throws ClassCastException here.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new ClientSourceListItemWithSwipeBinding((SwipeRevealLayout) rootView, binding_content,
          delete, edit, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
