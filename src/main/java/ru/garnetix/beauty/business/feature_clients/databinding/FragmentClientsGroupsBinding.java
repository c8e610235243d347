/*
 * Binds the client groups screen, rooted in a CoordinatorLayout, to its add-group floating button,
 * groups RecyclerView and empty-state text. inflate builds R.layout.fragment_clients_groups and
 * calls bind. bind looks up the children by id in order and throws a NullPointerException naming
 * the first one missing. The root is exposed twice, through getRoot and through mainLayout, and
 * both refer to the same object.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_clients.R;

public final class FragmentClientsGroupsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddGroup;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvEmpty;

  private FragmentClientsGroupsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAddGroup, @NonNull CoordinatorLayout mainLayout,
      @NonNull RecyclerView rvGroups, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.fabAddGroup = fabAddGroup;
    this.mainLayout = mainLayout;
    this.rvGroups = rvGroups;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientsGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientsGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, so bind receives the CoordinatorLayout. A
    // true attachToParent adds the root below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_clients_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientsGroupsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab_add_group;
      FloatingActionButton fabAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (fabAddGroup == null) {
        break missingId;
      }

      // Taken from rootView directly, because findChildViewById searches only the root's children
      // and their descendants and would never match the root. This step cannot fail, so id is left
      // unchanged.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.rv_groups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      // tv_empty is looked up last, so if it and rv_groups are both missing, the error names
      // rv_groups.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is passed twice: once as the binding's root and once as mainLayout, the same
      // CoordinatorLayout cast two ways.
      return new FragmentClientsGroupsBinding((CoordinatorLayout) rootView, fabAddGroup, mainLayout,
          rvGroups, tvEmpty);
    }
    // id is the fab_add_group, rv_groups or tv_empty lookup that failed, never main layout, since
    // that step does not break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
