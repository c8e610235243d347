/*
 * Shows a two-button rating prompt and sends the user's answer to a follow-up dialog. Each time
 * the dialog is built, it stores the current time in Preferences as the last rate-prompt time. A
 * like opens ActionLikeDialog. A dislike or a cancel records that the user chose not to review,
 * and a dislike also opens SendLetterDialog.
 */
package ru.garnetix.beauty.business.legacy.dialog.review;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.common.preferences.Preferences;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.dialog.ActionLikeDialog;
import ru.garnetix.beauty.business.legacy.dialog.SendLetterDialog;

public class AddReviewDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_ask_rate, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        dialogView.findViewById(R.id.btn_like_app).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_dislike_app).setOnClickListener(this);

        // Runs on every build of the dialog, so a recreated dialog (for example after rotation)
        // moves the timestamp forward again.
        Preferences.getInstance().setLastShowRateDate(System.currentTimeMillis());
        Dialog dialog = builder.create();
        // Removes the default dialog window background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_like_app) {
            showLikeDialog();
        }

        if (v.getId() == R.id.btn_dislike_app) {
            showLetterDialog();
        }

        // Runs after either button. The follow-up dialog was already shown through the activity's
        // fragment manager, so it does not depend on this fragment staying attached.
        dismissAllowingStateLoss();
    }

    private void showLikeDialog() {
        new ActionLikeDialog().show(getActivity().getSupportFragmentManager(), "ActionLikeDialog");
    }

    private void showLetterDialog() {
        Preferences.getInstance().setUserChooseNoReview(true);
        new SendLetterDialog().show(getActivity().getSupportFragmentManager(), "SendLetterDialog");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or outside touch sets the same no-review flag as a dislike, but no letter
        // dialog follows.
        Preferences.getInstance().setUserChooseNoReview(true);
    }
}
