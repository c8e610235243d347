/*
 * Gives typed access to a swipeable list row: a delete area with its button, a swipe layout, and
 * an embedded resource section bound through its own binding class. inflate builds the layout and
 * passes its root to bind, which looks up each child in order, stops at the first missing one and
 * reports its resource name, and otherwise builds the object. The root CardView is exposed twice,
 * through getRoot and as resourceContainer.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;
import ru.garnetix.beauty.business.legacy.databinding.ResourceItemBinding;

public final class ListItemResourceSwipeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout clDelete;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final CardView resourceContainer;

  @NonNull
  public final ResourceItemBinding resourceContent;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemResourceSwipeBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout clDelete, @NonNull ImageView deleteBtn,
      @NonNull CardView resourceContainer, @NonNull ResourceItemBinding resourceContent,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.clDelete = clDelete;
    this.deleteBtn = deleteBtn;
    this.resourceContainer = resourceContainer;
    this.resourceContent = resourceContent;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemResourceSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemResourceSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params; attaching is
    // done by addView below, which needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.list_item_resource_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemResourceSwipeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.clDelete;
      RelativeLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      // The container is the root itself, filled by cast rather than lookup, so resourceContainer
      // and rootView are the same object; a root that is not a CardView throws ClassCastException
      // here.
      CardView resourceContainer = (CardView) rootView;

      id = R.id.resourceContent;
      View resourceContent = ViewBindings.findChildViewById(rootView, id);
      if (resourceContent == null) {
        break missingId;
      }
      // Only the presence of the included view is checked here; checking its own children is left
      // to ResourceItemBinding.bind, and anything it throws leaves this method uncaught.
      ResourceItemBinding binding_resourceContent = ResourceItemBinding.bind(resourceContent);

      // The resource id is the underscore name swipe_layout while the field is swipeLayout, so a
      // field name need not match its id.
      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new ListItemResourceSwipeBinding((CardView) rootView, clDelete, deleteBtn,
          resourceContainer, binding_resourceContent, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
