/*
 * Holds typed references into the schedule hint layout: a NestedScrollView root containing two
 * text buttons, a card, two images and a description text. inflate builds the view tree and passes
 * it to bind. bind finds every child by ID and builds the binding only when all six are present;
 * otherwise it throws with the missing ID's resource name. Once constructed, all fields are final
 * and non-null.
 */
package ru.garnetix.beauty.business.feature_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_schedule.R;

public final class FragmentScheduleHintBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnUnderstand;

  @NonNull
  public final TextView btnWatch;

  @NonNull
  public final CardView cvSecondaryView;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivHint1;

  @NonNull
  public final TextView tvDescr1;

  private FragmentScheduleHintBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnUnderstand, @NonNull TextView btnWatch,
      @NonNull CardView cvSecondaryView, @NonNull ImageView ivHint, @NonNull ImageView ivHint1,
      @NonNull TextView tvDescr1) {
    this.rootView = rootView;
    this.btnUnderstand = btnUnderstand;
    this.btnWatch = btnWatch;
    this.cvSecondaryView = cvSecondaryView;
    this.ivHint = ivHint;
    this.ivHint1 = ivHint1;
    this.tvDescr1 = tvDescr1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use the parent's layout
    // parameters while the caller decides on attaching. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_schedule_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleHintBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the shared error path.
    // The lookups run in field order, so the first missing child is the one reported. For example,
    // if both ivHint and tvDescr1 are absent, only ivHint's name appears.
    missingId: {
      id = R.id.btnUnderstand;
      TextView btnUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstand == null) {
        break missingId;
      }

      id = R.id.btnWatch;
      TextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.cvSecondaryView;
      CardView cvSecondaryView = ViewBindings.findChildViewById(rootView, id);
      if (cvSecondaryView == null) {
        break missingId;
      }

      id = R.id.ivHint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.ivHint1;
      ImageView ivHint1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHint1 == null) {
        break missingId;
      }

      id = R.id.tvDescr1;
      TextView tvDescr1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescr1 == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a NestedScrollView; any other type throws
      // ClassCastException here.
      return new FragmentScheduleHintBinding((NestedScrollView) rootView, btnUnderstand, btnWatch,
          cvSecondaryView, ivHint, ivHint1, tvDescr1);
    }
    // Turns the numeric ID into its resource name so the message names the view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
