/*
 * Binds the fragment_finance_articles layout, a ConstraintLayout root holding a RecyclerView, a
 * CardView, a TextView, a FloatingActionButton and an included search view. Both inflate overloads
 * delegate to bind, which checks each id in turn and throws naming the first one missing. The
 * included view is not stored as a View; it is wrapped in its own SearchViewBinding, so its inner
 * views are reached through that nested binding.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.databinding.SearchViewBinding;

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
   * Nested binding of the included search layout, built by SearchViewBinding.bind from the view
   * found under R.id.search.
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

  /**
   * parent must be non-null when attachToParent is true; the root is added before bind, so a
   * missing view throws after the add.
   */
  @NonNull
  public static FragmentFinanceArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_finance_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceArticlesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // Ids in this layout use snake_case, and each field carries the camelCase form, so
      // article_list becomes articleList.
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

      // Found as a plain View and null-checked like the others; only after this check is it handed
      // to SearchViewBinding.bind.
      id = R.id.search;
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      // Any exception thrown inside SearchViewBinding.bind propagates from this call, not through
      // this method's missing-id message.
      SearchViewBinding searchBinding = SearchViewBinding.bind(search);

      return new FragmentFinanceArticlesBinding((ConstraintLayout) rootView, articleList,
          articlesContainer, cashFlowErrorEmptyList, fabAddArticle, searchBinding);
    }
    // id is the first lookup that failed, checked in the order article_list, articles_container,
    // cash_flow_error_empty_list, fab_add_article, search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
