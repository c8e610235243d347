/*
 * Binds the fragment_choose_time layout, a RelativeLayout root holding one RecyclerView with the
 * id available_workers_list. inflate builds the tree and passes its root to bind, and bind can
 * wrap a root created elsewhere. bind throws a NullPointerException naming the id when the list is
 * absent, so the field is never null.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentChooseTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView availableWorkersList;

  private FragmentChooseTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView availableWorkersList) {
    this.rootView = rootView;
    this.availableWorkersList = availableWorkersList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so root is this layout's RelativeLayout even when
    // attaching is requested.
    View root = inflater.inflate(R.layout.fragment_choose_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTimeBinding bind(@NonNull View rootView) {
    // id keeps the resource id that was last looked up, so the code after the labeled block can
    // name it in the exception.
    int id;
    missingId: {
      id = R.id.available_workers_list;
      // The binding sets no adapter or layout manager on the list; the caller must set both before
      // it shows any rows.
      RecyclerView availableWorkersList = ViewBindings.findChildViewById(rootView, id);
      if (availableWorkersList == null) {
        break missingId;
      }

      // Reached only when the list was found; the root itself must be a RelativeLayout for the
      // cast to succeed.
      return new FragmentChooseTimeBinding((RelativeLayout) rootView, availableWorkersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
