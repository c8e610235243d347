/*
 * Binds the dialog_qr_payment layout, whose root is a NestedScrollView, to twelve typed view
 * fields. These cover a sum entry area, a QR button, a status card with a reload image, and
 * several text labels. Callers either inflate the layout through one of the two inflate overloads
 * or hand an existing tree to bind. Both routes end in the same lookup sequence and the private
 * constructor. The fields are final and public, so callers read and change the views directly,
 * while the binding never changes which views it points to.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.R;

/**
 * Binding for R.layout.dialog_qr_payment.
 */
public final class DialogQrPaymentBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot with its concrete NestedScrollView type, so callers
     * need no cast to reach scrolling methods.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The binding attaches no listeners or text; callers wire any behaviour onto these views
     * themselves.
     */
    @NonNull
    public final TextView change;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final LinearLayout inputContainer;
    @NonNull
    public final MaterialButton openQrButton;
    @NonNull
    public final TextView paymentHeader;
    @NonNull
    public final TextInputEditText paymentSum;
    @NonNull
    public final ImageView reloadStatus;
    @NonNull
    public final CardView statusCard;
    @NonNull
    public final TextView statusHeader;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final CardView sumInputCard;
    @NonNull
    public final TextInputLayout textField;

    private DialogQrPaymentBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView change,
            @NonNull TextView dialogTitle,
            @NonNull LinearLayout inputContainer,
            @NonNull MaterialButton openQrButton,
            @NonNull TextView paymentHeader,
            @NonNull TextInputEditText paymentSum,
            @NonNull ImageView reloadStatus,
            @NonNull CardView statusCard,
            @NonNull TextView statusHeader,
            @NonNull TextView statusText,
            @NonNull CardView sumInputCard,
            @NonNull TextInputLayout textField) {
        this.rootView = rootView;
        this.change = change;
        this.dialogTitle = dialogTitle;
        this.inputContainer = inputContainer;
        this.openQrButton = openQrButton;
        this.paymentHeader = paymentHeader;
        this.paymentSum = paymentSum;
        this.reloadStatus = reloadStatus;
        this.statusCard = statusCard;
        this.statusHeader = statusHeader;
        this.statusText = statusText;
        this.sumInputCard = sumInputCard;
        this.textField = textField;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQrPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree with no parent and no attaching; the caller then places getRoot wherever
        // it needs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQrPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so inflate returns the layout root
        // itself. The addView afterwards needs a non-null parent. With a null parent, no
        // parent-supplied layout params are applied to the root.
        View root = inflater.inflate(R.layout.dialog_qr_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQrPaymentBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, change first and text_field last, and stop at the first
        // absent id. For a layout missing both status_card and text_field, the exception names
        // status_card, the eighth lookup.
        int id = R.id.change;
        TextView change = ViewBindings.findChildViewById(rootView, id);
        if (change == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // findChildViewById searches only beneath this root, so dialog_title sharing its id with
        // another dialog layout causes no clash here.
        id = R.id.dialog_title;
        TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
        if (dialogTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.input_container;
        LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
        if (inputContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.open_qr_button;
        MaterialButton openQrButton = ViewBindings.findChildViewById(rootView, id);
        if (openQrButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.payment_header;
        TextView paymentHeader = ViewBindings.findChildViewById(rootView, id);
        if (paymentHeader == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.payment_sum;
        // The generic lookup is cast to the declared type at this assignment. A view with
        // payment_sum that is not a TextInputEditText therefore raises ClassCastException instead
        // of reaching the null check.
        TextInputEditText paymentSum = ViewBindings.findChildViewById(rootView, id);
        if (paymentSum == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.reload_status;
        ImageView reloadStatus = ViewBindings.findChildViewById(rootView, id);
        if (reloadStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.status_card;
        CardView statusCard = ViewBindings.findChildViewById(rootView, id);
        if (statusCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.status_header;
        TextView statusHeader = ViewBindings.findChildViewById(rootView, id);
        if (statusHeader == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.status_text;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.sum_input_card;
        CardView sumInputCard = ViewBindings.findChildViewById(rootView, id);
        if (sumInputCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.text_field;
        TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
        if (textField == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast runs only after all twelve lookups succeed; a root other than a
        // NestedScrollView throws ClassCastException at this point.
        return new DialogQrPaymentBinding((NestedScrollView) rootView, change, dialogTitle, inputContainer,
                openQrButton, paymentHeader, paymentSum, reloadStatus, statusCard, statusHeader,
                statusText, sumInputCard, textField);
    }
}
