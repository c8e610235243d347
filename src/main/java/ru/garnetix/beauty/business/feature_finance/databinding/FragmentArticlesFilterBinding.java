/*
 * Typed holder for the fragment_articles_filter layout: its ConstraintLayout root and seven
 * required children, two of them ConstraintLayouts, four TextViews and one plain View. inflate
 * builds the tree and optionally attaches it, then bind collects the children in the order of the
 * constructor's parameters and wraps them with the root. Six of its ids also appear in
 * FragmentAddEditArticleBinding, but this layout uses selected_types where that one uses
 * selected_type. A layout built for one of the two bindings therefore fails to bind with the
 * other.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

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

  /**
   * Looked up under the plural selected_types id; a layout that has only selected_type makes bind
   * throw at this step.
   */
  @NonNull
  public final TextView selectedTypes;

  @NonNull
  public final View separator;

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
    // With no parent, the root stays unattached and its layout_ attributes produce no LayoutParams
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticlesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root; addView attaches it when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_articles_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticlesFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id still set to the failed lookup; for example, if article_types and
    // separator are both absent, the message names article_types because it is checked earlier.
    missingId: {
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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentArticlesFilterBinding((ConstraintLayout) rootView, articleRecipient,
          articleTypeSelectButton, articleTypes, recipientSelectButton, selectedRecipient,
          selectedTypes, separator);
    }
    // The numeric id is turned back into package:type/entry text so the message shows which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
