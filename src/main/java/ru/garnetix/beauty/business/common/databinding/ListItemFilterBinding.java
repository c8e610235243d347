/*
 * Binds the list_item_filter layout to typed references. inflate builds the view tree, attaches it
 * to a parent only when asked, and hands the root to bind. bind looks up each required child by
 * resource ID in a fixed order. It then either builds an instance holding the views or throws
 * NullPointerException naming the first ID it could not find. The root is a CardView and doubles
 * as cvMain, so getRoot and cvMain return the same object.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ListItemFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clNameAndDescription;

  @NonNull
  public final CardView cvMain;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Guideline middleGL;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView selectedItemsText;

  @NonNull
  public final TextView separator;

  @NonNull
  public final TextView value;

  private ListItemFilterBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clNameAndDescription, @NonNull CardView cvMain,
      @NonNull EditText editText, @NonNull Guideline middleGL, @NonNull TextView name,
      @NonNull TextView selectedItemsText, @NonNull TextView separator,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.clNameAndDescription = clNameAndDescription;
    this.cvMain = cvMain;
    this.editText = editText;
    this.middleGL = middleGL;
    this.name = name;
    this.selectedItemsText = selectedItemsText;
    this.separator = separator;
    this.value = value;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-supplied layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and attaching is done
    // separately below. A true attachToParent therefore needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.list_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID it was
    // looking for. The shared code after the block can then report that ID.
    missingId: {
      id = R.id.clNameAndDescription;
      ConstraintLayout clNameAndDescription = ViewBindings.findChildViewById(rootView, id);
      if (clNameAndDescription == null) {
        break missingId;
      }

      // cvMain is not looked up: it is the root cast to CardView. A root of another type fails
      // here with ClassCastException instead of the missing-ID error.
      CardView cvMain = (CardView) rootView;

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.middleGL;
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

      id = R.id.separator;
      TextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ListItemFilterBinding((CardView) rootView, clNameAndDescription, cvMain, editText,
          middleGL, name, selectedItemsText, separator, value);
    }
    // getResourceName turns the numeric ID into its qualified resource name for the message. For
    // example, a layout lacking only the value child passes six checks and reports the name of
    // R.id.value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
