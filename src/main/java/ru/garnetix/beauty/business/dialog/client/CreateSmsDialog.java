/*
 * Collects the text of an SMS for the phone numbers passed as "phones" and shows how many
 * recipients it targets through a formatted string. Pressing send returns the text as "message" to
 * the parent fragment under SEND_SMS; cancel closes without a result.
 */
package ru.garnetix.beauty.business.dialog.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.dialog.DialogParent;

public class CreateSmsDialog extends DialogParent implements View.OnClickListener {
    public static final int SEND_SMS = 22213;

    private EditText smsText;

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_client_sms, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        // This argument must be present; only its size is used here, as the count in the message.
        ArrayList<String> phones = getArguments().getStringArrayList("phones");

        smsText = (EditText) view.findViewById(R.id.sms_text);
        ((TextView) view.findViewById(com.facebook.R.id.message)).setText(
                Beauty.getStr(R.string.clients_sms_for_sms, String.valueOf(phones.size())));

        view.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);
        view.findViewById(R.id.sent_button).setOnClickListener(this);

        return builder.create();
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.sent_button) {
            Intent intent = new Intent();
            // The text is sent as typed, even when empty, since nothing checks it here.
            intent.putExtra("message", smsText.getText().toString());
            getParentFragment().onActivityResult(SEND_SMS, Activity.RESULT_OK, intent);
        }
        dismiss();
    }
}
