/*
 * Binds the permission list layout to typed references: a RelativeLayout root, a floating add
 * button and a RecyclerView. Either inflate form loads fragment_permissions and passes the root to
 * bind. Bind finds both children in a fixed order and creates the binding only when both exist,
 * throwing with the missing id otherwise.
 */
package ru.garnetix.beauty.business.feature_permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_permission.R;

public final class FragmentPermissionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddPermission;

  @NonNull
  public final RecyclerView rvPermissions;

  private FragmentPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAddPermission, @NonNull RecyclerView rvPermissions) {
    this.rootView = rootView;
    this.fabAddPermission = fabAddPermission;
    this.rvPermissions = rvPermissions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // This shorthand inflates without a parent, so the root is detached and has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not into it lets the layout params come from the parent
    // while bind still receives this layout's own root.
    View root = inflater.inflate(R.layout.fragment_permissions, parent, false);
    // Attaching requires a non-null parent; a true flag with a null parent throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The button is looked up before the list, and the first failure ends the block. So if both
    // are absent, only fab_add_permission is reported.
    missingId: {
      id = R.id.fab_add_permission;
      FloatingActionButton fabAddPermission = ViewBindings.findChildViewById(rootView, id);
      if (fabAddPermission == null) {
        break missingId;
      }

      id = R.id.rv_permissions;
      RecyclerView rvPermissions = ViewBindings.findChildViewById(rootView, id);
      if (rvPermissions == null) {
        break missingId;
      }

      // The root is cast unchecked to RelativeLayout, so a different root type in the layout fails
      // with a ClassCastException rather than the missing-view error.
      return new FragmentPermissionsBinding((RelativeLayout) rootView, fabAddPermission,
          rvPermissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
