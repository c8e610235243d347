/*
 * Binds the squareable_2_items layout, which holds two blocks of the same nested layout and a
 * guideline, to typed fields. inflate creates the layout and calls bind; bind finds each block as
 * a plain view, binds its inside through SquareableBigBlockBinding.bind, then finds the guideline.
 * A missing id makes bind throw a NullPointerException that names it.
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

public final class Squareable2ItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; its own getRoot gives the block's top view.
   */
  @NonNull
  public final SquareableBigBlockBinding block1;

  @NonNull
  public final SquareableBigBlockBinding block2;

  @NonNull
  public final Guideline guideline;

  private Squareable2ItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareableBigBlockBinding block1, @NonNull SquareableBigBlockBinding block2,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.block1 = block1;
    this.block2 = block2;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Squareable2ItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Squareable2ItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.squareable_2_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Squareable2ItemsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.block_1;
      // The block is first found only as a View, so its own layout type does not matter here.
      View block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }
      // Binding of the block's insides is left to SquareableBigBlockBinding, and it finishes
      // before block_2 is looked up.
      SquareableBigBlockBinding block1Binding = SquareableBigBlockBinding.bind(block1);

      id = R.id.block_2;
      View block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }
      SquareableBigBlockBinding block2Binding = SquareableBigBlockBinding.bind(block2);

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      return new Squareable2ItemsBinding((ConstraintLayout) rootView, block1Binding, block2Binding,
          guideline);
    }
    // id holds whichever of block_1, block_2 or guideline was tried last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
