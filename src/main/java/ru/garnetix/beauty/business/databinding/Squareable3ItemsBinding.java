/*
 * Binds the squareable_3_items layout to typed fields: one large item held as a nested
 * SquareableBigBlockBinding, two smaller items held as a card, an image and a name each, and two
 * guidelines. The inflate overloads build the layout, optionally add it to a parent, and pass the
 * root to bind. bind looks up the ids in a fixed order, delegates the inside of item_1_container
 * to SquareableBigBlockBinding.bind, and builds the instance only once every lookup has succeeded.
 * If an id is missing, it throws a NullPointerException carrying that id's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class Squareable3ItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline horizontalGuideline;

  /**
   * Unlike items 2 and 3, the first item is a nested binding, so its inner views are reached
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final SquareableBigBlockBinding item1Container;

  /**
   * The second and third items are bound flat: the card, image and name are separate fields found
   * directly under the root, not through a nested binding.
   */
  @NonNull
  public final CardView item2Container;

  @NonNull
  public final ImageView item2Image;

  @NonNull
  public final TextView item2Name;

  @NonNull
  public final CardView item3Container;

  @NonNull
  public final ImageView item3Image;

  @NonNull
  public final TextView item3Name;

  @NonNull
  public final Guideline verticalGuideline;

  private Squareable3ItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline horizontalGuideline, @NonNull SquareableBigBlockBinding item1Container,
      @NonNull CardView item2Container, @NonNull ImageView item2Image, @NonNull TextView item2Name,
      @NonNull CardView item3Container, @NonNull ImageView item3Image, @NonNull TextView item3Name,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.horizontalGuideline = horizontalGuideline;
    this.item1Container = item1Container;
    this.item2Container = item2Container;
    this.item2Image = item2Image;
    this.item2Name = item2Name;
    this.item3Container = item3Container;
    this.item3Image = item3Image;
    this.item3Name = item3Name;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Squareable3ItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Squareable3ItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's own root; the attaching, when
    // requested, is done just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.squareable_3_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Squareable3ItemsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.item_1_container;
      // Found only as a plain View; its inner structure is checked by the nested bind call below.
      View item1Container = ViewBindings.findChildViewById(rootView, id);
      if (item1Container == null) {
        break missingId;
      }
      // The nested bind runs before item_2_container is looked up, so any failure inside the first
      // item is reported before a missing id later in this method.
      SquareableBigBlockBinding item1ContainerBinding = SquareableBigBlockBinding.bind(item1Container);

      id = R.id.item_2_container;
      // The generic lookup is cast to CardView here; a view of another class throws
      // ClassCastException instead of taking the break.
      CardView item2Container = ViewBindings.findChildViewById(rootView, id);
      if (item2Container == null) {
        break missingId;
      }

      id = R.id.item_2_image;
      ImageView item2Image = ViewBindings.findChildViewById(rootView, id);
      if (item2Image == null) {
        break missingId;
      }

      id = R.id.item_2_name;
      TextView item2Name = ViewBindings.findChildViewById(rootView, id);
      if (item2Name == null) {
        break missingId;
      }

      id = R.id.item_3_container;
      CardView item3Container = ViewBindings.findChildViewById(rootView, id);
      if (item3Container == null) {
        break missingId;
      }

      id = R.id.item_3_image;
      ImageView item3Image = ViewBindings.findChildViewById(rootView, id);
      if (item3Image == null) {
        break missingId;
      }

      id = R.id.item_3_name;
      TextView item3Name = ViewBindings.findChildViewById(rootView, id);
      if (item3Name == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // Reached only after all eight lookups and the nested bind succeed; the root must be a
      // ConstraintLayout or the cast throws.
      return new Squareable3ItemsBinding((ConstraintLayout) rootView, horizontalGuideline,
          item1ContainerBinding, item2Container, item2Image, item2Name, item3Container, item3Image,
          item3Name, verticalGuideline);
    }
    // id is still the one whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
