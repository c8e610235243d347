/*
 * Wraps the list_item_finance_article row layout, an ImageView and a TextView under a
 * RelativeLayout root, both required. Both inflate overloads create the row and call bind. bind
 * either returns a holder of typed references or throws naming the view that was not found.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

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

import ru.garnetix.beauty.business.feature_finance.R;

public final class ListItemFinanceArticleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArticleIndicator;

    @NonNull
    public final TextView tvArticleName;

    /**
     * The constructor is private, so a holder exists only after bind has found both views.
     */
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

    @NonNull
    public static ListItemFinanceArticleBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached row with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemFinanceArticleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the row; the manual addView below does it when asked.
        // attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.list_item_finance_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemFinanceArticleBinding bind(@NonNull View rootView) {
        int id;
        // ivArticleIndicator is checked before tvArticleName, so when both are absent the error
        // names the indicator.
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

            // The cast throws ClassCastException if the row's root is not a RelativeLayout.
            return new ListItemFinanceArticleBinding((RelativeLayout) rootView, ivArticleIndicator,
                    tvArticleName);
        }
        // getResourceName produces the readable name of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
