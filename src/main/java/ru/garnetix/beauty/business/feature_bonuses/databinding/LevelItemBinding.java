/*
 * Binds the level_item layout, a CardView with three EditText fields, to typed references. Inflate
 * loads the layout, and bind looks up cashback, check and more in that order before building the
 * binding. A missing view throws a NullPointerException naming the first absent ID, and a root
 * that is not a CardView fails the final cast.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class LevelItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText cashback;

  @NonNull
  public final EditText check;

  @NonNull
  public final EditText more;

  /**
   * The argument order must match the call in bind; all three parameters are EditText, so a swap
   * would compile but wire fields to the wrong inputs.
   */
  private LevelItemBinding(@NonNull CardView rootView, @NonNull EditText cashback,
      @NonNull EditText check, @NonNull EditText more) {
    this.rootView = rootView;
    this.cashback = cashback;
    this.check = check;
    this.more = more;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.level_item, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cashback;
      EditText cashback = ViewBindings.findChildViewById(rootView, id);
      if (cashback == null) {
        break missingId;
      }

      id = R.id.check;
      EditText check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.more;
      EditText more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null.
      return new LevelItemBinding((CardView) rootView, cashback, check, more);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
