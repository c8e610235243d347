/*
 * Binds the finance_article_item layout, giving typed fields for an arrow icon and three text
 * views under a ConstraintLayout root. It is used on its own and also as the nested content of
 * FinanceArticleItemWithSwipeBinding, whose bind passes the included view to this bind. Lookups
 * run in the order arrow, article_title, article_type, receiver, and the first absent one aborts
 * with an exception.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FinanceArticleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView articleType;

  @NonNull
  public final TextView receiver;

  private FinanceArticleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView articleTitle, @NonNull TextView articleType, @NonNull TextView receiver) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.articleTitle = articleTitle;
    this.articleType = articleType;
    this.receiver = receiver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.finance_article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is the root of this layout or, when called from the swipe binding, the included
   * content view; it must be a ConstraintLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static FinanceArticleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.article_type;
      TextView articleType = ViewBindings.findChildViewById(rootView, id);
      if (articleType == null) {
        break missingId;
      }

      id = R.id.receiver;
      TextView receiver = ViewBindings.findChildViewById(rootView, id);
      if (receiver == null) {
        break missingId;
      }

      return new FinanceArticleItemBinding((ConstraintLayout) rootView, arrow, articleTitle,
          articleType, receiver);
    }
    // Reached only through a break, so id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
