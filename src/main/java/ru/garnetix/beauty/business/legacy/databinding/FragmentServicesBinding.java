/*
 * Binds the services layout, a RelativeLayout root with a RecyclerView list, a LinearLayout, a
 * RelativeLayout search container and an AppCompat SearchView. inflate builds
 * R.layout.fragment_services and hands the root to bind, which resolves general_list, list_area,
 * search_area and search_view in that order. Only when all four exist does it build the binding.
 * Otherwise it throws a NullPointerException carrying the missing id's resource name.
 */
package ru.garnetix.beauty.business.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

@SuppressWarnings("unused")
public final class FragmentServicesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView generalList;

    @NonNull
    public final LinearLayout listArea;

    @NonNull
    public final RelativeLayout searchArea;

    /**
     * The androidx.appcompat SearchView, not android.widget.SearchView. A framework SearchView
     * under R.id.search_view would fail the cast at the assignment in bind.
     */
    @NonNull
    public final SearchView searchView;

    private FragmentServicesBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView generalList, @NonNull LinearLayout listArea,
            @NonNull RelativeLayout searchArea, @NonNull SearchView searchView) {
        this.rootView = rootView;
        this.generalList = generalList;
        this.listArea = listArea;
        this.searchArea = searchArea;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment, so the root gets no container-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only informs the layout params. Attaching is done by addView below, so bind
        // gets the layout root.
        View root = inflater.inflate(R.layout.fragment_services, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent fails here
            // with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServicesBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.general_list;
            RecyclerView generalList = ViewBindings.findChildViewById(rootView, id);
            if (generalList == null) {
                break missingId;
            }

            id = R.id.list_area;
            LinearLayout listArea = ViewBindings.findChildViewById(rootView, id);
            if (listArea == null) {
                break missingId;
            }

            id = R.id.search_area;
            RelativeLayout searchArea = ViewBindings.findChildViewById(rootView, id);
            if (searchArea == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root must be a RelativeLayout for
            // the cast.
            return new FragmentServicesBinding((RelativeLayout) rootView, generalList, listArea,
                    searchArea, searchView);
        }
        // Converts the numeric id to its resource name, so the message shows, for instance, the
        // search_view entry rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
