/*
 * Binds the list_item_finance_article layout, a RelativeLayout with an indicator image and an
 * article-name text view. inflate passes the new tree to bind, which checks ivArticleIndicator,
 * then tvArticleName, and throws a NullPointerException naming the first one absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemFinanceArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArticleIndicator;

  @NonNull
  public final TextView tvArticleName;

  private ListItemFinanceArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArticleIndicator, @NonNull TextView tvArticleName) {
    this.rootView = rootView;
    this.ivArticleIndicator = ivArticleIndicator;
    this.tvArticleName = tvArticleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ListItemFinanceArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflating, so bind receives the layout root.
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ListItemFinanceArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_finance_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFinanceArticleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID
    // can be reported.
    int id;
    missingId: {
      id = R.id.ivArticleIndicator;
      ImageView ivArticleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleIndicator == null) {
        break missingId;
      }

      id = R.id.tvArticleName;
      TextView tvArticleName = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleName == null) {
        break missingId;
      }

      return new ListItemFinanceArticleBinding((RelativeLayout) rootView, ivArticleIndicator,
          tvArticleName);
    }
    // id holds whichever lookup failed. If only the image is missing, the message names
    // ivArticleIndicator and tvArticleName is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
