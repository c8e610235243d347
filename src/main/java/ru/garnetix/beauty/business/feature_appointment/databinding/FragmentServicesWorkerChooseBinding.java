/*
 * Binds fragment_services_worker_choose, whose RelativeLayout root must contain three views: a
 * RelativeLayout, a TextView and a RecyclerView. bind resolves them in that order through
 * ViewBindings.findChildViewById and stops at the first one missing, so an instance always holds
 * all three. The inflate overloads only build the tree and hand it to bind.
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

public final class FragmentServicesWorkerChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout serviceLabelArea;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final RecyclerView workersServices;

  private FragmentServicesWorkerChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout serviceLabelArea, @NonNull TextView serviceName,
      @NonNull RecyclerView workersServices) {
    this.rootView = rootView;
    this.serviceLabelArea = serviceLabelArea;
    this.serviceName = serviceName;
    this.workersServices = workersServices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesWorkerChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no LayoutParams from its
    // layout_* attributes until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesWorkerChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false keeps the returned view the layout root. The parent argument only
    // supplies LayoutParams, and the manual addView below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_services_worker_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesWorkerChooseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // rootView must be the layout root, because the search covers only its descendants. If the
    // service_label_area view itself is passed instead, its own ID is not found below it, so the
    // first lookup fails.
    missingId: {
      id = R.id.service_label_area;
      RelativeLayout serviceLabelArea = ViewBindings.findChildViewById(rootView, id);
      if (serviceLabelArea == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.workers_services;
      RecyclerView workersServices = ViewBindings.findChildViewById(rootView, id);
      if (workersServices == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null views; the root cast can still throw
      // ClassCastException if rootView is not a RelativeLayout.
      return new FragmentServicesWorkerChooseBinding((RelativeLayout) rootView, serviceLabelArea,
          serviceName, workersServices);
    }
    // The resource name is looked up only on failure, so a successful bind does no extra work
    // resolving names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
