/*
 * Holds typed references to the views of the finance articles layout, so callers need no
 * findViewById calls of their own. Either inflate overload builds the layout and hands its root to
 * bind. bind can also be called directly on a root inflated elsewhere; it looks up each required
 * view by id and fails fast if one is absent. The search field wraps an included layout in its own
 * nested binding.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.common.databinding.SearchViewBinding;
import ru.garnetix.beauty.business.feature_finance.R;

public final class FragmentFinanceArticlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView articleList;

  @NonNull
  public final CardView articlesContainer;

  @NonNull
  public final TextView cashFlowErrorEmptyList;

  @NonNull
  public final FloatingActionButton fabAddArticle;

  /**
   * Binding of the included search layout, built from that included view's root rather than kept
   * as a plain view reference.
   */
  @NonNull
  public final SearchViewBinding search;

  private FragmentFinanceArticlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView articleList, @NonNull CardView articlesContainer,
      @NonNull TextView cashFlowErrorEmptyList, @NonNull FloatingActionButton fabAddArticle,
      @NonNull SearchViewBinding search) {
    this.rootView = rootView;
    this.articleList = articleList;
    this.articlesContainer = articlesContainer;
    this.cashFlowErrorEmptyList = cashFlowErrorEmptyList;
    this.fabAddArticle = fabAddArticle;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params for the root
    // while attaching stays under this method's control; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_finance_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceArticlesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was not
    // found; lookups run in field order, so the first absent view is the one reported.
    missingId: {
      id = R.id.article_list;
      RecyclerView articleList = ViewBindings.findChildViewById(rootView, id);
      if (articleList == null) {
        break missingId;
      }

      id = R.id.articles_container;
      CardView articlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (articlesContainer == null) {
        break missingId;
      }

      id = R.id.cash_flow_error_empty_list;
      TextView cashFlowErrorEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (cashFlowErrorEmptyList == null) {
        break missingId;
      }

      id = R.id.fab_add_article;
      FloatingActionButton fabAddArticle = ViewBindings.findChildViewById(rootView, id);
      if (fabAddArticle == null) {
        break missingId;
      }

      id = R.id.search;
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      // The included layout's root becomes its own binding, which checks that layout's views in
      // turn.
      SearchViewBinding binding_search = SearchViewBinding.bind(search);

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentFinanceArticlesBinding((ConstraintLayout) rootView, articleList,
          articlesContainer, cashFlowErrorEmptyList, fabAddArticle, binding_search);
    }
    // getResourceName turns the id left by the failed step into its full name, such as
    // package:id/article_list, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
