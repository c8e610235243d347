/*
 * Binds the list_item_mailing_swipe layout: a CardView root with a SwipeRevealLayout, archive and
 * delete containers with their ImageViews, and an included mass-mailing item. The included view is
 * bound through ListItemMassMailingBinding.bind, which makes that class's eight IDs part of this
 * binding's requirements. All six outer lookups and the nested bind must succeed before the holder
 * is built.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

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
import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class ListItemMailingSwipeBinding implements ViewBinding {
  /**
   * getRoot returns this as CardView, so the layout root must be a CardView for bind's cast to
   * succeed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView archiveBtn;

  @NonNull
  public final RelativeLayout clArchive;

  @NonNull
  public final RelativeLayout clDelete;

  @NonNull
  public final ImageView deleteBtn;

  /**
   * Nested binding for the included item; its progress indicators and text views are read through
   * it, and its root through mailingContent.getRoot().
   */
  @NonNull
  public final ListItemMassMailingBinding mailingContent;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private ListItemMailingSwipeBinding(@NonNull CardView rootView, @NonNull ImageView archiveBtn,
      @NonNull RelativeLayout clArchive, @NonNull RelativeLayout clDelete,
      @NonNull ImageView deleteBtn, @NonNull ListItemMassMailingBinding mailingContent,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.archiveBtn = archiveBtn;
    this.clArchive = clArchive;
    this.clDelete = clDelete;
    this.deleteBtn = deleteBtn;
    this.mailingContent = mailingContent;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMailingSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMailingSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, but attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_mailing_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMailingSwipeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one aborts with its ID.
    int id;
    // Order matters for reporting: the four archive and delete views are checked first, so a
    // layout missing both clArchive and swipe_layout reports clArchive.
    missingId: {
      id = R.id.archiveBtn;
      ImageView archiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (archiveBtn == null) {
        break missingId;
      }

      id = R.id.clArchive;
      RelativeLayout clArchive = ViewBindings.findChildViewById(rootView, id);
      if (clArchive == null) {
        break missingId;
      }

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

      id = R.id.mailingContent;
      View mailingContent = ViewBindings.findChildViewById(rootView, id);
      if (mailingContent == null) {
        break missingId;
      }
      // Runs between the mailingContent and swipe_layout lookups. A missing view inside the
      // included layout surfaces as the nested bind's own NullPointerException, naming for example
      // pb_inner, and swipe_layout is then never checked.
      ListItemMassMailingBinding binding_mailingContent = ListItemMassMailingBinding.bind(mailingContent);

      id = R.id.swipe_layout;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new ListItemMailingSwipeBinding((CardView) rootView, archiveBtn, clArchive, clDelete,
          deleteBtn, binding_mailingContent, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
