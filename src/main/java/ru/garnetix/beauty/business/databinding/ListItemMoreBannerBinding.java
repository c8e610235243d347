/*
 * Binds the list_item_more_banner layout, whose root is a CardView, to four required child views.
 * One of them is a SwipeRevealLayout from this app's recycler package. inflate builds the view
 * tree and hands its root to bind, and bind finds each child by ID. Only when all four exist does
 * bind call the private constructor, which stores them in public final fields. A missing child
 * ends binding with a NullPointerException carrying that child's resource name.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;

public final class ListItemMoreBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backgroundBanner;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView delete;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemMoreBannerBinding(@NonNull CardView rootView,
      @NonNull ImageView backgroundBanner, @NonNull ImageView close, @NonNull TextView delete,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.backgroundBanner = backgroundBanner;
    this.close = close;
    this.delete = delete;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMoreBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMoreBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without being attached, so it receives the parent's
    // layout params. addView below attaches it only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_more_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMoreBannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order background_banner, close, delete, swipe_layout. id keeps the ID of
    // the current lookup, so the message after the block names the first absent view.
    missingId: {
      id = R.id.background_banner;
      ImageView backgroundBanner = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBanner == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout root is not a CardView.
      return new ListItemMoreBannerBinding((CardView) rootView, backgroundBanner, close, delete,
          swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
