/*
 * Wraps the view tree inflated from the fragment_client_bonus layout, exposing a floating action
 * button, a swipe-refresh container and a list. inflate produces the root and passes it to bind,
 * which resolves three required children in order and throws on the first one missing. The root
 * itself is exposed twice, as rootView and as viewClientBonus.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class FragmentClientBonusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FloatingActionButton addOperation;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvBonuses;

    /**
     * Same instance as rootView, because bind assigns the root cast to LinearLayout instead of
     * looking up a child.
     */
    @NonNull
    public final LinearLayout viewClientBonus;

    private FragmentClientBonusBinding(@NonNull LinearLayout rootView,
            @NonNull FloatingActionButton addOperation, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView rvBonuses, @NonNull LinearLayout viewClientBonus) {
        this.rootView = rootView;
        this.addOperation = addOperation;
        this.refreshLayout = refreshLayout;
        this.rvBonuses = rvBonuses;
        this.viewClientBonus = viewClientBonus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClientBonusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentClientBonusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is false so that inflate returns the layout root for bind. attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_client_bonus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClientBonusBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first missing required view.
        int id;
        missingId: {
            // The XML ids use underscores (add_operation, refresh_layout), while the fields use
            // camel case. Renaming an id in the layout means changing it here as well.
            id = R.id.add_operation;
            FloatingActionButton addOperation = ViewBindings.findChildViewById(rootView, id);
            if (addOperation == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rvBonuses;
            RecyclerView rvBonuses = ViewBindings.findChildViewById(rootView, id);
            if (rvBonuses == null) {
                break missingId;
            }

            // No lookup is done here, so this view can never be the missing one. The cast fails
            // with ClassCastException if the root is not a LinearLayout.
            LinearLayout viewClientBonus = (LinearLayout) rootView;

            return new FragmentClientBonusBinding((LinearLayout) rootView, addOperation, refreshLayout, rvBonuses,
                    viewClientBonus);
        }
        // id still holds the last required id assigned before the break, so the message names the
        // first of the three lookups that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
