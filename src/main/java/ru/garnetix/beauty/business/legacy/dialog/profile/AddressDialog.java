/*
 * Edits a postal address (street, house and zip code), prefilled from the arguments under the keys
 * house, street and zipcode. onCreateDialog looks up the three fields and the input layout before
 * setupTexts and setupButton, which both use them. The button sends the values back to the parent
 * fragment with ADDRESS_CODE under the same three keys. It does so only when the street is not
 * empty; house and zip code may be blank.
 */
package ru.garnetix.beauty.business.legacy.dialog.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.legacy.R;

public class AddressDialog extends DialogFragment{

    public static final int ADDRESS_CODE = 211231;
    private View dialogView;
    private TextInputLayout inputField;
    private EditText house;
    private EditText index;
    private EditText street;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView              = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_address, null);
        AlertDialog.Builder dialog  = new AlertDialog.Builder(getActivity()).setView(dialogView);


        street                  = dialogView.findViewById(R.id.street_text);
        house                   = dialogView.findViewById(R.id.house_text);
        index                   = dialogView.findViewById(R.id.index_text);
        inputField              = dialogView.findViewById(R.id.text_input);


        setupTexts();
        setupButton();


        Dialog d = dialog.create();
        d.setCanceledOnTouchOutside(true);
        // Asks for the keyboard to be shown whenever the dialog window has input focus.
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return d;
    }

    /**
     * Street is the only required field. An empty street puts the error on the text_input layout
     * and keeps the dialog open. A non-empty street clears any earlier error.
     */
    private boolean testStreet() {
        if (street.getText().length() == 0){
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), inputField);
            return false;
        }
        inputField.setErrorEnabled(false);
        return true;
    }

    private void showError(String error, TextInputLayout inputField) {
        inputField.setError(error);
        inputField.setErrorEnabled(true);
    }

    private void setupButton() {
        Button button           = dialogView.findViewById(R.id.dialog_button);
        button.setOnClickListener(view -> {
            if (testStreet()) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("house", house.getText().toString());
                returnIntent.putExtra("street", street.getText().toString());
                returnIntent.putExtra("zipcode", index.getText().toString());

                // The parent fragment reads house, street and zipcode from this intent under
                // request code ADDRESS_CODE.
                getParentFragment().onActivityResult(ADDRESS_CODE, Activity.RESULT_OK, returnIntent);
                dismissAllowingStateLoss();
            }
        });
    }

    private void setupTexts() {
        // A missing key yields null, which setText shows as an empty field.
        String houseText    = getArguments().getString("house");
        String streetText   = getArguments().getString("street");
        String indexText    = getArguments().getString("zipcode");

        index.setText(indexText);
        street.setText(streetText);
        house.setText(houseText);
    }
}
