/*
 * Gives typed access to view_placeholder_no_services_choose, a ConstraintLayout root holding three
 * required text views. One of them is named as a button. bind looks each up by id in a fixed
 * order, throws a NullPointerException naming the first absent one, and otherwise returns a holder
 * with final fields. inflate builds the tree and passes its root to bind.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class ViewPlaceholderNoServicesChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id btnAddResourceService is also used by ViewPlaceholderResourcesFromServicesRBinding.
   * Each binding searches only under its own root, so the shared name does not clash here.
   */
  @NonNull
  public final TextView btnAddResourceService;

  @NonNull
  public final TextView tvNoServiceToChoose;

  @NonNull
  public final TextView tvNoServiceToChooseText;

  private ViewPlaceholderNoServicesChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddResourceService, @NonNull TextView tvNoServiceToChoose,
      @NonNull TextView tvNoServiceToChooseText) {
    this.rootView = rootView;
    this.btnAddResourceService = btnAddResourceService;
    this.tvNoServiceToChoose = tvNoServiceToChoose;
    this.tvNoServiceToChooseText = tvNoServiceToChooseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceholderNoServicesChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and its layout_ attributes have no parent from
    // which to build params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaceholderNoServicesChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflating unattached.
    View root = inflater.inflate(R.layout.view_placeholder_no_services_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaceholderNoServicesChooseBinding bind(@NonNull View rootView) {
    // On a missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      // A view under this id that is not a TextView throws ClassCastException at this assignment.
      id = R.id.btnAddResourceService;
      TextView btnAddResourceService = ViewBindings.findChildViewById(rootView, id);
      if (btnAddResourceService == null) {
        break missingId;
      }

      id = R.id.tvNoServiceToChoose;
      TextView tvNoServiceToChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvNoServiceToChoose == null) {
        break missingId;
      }

      id = R.id.tvNoServiceToChooseText;
      TextView tvNoServiceToChooseText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoServiceToChooseText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a ConstraintLayout. It runs
      // only after all three children were found.
      return new ViewPlaceholderNoServicesChooseBinding((ConstraintLayout) rootView,
          btnAddResourceService, tvNoServiceToChoose, tvNoServiceToChooseText);
    }
    // The message carries the package:type/entry name from getResourceName, for example
    // <package>:id/tvNoServiceToChoose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
