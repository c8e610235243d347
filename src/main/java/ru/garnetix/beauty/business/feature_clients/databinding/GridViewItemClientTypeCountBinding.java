/*
 * Gives typed access to the views of the grid_view_item_client_type_count layout: a card root and
 * three text views. Both inflate overloads end in bind, and bind also accepts a view that was
 * inflated elsewhere. bind looks up each child by ID and builds the holder only when all three are
 * present. Otherwise it throws before any holder exists, so every public field of a returned
 * instance is non-null.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_clients.R;

public final class GridViewItemClientTypeCountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView value;

  private GridViewItemClientTypeCountBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull TextView label, @NonNull TextView tvDescription,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.label = label;
    this.tvDescription = tvDescription;
    this.value = value;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridViewItemClientTypeCountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes meant for a container are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridViewItemClientTypeCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params, while the
    // addView below does the attaching. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_view_item_client_type_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridViewItemClientTypeCountBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its ID.
    CardView cardView = (CardView) rootView;

    // Each lookup overwrites id first, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new GridViewItemClientTypeCountBinding((CardView) rootView, cardView, label,
          tvDescription, value);
    }
    // getResourceName returns the full package:type/entry name, so a failed value lookup gives a
    // message ending in id/value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
