/*
 * Binds the dialog_single_sign_on layout. Its ConstraintLayout root holds a header, a logo image,
 * a description, a user card with icon, name and phone, and a cancel button; each card sits in its
 * own ConstraintLayout container. inflate builds the tree and calls bind. bind looks up all ten
 * children in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * The binding keeps only final references, so any text, images or listeners are set by callers
 * through these fields.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class DialogSingleSignOnBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A CardView, while the separate cancelButtonContainer is a ConstraintLayout. Both must exist
     * under their own IDs for bind to succeed.
     */
    @NonNull
    public final CardView cancelButton;

    @NonNull
    public final ConstraintLayout cancelButtonContainer;

    @NonNull
    public final LinearLayout companyHeader;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView garnetixLogo;

    @NonNull
    public final CardView userCard;

    @NonNull
    public final ConstraintLayout userCardContainer;

    @NonNull
    public final ImageView userIcon;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userPhone;

    /**
     * Private, so the only way to get an instance is bind, after all ten lookups have returned
     * non-null views.
     */
    private DialogSingleSignOnBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cancelButton,
            @NonNull ConstraintLayout cancelButtonContainer,
            @NonNull LinearLayout companyHeader, @NonNull TextView description,
            @NonNull ImageView garnetixLogo, @NonNull CardView userCard,
            @NonNull ConstraintLayout userCardContainer, @NonNull ImageView userIcon,
            @NonNull TextView userName, @NonNull TextView userPhone) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.cancelButtonContainer = cancelButtonContainer;
        this.companyHeader = companyHeader;
        this.description = description;
        this.garnetixLogo = garnetixLogo;
        this.userCard = userCard;
        this.userCardContainer = userCardContainer;
        this.userIcon = userIcon;
        this.userName = userName;
        this.userPhone = userPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSingleSignOnBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores the root's layout_* attributes and returns the root
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSingleSignOnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root. addView then attaches it
        // only when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_single_sign_on, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSingleSignOnBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup so the failure path can report it. For example, if
        // cancel_button and cancel_button_container resolve but company_header does not, the
        // message names company_header.
        int id;
        missingId: {
            id = R.id.cancel_button;
            // findChildViewById searches the root's descendants, not the root itself. The found
            // view is cast to the declared type, here CardView.
            CardView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.cancel_button_container;
            ConstraintLayout cancelButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (cancelButtonContainer == null) {
                break missingId;
            }

            id = R.id.company_header;
            LinearLayout companyHeader = ViewBindings.findChildViewById(rootView, id);
            if (companyHeader == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // garnetix_logo must be an ImageView in the layout, or the assignment throws
            // ClassCastException.
            id = R.id.garnetix_logo;
            ImageView garnetixLogo = ViewBindings.findChildViewById(rootView, id);
            if (garnetixLogo == null) {
                break missingId;
            }

            id = R.id.user_card;
            CardView userCard = ViewBindings.findChildViewById(rootView, id);
            if (userCard == null) {
                break missingId;
            }

            id = R.id.user_card_container;
            ConstraintLayout userCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (userCardContainer == null) {
                break missingId;
            }

            id = R.id.user_icon;
            ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_phone;
            TextView userPhone = ViewBindings.findChildViewById(rootView, id);
            if (userPhone == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout with any other top-level type
            // fails here with ClassCastException.
            return new DialogSingleSignOnBinding((ConstraintLayout) rootView, cancelButton,
                    cancelButtonContainer, companyHeader, description, garnetixLogo, userCard,
                    userCardContainer, userIcon, userName, userPhone);
        }
        // getResourceName returns the full package:type/entry form, so the message identifies the
        // view unambiguously.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
