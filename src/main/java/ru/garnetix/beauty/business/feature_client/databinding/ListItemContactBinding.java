/*
 * Binds the list_item_contact row layout: a RelativeLayout root holding a CustomContactView icon,
 * name and phone text views, and four image views for the added, no-phone, selected and unselected
 * states. inflate builds the tree and calls bind, which checks the seven children in a fixed order
 * and throws at the first missing one. Callers get non-null fields, so a row adapter can set each
 * view without null checks.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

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

import ru.garnetix.beauty.business.feature_client.R;
import ru.garnetix.beauty.business.feature_client.view.CustomContactView;

public final class ListItemContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alreadyAdd;

  /**
   * Typed as the module's CustomContactView; findChildViewById returns a generic type, so a view
   * of another class under this ID fails with a ClassCastException on assignment.
   */
  @NonNull
  public final CustomContactView icon;

  @NonNull
  public final ImageView noPhone;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView selectContact;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView unselectContact;

  private ListItemContactBinding(@NonNull RelativeLayout rootView, @NonNull ImageView alreadyAdd,
      @NonNull CustomContactView icon, @NonNull ImageView noPhone, @NonNull TextView phone,
      @NonNull ImageView selectContact, @NonNull TextView tvName,
      @NonNull ImageView unselectContact) {
    this.rootView = rootView;
    this.alreadyAdd = alreadyAdd;
    this.icon = icon;
    this.noPhone = noPhone;
    this.phone = phone;
    this.selectContact = selectContact;
    this.tvName = tvName;
    this.unselectContact = unselectContact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only supplies layout
    // parameters and any attaching happens below.
    View root = inflater.inflate(R.layout.list_item_contact, parent, false);
    // Requires a non-null parent when true, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContactBinding bind(@NonNull View rootView) {
    // Set before each lookup so that on a break it still names the view that was missing.
    int id;
    missingId: {
      // Checked in the order already_add, icon, no_phone, phone, select_contact, tvName,
      // unselect_contact.
      id = R.id.already_add;
      ImageView alreadyAdd = ViewBindings.findChildViewById(rootView, id);
      if (alreadyAdd == null) {
        break missingId;
      }

      id = R.id.icon;
      CustomContactView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.no_phone;
      ImageView noPhone = ViewBindings.findChildViewById(rootView, id);
      if (noPhone == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.select_contact;
      ImageView selectContact = ViewBindings.findChildViewById(rootView, id);
      if (selectContact == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.unselect_contact;
      ImageView unselectContact = ViewBindings.findChildViewById(rootView, id);
      if (unselectContact == null) {
        break missingId;
      }

      return new ListItemContactBinding((RelativeLayout) rootView, alreadyAdd, icon, noPhone, phone,
          selectContact, tvName, unselectContact);
    }
    // Example: if the first five lookups succeed but tvName is absent, id holds R.id.tvName and
    // the message gives that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
