/*
 * Binds the fragment_project_details layout, a ConstraintLayout root with four required children,
 * into final fields. inflate builds the tree and forwards it to bind, which resolves each child by
 * id and throws on the first one missing. Only bind calls the private constructor, so a binding
 * always has every view.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentProjectDetailsBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same object as the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContinue;

  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvDetails;

  private FragmentProjectDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContinue, @NonNull RecyclerView rvDetails,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvDetails) {
    this.rootView = rootView;
    this.clContinue = clContinue;
    this.rvDetails = rvDetails;
    this.scrollView = scrollView;
    this.tvDetails = tvDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no container layout params apply and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the optional parent only shapes layout params, and addView
    // performs the attach, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_project_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block through break skips construction and keeps id on the lookup that failed.
    missingId: {
      id = R.id.clContinue;
      ConstraintLayout clContinue = ViewBindings.findChildViewById(rootView, id);
      if (clContinue == null) {
        break missingId;
      }

      id = R.id.rvDetails;
      RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvDetails == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after the four lookups and throws ClassCastException
      // for any other root type.
      return new FragmentProjectDetailsBinding((ConstraintLayout) rootView, clContinue, rvDetails,
          scrollView, tvDetails);
    }
    // With scrollView absent, clContinue and rvDetails are found first, id stays R.id.scrollView,
    // and the message ends in id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
