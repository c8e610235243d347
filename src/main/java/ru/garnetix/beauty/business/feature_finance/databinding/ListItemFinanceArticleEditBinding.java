/*
 * Wraps the list_item_finance_article_edit row layout, whose root is a SwipeRevealLayout from the
 * project's common recycler package. bind requires btnDelete, btnSelect and etBalance under that
 * root. It fills both rootView and swipeLayout with the same root object, so getRoot and
 * swipeLayout always return one view. Both inflate overloads end in bind, and a missing view makes
 * bind throw.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout;
import ru.garnetix.beauty.business.feature_finance.R;

public final class ListItemFinanceArticleEditBinding implements ViewBinding {
    @NonNull
    private final SwipeRevealLayout rootView;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnSelect;

    @NonNull
    public final EditText etBalance;

    /**
     * This is the same object as rootView, so any change made through this field also affects the
     * view returned by getRoot.
     */
    @NonNull
    public final SwipeRevealLayout swipeLayout;

    /**
     * The constructor is private; bind passes one SwipeRevealLayout for both the first and the
     * last argument.
     */
    private ListItemFinanceArticleEditBinding(@NonNull SwipeRevealLayout rootView,
            @NonNull TextView btnDelete, @NonNull TextView btnSelect, @NonNull EditText etBalance,
            @NonNull SwipeRevealLayout swipeLayout) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnSelect = btnSelect;
        this.etBalance = etBalance;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public SwipeRevealLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemFinanceArticleEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the row detached, with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemFinanceArticleEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; attachment happens below only on request.
        // attachToParent true requires a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.list_item_finance_article_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemFinanceArticleEditBinding bind(@NonNull View rootView) {
        // id tracks each required lookup in turn, so a failure reports the first absent view. For
        // example, if btnSelect is missing, the message names btnSelect even when etBalance is
        // also absent.
        int id;
        missingId: {
            id = R.id.btnDelete;
            TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnSelect;
            TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.etBalance;
            EditText etBalance = ViewBindings.findChildViewById(rootView, id);
            if (etBalance == null) {
                break missingId;
            }

            // The swipe layout is the root view itself
            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

            // The cast just above throws ClassCastException when the root is not a
            // SwipeRevealLayout, so a holder only exists for a root of the right type.
            return new ListItemFinanceArticleEditBinding(swipeLayout, btnDelete,
                    btnSelect, etBalance, swipeLayout);
        }
        // getResourceName converts the failing id into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
