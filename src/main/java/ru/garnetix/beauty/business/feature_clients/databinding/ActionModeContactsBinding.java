/*
 * Binds the action_mode_contacts layout, a RelativeLayout root holding an ImageView under
 * start_query_contacts and a TextView under title_action, to final fields. inflate loads the
 * layout and delegates to bind. bind resolves both ids in turn and either returns the holder or
 * throws naming the first id it could not find.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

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

import ru.garnetix.beauty.business.feature_clients.R;

public final class ActionModeContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Final and assigned only from a successful lookup, so every public field is non-null once a
   * binding exists.
   */
  @NonNull
  public final ImageView startQueryContacts;

  @NonNull
  public final TextView titleAction;

  /**
   * Private, so the only way to get an instance is bind, which passes only views it has found.
   */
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
    // Supplies a null parent and attach false, the only combination that never touches a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionModeContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_mode_contacts, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionModeContactsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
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

      return new ActionModeContactsBinding((RelativeLayout) rootView, startQueryContacts,
          titleAction);
    }
    // Reached only through a break above. getResourceName turns the int id into its
    // package:type/entry name, so the message shows a readable resource name rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
