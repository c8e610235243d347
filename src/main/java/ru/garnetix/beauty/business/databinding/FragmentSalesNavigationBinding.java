/*
 * Gives typed access to the fragment_sales_navigation layout: a CoordinatorLayout root holding a
 * bottom app bar, a bottom navigation view, a floating action button and a fragment container.
 * Both inflate overloads end in bind. bind resolves the four children by id in a fixed order and
 * builds the binding only when all of them are present. Otherwise it throws, naming the first id
 * it could not find.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garnetix.beauty.business.R;

public final class FragmentSalesNavigationBinding implements ViewBinding {

    /**
     * Private; other code reaches it only through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final BottomAppBar bottomAppBar;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentSalesNavigationBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull BottomAppBar bottomAppBar,
            @NonNull BottomNavigationView bottomNavigationView,
            @NonNull FloatingActionButton fab,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.bottomNavigationView = bottomNavigationView;
        this.fab = fab;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSalesNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSalesNavigationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached, so bind receives the layout root. When attachToParent is
        // set, the view is added to parent afterwards, and that parent must not be null.
        View root = inflater.inflate(R.layout.fragment_sales_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSalesNavigationBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out here with id left at the failing resource. A missing fab, for
        // example, leaves id as R.id.fab even though bottomAppBar and bottomNavigationView were
        // found.
        missingId: {
            id = R.id.bottomAppBar;
            // The declared type drives the generic cast, so the view under R.id.bottomAppBar must
            // be a BottomAppBar or a ClassCastException follows.
            BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }
            id = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = R.id.fragment_container;
            // The container is only located here; this binding adds no fragment to it.
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            // The cast requires the layout root to be a CoordinatorLayout.
            return new FragmentSalesNavigationBinding(
                    (CoordinatorLayout) rootView,
                    bottomAppBar,
                    bottomNavigationView,
                    fab,
                    fragmentContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
