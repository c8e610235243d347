/*
 * Binds the fragment_articles_filter layout to seven typed child fields plus its ConstraintLayout
 * root. inflate inflates the layout unattached, adds it to a parent if requested, and calls bind.
 * bind checks each id in order and builds the binding only when all seven views exist; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentArticlesFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleRecipient;

  @NonNull
  public final ConstraintLayout articleTypeSelectButton;

  @NonNull
  public final TextView articleTypes;

  @NonNull
  public final ConstraintLayout recipientSelectButton;

  @NonNull
  public final TextView selectedRecipient;

  @NonNull
  public final TextView selectedTypes;

  @NonNull
  public final View separator;

  /**
   * Private; only bind constructs instances, after every argument has passed a null check.
   */
  private FragmentArticlesFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleRecipient, @NonNull ConstraintLayout articleTypeSelectButton,
      @NonNull TextView articleTypes, @NonNull ConstraintLayout recipientSelectButton,
      @NonNull TextView selectedRecipient, @NonNull TextView selectedTypes,
      @NonNull View separator) {
    this.rootView = rootView;
    this.articleRecipient = articleRecipient;
    this.articleTypeSelectButton = articleTypeSelectButton;
    this.articleTypes = articleTypes;
    this.recipientSelectButton = recipientSelectButton;
    this.selectedRecipient = selectedRecipient;
    this.selectedTypes = selectedTypes;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticlesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticlesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false so the inflater returns the layout root; a given parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_articles_filter, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts only a ConstraintLayout root; another root class causes ClassCastException at
   * construction.
   */
  @NonNull
  public static FragmentArticlesFilterBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id is still known after a break.
    int id;
    missingId: {
      // Ids are looked up only under this rootView, so reusing names such as article_recipient in
      // other layouts does not clash. For example, if selected_types is absent, the first five
      // lookups succeed, id ends as R.id.selected_types, and separator is never checked.
      id = R.id.article_recipient;
      TextView articleRecipient = ViewBindings.findChildViewById(rootView, id);
      if (articleRecipient == null) {
        break missingId;
      }

      id = R.id.article_type_select_button;
      ConstraintLayout articleTypeSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (articleTypeSelectButton == null) {
        break missingId;
      }

      id = R.id.article_types;
      TextView articleTypes = ViewBindings.findChildViewById(rootView, id);
      if (articleTypes == null) {
        break missingId;
      }

      id = R.id.recipient_select_button;
      ConstraintLayout recipientSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (recipientSelectButton == null) {
        break missingId;
      }

      id = R.id.selected_recipient;
      TextView selectedRecipient = ViewBindings.findChildViewById(rootView, id);
      if (selectedRecipient == null) {
        break missingId;
      }

      id = R.id.selected_types;
      TextView selectedTypes = ViewBindings.findChildViewById(rootView, id);
      if (selectedTypes == null) {
        break missingId;
      }

      // Declared as plain View, so any view class with this id passes the lookup.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned views.
      return new FragmentArticlesFilterBinding((ConstraintLayout) rootView, articleRecipient,
          articleTypeSelectButton, articleTypes, recipientSelectButton, selectedRecipient,
          selectedTypes, separator);
    }
    // getResourceName converts the id into a package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
