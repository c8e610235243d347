/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes typed references to six of
 * its descendants: two Guideline views and four block views, each block wrapped in turn by
 * SquareableBigBlockBinding. Both inflate overloads lead into bind, which finds every view by id,
 * binds the four blocks one level deeper, and only then calls the private constructor. A returned
 * instance therefore holds all six references. A layout missing any of these ids makes bind throw
 * a NullPointerException that names the first absent id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class Squareable4ItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareableBigBlockBinding bottomLeft;

  @NonNull
  public final SquareableBigBlockBinding bottomRight;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final SquareableBigBlockBinding topLeft;

  @NonNull
  public final SquareableBigBlockBinding topRight;

  @NonNull
  public final Guideline vericalGuideline;

  private Squareable4ItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareableBigBlockBinding bottomLeft,
      @NonNull SquareableBigBlockBinding bottomRight, @NonNull Guideline horizontalGuideline,
      @NonNull SquareableBigBlockBinding topLeft, @NonNull SquareableBigBlockBinding topRight,
      @NonNull Guideline vericalGuideline) {
    this.rootView = rootView;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
    this.horizontalGuideline = horizontalGuideline;
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.vericalGuideline = vericalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Squareable4ItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no ViewGroup to build layout parameters for the root
    // from, and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Squareable4ItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the inflated root rather than
    // parent, which is the view bind needs; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.squareable_4_items, parent, false);
    if (attachToParent) {
      // Attachment happens here instead, so attachToParent true with a null parent fails on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Squareable4ItemsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.bottom_left;
      View bottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeft == null) {
        break missingId;
      }
      // Binds the corner view one level down: if it lacks one of its own children, that inner bind
      // throws first and names the inner id, not bottom_left.
      SquareableBigBlockBinding binding_bottomLeft = SquareableBigBlockBinding.bind(bottomLeft);

      id = R.id.bottom_right;
      View bottomRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomRight == null) {
        break missingId;
      }
      SquareableBigBlockBinding binding_bottomRight = SquareableBigBlockBinding.bind(bottomRight);

      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.top_left;
      View topLeft = ViewBindings.findChildViewById(rootView, id);
      if (topLeft == null) {
        break missingId;
      }
      SquareableBigBlockBinding binding_topLeft = SquareableBigBlockBinding.bind(topLeft);

      id = R.id.top_right;
      View topRight = ViewBindings.findChildViewById(rootView, id);
      if (topRight == null) {
        break missingId;
      }
      SquareableBigBlockBinding binding_topRight = SquareableBigBlockBinding.bind(topRight);

      id = R.id.verical_guideline;
      Guideline vericalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (vericalGuideline == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even though all ids were found.
      return new Squareable4ItemsBinding((ConstraintLayout) rootView, binding_bottomLeft,
          binding_bottomRight, horizontalGuideline, binding_topLeft, binding_topRight,
          vericalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
