/*
 * Binds the roles layout, a LinearLayout root with one RecyclerView, to typed references. Inflate
 * loads fragment_roles and hands the root to bind, which requires rv_roles and throws with its
 * resource name when it is absent.
 */
package ru.garnetix.beauty.business.feature_permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_permission.R;

public final class FragmentRolesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRoles;

  private FragmentRolesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRoles) {
    this.rootView = rootView;
    this.rvRoles = rvRoles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRolesBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no container layout params, because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRolesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are taken from the parent without attaching; a true flag then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_roles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRolesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A break from this block can only mean rv_roles was not found, since it is the one lookup.
    missingId: {
      id = R.id.rv_roles;
      RecyclerView rvRoles = ViewBindings.findChildViewById(rootView, id);
      if (rvRoles == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root other than a LinearLayout fails here with a
      // ClassCastException.
      return new FragmentRolesBinding((LinearLayout) rootView, rvRoles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
