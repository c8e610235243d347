/*
 * Binds a dialog whose root is a card. The card holds a radio group with two choices, create entry
 * and reserve time, plus a list for picking an hour. Inflation and binding are split so that
 * callers who already hold the root view can skip inflate and call bind directly. Every required
 * child is found once, in bind, and kept in final fields for the dialog's code to use.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_journal.R;

public final class DialogChooseEntryTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RadioGroup chooseEntryType;

  @NonNull
  public final RadioButton createEntry;

  @NonNull
  public final RecyclerView hourChooser;

  @NonNull
  public final RadioButton reserveTime;

  private DialogChooseEntryTypeBinding(@NonNull CardView rootView,
      @NonNull RadioGroup chooseEntryType, @NonNull RadioButton createEntry,
      @NonNull RecyclerView hourChooser, @NonNull RadioButton reserveTime) {
    this.rootView = rootView;
    this.chooseEntryType = chooseEntryType;
    this.createEntry = createEntry;
    this.hourChooser = hourChooser;
    this.reserveTime = reserveTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseEntryTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseEntryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent is used here only for layout parameters. Adding the root to it is a
    // separate, explicit step that requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_entry_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseEntryTypeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order, and id is updated before each search. A failed lookup
    // therefore breaks out with id equal to the first view not found. If the radio group itself is
    // missing, the message names choose_entry_type and no later view is searched.
    missingId: {
      id = R.id.choose_entry_type;
      RadioGroup chooseEntryType = ViewBindings.findChildViewById(rootView, id);
      if (chooseEntryType == null) {
        break missingId;
      }

      id = R.id.create_entry;
      RadioButton createEntry = ViewBindings.findChildViewById(rootView, id);
      if (createEntry == null) {
        break missingId;
      }

      id = R.id.hour_chooser;
      // hourChooser is bound as a plain RecyclerView. Its adapter and layout manager must be set
      // by the dialog's own code.
      RecyclerView hourChooser = ViewBindings.findChildViewById(rootView, id);
      if (hourChooser == null) {
        break missingId;
      }

      id = R.id.reserve_time;
      RadioButton reserveTime = ViewBindings.findChildViewById(rootView, id);
      if (reserveTime == null) {
        break missingId;
      }

      // The root is cast to CardView here, so this layout must have a CardView at its top level.
      return new DialogChooseEntryTypeBinding((CardView) rootView, chooseEntryType, createEntry,
          hourChooser, reserveTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
