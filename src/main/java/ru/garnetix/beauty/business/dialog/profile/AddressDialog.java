/*
 * Edits a street and house pair in an alert dialog and returns both as Intent extras to the parent
 * fragment under ADDRESS_CODE. The layout depends on the profile's country tag, and the fields are
 * prefilled from the arguments. The submit button sends the result and closes the dialog only once
 * both fields pass their emptiness checks; otherwise the dialog stays open showing the error.
 */
package ru.garnetix.beauty.business.dialog.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.Profile;
import ru.garnetix.beauty.business.preferences.Preferences;

public class AddressDialog extends DialogFragment {
    public static final int ADDRESS_CODE = 211231;
    private String countryCode = Preferences.getInstance().getCheckedCountryCode();
    private EditText house;
    private TextInputLayout inputField;
    private EditText street;
    private View view;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The four tags "US", "AU", "UK" and "CA" get the dialog_address_usa layout, and every
        // other tag gets dialog_address. Both layouts need street_text, house_text, text_input and
        // dialog_button, since these are looked up and used without a check.
        if (Profile.getCountryTag().equals("US") || Profile.getCountryTag().equals("AU") || Profile.getCountryTag().equals("UK") || Profile.getCountryTag().equals("CA")){
            this.view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_address_usa, null);
        } else {
            this.view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_address, null);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(this.view);
        this.street = this.view.findViewById(R.id.street_text);
        this.house = this.view.findViewById(R.id.house_text);
        this.inputField = this.view.findViewById(R.id.text_input);
        setupTexts();
        setupButton();
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setSoftInputMode(5);
        return dialog;
    }

    private boolean testStreet() {
        if (this.street.getText().length() == 0) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), this.inputField);
            return false;
        }
        this.inputField.setErrorEnabled(false);
        return true;
    }

    private boolean testHouse() {
        if (this.house.getText().length() == 0) {
            showError(Beauty.getStr(R.string.error_field_must_not_be_empty), this.inputField);
            return false;
        }
        this.inputField.setErrorEnabled(false);
        return true;
    }

    private void showError(String message, TextInputLayout inputLayout) {
        inputLayout.setError(message);
        inputLayout.setErrorEnabled(true);
    }

    private void setupButton() {
        ((Button) this.view.findViewById(R.id.dialog_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // House is checked before street, and the && short-circuits, so an empty house
                // hides any street error. Both checks report into the one inputField. For example,
                // house "12" with an empty street: testHouse clears the error, testStreet sets it
                // again, and the dialog stays open.
                if (AddressDialog.this.testHouse() && AddressDialog.this.testStreet()) {
                    Intent intent = new Intent();
                    intent.putExtra("house", AddressDialog.this.house.getText().toString());
                    intent.putExtra("street", AddressDialog.this.street.getText().toString());
                    AddressDialog.this.getParentFragment().onActivityResult(AddressDialog.ADDRESS_CODE, -1, intent);
                    AddressDialog.this.dismissAllowingStateLoss();
                }
            }
        });
    }

    private void setupTexts() {
        // getArguments() must be non-null here; a missing key gives null, which leaves the
        // matching EditText empty.
        String house = getArguments().getString("house");
        String street = getArguments().getString("street");
        this.street.setText(street);
        this.house.setText(house);
    }
}
