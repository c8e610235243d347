/*
 * Turns the list_item_discount layout into one object that holds typed references to its eighteen
 * child views and its RelativeLayout root, so callers read fields instead of calling findViewById.
 * A view enters through inflate, which inflates the layout and hands the root to bind, or through
 * bind directly when the view was inflated elsewhere. bind looks up each child under the root and
 * stops at the first one that is absent. Only when all are found does it call the private
 * constructor, which stores them. The fields are final, so a binding never switches to other views
 * later.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.DiscountImageView;
import ru.garnetix.beauty.business.feature_deals.R;

public final class ListItemDiscountBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view given to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonMenu;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dateAndType;

  @NonNull
  public final RelativeLayout discountHeader;

  @NonNull
  public final DiscountImageView discountImage;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final TextView entryCount;

  @NonNull
  public final LinearLayout publicationArea;

  @NonNull
  public final RelativeLayout publishArea;

  @NonNull
  public final TextView publishButton;

  @NonNull
  public final TextView pushButton;

  @NonNull
  public final TextView repeatButton;

  /**
   * Declared as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView topButton;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView viewCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just copies the references.
   */
  private ListItemDiscountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonMenu,
      @NonNull CardView cardView, @NonNull TextView dateAndType,
      @NonNull RelativeLayout discountHeader, @NonNull DiscountImageView discountImage,
      @NonNull TextView discountValue, @NonNull TextView entryCount,
      @NonNull LinearLayout publicationArea, @NonNull RelativeLayout publishArea,
      @NonNull TextView publishButton, @NonNull TextView pushButton, @NonNull TextView repeatButton,
      @NonNull View separator, @NonNull TextView shareButton, @NonNull TextView status,
      @NonNull TextView topButton, @NonNull TextView tvName, @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.buttonMenu = buttonMenu;
    this.cardView = cardView;
    this.dateAndType = dateAndType;
    this.discountHeader = discountHeader;
    this.discountImage = discountImage;
    this.discountValue = discountValue;
    this.entryCount = entryCount;
    this.publicationArea = publicationArea;
    this.publishArea = publishArea;
    this.publishButton = publishButton;
    this.pushButton = pushButton;
    this.repeatButton = repeatButton;
    this.separator = separator;
    this.shareButton = shareButton;
    this.status = status;
    this.topButton = topButton;
    this.tvName = tvName;
    this.viewCount = viewCount;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build layout params from, so the layout_
   * attributes on the root element are not applied.
   */
  @NonNull
  public static ListItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the inflated root rather than the
    // parent, which bind needs; a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.list_item_discount, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout with every listed id among its descendants;
   * ViewBindings.findChildViewById searches below rootView and never matches rootView itself.
   */
  @NonNull
  public static ListItemDiscountBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource ID.
    int id;
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found. Views are checked in field order and only the first missing one is reported: if
    // both card_view and status are absent, the block exits at card_view and status is never
    // checked.
    missingId: {
      id = R.id.button_menu;
      ImageView buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.date_and_type;
      TextView dateAndType = ViewBindings.findChildViewById(rootView, id);
      if (dateAndType == null) {
        break missingId;
      }

      id = R.id.discount_header;
      RelativeLayout discountHeader = ViewBindings.findChildViewById(rootView, id);
      if (discountHeader == null) {
        break missingId;
      }

      id = R.id.discount_image;
      // The generic return type is inferred from this declaration, so a view with this id that is
      // not a DiscountImageView fails with ClassCastException here instead of the missing-view
      // exception.
      DiscountImageView discountImage = ViewBindings.findChildViewById(rootView, id);
      if (discountImage == null) {
        break missingId;
      }

      id = R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.entry_count;
      TextView entryCount = ViewBindings.findChildViewById(rootView, id);
      if (entryCount == null) {
        break missingId;
      }

      id = R.id.publication_area;
      LinearLayout publicationArea = ViewBindings.findChildViewById(rootView, id);
      if (publicationArea == null) {
        break missingId;
      }

      id = R.id.publish_area;
      RelativeLayout publishArea = ViewBindings.findChildViewById(rootView, id);
      if (publishArea == null) {
        break missingId;
      }

      id = R.id.publish_button;
      TextView publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.push_button;
      TextView pushButton = ViewBindings.findChildViewById(rootView, id);
      if (pushButton == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      TextView repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.top_button;
      TextView topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_count;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups succeed, so a root of another class
      // throws ClassCastException here and not the missing-view exception.
      return new ListItemDiscountBinding((RelativeLayout) rootView, buttonMenu, cardView, dateAndType,
          discountHeader, discountImage, discountValue, entryCount, publicationArea, publishArea,
          publishButton, pushButton, repeatButton, separator, shareButton, status, topButton, tvName,
          viewCount);
    }
    // getResourceName returns the full name in the form package:id/entry, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing card_view gives a message that ends in ":id/card_view" after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
