/*
 * Phone input made of a country-code spinner and a number field. Codes come from the saved
 * preferences list and feed the spinner's adapter, and the saved country tag picks the starting
 * entry. Choosing an entry sets the field's maximum length and the minimum that validate checks;
 * getPhoneNumber then joins the chosen clear code with the typed digits. setCodes replaces the
 * list and reselects the saved country.
 */
package ru.garnetix.beauty.business.module.auth.phone;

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

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.entity.MobileCode;
import ru.garnetix.beauty.business.common.preferences.Preferences;
import ru.garnetix.beauty.business.common.view.SelectableSpinner;

public class PhoneView extends LinearLayout implements AdapterView.OnItemSelectedListener {

    private final SelectableSpinner countriesSpinner;

    private final AppCompatEditText phoneEditText;

    private final PhoneAdapter phoneAdapter;

    private final TextView phoneError;

    private MobileCode checkedCode;

    private int checkedLimitMin;

    /**
     * The same list instance is handed to the adapter, so spinner positions index it directly.
     */
    private List<MobileCode> codes = Preferences.getInstance().getCountries();

    public PhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final View v = LayoutInflater.from(context).inflate(R.layout.phone_view, this);
        this.phoneEditText = v.findViewById(R.id.et_phone);
        phoneAdapter = new PhoneAdapter(getContext());
        this.phoneAdapter.setCountries(codes);
        this.phoneError = v.findViewById(R.id.tv_error);
        this.countriesSpinner = v.findViewById(R.id.spinner_countries);
        this.countriesSpinner.setOnItemSelectedListener(this);
        this.countriesSpinner.setAdapter(phoneAdapter);
        this.phoneEditText.requestFocus();

        // Runs after the adapter is attached so the chosen index refers to its rows.
        setCurrentCode();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        checkedCode = codes.get(position);
        checkedLimitMin = checkedCode.getLimit();

        // Field length excludes the code: limitMax 11 with clear code "7" allows 10 typed digits.
        int maxLength = checkedCode.getLimitMax() - checkedCode.getClearCode().length();
        phoneEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
    }

    public boolean validate() {

        // A null text returns false without showing any error.
        if (phoneEditText.getText() != null) {

            if (phoneEditText.getText().length() == 0) {
                phoneError.setText(Beauty.getStr(R.string.error_field_must_not_be_empty));
                phoneError.setVisibility(VISIBLE);
                return false;
            }

            // Below the chosen code's limit counts as invalid even when not empty.
            if (phoneEditText.getText().length() < checkedLimitMin) {
                phoneError.setText(Beauty.getStr(R.string.error_phone_not_valid));
                phoneError.setVisibility(VISIBLE);
                return false;
            }

            phoneError.setVisibility(GONE);
            return true;
        }
        return false;
    }

    public void setCodes(List<MobileCode> codes) {
        this.codes = codes;
        this.phoneAdapter.setCountries(codes);
        setCurrentCode();
    }

    public String getPhoneNumber() {
        String phoneNumber = "";
        // Returns an empty string when there are no codes; e.g. code "7" and typed 9001234567 give
        // 79001234567.
        if (phoneEditText.getText() != null && !codes.isEmpty()) {
            phoneNumber =
                    checkedCode.getClearCode() + phoneEditText.getText().toString();
        }
        return phoneNumber;
    }

    //выставить сохранённый код страны
    private void setCurrentCode() {
        if (codes.isEmpty()) {
            return;
        }
        String checkedCountryCode = Preferences.getInstance().getCheckedCountryCode();
        int selectedCode = 0;
        // The loop does not stop on a match, so the last entry with the saved tag wins; with none,
        // the first entry is used.
        for (int i = 0; i < codes.size(); i++) {
            if (checkedCountryCode.equals(codes.get(i).getTag())) {
                selectedCode = i;
            }
        }
        // The spinner reports this through onItemSelected, which sets checkedCode and the length
        // limits.
        countriesSpinner.setSelection(selectedCode);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
