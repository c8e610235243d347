/*
 * Binds a layout whose root is a CardView and keeps typed references to seven children: five
 * ImageView and two TextView. Squareable4ItemsBinding calls bind on each of its four block views,
 * so these checks run once per block there. The inflate overloads instead create a standalone
 * block from its own layout resource.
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

public final class SquareableBigBlockBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView containsImage1;

  @NonNull
  public final ImageView containsImage2;

  @NonNull
  public final ImageView containsImage3;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ImageView warning;

  private SquareableBigBlockBinding(@NonNull CardView rootView,
      @NonNull ImageView containsImage1, @NonNull ImageView containsImage2,
      @NonNull ImageView containsImage3, @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull TextView itemText, @NonNull ImageView warning) {
    this.rootView = rootView;
    this.containsImage1 = containsImage1;
    this.containsImage2 = containsImage2;
    this.containsImage3 = containsImage3;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemText = itemText;
    this.warning = warning;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareableBigBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the block detached with no parent; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareableBigBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.squareable_big_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareableBigBlockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.contains_image_1;
      // The result is assigned as ImageView, so a view with this id but of another type throws
      // ClassCastException rather than being reported as missing.
      ImageView containsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (containsImage1 == null) {
        break missingId;
      }

      id = R.id.contains_image_2;
      ImageView containsImage2 = ViewBindings.findChildViewById(rootView, id);
      if (containsImage2 == null) {
        break missingId;
      }

      id = R.id.contains_image_3;
      ImageView containsImage3 = ViewBindings.findChildViewById(rootView, id);
      if (containsImage3 == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.warning;
      ImageView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        // Worked case: if the six earlier views are present but warning is absent, the break
        // leaves id equal to R.id.warning, and the message below names that id.
        break missingId;
      }

      // A rootView that is not a CardView throws ClassCastException; Squareable4ItemsBinding
      // passes each corner view here, so those views must be CardViews.
      return new SquareableBigBlockBinding((CardView) rootView, containsImage1, containsImage2,
          containsImage3, itemImage, itemName, itemText, warning);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // this line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
