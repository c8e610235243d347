/*
 * Asks the user to update the app, in a mode chosen by the boolean "critical" argument. That flag
 * picks the title and message texts, controls whether back presses, outside taps and the cancel
 * button can close the dialog, and decides whether the preferences record that the dialog was
 * shown. The download button opens the Play Store page for the running app's own package and does
 * not dismiss. Because of that, a critical dialog is still there when the user returns from the
 * store.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.data.preferences.PreferencesImpl;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {
    private View dialogView;
    /**
     * Read from the arguments in onCreateDialog before setupDialogView runs, because
     * setupDialogView hides the cancel button based on it.
     */
    private boolean critical = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update, null,false);
        TextView header = dialogView.findViewById(R.id.header);
        TextView message = dialogView.findViewById(com.facebook.R.id.message);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        // A missing "critical" key reads as false, which gives the ordinary dismissible update
        // prompt.
        critical = getArguments().getBoolean("critical");
        header.setText(critical ? R.string.critical_update_app : R.string.app_updating);
        message.setText(critical ? R.string.new_critical_update : R.string.new_version_message);
        Dialog dialog = builder.create();
        // setCancelable on the fragment governs the back button, while setCanceledOnTouchOutside
        // below governs outside taps, so both are needed to lock a critical dialog.
        setCancelable(!critical);
        // Only the non-critical prompt is recorded, so a critical one is not marked in the
        // preferences.
        if(!critical) PreferencesImpl.getInstance().setUpdateDialogShow(true);
        dialog.setCanceledOnTouchOutside(!critical);
        setupDialogView();
        return dialog;
    }


    private void setupDialogView() {
        dialogView.findViewById(R.id.download_button).setOnClickListener(this);
        if(critical) {
            // The button is only hidden; its click listener is still attached below but cannot be
            // reached while it is gone.
            dialogView.findViewById(com.facebook.R.id.cancel_button).setVisibility(View.GONE);
        }
        dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The store URL is built from getPackageName, so it always points at the installed app's
        // own listing.
        if (v.getId() == R.id.download_button)
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        if (v.getId() == com.facebook.R.id.cancel_button)
            dismissAllowingStateLoss();
    }
}
