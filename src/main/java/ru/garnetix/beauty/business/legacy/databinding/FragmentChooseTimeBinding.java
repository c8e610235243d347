/*
 * Inflates the choose-time layout and exposes its root RelativeLayout and its one RecyclerView as
 * final fields. Both inflate overloads end in bind, which looks the list up by id and either
 * builds the binding or throws naming the missing id; the private constructor is reached only
 * through bind.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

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
    // Passing false keeps the returned View the layout's own root rather than the parent, while
    // the parent still supplies layout params; attaching happens on the next line instead, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.available_workers_list;
      RecyclerView availableWorkersList = ViewBindings.findChildViewById(rootView, id);
      if (availableWorkersList == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a RelativeLayout.
      return new FragmentChooseTimeBinding((RelativeLayout) rootView, availableWorkersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
