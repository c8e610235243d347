/*
 * Tells the user their city is not supported and offers to write an email asking for it to be
 * added. The message text depends on whether the parent fragment is a ChooseCityFragment. The
 * write button opens the email URI and leaves the dialog open. Only the cancel button, a back
 * press or an outside touch closes it, and none of these reports a result.
 */
package ru.garnetix.beauty.business.legacy.dialog.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.fragment.profile.city_choose.ChooseCityFragment;

public class NoCityDialog extends DialogFragment implements View.OnClickListener  {
    private TextView message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogPhone                = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_city, null);
        dialogPhone.findViewById(R.id.no_city).setVisibility(View.VISIBLE);

        AlertDialog.Builder dialog      = new AlertDialog.Builder(getActivity()).setView(dialogPhone);

        message                         = dialogPhone.findViewById(R.id.message);

        dialogPhone.findViewById(R.id.write_button).setOnClickListener(this);
        dialogPhone.findViewById(R.id.cancel_button).setOnClickListener(this);

        setupMessage();

        Dialog d = dialog.create();

        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);

        return d;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.write_button) {//WRITE
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The target URI comes from Beauty.generateAddCityEmailUri. ACTION_VIEW lets the
            // system pick the app that handles that URI.
            Uri data = Beauty.generateAddCityEmailUri();
            intent.setData(data);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app on the device can open the email URI; the dialog stays open.
            }
        }
        if (i == R.id.cancel_button) {//CANCEL
            dismissAllowingStateLoss();
        }
    }

    private void setupMessage() {
        // Both branches fill the same city_error string and differ only in the phrase inserted
        // into it. Inside city choosing the phrase says the service is not yet in the user's
        // country; elsewhere it says their city is not supported.
        if(getParentFragment() instanceof ChooseCityFragment){
            message.setText(Beauty.getStr(R.string.city_error, Beauty.getStr(R.string.garnetix_not_in_your_country_yet)));
        }
        else{
            message.setText(Beauty.getStr(R.string.city_error, Beauty.getStr(R.string.your_city_not_support_in_garnetix)));
        }
    }

}
