/*
 * Binds the view_month_tab layout, a CardView showing a month name, a year, an intensity view and
 * two containers. inflate hands the fresh root to bind, which resolves five children in order and
 * wraps them with the root in an instance. If any child is missing, no instance is made and bind
 * throws with that child's resource name.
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

public final class ViewMonthTabBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as View rather than a subclass, so the XML may use any view type under the intensity
   * id.
   */
  @NonNull
  public final View intensity;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView monthName;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView yearText;

  /**
   * Reached only from bind, which passes views it has already checked against null.
   */
  private ViewMonthTabBinding(@NonNull CardView rootView, @NonNull View intensity,
      @NonNull LinearLayout mainLayout, @NonNull TextView monthName,
      @NonNull RelativeLayout rlContainer, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.intensity = intensity;
    this.mainLayout = mainLayout;
    this.monthName = monthName;
    this.rlContainer = rlContainer;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMonthTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container to
    // show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMonthTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_month_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMonthTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups go intensity, main_layout, month_name, rlContainer, year_text. For example, a
      // layout without year_text passes four checks and then fails, naming year_text.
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

      id = R.id.month_name;
      TextView monthName = ViewBindings.findChildViewById(rootView, id);
      if (monthName == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // Requires a CardView root. The cast fails for any other root type even when all five
      // children exist.
      return new ViewMonthTabBinding((CardView) rootView, intensity, mainLayout, monthName,
          rlContainer, yearText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
