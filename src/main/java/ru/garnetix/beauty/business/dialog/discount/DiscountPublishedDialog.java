/*
 * Shows a fixed notice about a published discount with one OK button that closes it and returns
 * nothing.
 */
package ru.garnetix.beauty.business.dialog.discount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.dialog.DialogParent;

public class DiscountPublishedDialog extends DialogParent implements View.OnClickListener {

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_published_discount, null);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity())
                .setView(view);

        view.findViewById(R.id.ok_button).setOnClickListener(this);

        return builder.create();
    }

    @Override public void onClick(View v) {
        // dismissAllowingStateLoss lets the dialog close even after the host's state has been
        // saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
