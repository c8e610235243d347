/*
 * Binds the view tree of layout fragment_journal_parent to typed, final references: a
 * RelativeLayout root plus eight required descendants, among them a FragmentContainerView, a
 * FloatingActionButton and a JournalToolbar. Both inflate methods end in bind, and a caller
 * holding an already inflated root can call bind directly. bind looks each view up once, in a
 * fixed order, and builds an instance only when all of them are present, so every public field is
 * non-null for the life of the object. A missing view is reported by its resource name in a
 * NullPointerException instead of showing up later as a null field.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_journal.JournalToolbar;
import ru.garnetix.beauty.business.feature_journal.R;

public final class FragmentJournalParentBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final FloatingActionButton btnAddAppointment;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final RelativeLayout journalArea;

  @NonNull
  public final JournalToolbar journalToolbar;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageText;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked are
   * present.
   */
  private FragmentJournalParentBinding(@NonNull RelativeLayout rootView, @NonNull TextView add,
      @NonNull FloatingActionButton btnAddAppointment, @NonNull FragmentContainerView container,
      @NonNull ImageView hintImage, @NonNull RelativeLayout journalArea,
      @NonNull JournalToolbar journalToolbar, @NonNull TextView message,
      @NonNull LinearLayout messageText) {
    this.rootView = rootView;
    this.add = add;
    this.btnAddAppointment = btnAddAppointment;
    this.container = container;
    this.hintImage = hintImage;
    this.journalArea = journalArea;
    this.journalToolbar = journalToolbar;
    this.message = message;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout attributes on the root that need a parent are not turned into layout
   * params, and nothing is attached.
   */
  @NonNull
  public static FragmentJournalParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJournalParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets the parent supply layout params for the
    // root, and the attach is done by addView below only when requested. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_journal_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJournalParentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when the block is left the id still names the
    // view that was not found.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so if both add and message were
      // absent only add would be reported.
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.btnAddAppointment;
      FloatingActionButton btnAddAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAppointment == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.journal_area;
      RelativeLayout journalArea = ViewBindings.findChildViewById(rootView, id);
      if (journalArea == null) {
        break missingId;
      }

      id = R.id.journal_toolbar;
      JournalToolbar journalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (journalToolbar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_text;
      LinearLayout messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new FragmentJournalParentBinding((RelativeLayout) rootView, add, btnAddAppointment,
          container, hintImage, journalArea, journalToolbar, message, messageText);
    }
    // Turns the failing id into its full resource name for the message, so a missing toolbar is
    // reported under the name of journal_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
