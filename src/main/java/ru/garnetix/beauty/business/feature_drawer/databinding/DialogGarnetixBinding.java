/*
 * Binds a dialog layout rooted in a CardView that shows a logo, header, message and a button row
 * with cancel and download entries. inflate creates the tree and passes its root to bind. bind
 * resolves all seven children by id in a fixed order. Only when every one exists does bind
 * construct the binding; otherwise it throws with the name of the first missing id.
 */
package ru.garnetix.beauty.business.feature_drawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_drawer.R;

public final class DialogGarnetixBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Typed as a plain View, so any view class at buttons_separator satisfies the lookup.
   */
  @NonNull
  public final View buttonsSeparator;

  /**
   * The cancel and download entries are TextViews, not Buttons, so click handling is attached to
   * text views.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView logoStart;

  @NonNull
  public final TextView message;

  private DialogGarnetixBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull TextView downloadButton, @NonNull TextView header,
      @NonNull ImageView logoStart, @NonNull TextView message) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.downloadButton = downloadButton;
    this.header = header;
    this.logoStart = logoStart;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGarnetixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGarnetixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CardView root instead of the parent; attachToParent true then
    // adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_garnetix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGarnetixBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported
    int id;
    // Each step sets id before searching, so breaking out leaves id pointing at the view that was
    // absent. The container is checked first, so with buttons_container missing the error names it
    // even if other children are also missing.
    missingId: {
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

      id = R.id.download_button;
      TextView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.logo_start;
      ImageView logoStart = ViewBindings.findChildViewById(rootView, id);
      if (logoStart == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root cast requires a CardView at the top of the layout, otherwise ClassCastException
      // is thrown.
      return new DialogGarnetixBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, downloadButton, header, logoStart, message);
    }
    // The missing id's full resource name is built from the root's Resources, then appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
