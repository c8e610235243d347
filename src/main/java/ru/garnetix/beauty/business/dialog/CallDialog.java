/*
 * Asks the user to confirm a call to the number passed under "phone" and shows it formatted in the
 * message. The call button opens the dialer with that number; the cancel button closes the dialog.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class CallDialog extends DialogFragment implements View.OnClickListener {

    private String phone;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_call, null, false);
        // Read once and kept in the field, because onClick formats it again for the dial Intent.
        phone = getArguments().getString("phone");
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .create();
        // DialogFragment copies this flag to the dialog, so the back key does not close it.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        TextView message = dialogView.findViewById(com.facebook.R.id.message);
        // append keeps the message text from the layout and adds the formatted number on a new
        // line, followed by a question mark.
        message.append("\n" + FormatUtils.getUIPhone(phone) + "?");

        dialogView.findViewById(R.id.call_button).setOnClickListener(this);
        dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_button) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // start the call, and this dialog stays open.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: " + FormatUtils.getUIPhone(phone)));
            startActivity(dialIntent);
        }
        // A separate if rather than else; a view has one id, so at most one branch runs.
        if (v.getId() == com.facebook.R.id.cancel_button) {
            dismissAllowingStateLoss();
        }
    }
}
