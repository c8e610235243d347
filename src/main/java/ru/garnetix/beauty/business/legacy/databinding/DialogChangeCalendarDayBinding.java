/*
 * Holds the three checkboxes and three text views of the dialog_change_calendar_day layout, which
 * sit under a CardView root. inflate creates the tree and passes it to bind. bind searches the
 * checkboxes first and then the text views, and returns a holder only when all six are found. A
 * missing view ends the search, and its resource name becomes the message of a
 * NullPointerException.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class DialogChangeCalendarDayBinding implements ViewBinding {
  /**
   * bind casts the root to CardView, so another root type makes bind throw ClassCastException.
   */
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

  /**
   * Private, so instances come only from bind after all six views were found, and none of the
   * fields is null.
   */
  private DialogChangeCalendarDayBinding(@NonNull CardView rootView,
      @NonNull CheckBox cbLocalDefault, @NonNull CheckBox cbMenuMonday,
      @NonNull CheckBox cbMenuSunday, @NonNull TextView tvLocalDefault, @NonNull TextView tvMonday,
      @NonNull TextView tvSunday) {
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
    // Uses no parent and no attach, so the caller takes ownership of placing the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the flag is honoured by the addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_change_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeCalendarDayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookup order decides which id is reported. With cb_menu_sunday and tv_monday both missing,
    // only cb_menu_sunday is named, since the search stops there.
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

      // Casting after the lookups means a missing child is reported before a wrong root type is.
      return new DialogChangeCalendarDayBinding((CardView) rootView, cbLocalDefault, cbMenuMonday,
          cbMenuSunday, tvLocalDefault, tvMonday, tvSunday);
    }
    // getResourceName returns the full package:type/entry form, so the message shows the package
    // and the entry name rather than the bare id number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
