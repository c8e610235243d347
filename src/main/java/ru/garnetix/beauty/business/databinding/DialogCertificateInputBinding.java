/*
 * Wraps the dialog_certificate_input layout, whose root is a NestedScrollView, in an object whose
 * public fields point at its ten required child views. These include two text fields, their
 * containers, two ConstraintLayout areas and an image. inflate builds the view tree from the
 * layout and always finishes by calling bind; callers that already have the tree call bind
 * directly. bind checks each child by id in declaration order and throws NullPointerException with
 * the readable name of the first missing id, so it never returns a partly filled binding.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogCertificateInputBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Typed as EditText, so the layout must declare certificate_code on an EditText or a subclass.
     * Field names are camelCase forms of the snake_case ids that bind searches for.
     */
    @NonNull
    public final EditText certificateCode;

    @NonNull
    public final ConstraintLayout certificateCodeContainer;

    @NonNull
    public final TextView certificateDescription;

    /**
     * Declared as ConstraintLayout, so the view with id certificate_find_button must be a
     * ConstraintLayout or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout certificateFindButton;

    @NonNull
    public final TextView certificateNotFound;

    @NonNull
    public final EditText certificateNumber;

    @NonNull
    public final ConstraintLayout certificateNumberContainer;

    @NonNull
    public final ConstraintLayout certificateScan;

    @NonNull
    public final TextView certificateTitle;

    @NonNull
    public final ImageView qrImage;

    /**
     * Called only from bind, after every argument has passed its null check.
     */
    private DialogCertificateInputBinding(@NonNull NestedScrollView rootView,
            @NonNull EditText certificateCode,
            @NonNull ConstraintLayout certificateCodeContainer,
            @NonNull TextView certificateDescription,
            @NonNull ConstraintLayout certificateFindButton,
            @NonNull TextView certificateNotFound, @NonNull EditText certificateNumber,
            @NonNull ConstraintLayout certificateNumberContainer,
            @NonNull ConstraintLayout certificateScan, @NonNull TextView certificateTitle,
            @NonNull ImageView qrImage) {
        this.rootView = rootView;
        this.certificateCode = certificateCode;
        this.certificateCodeContainer = certificateCodeContainer;
        this.certificateDescription = certificateDescription;
        this.certificateFindButton = certificateFindButton;
        this.certificateNotFound = certificateNotFound;
        this.certificateNumber = certificateNumber;
        this.certificateNumberContainer = certificateNumberContainer;
        this.certificateScan = certificateScan;
        this.certificateTitle = certificateTitle;
        this.qrImage = qrImage;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and attachToParent false.
     */
    @NonNull
    public static DialogCertificateInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCertificateInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded, so the inflater returns the layout's own root, which
        // bind requires.
        View root = inflater.inflate(R.layout.dialog_certificate_input, parent, false);
        // Adding the root to parent after inflation attaches it; a null parent here throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the ten ids one after another, recording each in id before its lookup. Example: if
     * certificate_code and certificate_code_container exist but certificate_description does not,
     * the first two steps pass, the third finds null and breaks, and the error reports
     * certificate_description.
     */
    @NonNull
    public static DialogCertificateInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.certificate_code;
            EditText certificateCode = ViewBindings.findChildViewById(rootView, id);
            if (certificateCode == null) {
                break missingId;
            }

            id = R.id.certificate_code_container;
            ConstraintLayout certificateCodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (certificateCodeContainer == null) {
                break missingId;
            }

            id = R.id.certificate_description;
            TextView certificateDescription = ViewBindings.findChildViewById(rootView, id);
            if (certificateDescription == null) {
                break missingId;
            }

            id = R.id.certificate_find_button;
            ConstraintLayout certificateFindButton = ViewBindings.findChildViewById(rootView, id);
            if (certificateFindButton == null) {
                break missingId;
            }

            id = R.id.certificate_not_found;
            TextView certificateNotFound = ViewBindings.findChildViewById(rootView, id);
            if (certificateNotFound == null) {
                break missingId;
            }

            id = R.id.certificate_number;
            EditText certificateNumber = ViewBindings.findChildViewById(rootView, id);
            if (certificateNumber == null) {
                break missingId;
            }

            id = R.id.certificate_number_container;
            ConstraintLayout certificateNumberContainer = ViewBindings.findChildViewById(rootView, id);
            if (certificateNumberContainer == null) {
                break missingId;
            }

            id = R.id.certificate_scan;
            ConstraintLayout certificateScan = ViewBindings.findChildViewById(rootView, id);
            if (certificateScan == null) {
                break missingId;
            }

            id = R.id.certificate_title;
            TextView certificateTitle = ViewBindings.findChildViewById(rootView, id);
            if (certificateTitle == null) {
                break missingId;
            }

            id = R.id.qr_image;
            ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            // The cast to NestedScrollView runs last, so a root of another type throws
            // ClassCastException only after all children have been found.
            return new DialogCertificateInputBinding((NestedScrollView) rootView, certificateCode,
                    certificateCodeContainer, certificateDescription, certificateFindButton,
                    certificateNotFound, certificateNumber, certificateNumberContainer,
                    certificateScan, certificateTitle, qrImage);
        }
        // Reached only through a break, with id holding the value of the failed lookup;
        // getResourceName turns it into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
