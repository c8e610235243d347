/*
 * Provides typed access to the six child views of the fragment_picture_requirements layout, which
 * is rooted in a RelativeLayout. The inflate overloads build the tree, and bind then looks up the
 * children one by one in a fixed order. bind builds the holder only if all six are found;
 * otherwise it throws with the name of the first missing id. The holder stores every view, so
 * callers can reach the list, the scroll container and the hint views without searching again.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class FragmentPictureRequirementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView choosePhotoButton;

  @NonNull
  public final ImageView imageHint;

  @NonNull
  public final NestedScrollView nsvRequirements;

  @NonNull
  public final RecyclerView requirementsList;

  @NonNull
  public final TextView requirementsTitle;

  @NonNull
  public final TextView titleHint;

  private FragmentPictureRequirementsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView choosePhotoButton, @NonNull ImageView imageHint,
      @NonNull NestedScrollView nsvRequirements, @NonNull RecyclerView requirementsList,
      @NonNull TextView requirementsTitle, @NonNull TextView titleHint) {
    this.rootView = rootView;
    this.choosePhotoButton = choosePhotoButton;
    this.imageHint = imageHint;
    this.nsvRequirements = nsvRequirements;
    this.requirementsList = requirementsList;
    this.requirementsTitle = requirementsTitle;
    this.titleHint = titleHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureRequirementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; a given parent supplies only layout parameters, and
    // attaching happens just below.
    View root = inflater.inflate(R.layout.fragment_picture_requirements, parent, false);
    if (attachToParent) {
      // A null parent together with a true attachToParent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureRequirementsBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order: choose_photo_button, image_hint, nsvRequirements,
      // requirements_list, requirements_title, title_hint. If image_hint and title_hint were both
      // absent, the loop would stop at image_hint, and only that id would appear in the message.
      id = R.id.choose_photo_button;
      TextView choosePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (choosePhotoButton == null) {
        break missingId;
      }

      id = R.id.image_hint;
      ImageView imageHint = ViewBindings.findChildViewById(rootView, id);
      if (imageHint == null) {
        break missingId;
      }

      // Each lookup searches below the root for a matching id, so these views need not be direct
      // children of the RelativeLayout.
      id = R.id.nsvRequirements;
      NestedScrollView nsvRequirements = ViewBindings.findChildViewById(rootView, id);
      if (nsvRequirements == null) {
        break missingId;
      }

      id = R.id.requirements_list;
      // The found view is assigned to the declared type, so a view with this id that is not a
      // RecyclerView fails with ClassCastException rather than returning null.
      RecyclerView requirementsList = ViewBindings.findChildViewById(rootView, id);
      if (requirementsList == null) {
        break missingId;
      }

      id = R.id.requirements_title;
      TextView requirementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (requirementsTitle == null) {
        break missingId;
      }

      id = R.id.title_hint;
      TextView titleHint = ViewBindings.findChildViewById(rootView, id);
      if (titleHint == null) {
        break missingId;
      }

      // The constructor receives the six non-null children together with the root, which must be a
      // RelativeLayout, or the cast throws.
      return new FragmentPictureRequirementsBinding((RelativeLayout) rootView, choosePhotoButton,
          imageHint, nsvRequirements, requirementsList, requirementsTitle, titleHint);
    }
    // id still holds the lookup that broke out, and its resource name becomes the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
