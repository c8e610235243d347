/*
 * Inflates the choose-workers layout and holds its root LinearLayout with the single RecyclerView
 * found under it. The two inflate overloads lead into bind, which does the lookup; a view with the
 * workers_list id must exist below the root, or bind throws before any binding is built.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class FragmentChooseWorkersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView workersList;

  private FragmentChooseWorkersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView workersList) {
    this.rootView = rootView;
    this.workersList = workersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseWorkersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseWorkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_workers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseWorkersBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break when the lookup fails, so control falls to the code after
    // it with id still holding the failed lookup's id.
    missingId: {
      id = R.id.workers_list;
      RecyclerView workersList = ViewBindings.findChildViewById(rootView, id);
      if (workersList == null) {
        break missingId;
      }

      return new FragmentChooseWorkersBinding((LinearLayout) rootView, workersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
