/*
 * Wraps the views of the fragment_finance_period layout in typed fields so callers do not have to
 * look them up by id. Both inflate overloads build the view tree and then call bind. bind looks up
 * five required children under the root and throws if any is missing. Otherwise it returns an
 * immutable holder whose getRoot gives the layout's top RelativeLayout. Callers can use inflate to
 * create fresh views, or bind to wrap a tree that was inflated elsewhere.
 */
package ru.garnetix.beauty.business.feature_finance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_finance.R;

public final class FragmentFinancePeriodBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnDone;

    @NonNull
    public final RelativeLayout btnPeriodEnd;

    @NonNull
    public final RelativeLayout btnPeriodStart;

    @NonNull
    public final TextView tvFilters;

    @NonNull
    public final TextView tvStartDate;

    /**
     * The constructor is private, so every instance comes from bind, which has already checked
     * that each view argument was found.
     */
    private FragmentFinancePeriodBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDone, @NonNull RelativeLayout btnPeriodEnd, @NonNull RelativeLayout btnPeriodStart, @NonNull TextView tvFilters, @NonNull TextView tvStartDate) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.btnPeriodEnd = btnPeriodEnd;
        this.btnPeriodStart = btnPeriodStart;
        this.tvFilters = tvFilters;
        this.tvStartDate = tvStartDate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFinancePeriodBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFinancePeriodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here and the root is added by hand below, but parent still
        // supplies layout params for the root. Passing attachToParent true with a null parent
        // fails at parent.addView.
        View root = inflater.inflate(R.layout.fragment_finance_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFinancePeriodBinding bind(@NonNull View rootView) {
        // id holds the id currently being looked up, so an early exit from the block names the
        // first view not found. For example, if btnDone exists but btnPeriodEnd does not, id
        // equals R.id.btnPeriodEnd at the break.
        int id;
        missingId: {
            id = R.id.btnDone;
            TextView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.btnPeriodEnd;
            RelativeLayout btnPeriodEnd = ViewBindings.findChildViewById(rootView, id);
            if (btnPeriodEnd == null) {
                break missingId;
            }

            id = R.id.btnPeriodStart;
            RelativeLayout btnPeriodStart = ViewBindings.findChildViewById(rootView, id);
            if (btnPeriodStart == null) {
                break missingId;
            }

            id = R.id.tvFilters;
            TextView tvFilters = ViewBindings.findChildViewById(rootView, id);
            if (tvFilters == null) {
                break missingId;
            }

            id = R.id.tvStartDate;
            TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new FragmentFinancePeriodBinding((RelativeLayout) rootView, btnDone,
                    btnPeriodEnd, btnPeriodStart, tvFilters, tvStartDate);
        }
        // getResourceName turns the int id into a readable package:id/name string for the error
        // message, which is easier to trace than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
