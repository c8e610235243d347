package ru.garnetix.beauty.business.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.preferences.Preferences;

public class SendLetterDialog extends DialogFragment implements View.OnClickListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_send_letter, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(dialog);

        dialog.findViewById(R.id.send_button).setOnClickListener(this);
        dialog.findViewById(R.id.cancel_button).setOnClickListener(this);

        return alert.create();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.send_button) {
            startEmailClient();
        }
        // Both buttons close the dialog; only send opens an email app.
        dismissAllowingStateLoss();
    }

    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }

    private void startEmailClient() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);
        // The intent opens a view of the email address built by Beauty.
        emailIntent.setData(Beauty.generateEmptyEmailUri());
        startActivity(Intent.createChooser(emailIntent, null));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only cancelling (back or a touch outside) sets the no-review flag, because dismissing
        // does not call onCancel.
        super.onCancel(dialog);
        Preferences.getInstance().setUserChooseNoReview(true);
    }
}
