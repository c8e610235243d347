/*
 * Binds the reschedule visit layout, whose ConstraintLayout root holds a card, a description text,
 * two guidelines and a MaterialSwitch. inflate creates the tree and always passes its root through
 * bind. bind resolves each child by id and either returns a fully populated binding or throws
 * naming the first absent id. getRoot hands back the root that bind was given.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;

public final class FragmentRescheduleVisitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView description;

  /**
   * Guidelines are looked up like ordinary views, so the layout must give both of them ids or bind
   * fails.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialSwitch rescheduleSwitch;

  private FragmentRescheduleVisitBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView card, @NonNull TextView description, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull MaterialSwitch rescheduleSwitch) {
    this.rootView = rootView;
    this.card = card;
    this.description = description;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.rescheduleSwitch = rescheduleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRescheduleVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the caller places the detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRescheduleVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the optional addView below does that, so bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_reschedule_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRescheduleVisitBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Checks run card, description, guideline_end, guideline_start, then reschedule_switch. Only
    // the first missing one is reported, because the break skips the remaining lookups.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.reschedule_switch;
      // The generic result of findChildViewById is assigned straight to MaterialSwitch. A view of
      // another type under this id therefore fails with ClassCastException instead of the
      // missing-view message.
      MaterialSwitch rescheduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleSwitch == null) {
        break missingId;
      }

      return new FragmentRescheduleVisitBinding((ConstraintLayout) rootView, card, description,
          guidelineEnd, guidelineStart, rescheduleSwitch);
    }
    // Reached only through a break, when id holds the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
