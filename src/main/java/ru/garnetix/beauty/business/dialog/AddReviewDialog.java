/*
 * Asks the user whether they like the app and branches on the answer. Like opens ActionLikeDialog;
 * dislike sets the no-review flag in Preferences and opens SendLetterDialog; both then close this
 * dialog. Cancelling it by back press or outside tap also sets the no-review flag.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.preferences.Preferences;

public class AddReviewDialog extends DialogFragment implements View.OnClickListener {

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ask_rate, null);
        AlertDialog.Builder bulder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        dialogView.findViewById(R.id.btn_like_app).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_dislike_app).setOnClickListener(this);

        // Запоминаем, что диалог был появлен юзеру.
        Preferences.getInstance().setLastShowRateDate(System.currentTimeMillis());

        return bulder.create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_like_app) {
            showLikeDialog();
        }
        if (v.getId() == R.id.btn_dislike_app) {
            showLetterDialog();
        }

        // Runs after either branch, so the follow-up dialog is already queued when this one
        // closes.
        dismissAllowingStateLoss();
    }

    @Override
    public NavigationActivity getContext() {
        return ((NavigationActivity) getActivity());
    }

    private void showLikeDialog() {
        ActionLikeDialog fragment = new ActionLikeDialog();
        // Shown through the activity's fragment manager rather than this dialog's, so the new
        // dialog stays up after this one is dismissed.
        fragment.show(getContext().getSupportFragmentManager(), ActionLikeDialog.class.getSimpleName());
    }

    private void showLetterDialog() {
        Preferences.getInstance().setUserChooseNoReview(true);
        SendLetterDialog fragment = new SendLetterDialog();
        fragment.show(getContext().getSupportFragmentManager(), SendLetterDialog.class.getSimpleName());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Preferences.getInstance().setUserChooseNoReview(true);
    }
}
