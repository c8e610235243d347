/*
 * Binds fragment_time_type, a LinearLayout root, to eight required child views: a FrameLayout, two
 * TextViews, two plain Views, two RelativeLayouts and a LinearLayout. The inflate overloads build
 * the tree and delegate to bind. bind looks up the IDs in field order, from container to
 * one_time_button, and stops at the first absent one with a NullPointerException that names it.
 * Only a tree with all eight views yields an instance, and getRoot returns its LinearLayout.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentTimeTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed FrameLayout, so the view under R.id.container must be a FrameLayout or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView differentTime;

  /**
   * Declared as plain View, so any view class satisfies this lookup; only its presence is checked.
   * The same holds for oneTimeBottom.
   */
  @NonNull
  public final View differentTimeBottom;

  @NonNull
  public final RelativeLayout differentTimeButton;

  @NonNull
  public final LinearLayout modesArea;

  @NonNull
  public final TextView oneTime;

  @NonNull
  public final View oneTimeBottom;

  @NonNull
  public final RelativeLayout oneTimeButton;

  /**
   * Reached only from bind, after all eight lookups have returned non-null views.
   */
  private FragmentTimeTypeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView differentTime, @NonNull View differentTimeBottom,
      @NonNull RelativeLayout differentTimeButton, @NonNull LinearLayout modesArea,
      @NonNull TextView oneTime, @NonNull View oneTimeBottom, @NonNull RelativeLayout oneTimeButton) {
    this.rootView = rootView;
    this.container = container;
    this.differentTime = differentTime;
    this.differentTimeBottom = differentTimeBottom;
    this.differentTimeButton = differentTimeButton;
    this.modesArea = modesArea;
    this.oneTime = oneTime;
    this.oneTimeBottom = oneTimeBottom;
    this.oneTimeButton = oneTimeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given LayoutParams from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the returned view is the layout root, not parent;
    // parent still decides the type of LayoutParams the root gets.
    View root = inflater.inflate(R.layout.fragment_time_type, parent, false);
    // parent must be non-null here, or addView throws NullPointerException; once added, the root
    // stays in parent even if bind then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Worked case: with one_time and one_time_button both missing, the break happens at one_time,
    // so the message ends in ":id/one_time".
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.different_time;
      TextView differentTime = ViewBindings.findChildViewById(rootView, id);
      if (differentTime == null) {
        break missingId;
      }

      id = R.id.different_time_bottom;
      View differentTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (differentTimeBottom == null) {
        break missingId;
      }

      id = R.id.different_time_button;
      RelativeLayout differentTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (differentTimeButton == null) {
        break missingId;
      }

      id = R.id.modes_area;
      LinearLayout modesArea = ViewBindings.findChildViewById(rootView, id);
      if (modesArea == null) {
        break missingId;
      }

      id = R.id.one_time;
      TextView oneTime = ViewBindings.findChildViewById(rootView, id);
      if (oneTime == null) {
        break missingId;
      }

      id = R.id.one_time_bottom;
      View oneTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeBottom == null) {
        break missingId;
      }

      id = R.id.one_time_button;
      RelativeLayout oneTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (oneTimeButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup, so a root of another type fails
      // here with ClassCastException.
      return new FragmentTimeTypeBinding((LinearLayout) rootView, container, differentTime,
          differentTimeBottom, differentTimeButton, modesArea, oneTime, oneTimeBottom,
          oneTimeButton);
    }
    // Reached only through a break, with id holding the first ID that findChildViewById did not
    // find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
