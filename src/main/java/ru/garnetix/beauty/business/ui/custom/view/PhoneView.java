/*
 * Compound phone input that pairs a country-code spinner with a number field and checks the typed
 * length against the chosen country. Codes are read from the repository when the view is built,
 * and the constructor wires the spinner to PhoneAdapter and then preselects the country saved in
 * Preferences. Picking a spinner entry sets checkedCode and a length filter on the field. validate
 * and getPhoneNumber both read that selection, so the spinner needs to have reported one before
 * they are called.
 */
package ru.garnetix.beauty.business.ui.custom.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.Repository;
import ru.garnetix.beauty.business.data.RepositoryImpl;
import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.view.SelectableSpinner;

public class PhoneView extends LinearLayout implements AdapterView.OnItemSelectedListener {

    private final Repository repository = RepositoryImpl.getInstance();
    /**
     * Read once during field initialisation, before the constructor body runs; setCodes replaces
     * it later.
     */
    private List<MobileCode> codes = repository.getMobileCodes();
    private PhoneAdapter phoneAdapter;
    private AppCompatEditText phoneEditText;
    private TextView phoneError;
    private SelectableSpinner countriesSpinner;

    private MobileCode checkedCode;
    /**
     * Exact digit count that validate requires, taken from the selected code's getLengthUsed.
     */
    private int checkedLimit;

    public PhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final View view = LayoutInflater.from(context).inflate(R.layout.phone_view, this);

        phoneEditText = view.findViewById(R.id.et_phone);

        phoneAdapter = new PhoneAdapter(getContext());
        phoneAdapter.setCountries(codes);

        phoneError = view.findViewById(R.id.tv_error);
        countriesSpinner = view.findViewById(R.id.spinner_countries);
        countriesSpinner.setOnItemSelectedListener(this);
        countriesSpinner.setAdapter(phoneAdapter);
        phoneEditText.requestFocus();

        // Runs after the adapter is attached, so the saved country can be selected by its
        // position.
        setCurrentCode();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // codes and the adapter share one list, so the spinner position maps directly to an entry
        // here.
        checkedCode = codes.get(position);
        checkedLimit = checkedCode.getLengthUsed();
        // Ограничения на ввод кол-ва символов
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(checkedLimit);
        // setFilters replaces every filter on the field with this single length cap, so switching
        // countries drops the previous limit; with a limit of 10, input stops at the tenth
        // character.
        phoneEditText.setFilters(filterArray);
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public boolean validate() {
        // A null text returns false without showing any error message.
        if (phoneEditText.getText() == null) {
            return false;
        }

        if (phoneEditText.getText().length() == 0) {
            phoneError.setText(Beauty.getStr(R.string.error_field_must_not_be_empty));
            phoneError.setVisibility(VISIBLE);
            return false;
        } else if (phoneEditText.getText().length() != checkedLimit) {
            phoneError.setText(Beauty.getStr(R.string.error_phone_not_valid));
            phoneError.setVisibility(VISIBLE);
            return false;
        }

        phoneError.setVisibility(GONE);
        return true;
    }

    public void setCodes(List<MobileCode> codes) {
        this.codes = codes;
        phoneAdapter.setCountries(codes);
        // Reselects the saved country so the spinner selection matches the new list.
        setCurrentCode();
    }

    public String getPhoneNumber() {
        if (phoneEditText.getText() == null || codes.isEmpty()) {
            return "";
        }
        // Joins the bare code and the digits with no "+" or separator; code 44 with text 1234
        // gives "441234".
        return checkedCode.getCode() + phoneEditText.getText().toString();
    }

    private void setCurrentCode() {
        if (codes.isEmpty()) {
            return;
        }

        final String country = Preferences.getInstance().getCheckedCountryCode();
        int position = 0;
        // The loop does not stop at a match, so the last entry with the saved ISO code wins; if
        // nothing matches, position stays 0 and the first code is chosen.
        for (int i = 0; i < codes.size(); i++) {
            if (country.equals(codes.get(i).getCountry().getIso())) {
                position = i;
            }
        }

        // checkedCode and the length filter are set only in onItemSelected, not here.
        countriesSpinner.setSelection(position);
    }
}
