/*
 * Offers to open an email app with a prepared email URI and records a refusal. The send button
 * launches a chooser for a view intent built from Beauty.generateEmptyEmailUri(), and both buttons
 * then dismiss the dialog. Only cancelling, such as with the back key, sets the "user chose no
 * review" preference, because a plain dismiss does not call onCancel.
 */
package ru.garnetix.beauty.business.legacy.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.preferences.Preferences;
import ru.garnetix.beauty.business.legacy.R;

public class SendLetterDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_send_letter, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
        dialogView.findViewById(R.id.send_button).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);
        Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.send_button) {
            startEmailClient();
        }
        dismissAllowingStateLoss();
    }

    private void startEmailClient() {
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setData(Beauty.generateEmptyEmailUri());
        // The chooser lets the user pick which app handles the URI; a null title gives the system
        // default title.
        startActivity(Intent.createChooser(emailIntent, null));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Stored through the Preferences singleton, so the choice outlives this dialog.
        Preferences.getInstance().setUserChooseNoReview(true);
    }
}
