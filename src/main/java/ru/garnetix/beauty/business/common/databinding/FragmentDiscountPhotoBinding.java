/*
 * Binds the fragment_discount_photo layout, a RelativeLayout holding two TextViews, to typed
 * fields. inflate builds the view tree, and bind looks up choosePhotoButton and then requirements,
 * stopping at the first one that is missing. Only when both are present does it build the holder.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class FragmentDiscountPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView choosePhotoButton;

  @NonNull
  public final TextView requirements;

  private FragmentDiscountPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView choosePhotoButton, @NonNull TextView requirements) {
    this.rootView = rootView;
    this.choosePhotoButton = choosePhotoButton;
    this.requirements = requirements;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; parent only lends its layout parameters.
    View root = inflater.inflate(R.layout.fragment_discount_photo, parent, false);
    if (attachToParent) {
      // If this branch runs, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountPhotoBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if both children are missing, the
      // message names choose_photo_button, because the search stops there.
      id = R.id.choose_photo_button;
      TextView choosePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (choosePhotoButton == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that, after a break, it holds exactly the id that
      // failed.
      id = R.id.requirements;
      TextView requirements = ViewBindings.findChildViewById(rootView, id);
      if (requirements == null) {
        break missingId;
      }

      // This point is reached only when every lookup has succeeded; the root must also be a
      // RelativeLayout, or the cast throws.
      return new FragmentDiscountPhotoBinding((RelativeLayout) rootView, choosePhotoButton,
          requirements);
    }
    // The resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
