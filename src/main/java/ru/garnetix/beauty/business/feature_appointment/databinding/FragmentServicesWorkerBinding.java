/*
 * Binds fragment_services_worker, whose RelativeLayout root must contain two children, a TextView
 * and a RecyclerView. Callers inflate through either inflate overload or pass an existing tree to
 * bind. bind checks drop_hint and then services_list, and builds the object only if both are
 * found.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentServicesWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dropHint;

  @NonNull
  public final RecyclerView servicesList;

  private FragmentServicesWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dropHint, @NonNull RecyclerView servicesList) {
    this.rootView = rootView;
    this.dropHint = dropHint;
    this.servicesList = servicesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no LayoutParams until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. addView below attaches
    // it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_services_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesWorkerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Worked case: if drop_hint exists but services_list does not, id holds R.id.services_list at
    // the break, so the message ends in ":id/services_list".
    missingId: {
      id = R.id.drop_hint;
      TextView dropHint = ViewBindings.findChildViewById(rootView, id);
      if (dropHint == null) {
        break missingId;
      }

      id = R.id.services_list;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a root of another type passes both lookups and then
      // fails here with ClassCastException.
      return new FragmentServicesWorkerBinding((RelativeLayout) rootView, dropHint, servicesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
