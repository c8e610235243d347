/*
 * Wraps the fragment_finance_type layout, a CardView and a RecyclerView under a RelativeLayout
 * root. Both views are required. Both inflate overloads create the tree and pass it to bind. bind
 * either throws a NullPointerException naming the first missing id, or returns a holder whose
 * getRoot is the root layout.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class FragmentFinanceTypeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cvList;

    @NonNull
    public final RecyclerView rvTypes;

    /**
     * The constructor is private, so instances come only from bind, after both lookups have
     * succeeded.
     */
    private FragmentFinanceTypeBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvList,
            @NonNull RecyclerView rvTypes) {
        this.rootView = rootView;
        this.cvList = cvList;
        this.rvTypes = rvTypes;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFinanceTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFinanceTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, and attaching happens below only when asked. A null parent
        // together with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_finance_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFinanceTypeBinding bind(@NonNull View rootView) {
        int id;
        // cvList is checked before rvTypes, so when both are missing the message names cvList.
        missingId: {
            id = R.id.cvList;
            CardView cvList = ViewBindings.findChildViewById(rootView, id);
            if (cvList == null) {
                break missingId;
            }

            id = R.id.rvTypes;
            RecyclerView rvTypes = ViewBindings.findChildViewById(rootView, id);
            if (rvTypes == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new FragmentFinanceTypeBinding((RelativeLayout) rootView, cvList, rvTypes);
        }
        // getResourceName converts the failing int id into its readable resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
