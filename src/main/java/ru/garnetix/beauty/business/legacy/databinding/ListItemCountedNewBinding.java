/*
 * Binds the counted list-item layout, whose root is a MaterialCardView, to typed fields for one
 * arrow, two icons and three text views. inflate builds the tree from
 * R.layout.list_item_counted_new and forwards it to bind. bind looks up each child by id and stops
 * at the first one missing. The root card is exposed twice, through getRoot and through
 * cardActionRule.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemCountedNewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView arrowImageView;

  /**
   * Not found by id: bind assigns the root card itself, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final MaterialCardView cardActionRule;

  @NonNull
  public final TextView descriptionViewHolder;

  @NonNull
  public final ImageView iconViewHolder;

  @NonNull
  public final ImageView statusIconViewHolder;

  @NonNull
  public final TextView statusViewHolder;

  @NonNull
  public final TextView titleViewHolder;

  /**
   * Private; bind has already checked every argument for null before calling it.
   */
  private ListItemCountedNewBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView arrowImageView, @NonNull MaterialCardView cardActionRule,
      @NonNull TextView descriptionViewHolder, @NonNull ImageView iconViewHolder,
      @NonNull ImageView statusIconViewHolder, @NonNull TextView statusViewHolder,
      @NonNull TextView titleViewHolder) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.cardActionRule = cardActionRule;
    this.descriptionViewHolder = descriptionViewHolder;
    this.iconViewHolder = iconViewHolder;
    this.statusIconViewHolder = statusIconViewHolder;
    this.statusViewHolder = statusViewHolder;
    this.titleViewHolder = titleViewHolder;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountedNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root has no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountedNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.list_item_counted_new, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountedNewBinding bind(@NonNull View rootView) {
    // Always assigned before a lookup, so it names the failing view when the block is left by
    // break.
    int id;
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      // Cast after arrowImageView is found; a root that is not a MaterialCardView throws
      // ClassCastException here instead of the missing-view exception.
      MaterialCardView cardActionRule = (MaterialCardView) rootView;

      id = R.id.descriptionViewHolder;
      TextView descriptionViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionViewHolder == null) {
        break missingId;
      }

      id = R.id.iconViewHolder;
      ImageView iconViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (iconViewHolder == null) {
        break missingId;
      }

      id = R.id.statusIconViewHolder;
      ImageView statusIconViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusIconViewHolder == null) {
        break missingId;
      }

      id = R.id.statusViewHolder;
      TextView statusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusViewHolder == null) {
        break missingId;
      }

      id = R.id.titleViewHolder;
      TextView titleViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (titleViewHolder == null) {
        break missingId;
      }

      // The same root is cast again for rootView, matching cardActionRule.
      return new ListItemCountedNewBinding((MaterialCardView) rootView, arrowImageView,
          cardActionRule, descriptionViewHolder, iconViewHolder, statusIconViewHolder,
          statusViewHolder, titleViewHolder);
    }
    // The id left from the last lookup is turned into its resource name for the exception message,
    // e.g. a missing titleViewHolder is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
