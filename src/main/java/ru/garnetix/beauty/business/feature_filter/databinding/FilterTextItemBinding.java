/*
 * Wraps filter_text_item, a ConstraintLayout row with a name, a value, a selected-items text, an
 * EditText, an arrow ImageView, a Guideline and an inner container, in typed fields. inflate
 * builds the layout and passes its root to bind. bind checks the seven children one after another
 * and throws on the first id it cannot find, so callers either get a complete binding or an
 * exception naming the missing view. Nothing here sets text or visibility; every field is a plain
 * reference for the caller to configure.
 */
package ru.garnetix.beauty.business.feature_filter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_filter.R;

public final class FilterTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNameAndDescription;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final Guideline middleGL;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView selectedItemsText;

  @NonNull
  public final TextView value;

  /**
   * Private so that only bind, after all seven lookups succeed, can create a binding.
   */
  private FilterTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNameAndDescription, @NonNull EditText editText,
      @NonNull ImageView ivArrow, @NonNull Guideline middleGL, @NonNull TextView name,
      @NonNull TextView selectedItemsText, @NonNull TextView value) {
    this.rootView = rootView;
    this.clNameAndDescription = clNameAndDescription;
    this.editText = editText;
    this.ivArrow = ivArrow;
    this.middleGL = middleGL;
    this.name = name;
    this.selectedItemsText = selectedItemsText;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params of the root come from parent when one is given; attachment happens only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.filter_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterTextItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Seven lookups run in this order, so with both ivArrow and value absent the reported id is
    // ivArrow.
    missingId: {
      id = R.id.clNameAndDescription;
      ConstraintLayout clNameAndDescription = ViewBindings.findChildViewById(rootView, id);
      if (clNameAndDescription == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.middleGL;
      // middleGL is a Guideline, a View subclass, so it is required like the other children even
      // though it only positions them.
      Guideline middleGL = ViewBindings.findChildViewById(rootView, id);
      if (middleGL == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selectedItemsText;
      TextView selectedItemsText = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemsText == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every child
      // was already found.
      return new FilterTextItemBinding((ConstraintLayout) rootView, clNameAndDescription, editText,
          ivArrow, middleGL, name, selectedItemsText, value);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into
    // the package:id/entry string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
