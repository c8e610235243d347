/*
 * Shows a two-button prompt built from a custom layout and records the user's choice in the shared
 * Preferences singleton. The ok button stores false for setUserChooseNoReview and opens the store
 * listing for this app's own package. The cancel button, a back press or an outside tap stores
 * true. Each path ends by dismissing the dialog.
 */
package ru.garnetix.beauty.business.legacy.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.common.preferences.Preferences;
import ru.garnetix.beauty.business.legacy.R;

public class ActionLikeDialog extends DialogFragment implements View.OnClickListener{
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_action_like, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity())
                .setView(layout);
        layout.findViewById(R.id.ok_button).setOnClickListener(this);
        layout.findViewById(R.id.cancel_button).setOnClickListener(this);

        Dialog dialog = adb.create();
        // The transparent window background lets the inflated layout's own shape show, instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button){
            sendToReview();
            // dismissAllowingStateLoss commits even after the host has saved its state, so a late
            // click cannot throw.
            dismissAllowingStateLoss();
        }
        if (v.getId() == R.id.cancel_button){
            Preferences.getInstance().setUserChooseNoReview(true);
            dismissAllowingStateLoss();
        }

    }

    private void sendToReview() {
        Preferences.getInstance().setUserChooseNoReview(false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The store URI is built from the running app's package name, so the page opened is always
        // this app's own listing.
        intent.setData(Uri.parse("market://details?id="+getContext().getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app on the device can open the store link.
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Only back presses and outside taps reach onCancel; button dismissals skip it, so the
        // cancel button sets the same flag itself.
        super.onCancel(dialog);
        Preferences.getInstance().setUserChooseNoReview(true);
    }
}
