/*
 * Binds a filter-article list row: a checkbox, an indicator image and the article name text, all
 * under a RelativeLayout root. inflate creates the row without letting the inflater attach it,
 * then hands it to bind. bind looks up the three views in order and builds the instance only if
 * all are found; otherwise it throws a NullPointerException naming the first absent ID.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemFinanceFilterArticleBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CheckBox cbFilter;

  public final ImageView ivArticleIndicator;

  public final TextView tvArticleName;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private ListItemFinanceFilterArticleBinding(RelativeLayout rootView, CheckBox cbFilter,
      ImageView ivArticleIndicator, TextView tvArticleName) {
    this.rootView = rootView;
    this.cbFilter = cbFilter;
    this.ivArticleIndicator = ivArticleIndicator;
    this.tvArticleName = tvArticleName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemFinanceFilterArticleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemFinanceFilterArticleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The row is added by hand when attachToParent is true, which needs a non-null parent. With
    // attachToRoot false, the inflater returns the row itself.
    View root = inflater.inflate(R.layout.list_item_finance_filter_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemFinanceFilterArticleBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.cbFilter;
      CheckBox cbFilter = ViewBindings.findChildViewById(rootView, id);
      if (cbFilter == null) {
        break missingId;
      }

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

      // The layout's root must be a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new ListItemFinanceFilterArticleBinding((RelativeLayout) rootView, cbFilter,
          ivArticleIndicator, tvArticleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
