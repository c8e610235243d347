/*
 * Binds the discounts pager screen. Its relative root holds a swipe-refresh layout and a
 * coordinator layout, two RecyclerViews (discounts and emptyList), an empty-state layout, an add
 * text button and a floating add button. inflate reads the layout and passes the root to bind.
 * bind looks up the seven children in a fixed order and returns a binding only when all exist.
 * Otherwise it throws an exception naming the first one absent.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_deals.R;

public final class FragmentDiscountsPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final FloatingActionButton addDiscount;

  @NonNull
  public final CoordinatorLayout discountLayout;

  @NonNull
  public final RecyclerView discounts;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * This is a separate RecyclerView from discounts. The binding only holds both references and
   * leaves the choice of which to show, and what to fill them with, to its users.
   */
  @NonNull
  public final RecyclerView emptyList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentDiscountsPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addButton, @NonNull FloatingActionButton addDiscount,
      @NonNull CoordinatorLayout discountLayout, @NonNull RecyclerView discounts,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView emptyList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addDiscount = addDiscount;
    this.discountLayout = discountLayout;
    this.discounts = discounts;
    this.emptyLayout = emptyLayout;
    this.emptyList = emptyList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root receives no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can supply layout parameters; attaching is then
    // done by hand only when asked. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_discounts_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountsPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so when a break exits the block, id still names the view that
    // was not found. For example, if add_button, add_discount and discount_layout are found but
    // discounts is not, id is R.id.discounts. The last three lookups are skipped, and the
    // exception names discounts.
    missingId: {
      id = R.id.add_button;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.add_discount;
      FloatingActionButton addDiscount = ViewBindings.findChildViewById(rootView, id);
      if (addDiscount == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      CoordinatorLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discounts;
      RecyclerView discounts = ViewBindings.findChildViewById(rootView, id);
      if (discounts == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_list;
      RecyclerView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Every child has passed its null check by this point. The root must be a RelativeLayout, or
      // the cast throws.
      return new FragmentDiscountsPagerBinding((RelativeLayout) rootView, addButton, addDiscount,
          discountLayout, discounts, emptyLayout, emptyList, refreshLayout);
    }
    // Only a break reaches this point. The resource name gives a readable message instead of a
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
