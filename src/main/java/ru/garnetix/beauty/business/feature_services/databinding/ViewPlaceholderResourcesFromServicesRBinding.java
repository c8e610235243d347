/*
 * Gives typed access to view_placeholder_resources_from_services_r, a ConstraintLayout root with a
 * button-like text view, an image, two text views and an inner ConstraintLayout. bind resolves
 * these five children by id in field order and returns a holder with final fields only when all
 * are present. An absent child ends bind with a NullPointerException naming its resource. inflate
 * builds the tree, attaches it on request, and defers to bind.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class ViewPlaceholderResourcesFromServicesRBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a TextView. It shares its id name with ViewPlaceholderNoServicesChooseBinding,
   * but the lookup searches only this binding's root.
   */
  @NonNull
  public final TextView btnAddResourceService;

  @NonNull
  public final ImageView ivSitService;

  @NonNull
  public final TextView tvDescriptionService;

  /**
   * This is a ConstraintLayout despite its tv prefix. As a looked-up child, it lies under the root
   * ConstraintLayout rather than being the root.
   */
  @NonNull
  public final ConstraintLayout tvPlaceHolderFromService;

  @NonNull
  public final TextView tvResourcesTitleService;

  /**
   * Four of the six parameters are TextView or ConstraintLayout pairs of the same type. Argument
   * order must match the field order, or views land in the wrong fields without a compile error.
   */
  private ViewPlaceholderResourcesFromServicesRBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddResourceService, @NonNull ImageView ivSitService,
      @NonNull TextView tvDescriptionService,
      @NonNull ConstraintLayout tvPlaceHolderFromService,
      @NonNull TextView tvResourcesTitleService) {
    this.rootView = rootView;
    this.btnAddResourceService = btnAddResourceService;
    this.ivSitService = ivSitService;
    this.tvDescriptionService = tvDescriptionService;
    this.tvPlaceHolderFromService = tvPlaceHolderFromService;
    this.tvResourcesTitleService = tvResourcesTitleService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceholderResourcesFromServicesRBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached, and the root has no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaceholderResourcesFromServicesRBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so that bind gets this layout's root. An
    // attachToParent of true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_placeholder_resources_from_services_r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaceholderResourcesFromServicesRBinding bind(@NonNull View rootView) {
    // On a missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btnAddResourceService;
      TextView btnAddResourceService = ViewBindings.findChildViewById(rootView, id);
      if (btnAddResourceService == null) {
        break missingId;
      }

      id = R.id.ivSitService;
      ImageView ivSitService = ViewBindings.findChildViewById(rootView, id);
      if (ivSitService == null) {
        break missingId;
      }

      id = R.id.tvDescriptionService;
      TextView tvDescriptionService = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionService == null) {
        break missingId;
      }

      id = R.id.tvPlaceHolderFromService;
      // The target type is ConstraintLayout. A view of another type with this id throws
      // ClassCastException before the null check.
      ConstraintLayout tvPlaceHolderFromService = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolderFromService == null) {
        break missingId;
      }

      id = R.id.tvResourcesTitleService;
      TextView tvResourcesTitleService = ViewBindings.findChildViewById(rootView, id);
      if (tvResourcesTitleService == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, and it throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ViewPlaceholderResourcesFromServicesRBinding((ConstraintLayout) rootView,
          btnAddResourceService, ivSitService, tvDescriptionService, tvPlaceHolderFromService,
          tvResourcesTitleService);
    }
    // Only the first absent child is named. For example, if ivSitService and
    // tvResourcesTitleService are both absent, the message ends with <package>:id/ivSitService.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
