/*
 * Binds the views of the fragment_choose_workers layout. inflate builds the view tree from that
 * layout and hands its root to bind, which finds the RecyclerView with ID workers_list beneath the
 * root and wraps the root and that list in one binding object.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentChooseWorkersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView workersList;

    private FragmentChooseWorkersBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView workersList) {
        this.rootView = rootView;
        this.workersList = workersList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChooseWorkersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChooseWorkersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that LayoutInflater returns the layout's own root,
        // which bind needs. The parent, if given, only shapes the layout params.
        View root = inflater.inflate(R.layout.fragment_choose_workers, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so attachToParent true needs a non-null parent. The
            // one-argument inflate passes false and never reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChooseWorkersBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its ID.
        int id;
        missingId: {
            id = R.id.workers_list;
            RecyclerView workersList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (workersList == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentChooseWorkersBinding((LinearLayout) rootView, workersList);
        }
        // Only a break reaches this point, so id still holds the resource ID whose lookup returned
        // null, and that ID's name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
