/*
 * Binds the item_service_category layout to final fields: its ConstraintLayout root, exposed both
 * through getRoot and as clCategory, and four descendants found by ID. bind casts the root first
 * and then resolves the descendants in order, throwing on the first missing one. inflate builds
 * the layout and delegates to bind.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

/**
 * Five public view fields, of which clCategory is the root and the other four are descendants.
 */
public final class ItemServiceCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root: bind casts it rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout clCategory;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCheckCategory;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServicesCount;

  private ItemServiceCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCategory, @NonNull View divider,
      @NonNull ImageView ivCheckCategory, @NonNull TextView tvName,
      @NonNull TextView tvServicesCount) {
    this.rootView = rootView;
    this.clCategory = clCategory;
    this.divider = divider;
    this.ivCheckCategory = ivCheckCategory;
    this.tvName = tvName;
    this.tvServicesCount = tvServicesCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_service_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceCategoryBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      // The cast runs before any ID check, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported.
      ConstraintLayout clCategory = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivCheckCategory;
      ImageView ivCheckCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckCategory == null) {
        break missingId;
      }

      // item_service also uses tv_name. Each binding searches only below its own root, so the
      // shared ID does not mix the two layouts up.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_services_count;
      TextView tvServicesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvServicesCount == null) {
        break missingId;
      }

      // rootView and clCategory receive the same instance.
      return new ItemServiceCategoryBinding((ConstraintLayout) rootView, clCategory, divider,
          ivCheckCategory, tvName, tvServicesCount);
    }
    // After a break, id holds the first ID not found, and getResourceName turns it into a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
