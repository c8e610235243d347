/*
 * Holds typed references to the four views of the dialog_qr_code layout under a ConstraintLayout
 * root: a close image, a title text, the QR image and an instructions text. Both inflate overloads
 * build the view tree and finish in bind. bind is the only path to the private constructor, so
 * every instance has all four views present.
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

/**
 * Binding for R.layout.dialog_qr_code.
 */
public final class DialogQrCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final ImageView qrCode;
    @NonNull
    public final TextView qrCodeInstructions;

    private DialogQrCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView close,
            @NonNull TextView dialogTitle,
            @NonNull ImageView qrCode,
            @NonNull TextView qrCodeInstructions) {
        this.rootView = rootView;
        this.close = close;
        this.dialogTitle = dialogTitle;
        this.qrCode = qrCode;
        this.qrCodeInstructions = qrCodeInstructions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so the returned view is the layout's own root
        // rather than the parent. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.dialog_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQrCodeBinding bind(@NonNull View rootView) {
        // Views are fetched one by one, and the first missing id stops bind with a
        // NullPointerException naming that resource. For example, a layout lacking both qr_code
        // and close reports close, because it is the first lookup.
        int id = R.id.close;
        ImageView close = ViewBindings.findChildViewById(rootView, id);
        if (close == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.dialog_title;
        TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
        if (dialogTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.qr_code;
        ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
        if (qrCode == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.qr_code_instructions;
        TextView qrCodeInstructions = ViewBindings.findChildViewById(rootView, id);
        if (qrCodeInstructions == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is cast only after all lookups pass, so a root of another type fails here with
        // ClassCastException.
        return new DialogQrCodeBinding((ConstraintLayout) rootView, close, dialogTitle, qrCode, qrCodeInstructions);
    }
}
