/*
 * Binds the certificate confirmation layout, with a ConstraintLayout root, to an icon and four
 * text views. inflate inflates the layout resource and hands the root to bind. bind resolves the
 * five views in a fixed order and builds the binding, or throws with the first missing id's name.
 * The instance only holds the views after construction, and callers read them as final fields.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentCertificateConfirmationBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icConfirmation;

    @NonNull
    public final TextView tvContact;

    @NonNull
    public final TextView tvReady;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvSuccessSold;

    /**
     * Private, so instances come only from bind, after each view has been checked for null.
     */
    private FragmentCertificateConfirmationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView icConfirmation, @NonNull TextView tvContact,
            @NonNull TextView tvReady, @NonNull TextView tvStartDate,
            @NonNull TextView tvSuccessSold) {
        this.rootView = rootView;
        this.icConfirmation = icConfirmation;
        this.tvContact = tvContact;
        this.tvReady = tvReady;
        this.tvStartDate = tvStartDate;
        this.tvSuccessSold = tvSuccessSold;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCertificateConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so placing getRoot into a container is left to
        // the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCertificateConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; because attachToRoot is false, inflate returns
        // the layout root that bind needs.
        View root = inflater.inflate(R.layout.fragment_certificate_confirmation, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCertificateConfirmationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups run in the order icConfirmation, tvContact, tvReady, tvStartDate,
            // tvSuccessSold, so when several are absent the earliest is the one reported.
            id = R.id.icConfirmation;
            ImageView icConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (icConfirmation == null) {
                break missingId;
            }

            id = R.id.tvContact;
            TextView tvContact = ViewBindings.findChildViewById(rootView, id);
            if (tvContact == null) {
                break missingId;
            }

            id = R.id.tvReady;
            TextView tvReady = ViewBindings.findChildViewById(rootView, id);
            if (tvReady == null) {
                break missingId;
            }

            id = R.id.tvStartDate;
            TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) {
                break missingId;
            }

            id = R.id.tvSuccessSold;
            TextView tvSuccessSold = ViewBindings.findChildViewById(rootView, id);
            if (tvSuccessSold == null) {
                break missingId;
            }

            // This line is reached only when all five lookups succeed, and it throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentCertificateConfirmationBinding((ConstraintLayout) rootView,
                    icConfirmation, tvContact, tvReady, tvStartDate, tvSuccessSold);
        }
        // id names the failed lookup. For example, a missing tvReady leaves id equal to
        // R.id.tvReady, so tvStartDate and tvSuccessSold are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
