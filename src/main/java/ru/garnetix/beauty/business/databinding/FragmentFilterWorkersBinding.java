/*
 * Binds the fragment_filter_workers layout to typed final fields: a RelativeLayout root holding
 * two RecyclerViews, a button panel, several sub-layouts and a check image. The inflate overloads
 * create the tree detached and pass it to bind, which resolves each id among the root's
 * descendants in a fixed order. Layout ids are snake_case while fields are camelCase, so the
 * all_check_box id, for instance, fills allCheckBox. The first id that cannot be found aborts
 * binding, and the error names it by resource name.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

/**
 * All fields are final and set once, so a binding refers to one tree for its whole life.
 */
public final class FragmentFilterWorkersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A child RelativeLayout found by id, separate from the root.
     */
    @NonNull
    public final RelativeLayout all;

    @NonNull
    public final ImageView allCheckBox;

    @NonNull
    public final LinearLayout buttonPanel;

    @NonNull
    public final TextView chooseButton;

    @NonNull
    public final RelativeLayout chooseLayout;

    @NonNull
    public final TextView orderButton;

    @NonNull
    public final RelativeLayout orderLayout;

    @NonNull
    public final RecyclerView orderList;

    @NonNull
    public final RecyclerView workersList;

    /**
     * Private; instances come only from bind, once all nine lookups succeed.
     */
    private FragmentFilterWorkersBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout all,
            @NonNull ImageView allCheckBox,
            @NonNull LinearLayout buttonPanel,
            @NonNull TextView chooseButton,
            @NonNull RelativeLayout chooseLayout,
            @NonNull TextView orderButton,
            @NonNull RelativeLayout orderLayout,
            @NonNull RecyclerView orderList,
            @NonNull RecyclerView workersList
    ) {
        this.rootView = rootView;
        this.all = all;
        this.allCheckBox = allCheckBox;
        this.buttonPanel = buttonPanel;
        this.chooseButton = chooseButton;
        this.chooseLayout = chooseLayout;
        this.orderButton = orderButton;
        this.orderLayout = orderLayout;
        this.orderList = orderList;
        this.workersList = workersList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the result is detached and the root's layout_ attributes stay
     * unapplied.
     */
    @NonNull
    public static FragmentFilterWorkersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilterWorkersBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot false keeps the inflated root as the return value; parent only picks the
        // LayoutParams class.
        View root = inflater.inflate(R.layout.fragment_filter_workers, parent, false);
        // Only this path uses parent, so attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, cast at the return after all lookups; a view of the wrong
     * class under a required id throws ClassCastException at its assignment.
     */
    @NonNull
    public static FragmentFilterWorkersBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks to the error code after this block, with id set to
        // that lookup's value.
        missingId:
        {
            // The search covers descendants of rootView but not rootView itself; the first missing
            // id in this order is the one reported, so button_panel is named before workers_list.
            id = R.id.all;
            RelativeLayout all = ViewBindings.findChildViewById(rootView, id);
            if (all == null) {
                break missingId;
            }

            id = R.id.all_check_box;
            ImageView allCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (allCheckBox == null) {
                break missingId;
            }

            id = R.id.button_panel;
            LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
            if (buttonPanel == null) {
                break missingId;
            }

            id = R.id.choose_button;
            TextView chooseButton = ViewBindings.findChildViewById(rootView, id);
            if (chooseButton == null) {
                break missingId;
            }

            id = R.id.choose_layout;
            RelativeLayout chooseLayout = ViewBindings.findChildViewById(rootView, id);
            if (chooseLayout == null) {
                break missingId;
            }

            id = R.id.order_button;
            TextView orderButton = ViewBindings.findChildViewById(rootView, id);
            if (orderButton == null) {
                break missingId;
            }

            id = R.id.order_layout;
            RelativeLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
            if (orderLayout == null) {
                break missingId;
            }

            id = R.id.order_list;
            RecyclerView orderList = ViewBindings.findChildViewById(rootView, id);
            if (orderList == null) {
                break missingId;
            }

            id = R.id.workers_list;
            RecyclerView workersList = ViewBindings.findChildViewById(rootView, id);
            if (workersList == null) {
                break missingId;
            }

            // The cast runs only after every lookup, so missing-view errors come before any error
            // from a root of the wrong class.
            return new FragmentFilterWorkersBinding(
                    (RelativeLayout) rootView,
                    all,
                    allCheckBox,
                    buttonPanel,
                    chooseButton,
                    chooseLayout,
                    orderButton,
                    orderLayout,
                    orderList,
                    workersList
            );
        }
        // Reached only through a break; for a missing order_list the message ends in
        // :id/order_list, using the layout's snake_case name rather than the field name.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception stops bind before a binding exists, so no partly bound instance escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
