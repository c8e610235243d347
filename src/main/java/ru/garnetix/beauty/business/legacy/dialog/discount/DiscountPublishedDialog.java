/*
 * Shows a fixed message with a single OK button that closes the dialog; nothing is returned to the
 * caller.
 */
package ru.garnetix.beauty.business.legacy.dialog.discount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.dialog.DialogParent;

public class DiscountPublishedDialog extends DialogParent implements View.OnClickListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_published_discount, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(view);
        view.findViewById(R.id.ok_button).setOnClickListener(this);
        return alert.create();
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog even after the host's state has been saved, where plain dismiss()
        // would throw.
        dismissAllowingStateLoss();
    }
}
