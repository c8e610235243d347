/*
 * Lets the user type an SMS text for the phone numbers passed in the "phones" argument and returns
 * that text to the parent fragment. onCreateDialog shows how many numbers will receive the
 * message. onClick sends the text with SEND_SMS when the send button is pressed, and either button
 * closes the dialog.
 */
package ru.garnetix.beauty.business.legacy.dialog.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.dialog.DialogParent;

public class CreateSmsDialog extends DialogParent implements View.OnClickListener {
    public final static int SEND_SMS = 22213;
    private EditText smsText;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_client_sms, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(view);
        // The list is used only for its size, but it must be present in the arguments.
        ArrayList<String> list = getArguments().getStringArrayList("phones");
        smsText = (EditText) view.findViewById(R.id.sms_text);
        TextView amount = view.findViewById(R.id.message);
        amount.setText(Beauty.getStr(R.string.clients_sms_for_sms, String.valueOf(list.size())));
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        view.findViewById(R.id.sent_button).setOnClickListener(this);
        return alert.create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sent_button) {
            Intent intent = new Intent();
            // The text is not checked, so an empty message comes back as an empty string.
            intent.putExtra("message", smsText.getText().toString());
            getParentFragment().onActivityResult(SEND_SMS, Activity.RESULT_OK, intent);
        }
        dismiss();
    }
}
