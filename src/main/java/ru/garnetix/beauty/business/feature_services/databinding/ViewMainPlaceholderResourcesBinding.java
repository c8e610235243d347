/*
 * Gives typed access to view_main_placeholder_resources, whose root is a ScrollView holding
 * fifteen required children: text views, image views and one ConstraintLayout. bind checks them in
 * alphabetical order of their field names and leaves the labelled block at the first absent one.
 * The holder is built only after all fifteen are found, so no instance ever has an unset field.
 * inflate creates the tree, optionally adds it to a parent, and defers to bind.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class ViewMainPlaceholderResourcesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This field is typed as TextView even though it is named as a button. Click handling is set on
   * a text view, and a change of its type in the layout must be matched here or the lookup cast
   * fails.
   */
  @NonNull
  public final TextView btnAddResource;

  @NonNull
  public final ImageView ivAddingResources;

  @NonNull
  public final ImageView ivAutomation;

  @NonNull
  public final ImageView ivSit;

  @NonNull
  public final ImageView ivTimeTracking;

  @NonNull
  public final TextView tvAddResourcesDescription;

  @NonNull
  public final TextView tvAddResourcesTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionAutomation;

  @NonNull
  public final TextView tvDescriptionTimeTracking;

  @NonNull
  public final TextView tvMore;

  /**
   * This is a ConstraintLayout despite its tv prefix. It is found as a child, so it sits below the
   * ScrollView root rather than being the root.
   */
  @NonNull
  public final ConstraintLayout tvPlaceHolder;

  @NonNull
  public final TextView tvResourcesTitle;

  @NonNull
  public final TextView tvTitleAutomation;

  @NonNull
  public final TextView tvTitleTimeTracking;

  /**
   * The constructor takes all sixteen views by position. Most share the type TextView, so swapping
   * two such arguments would still compile and would put views into the wrong fields.
   */
  private ViewMainPlaceholderResourcesBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnAddResource, @NonNull ImageView ivAddingResources,
      @NonNull ImageView ivAutomation, @NonNull ImageView ivSit, @NonNull ImageView ivTimeTracking,
      @NonNull TextView tvAddResourcesDescription, @NonNull TextView tvAddResourcesTitle,
      @NonNull TextView tvDescription, @NonNull TextView tvDescriptionAutomation,
      @NonNull TextView tvDescriptionTimeTracking, @NonNull TextView tvMore,
      @NonNull ConstraintLayout tvPlaceHolder, @NonNull TextView tvResourcesTitle,
      @NonNull TextView tvTitleAutomation, @NonNull TextView tvTitleTimeTracking) {
    this.rootView = rootView;
    this.btnAddResource = btnAddResource;
    this.ivAddingResources = ivAddingResources;
    this.ivAutomation = ivAutomation;
    this.ivSit = ivSit;
    this.ivTimeTracking = ivTimeTracking;
    this.tvAddResourcesDescription = tvAddResourcesDescription;
    this.tvAddResourcesTitle = tvAddResourcesTitle;
    this.tvDescription = tvDescription;
    this.tvDescriptionAutomation = tvDescriptionAutomation;
    this.tvDescriptionTimeTracking = tvDescriptionTimeTracking;
    this.tvMore = tvMore;
    this.tvPlaceHolder = tvPlaceHolder;
    this.tvResourcesTitle = tvResourcesTitle;
    this.tvTitleAutomation = tvTitleAutomation;
    this.tvTitleTimeTracking = tvTitleTimeTracking;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainPlaceholderResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached, and the ScrollView gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainPlaceholderResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToParent true requires a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.view_main_placeholder_resources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainPlaceholderResourcesBinding bind(@NonNull View rootView) {
    // On a missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      // id is overwritten before every lookup. When the block is left, it holds the id of the
      // child that failed, which is the one the error names.
      id = R.id.btnAddResource;
      // Each result is cast to its variable's type. A view with this id that is not a TextView
      // throws ClassCastException rather than a NullPointerException.
      TextView btnAddResource = ViewBindings.findChildViewById(rootView, id);
      if (btnAddResource == null) {
        break missingId;
      }

      id = R.id.ivAddingResources;
      ImageView ivAddingResources = ViewBindings.findChildViewById(rootView, id);
      if (ivAddingResources == null) {
        break missingId;
      }

      id = R.id.ivAutomation;
      ImageView ivAutomation = ViewBindings.findChildViewById(rootView, id);
      if (ivAutomation == null) {
        break missingId;
      }

      // Lookups continue in order. If btnAddResource and ivSit were both absent, only
      // btnAddResource would be reported, because the block is left at the first null.
      id = R.id.ivSit;
      ImageView ivSit = ViewBindings.findChildViewById(rootView, id);
      if (ivSit == null) {
        break missingId;
      }

      id = R.id.ivTimeTracking;
      ImageView ivTimeTracking = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTracking == null) {
        break missingId;
      }

      id = R.id.tvAddResourcesDescription;
      TextView tvAddResourcesDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddResourcesDescription == null) {
        break missingId;
      }

      id = R.id.tvAddResourcesTitle;
      TextView tvAddResourcesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddResourcesTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionAutomation;
      TextView tvDescriptionAutomation = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionAutomation == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTimeTracking;
      TextView tvDescriptionTimeTracking = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTimeTracking == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvPlaceHolder;
      // The target type here is ConstraintLayout. Any other view under this id fails the cast
      // before the null check.
      ConstraintLayout tvPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvResourcesTitle;
      TextView tvResourcesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResourcesTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleAutomation;
      TextView tvTitleAutomation = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAutomation == null) {
        break missingId;
      }

      id = R.id.tvTitleTimeTracking;
      TextView tvTitleTimeTracking = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTimeTracking == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups returned non-null. The ScrollView cast
      // throws ClassCastException if the root is some other type.
      return new ViewMainPlaceholderResourcesBinding((ScrollView) rootView, btnAddResource,
          ivAddingResources, ivAutomation, ivSit, ivTimeTracking, tvAddResourcesDescription,
          tvAddResourcesTitle, tvDescription, tvDescriptionAutomation, tvDescriptionTimeTracking,
          tvMore, tvPlaceHolder, tvResourcesTitle, tvTitleAutomation, tvTitleTimeTracking);
    }
    // getResourceName returns package:type/entry. A missing tvMore therefore yields "Missing
    // required view with ID: <package>:id/tvMore".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
