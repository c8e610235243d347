/*
 * Binds the discount list item, a RelativeLayout root holding a CardView child, header, image,
 * counters, status text and several button-like text views. inflate creates the tree from
 * R.layout.list_item_discount and forwards it to bind. bind finds all sixteen children by id in
 * order and only then calls the private constructor. If any child is absent, it throws an
 * exception naming the first missing id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.DiscountImageView;
import ru.garnetix.beauty.business.legacy.R;

public final class ListItemDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child CardView found by id; here the root is the RelativeLayout kept in rootView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dateAndType;

  @NonNull
  public final RelativeLayout discountHeader;

  /**
   * A custom view class from the common view package; its lookup succeeds only if the view with
   * this id is of that class or a subclass.
   */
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

  /**
   * Declared as plain View, so the lookup accepts any view type carrying this id.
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
   * Private; bind supplies every argument after checking each one for null.
   */
  private ListItemDiscountBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull TextView dateAndType, @NonNull RelativeLayout discountHeader,
      @NonNull DiscountImageView discountImage, @NonNull TextView discountValue,
      @NonNull TextView entryCount, @NonNull LinearLayout publicationArea,
      @NonNull RelativeLayout publishArea, @NonNull TextView publishButton,
      @NonNull TextView pushButton, @NonNull View separator, @NonNull TextView shareButton,
      @NonNull TextView status, @NonNull TextView topButton, @NonNull TextView tvName,
      @NonNull TextView viewCount) {
    this.rootView = rootView;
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
    this.separator = separator;
    this.shareButton = shareButton;
    this.status = status;
    this.topButton = topButton;
    this.tvName = tvName;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root; a given parent only contributes
    // LayoutParams.
    View root = inflater.inflate(R.layout.list_item_discount, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // unguarded.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscountBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so the exception below reports the id of the first child that
    // was not found.
    int id;
    // Any break skips straight to the exception; falling through to the return requires all
    // sixteen lookups to succeed.
    missingId: {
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
      // The result is cast to DiscountImageView on assignment, so a view with this id of another
      // class throws ClassCastException instead of reaching the missing-id path.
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

      id = R.id.separator;
      // Typed as View, so any view class with this id satisfies the lookup.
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

      // The root is cast to RelativeLayout only after every lookup has succeeded.
      return new ListItemDiscountBinding((RelativeLayout) rootView, cardView, dateAndType,
          discountHeader, discountImage, discountValue, entryCount, publicationArea, publishArea,
          publishButton, pushButton, separator, shareButton, status, topButton, tvName, viewCount);
    }
    // Resolves the saved id to its resource name; if both publish_button and push_button were
    // absent, only publish_button is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
