/*
 * Gives typed access to the fifteen required child views of the fragment_add_edit_article layout
 * and to its ConstraintLayout root. inflate creates the tree unattached, adds it to the parent
 * only on request, and passes it to bind. bind fetches the children one at a time in alphabetical
 * id order and hands them to the private constructor. The fields are final and set once, so a
 * binding stays tied to the single view tree it was built from, and a new tree needs a new bind
 * call. The first absent id aborts binding with a NullPointerException that names it.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class FragmentAddEditArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView articleColor;

  @NonNull
  public final TextView articleColorText;

  /**
   * Typed as EditText, so the element under this id must be an EditText or a subclass; any other
   * type fails with a ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final EditText articleName;

  @NonNull
  public final CardView articleNameButton;

  @NonNull
  public final TextView articleRecipient;

  @NonNull
  public final CardView articleSettings;

  @NonNull
  public final ConstraintLayout articleTypeSelectButton;

  @NonNull
  public final TextView articleTypes;

  @NonNull
  public final ImageView colorIndicator;

  @NonNull
  public final ImageView colorIndicatorBg;

  @NonNull
  public final CardView delete;

  @NonNull
  public final ConstraintLayout recipientSelectButton;

  @NonNull
  public final TextView selectedRecipient;

  @NonNull
  public final TextView selectedType;

  /**
   * Declared as a plain View, so any view type under the separator id is accepted.
   */
  @NonNull
  public final View separator;

  /**
   * Parameters follow the same order as the lookups in bind. Several share a type (five TextViews,
   * four CardViews, two ConstraintLayouts besides the root), so swapping two arguments of the same
   * type would still compile but would put views in the wrong fields.
   */
  private FragmentAddEditArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView articleColor, @NonNull TextView articleColorText,
      @NonNull EditText articleName, @NonNull CardView articleNameButton,
      @NonNull TextView articleRecipient, @NonNull CardView articleSettings,
      @NonNull ConstraintLayout articleTypeSelectButton, @NonNull TextView articleTypes,
      @NonNull ImageView colorIndicator, @NonNull ImageView colorIndicatorBg,
      @NonNull CardView delete, @NonNull ConstraintLayout recipientSelectButton,
      @NonNull TextView selectedRecipient, @NonNull TextView selectedType,
      @NonNull View separator) {
    this.rootView = rootView;
    this.articleColor = articleColor;
    this.articleColorText = articleColorText;
    this.articleName = articleName;
    this.articleNameButton = articleNameButton;
    this.articleRecipient = articleRecipient;
    this.articleSettings = articleSettings;
    this.articleTypeSelectButton = articleTypeSelectButton;
    this.articleTypes = articleTypes;
    this.colorIndicator = colorIndicator;
    this.colorIndicatorBg = colorIndicatorBg;
    this.delete = delete;
    this.recipientSelectButton = recipientSelectButton;
    this.selectedRecipient = selectedRecipient;
    this.selectedType = selectedType;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEditArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is returned unattached, and its layout_ attributes get no
    // LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddEditArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the inflated root itself rather than
    // the parent; attaching, when requested, happens through addView and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_add_edit_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEditArticleBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the lookup that failed. For example, if both delete
    // and separator are missing, delete is checked first, so the message names delete.
    missingId: {
      id = R.id.article_color;
      CardView articleColor = ViewBindings.findChildViewById(rootView, id);
      if (articleColor == null) {
        break missingId;
      }

      id = R.id.article_color_text;
      TextView articleColorText = ViewBindings.findChildViewById(rootView, id);
      if (articleColorText == null) {
        break missingId;
      }

      id = R.id.article_name;
      EditText articleName = ViewBindings.findChildViewById(rootView, id);
      if (articleName == null) {
        break missingId;
      }

      id = R.id.article_name_button;
      CardView articleNameButton = ViewBindings.findChildViewById(rootView, id);
      if (articleNameButton == null) {
        break missingId;
      }

      id = R.id.article_recipient;
      TextView articleRecipient = ViewBindings.findChildViewById(rootView, id);
      if (articleRecipient == null) {
        break missingId;
      }

      id = R.id.article_settings;
      CardView articleSettings = ViewBindings.findChildViewById(rootView, id);
      if (articleSettings == null) {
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

      id = R.id.color_indicator;
      ImageView colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.color_indicator_bg;
      ImageView colorIndicatorBg = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicatorBg == null) {
        break missingId;
      }

      id = R.id.delete;
      CardView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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

      id = R.id.selected_type;
      TextView selectedType = ViewBindings.findChildViewById(rootView, id);
      if (selectedType == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root cast requires a ConstraintLayout
      // at the top of the layout.
      return new FragmentAddEditArticleBinding((ConstraintLayout) rootView, articleColor,
          articleColorText, articleName, articleNameButton, articleRecipient, articleSettings,
          articleTypeSelectButton, articleTypes, colorIndicator, colorIndicatorBg, delete,
          recipientSelectButton, selectedRecipient, selectedType, separator);
    }
    // getResourceName turns the numeric id back into package:type/entry text for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
