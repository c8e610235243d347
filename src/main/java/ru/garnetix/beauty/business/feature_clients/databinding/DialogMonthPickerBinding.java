/*
 * Binds the month-picker dialog layout, rooted in a CardView, to six typed fields. These are a
 * RecyclerView named month, a title, ok and cancel texts, and the button container with its
 * separator. inflate creates the tree from R.layout.dialog_month_picker and delegates to bind.
 * bind finds each child by id and builds the binding, or throws a NullPointerException naming the
 * first id it could not find.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_clients.R;

public final class DialogMonthPickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RecyclerView month;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind once every view is found, so each field stays non-null for the binding's
   * lifetime.
   */
  private DialogMonthPickerBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull RecyclerView month, @NonNull TextView okButton,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.month = month;
    this.okButton = okButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so inflate returns the layout root itself. Attaching is done
    // below instead, which keeps bind's argument the CardView root; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMonthPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches only the views below rootView, so an id set on the root itself
      // would not be found. Lookups run in this order, and id always holds the one being checked.
      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttons_separator;
      View buttonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSeparator == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.month;
      RecyclerView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast relies on the layout root being a CardView. The six found views are passed in the
      // same order as the constructor's parameters.
      return new DialogMonthPickerBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, month, okButton, tvTitle);
    }
    // id still holds the lookup that failed, because each check breaks out right after assigning
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
