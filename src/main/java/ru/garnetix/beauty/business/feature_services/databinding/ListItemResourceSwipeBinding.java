/*
 * Gives typed access to list_item_resource_swipe, whose CardView root also serves as
 * resourceContainer. It holds a SwipeRevealLayout, a delete button with its RelativeLayout, and a
 * nested ResourceItemBinding for the resourceContent child. inflate creates the tree and calls
 * bind. bind finds the children in a fixed order, binds resourceContent through
 * ResourceItemBinding.bind, and throws NullPointerException naming the first id it cannot find.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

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

import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;
import ru.garnetix.beauty.business.feature_services.R;

public final class ListItemResourceSwipeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout clDelete;

  @NonNull
  public final ImageView deleteBtn;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final CardView resourceContainer;

  /**
   * A nested binding rather than a plain view; the views inside resourceContent are reached
   * through it.
   */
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
    // Inflates with no parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemResourceSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true, the parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.list_item_resource_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemResourceSwipeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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

      // The cast runs before resourceContent and swipe_layout are looked up. A root that is not a
      // CardView therefore throws ClassCastException before those ids are checked.
      CardView resourceContainer = (CardView) rootView;

      id = R.id.resourceContent;
      View resourceContent = ViewBindings.findChildViewById(rootView, id);
      if (resourceContent == null) {
        break missingId;
      }
      // Runs only after the null check above. Any exception from ResourceItemBinding.bind
      // propagates straight out of this method instead of taking the missingId path.
      ResourceItemBinding binding_resourceContent = ResourceItemBinding.bind(resourceContent);

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // At this point every lookup succeeded and the nested binding was built, so all @NonNull
      // fields hold real objects.
      return new ListItemResourceSwipeBinding((CardView) rootView, clDelete, deleteBtn,
          resourceContainer, binding_resourceContent, swipeLayout);
    }
    // id still holds the first missing id, for example R.id.swipe_layout, and is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
