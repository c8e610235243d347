/*
 * Holds typed references to four views of the fragment_project_details layout, under a
 * ConstraintLayout root: a ConstraintLayout, a RecyclerView, a NestedScrollView and a TextView.
 * inflate builds the layout and passes its root to bind. bind looks up each view by id among the
 * root's children and fails on the first one missing. The views then stay fixed in final fields
 * for the life of the binding.
 */
package ru.garnetix.beauty.business.feature_company_create.databinding;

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

import ru.garnetix.beauty.business.feature_company_create.R;

public final class FragmentProjectDetailsBinding implements ViewBinding {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens through addView below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_project_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the missing view. With clContinue and
    // rvDetails present but scrollView absent, the message reports scrollView, and tvDetails is
    // never looked up.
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

      // The root is not looked up, only cast, so a root of another class fails here with
      // ClassCastException.
      return new FragmentProjectDetailsBinding((ConstraintLayout) rootView, clContinue, rvDetails,
          scrollView, tvDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
