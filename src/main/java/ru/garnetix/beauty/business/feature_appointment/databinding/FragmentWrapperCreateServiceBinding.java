/*
 * Gives typed access to the fragment_wrapper_create_service layout: a LinearLayout root with a
 * FragmentContainerView named container, a RecyclerView named progress_view and a RelativeLayout
 * named rlProgress. Inflation goes through bind, which looks up the three children in that order.
 * It builds the binding only when all three exist; otherwise it throws a NullPointerException
 * carrying the missing child's resource name.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class FragmentWrapperCreateServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FragmentContainerView container;

    @NonNull
    public final RecyclerView progressView;

    @NonNull
    public final RelativeLayout rlProgress;

    private FragmentWrapperCreateServiceBinding(@NonNull LinearLayout rootView,
                                                @NonNull FragmentContainerView container, @NonNull RecyclerView progressView,
                                                @NonNull RelativeLayout rlProgress) {
        this.rootView = rootView;
        this.container = container;
        this.progressView = progressView;
        this.rlProgress = rlProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWrapperCreateServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params are not generated from any container, and
        // the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWrapperCreateServiceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches, so the returned view is the layout root; attachment happens
        // just below. attachToParent true with a null parent throws from addView.
        final View root = inflater.inflate(R.layout.fragment_wrapper_create_service, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FragmentWrapperCreateServiceBinding bind(@NonNull View rootView) {
        // Lookups run container, progress_view, rlProgress in that order. Whatever id is held when
        // a lookup returns null picks the name in the error: with container and progress_view
        // found but rlProgress missing, the message reports rlProgress.
        int id = R.id.container;
        final FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);

        if (container != null) {
            id = R.id.progress_view;
            final RecyclerView progressView = ViewBindings.findChildViewById(rootView, id);

            if (progressView != null) {
                id = R.id.rlProgress;
                final RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);

                if (rlProgress != null) {
                    return new FragmentWrapperCreateServiceBinding(
                            (LinearLayout) rootView,
                            container,
                            progressView,
                            rlProgress
                    );
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
