/*
 * Binds the sales_bad_filter_placeholder layout: a ConstraintLayout root with a CardView under
 * clear_filters and title and description text views. inflate builds the tree and delegates to
 * bind. bind checks the three views in order and returns a binding only when all are present;
 * otherwise it throws a NullPointerException carrying the missing id's resource name.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class SalesBadFilterPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed CardView, so the view under clear_filters must be a CardView or a subclass of it, or the
   * lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final CardView clearFilters;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private SalesBadFilterPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView clearFilters, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.clearFilters = clearFilters;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesBadFilterPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesBadFilterPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sales_bad_filter_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesBadFilterPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is clear_filters, description, title. The first null ends the block with id still
      // set to that view.
      id = R.id.clear_filters;
      CardView clearFilters = ViewBindings.findChildViewById(rootView, id);
      if (clearFilters == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // title and description are id names that other layouts also use. The search runs only
      // beneath this rootView, so views with the same name in other trees do not interfere.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SalesBadFilterPlaceholderBinding((ConstraintLayout) rootView, clearFilters,
          description, title);
    }
    // Only a break reaches this point, so id always holds the failed lookup when its resource name
    // is read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
