/*
 * Binds the views of the dialog_company_garnetix layout to typed fields so callers need no lookups
 * of their own. Callers either inflate, which builds the view tree and hands it to bind, or call
 * bind on a tree they already have. bind resolves the seven child views by id before calling the
 * private constructor, so a binding is never built with some views unset.
 */
package ru.garnetix.beauty.business.feature_company_create.databinding;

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

import ru.garnetix.beauty.business.feature_company_create.R;

/**
 * Holds the views of dialog_company_garnetix. Every public field is non-null once bind returns, and
 * the root is a CardView.
 */
public final class DialogCompanyGarnetixBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as CardView rather than as a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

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

  /**
   * Private, so bind is the only way in; it stores the views as given and makes no checks of its
   * own.
   */
  private DialogCompanyGarnetixBinding(@NonNull CardView rootView,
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
  public static DialogCompanyGarnetixBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompanyGarnetixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and attaching is done by hand below, so the parent only supplies
    // layout params here; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_company_garnetix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompanyGarnetixBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if cancel_button is absent, id already holds R.id.cancel_button when the break
    // runs, so the exception names that view even though later views were never checked.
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

      // A root that is not a CardView fails this cast with ClassCastException instead of the
      // missing-view exception.
      return new DialogCompanyGarnetixBinding((CardView) rootView, buttonsContainer,
          buttonsSeparator, cancelButton, downloadButton, header, logoStart, message);
    }
    // getResourceName yields the full package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
