/*
 * Binds the view_day_tab layout, a CardView holding a day tab's parts: day number and name text, a
 * month label, an intensity view and two containers. inflate and bind share one path. The layout
 * is inflated, optionally added to parent, then searched for six children whose references end up
 * in final public fields. The first child not found stops the search and raises an error with its
 * resource name.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.R;

public final class ViewDayTabBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView entryDay;

  @NonNull
  public final TextView entryDayName;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View intensity;

  /**
   * Layout types of the fields must match the XML. A mismatch surfaces as a ClassCastException
   * inside the typed lookup in bind.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final RelativeLayout rlContainer;

  private ViewDayTabBinding(@NonNull CardView rootView, @NonNull TextView entryDay,
      @NonNull TextView entryDayName, @NonNull View intensity, @NonNull LinearLayout mainLayout,
      @NonNull TextView monthText, @NonNull RelativeLayout rlContainer) {
    this.rootView = rootView;
    this.entryDay = entryDay;
    this.entryDayName = entryDayName;
    this.intensity = intensity;
    this.mainLayout = mainLayout;
    this.monthText = monthText;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDayTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root params come from parent even when attachToParent is false, so the tab is sized the same
    // whether it is added here or by the caller.
    View root = inflater.inflate(R.layout.view_day_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDayTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Six lookups run in the order of the fields. For example, if month_text is absent,
      // entry_day, entry_day_name, intensity and main_layout are found first, rlContainer is never
      // searched, and the error names month_text.
      id = R.id.entry_day;
      TextView entryDay = ViewBindings.findChildViewById(rootView, id);
      if (entryDay == null) {
        break missingId;
      }

      id = R.id.entry_day_name;
      TextView entryDayName = ViewBindings.findChildViewById(rootView, id);
      if (entryDayName == null) {
        break missingId;
      }

      id = R.id.intensity;
      View intensity = ViewBindings.findChildViewById(rootView, id);
      if (intensity == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // The root must be a CardView. getRoot then returns that CardView without any further check.
      return new ViewDayTabBinding((CardView) rootView, entryDay, entryDayName, intensity,
          mainLayout, monthText, rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
