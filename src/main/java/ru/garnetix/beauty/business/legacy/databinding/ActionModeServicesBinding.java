/*
 * Binds the action_mode_services layout, whose RelativeLayout root holds a next-action text, a
 * selected-state image and a title. inflate inflates detached, adds the root to the parent when
 * asked, and passes it to bind. bind finds the three children by id and returns the holder. The
 * chooseService field is the root view itself, so getRoot and chooseService return the same
 * layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ActionModeServicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionNext;

  @NonNull
  public final RelativeLayout chooseService;

  @NonNull
  public final ImageView imageSelected;

  @NonNull
  public final TextView titleAction;

  private ActionModeServicesBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionNext,
      @NonNull RelativeLayout chooseService, @NonNull ImageView imageSelected,
      @NonNull TextView titleAction) {
    this.rootView = rootView;
    this.actionNext = actionNext;
    this.chooseService = chooseService;
    this.imageSelected = imageSelected;
    this.titleAction = titleAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionModeServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionModeServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent here rather than by inflate, so the returned root is the
    // layout's own root.
    View root = inflater.inflate(R.layout.action_mode_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionModeServicesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of the labelled block, leaving id set to the child that was
    // being looked up.
    missingId: {
      id = R.id.action_next;
      TextView actionNext = ViewBindings.findChildViewById(rootView, id);
      if (actionNext == null) {
        break missingId;
      }

      // The root itself serves as chooseService, so this step needs no lookup and can never be the
      // one reported as missing.
      RelativeLayout chooseService = (RelativeLayout) rootView;

      id = R.id.image_selected;
      ImageView imageSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageSelected == null) {
        break missingId;
      }

      id = R.id.title_action;
      TextView titleAction = ViewBindings.findChildViewById(rootView, id);
      if (titleAction == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout for both the root and chooseService fields.
      return new ActionModeServicesBinding((RelativeLayout) rootView, actionNext, chooseService,
          imageSelected, titleAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
