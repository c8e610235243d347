/*
 * Binds the calendar-day dialog layout, a CardView holding three check boxes and three text views,
 * to typed fields. inflate creates the view tree and hands its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when all six are found. A missing child
 * stops the lookups and ends in a NullPointerException naming that id's resource.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_drawer.R;

public final class DialogChangeCalendarDayBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbLocalDefault;

  @NonNull
  public final CheckBox cbMenuMonday;

  @NonNull
  public final CheckBox cbMenuSunday;

  @NonNull
  public final TextView tvLocalDefault;

  @NonNull
  public final TextView tvMonday;

  @NonNull
  public final TextView tvSunday;

  private DialogChangeCalendarDayBinding(@NonNull CardView rootView,
      @NonNull CheckBox cbLocalDefault, @NonNull CheckBox cbMenuMonday,
      @NonNull CheckBox cbMenuSunday, @NonNull TextView tvLocalDefault,
      @NonNull TextView tvMonday, @NonNull TextView tvSunday) {
    this.rootView = rootView;
    this.cbLocalDefault = cbLocalDefault;
    this.cbMenuMonday = cbMenuMonday;
    this.cbMenuSunday = cbMenuSunday;
    this.tvLocalDefault = tvLocalDefault;
    this.tvMonday = tvMonday;
    this.tvSunday = tvSunday;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the CardView root itself; a given parent only
    // supplies layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_change_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeCalendarDayBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported
    int id;
    // A failed lookup breaks out of this block with id still holding the view that was not found,
    // and only a complete set reaches the return. For example, if cb_menu_monday is absent, the
    // four later ids are never checked and the error names cb_menu_monday.
    missingId: {
      id = R.id.cb_local_default;
      CheckBox cbLocalDefault = ViewBindings.findChildViewById(rootView, id);
      if (cbLocalDefault == null) {
        break missingId;
      }

      id = R.id.cb_menu_monday;
      CheckBox cbMenuMonday = ViewBindings.findChildViewById(rootView, id);
      if (cbMenuMonday == null) {
        break missingId;
      }

      id = R.id.cb_menu_sunday;
      CheckBox cbMenuSunday = ViewBindings.findChildViewById(rootView, id);
      if (cbMenuSunday == null) {
        break missingId;
      }

      id = R.id.tv_local_default;
      TextView tvLocalDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalDefault == null) {
        break missingId;
      }

      id = R.id.tv_monday;
      TextView tvMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tv_sunday;
      TextView tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      // This cast assumes the layout's top view is a CardView; any other root throws
      // ClassCastException here.
      return new DialogChangeCalendarDayBinding((CardView) rootView, cbLocalDefault, cbMenuMonday,
          cbMenuSunday, tvLocalDefault, tvMonday, tvSunday);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
