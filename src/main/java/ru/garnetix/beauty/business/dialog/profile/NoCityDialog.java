/*
 * Tells the user their city is not supported and offers to write an email asking for it to be
 * added. The message text depends on whether the parent fragment is a ChooseCityFragment. The
 * write button hands the URI from Beauty.generateAddCityEmailUri to an ACTION_VIEW intent. Only
 * the cancel button, back or an outside touch closes the dialog.
 */
package ru.garnetix.beauty.business.dialog.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.profile.ChooseCityFragment;

public class NoCityDialog extends DialogFragment implements View.OnClickListener {
    private TextView message;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_city, null);
        // Forces the no_city view visible, whatever visibility the layout gives it.
        view.findViewById(R.id.no_city).setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        this.message = view.findViewById(com.facebook.R.id.message);
        view.findViewById(R.id.write_button).setOnClickListener(this);
        view.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);
        setupMessage();
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void onClick(View view) {
        // The write button does not dismiss, so after the user returns from the mail app the
        // dialog is still shown.
        if (view.getId() == R.id.write_button) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Beauty.generateAddCityEmailUri());
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app on the device can open the email URI; the dialog stays open.
            }
        }
        if (view.getId() == com.facebook.R.id.cancel_button) {
            dismissAllowingStateLoss();
        }
    }

    private void setupMessage() {
        // Both branches fill the same city_error format string; only the inserted reason differs.
        if (getParentFragment() instanceof ChooseCityFragment) {
            this.message.setText(Beauty.getStr(R.string.city_error, Beauty.getStr(R.string.garnetix_not_in_your_country_yet)));
        } else {
            this.message.setText(Beauty.getStr(R.string.city_error, Beauty.getStr(R.string.your_city_not_support_in_garnetix)));
        }
    }
}
