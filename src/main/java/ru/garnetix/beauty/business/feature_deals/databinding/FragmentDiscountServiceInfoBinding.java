/*
 * Binds the service-info discount layout: a linear root holding a discount area with its value
 * text, a name text, and a workers section with a title and a RecyclerView. bind checks six
 * children in order and returns the binding once all are found. Otherwise it throws an exception
 * naming the first one missing.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_deals.R;

public final class FragmentDiscountServiceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout discountArea;

  @NonNull
  public final TextView discountValue;

  /**
   * bind only locates this list; nothing here sets its adapter or contents.
   */
  @NonNull
  public final RecyclerView rvWorkers;

  @NonNull
  public final LinearLayout serviceWorkersArea;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWorkerTitle;

  private FragmentDiscountServiceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout discountArea, @NonNull TextView discountValue,
      @NonNull RecyclerView rvWorkers, @NonNull LinearLayout serviceWorkersArea,
      @NonNull TextView tvName, @NonNull TextView tvWorkerTitle) {
    this.rootView = rootView;
    this.discountArea = discountArea;
    this.discountValue = discountValue;
    this.rvWorkers = rvWorkers;
    this.serviceWorkersArea = serviceWorkersArea;
    this.tvName = tvName;
    this.tvWorkerTitle = tvWorkerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountServiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can supply layout parameters; attaching is then
    // done by hand only when asked. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_discount_service_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountServiceInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the missing view. For
    // example, if discount_area is found but discount_value is not, id is R.id.discount_value. The
    // rv_workers lookup and the later ones never run, and the message names discount_value.
    missingId: {
      id = R.id.discount_area;
      RelativeLayout discountArea = ViewBindings.findChildViewById(rootView, id);
      if (discountArea == null) {
        break missingId;
      }

      id = R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.rv_workers;
      RecyclerView rvWorkers = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkers == null) {
        break missingId;
      }

      id = R.id.service_workers_area;
      LinearLayout serviceWorkersArea = ViewBindings.findChildViewById(rootView, id);
      if (serviceWorkersArea == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_worker_title;
      TextView tvWorkerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerTitle == null) {
        break missingId;
      }

      // All six children are non-null here. The root must be a LinearLayout, or the cast throws.
      return new FragmentDiscountServiceInfoBinding((LinearLayout) rootView, discountArea,
          discountValue, rvWorkers, serviceWorkersArea, tvName, tvWorkerTitle);
    }
    // Only a break reaches this point. The resource name makes the message point to the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
