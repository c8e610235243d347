/*
 * Binds the action_mode_contacts layout: a RelativeLayout root with a query image and a title
 * text. Both inflate forms inflate without attaching, add the root to the parent only when asked,
 * and then pass the root to bind. bind resolves both children and returns the holder, and it can
 * also be called directly on a view that is already inflated.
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

public final class ActionModeContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView startQueryContacts;

  @NonNull
  public final TextView titleAction;

  private ActionModeContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView startQueryContacts, @NonNull TextView titleAction) {
    this.rootView = rootView;
    this.startQueryContacts = startQueryContacts;
    this.titleAction = titleAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionModeContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionModeContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards makes the result the layout root itself,
    // which bind needs. A parent must be supplied when attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.action_mode_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionModeContactsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup leaves the labelled block with id still holding the missing child's id,
    // which the code after the block then reads.
    missingId: {
      id = R.id.start_query_contacts;
      ImageView startQueryContacts = ViewBindings.findChildViewById(rootView, id);
      if (startQueryContacts == null) {
        break missingId;
      }

      id = R.id.title_action;
      TextView titleAction = ViewBindings.findChildViewById(rootView, id);
      if (titleAction == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException
      // here.
      return new ActionModeContactsBinding((RelativeLayout) rootView, startQueryContacts,
          titleAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
