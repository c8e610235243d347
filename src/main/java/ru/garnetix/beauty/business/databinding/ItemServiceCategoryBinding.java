/*
 * Binds the item_service_category layout, whose ConstraintLayout root holds a divider, a category
 * check image, a name shown in an HtmlTextView and a services count. Inflation hands the new root
 * to bind. bind looks up divider, ivCheckCategory, tv_name and tv_services_count in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.base.HtmlTextView;

public final class ItemServiceCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCheckCategory;

  /**
   * tv_name is assigned to an HtmlTextView variable in bind, so the view under that id must be an
   * HtmlTextView or the assignment throws ClassCastException.
   */
  @NonNull
  public final HtmlTextView tvName;

  @NonNull
  public final TextView tvServicesCount;

  private ItemServiceCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivCheckCategory, @NonNull HtmlTextView tvName,
      @NonNull TextView tvServicesCount) {
    this.rootView = rootView;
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
    // Inflates with the parent only for layout params and attaches manually below, so bind
    // receives this layout's root, not the parent.
    View root = inflater.inflate(R.layout.item_service_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.tv_name;
      HtmlTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_services_count;
      TextView tvServicesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvServicesCount == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout at the top of the layout.
      return new ItemServiceCategoryBinding((ConstraintLayout) rootView, divider, ivCheckCategory,
          tvName, tvServicesCount);
    }
    // id keeps the last value set before the break, for example tv_services_count's id when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
