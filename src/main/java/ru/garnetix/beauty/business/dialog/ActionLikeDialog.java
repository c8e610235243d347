/*
 * Follow-up dialog for a user who said they like the app. The OK button clears the no-review flag
 * in Preferences and opens the app's store page. The cancel button, a back press or an outside tap
 * sets that flag instead. Both buttons close the dialog with dismissAllowingStateLoss, which does
 * not throw if the activity has already saved its state.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.preferences.Preferences;

public class ActionLikeDialog extends DialogFragment implements View.OnClickListener {

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_action_like, null);
        AlertDialog.Builder bulder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);
        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);

        return bulder.create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            sendToReview();
            dismissAllowingStateLoss();
        }
        if (v.getId() == R.id.cancel_button) {
            Preferences.getInstance().setUserChooseNoReview(true);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public NavigationActivity getContext() {
        // Casts the host to NavigationActivity; any other host activity makes this throw a
        // ClassCastException.
        return ((NavigationActivity) getActivity());
    }

    private void sendToReview() {
        // The flag is cleared before the store is opened, so it stays cleared even when no app can
        // handle the link.
        Preferences.getInstance().setUserChooseNoReview(false);
        Intent intentUrl = new Intent(Intent.ACTION_VIEW);
        // A market: URI built from this app's package name; it opens the listing in whichever
        // store app handles that scheme.
        intentUrl.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
        try {
            startActivity(intentUrl);
        } catch (ActivityNotFoundException e) {
            // No app on the device can open the store listing; the dialog just closes.
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Preferences.getInstance().setUserChooseNoReview(true);
    }
}
