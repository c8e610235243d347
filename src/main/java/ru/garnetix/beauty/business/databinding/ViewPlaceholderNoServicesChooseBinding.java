/*
 * Binds a layout rooted in a ConstraintLayout and exposes three TextView children by id. Both
 * inflate overloads end in bind, which checks btnAddResourceService, tvNoServiceToChoose and
 * tvNoServiceToChooseText in that order and builds the binding only when all three exist.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ViewPlaceholderNoServicesChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ViewPlaceholderResourcesFromServicesBinding also looks up the id btnAddResourceService; each
   * binding resolves it within its own root only.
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
    // No parent is given, so the root is returned unattached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaceholderNoServicesChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_placeholder_no_services_choose, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaceholderNoServicesChooseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnAddResourceService;
      // Typed as TextView, so any view class derived from TextView under this id is accepted.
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

      // The root must be a ConstraintLayout here, or ClassCastException is thrown after all three
      // lookups have passed.
      return new ViewPlaceholderNoServicesChooseBinding((ConstraintLayout) rootView,
          btnAddResourceService, tvNoServiceToChoose, tvNoServiceToChooseText);
    }
    // Example: if only tvNoServiceToChooseText is missing, the first two lookups pass, id ends as
    // R.id.tvNoServiceToChooseText, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
