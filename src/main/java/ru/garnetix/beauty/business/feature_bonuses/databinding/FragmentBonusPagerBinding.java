/*
 * Wraps the bonus list page, whose root is a CoordinatorLayout, and holds references to an add
 * button, a swipe-to-refresh container and a RecyclerView. bind finds three of them by ID. The
 * fourth field, bonusLayout, is the root itself taken by a cast, so it is the same object that
 * getRoot() returns. Both inflate overloads end in bind, which either returns a fully populated
 * binding or throws, naming the first missing ID.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class FragmentBonusPagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addBonus;

  @NonNull
  public final CoordinatorLayout bonusLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBonuses;

  private FragmentBonusPagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addBonus, @NonNull CoordinatorLayout bonusLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvBonuses) {
    this.rootView = rootView;
    this.addBonus = addBonus;
    this.bonusLayout = bonusLayout;
    this.refreshLayout = refreshLayout;
    this.rvBonuses = rvBonuses;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the coordinator root is returned and passed to bind; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_bonus_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusPagerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block so the missing view's ID can be reported.
    int id;
    missingId: {
      id = R.id.add_bonus;
      FloatingActionButton addBonus = ViewBindings.findChildViewById(rootView, id);
      if (addBonus == null) {
        break missingId;
      }

      // Taken by a cast, not by lookup, so a root of any other type throws ClassCastException
      // after add_bonus is found and before refresh_layout is searched.
      CoordinatorLayout bonusLayout = (CoordinatorLayout) rootView;

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This ID is camelCase, unlike the others, and must match the layout's ID exactly.
      id = R.id.rvBonuses;
      RecyclerView rvBonuses = ViewBindings.findChildViewById(rootView, id);
      if (rvBonuses == null) {
        break missingId;
      }

      return new FragmentBonusPagerBinding((CoordinatorLayout) rootView, addBonus, bonusLayout,
          refreshLayout, rvBonuses);
    }
    // id holds whichever of add_bonus, refresh_layout or rvBonuses failed first, and its qualified
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
