/*
 * Binds the parameters layout, a RelativeLayout root with one RecyclerView, to typed references.
 * Inflate loads fragment_permissions_params and bind looks up rvParams, returning a binding only
 * when it is present.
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

import ru.garnetix.beauty.business.feature_permission.R;

public final class FragmentPermissionsParamsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvParams;

  private FragmentPermissionsParamsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvParams) {
    this.rootView = rootView;
    this.rvParams = rvParams;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionsParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; attachToParent set to true with a null
    // parent fails in addView below.
    View root = inflater.inflate(R.layout.fragment_permissions_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsParamsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Only one view is required, so a break here always reports R.id.rvParams.
    missingId: {
      id = R.id.rvParams;
      RecyclerView rvParams = ViewBindings.findChildViewById(rootView, id);
      if (rvParams == null) {
        break missingId;
      }

      // The unchecked cast means the layout's root must be a RelativeLayout.
      return new FragmentPermissionsParamsBinding((RelativeLayout) rootView, rvParams);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
