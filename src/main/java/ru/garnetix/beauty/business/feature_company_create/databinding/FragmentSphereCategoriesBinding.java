/*
 * Gives typed access to the views of the sphere categories screen layout, so callers read fields
 * instead of looking up IDs. Either inflate overload creates the layout and hands its root to
 * bind. bind looks up eight required descendants in a fixed order. It then either builds a holder
 * whose fields never change, or throws naming the first absent ID. The root must be a
 * ConstraintLayout, and getRoot returns that same object.
 */
package ru.garnetix.beauty.business.feature_company_create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_company_create.R;

public final class FragmentSphereCategoriesBinding implements ViewBinding {
  /**
   * Holds the same view object bind received, cast to ConstraintLayout; getRoot is its only
   * reader.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCategories;

  @NonNull
  public final ConstraintLayout clContinue;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final CardView cvCategories;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvSphereDescription;

  @NonNull
  public final TextView tvSphereName;

  /**
   * The constructor is private, so instances come only from bind, which calls it only after every
   * lookup returned non-null.
   */
  private FragmentSphereCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCategories, @NonNull ConstraintLayout clContinue,
      @NonNull ConstraintLayout clList, @NonNull CardView cvCategories,
      @NonNull RecyclerView rvCategories, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvSphereDescription, @NonNull TextView tvSphereName) {
    this.rootView = rootView;
    this.clCategories = clCategories;
    this.clContinue = clContinue;
    this.clList = clList;
    this.cvCategories = cvCategories;
    this.rvCategories = rvCategories;
    this.scrollView = scrollView;
    this.tvSphereDescription = tvSphereDescription;
    this.tvSphereName = tvSphereName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSphereCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout's root has no container to build its layout params from
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSphereCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; a non-null parent still supplies
    // layout params. Attachment happens below through addView, so both paths end in the same bind
    // call.
    View root = inflater.inflate(R.layout.fragment_sphere_categories, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSphereCategoriesBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    // Each step assigns id before its lookup, so on any break id still names the view that failed.
    // For example, if clList is absent, id equals R.id.clList when control reaches the throw.
    // Lookup order therefore decides which ID is reported when several views are missing.
    missingId: {
      id = R.id.clCategories;
      // findChildViewById searches the root's descendants, so each of these views must sit below
      // the root rather than be the root itself.
      ConstraintLayout clCategories = ViewBindings.findChildViewById(rootView, id);
      if (clCategories == null) {
        break missingId;
      }

      id = R.id.clContinue;
      ConstraintLayout clContinue = ViewBindings.findChildViewById(rootView, id);
      if (clContinue == null) {
        break missingId;
      }

      id = R.id.clList;
      ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
      if (clList == null) {
        break missingId;
      }

      id = R.id.cvCategories;
      CardView cvCategories = ViewBindings.findChildViewById(rootView, id);
      if (cvCategories == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvSphereDescription;
      TextView tvSphereDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSphereDescription == null) {
        break missingId;
      }

      id = R.id.tvSphereName;
      TextView tvSphereName = ViewBindings.findChildViewById(rootView, id);
      if (tvSphereName == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded. The cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new FragmentSphereCategoriesBinding((ConstraintLayout) rootView, clCategories,
          clContinue, clList, cvCategories, rvCategories, scrollView, tvSphereDescription,
          tvSphereName);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
