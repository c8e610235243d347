/*
 * Holds typed references to the picture requirements screen from the fragment_picture_requirements
 * layout: a photo choice button, a hint image, two titles and a RecyclerView for the requirement
 * entries. The inflate overloads build the layout and pass its RelativeLayout root to bind. bind
 * resolves the five children in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. The holder only exposes the views and sets no text, listeners or adapters on
 * them.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class FragmentPictureRequirementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * choosePhotoButton is a TextView; any click handling is attached by the caller, since the
   * binding adds none.
   */
  @NonNull
  public final TextView choosePhotoButton;

  @NonNull
  public final ImageView imageHint;

  @NonNull
  public final RecyclerView requirementsList;

  @NonNull
  public final TextView requirementsTitle;

  @NonNull
  public final TextView titleHint;

  /**
   * Private; only bind calls it, after all five lookups have returned non-null views.
   */
  private FragmentPictureRequirementsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView choosePhotoButton, @NonNull ImageView imageHint,
      @NonNull RecyclerView requirementsList, @NonNull TextView requirementsTitle,
      @NonNull TextView titleHint) {
    this.rootView = rootView;
    this.choosePhotoButton = choosePhotoButton;
    this.imageHint = imageHint;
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
    // attachToRoot is false so that bind receives the inflated root rather than the parent; the
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_picture_requirements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureRequirementsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set, which skips the constructor call
    // and goes straight to the throw.
    missingId: {
      // Field names are camelCase forms of the snake_case layout ids; choosePhotoButton, for
      // example, comes from choose_photo_button, so renaming an id in the layout changes the R.id
      // constant used here.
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

      id = R.id.requirements_list;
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

      // The root is cast to RelativeLayout only after every child is found, so a missing child is
      // reported before a wrong root type.
      return new FragmentPictureRequirementsBinding((RelativeLayout) rootView, choosePhotoButton,
          imageHint, requirementsList, requirementsTitle, titleHint);
    }
    // The message carries the full resource name; a missing title_hint gives a name ending in
    // id/title_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
