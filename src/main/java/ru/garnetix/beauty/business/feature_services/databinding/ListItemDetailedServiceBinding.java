/*
 * Gives typed access to the views of list_item_detailed_service: a CardView, a RecyclerView, a
 * separator, a remove icon, and the service name and price text. inflate creates the tree and
 * calls bind, which finds each child by id in a fixed order and throws on the first one missing.
 * The root is kept as a ConstraintLayout and returned by getRoot. Nothing here sets an adapter or
 * layout manager on the RecyclerView; it is exposed as found.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class ListItemDetailedServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRemove;

  /**
   * Found by the layout id rv_masters, which is spelled differently from this field; search the
   * layout by id, not by field name, when renaming it.
   */
  @NonNull
  public final RecyclerView rvMasters;

  @NonNull
  public final View separator;

  @NonNull
  public final CardView serviceArea;

  @NonNull
  public final TextView tvNameService;

  @NonNull
  public final TextView tvServicePrice;

  private ListItemDetailedServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRemove, @NonNull RecyclerView rvMasters, @NonNull View separator,
      @NonNull CardView serviceArea, @NonNull TextView tvNameService,
      @NonNull TextView tvServicePrice) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.rvMasters = rvMasters;
    this.separator = separator;
    this.serviceArea = serviceArea;
    this.tvNameService = tvNameService;
    this.tvServicePrice = tvServicePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailedServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailedServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the view is added by hand below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_detailed_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailedServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order and stop at the first null. For example, if service_area is
    // absent, id holds R.id.service_area, the tvNameService and tvServicePrice lookups never run,
    // and the exception names service_area.
    missingId: {
      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.rv_masters;
      RecyclerView rvMasters = ViewBindings.findChildViewById(rootView, id);
      if (rvMasters == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.service_area;
      CardView serviceArea = ViewBindings.findChildViewById(rootView, id);
      if (serviceArea == null) {
        break missingId;
      }

      id = R.id.tvNameService;
      TextView tvNameService = ViewBindings.findChildViewById(rootView, id);
      if (tvNameService == null) {
        break missingId;
      }

      id = R.id.tvServicePrice;
      TextView tvServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePrice == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view, so every @NonNull field gets a real
      // view. A root of another type makes the cast throw ClassCastException.
      return new ListItemDetailedServiceBinding((ConstraintLayout) rootView, ivRemove, rvMasters,
          separator, serviceArea, tvNameService, tvServicePrice);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
