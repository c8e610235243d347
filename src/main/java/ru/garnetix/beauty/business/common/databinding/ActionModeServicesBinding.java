/*
 * Wraps the action_mode_services layout and exposes its views as final fields: a RelativeLayout
 * root holding a TextView for the next action, an ImageView and a title TextView. Both inflate
 * overloads build the view tree and pass it to bind. bind checks each required child and either
 * returns a filled binding or throws, naming the first view it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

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

  /**
   * Private, so an instance exists only after bind has found every child.
   */
  private ActionModeServicesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionNext, @NonNull RelativeLayout chooseService,
      @NonNull ImageView imageSelected, @NonNull TextView titleAction) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionModeServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so it still supplies layout params; the view is added
    // separately below. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.action_mode_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionModeServicesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the missing view for
    // the code after this block.
    missingId: {
      id = R.id.action_next;
      TextView actionNext = ViewBindings.findChildViewById(rootView, id);
      if (actionNext == null) {
        break missingId;
      }

      // chooseService is the root itself rather than a child, so it and getRoot() return the same
      // object.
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

      return new ActionModeServicesBinding((RelativeLayout) rootView, actionNext, chooseService,
          imageSelected, titleAction);
    }
    // getResourceName returns the package:type/entry form, so a missing image_selected gives
    // "Missing required view with ID: <package>:id/image_selected".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
