/*
 * Combines a phone EditText with two spinners, one for country codes and one for country names,
 * which share a single country list. The list comes from the countries cached in Preferences, or
 * else from a server query whose answer is cached and then applied. Picking a country in either
 * spinner syncs the other spinner, clears the old number, and installs that country's length
 * filter and mask. Pasted text goes through setText, which strips it to digits, picks the country
 * by its code prefix and fills in the rest formatted by the mask.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.CountriesAdapter;
import ru.garnetix.beauty.business.adapter.CountryNamesAdapter;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.PasteListener;
import ru.garnetix.beauty.business.model.Country;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class PhoneField extends LinearLayout implements AdapterView.OnItemSelectedListener {
    private MonitoringEditText phone;
    private Spinner countries;
    private Spinner countryNames;
    private View container;
    /**
     * Both adapters get this same list instance, so it is replaced rather than edited whenever
     * countries are reloaded.
     */
    private ArrayList<Country> countriesList = new ArrayList<>();
    private MaskWatcher maskWatcher = new MaskWatcher();
    private int limitLength;
    private int checkedLimit;
    private Country checkedCountry;
    /**
     * Stays -1 until a country is applied, either by onItemSelected or by
     * setCheckedCountryPosition.
     */
    private int checkedCountryPosition = -1;
    private boolean isHideLabel;
    private CountriesAdapter adapter;
    private CountryNamesAdapter countryNamesAdapter;
    private TextView phoneError;
    private ValidationLengthListener lengthListener;
    private boolean isAllCountries;
    private TextView label;

    public PhoneField(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = LayoutInflater.from(context).inflate(R.layout.view_phone_input, this);
        phone = container.findViewById(R.id.login);
        phone.setPasteListener(createPasteListener());
        phone.addTextChangedListener(createDigitTextWatcher());
        phone.addTextChangedListener(maskWatcher);
        adapter = new CountriesAdapter(getContext());
        countryNamesAdapter = new CountryNamesAdapter(getContext());
        phoneError = container.findViewById(R.id.phone_error);
        adapter.setDropDownViewResource(R.layout.list_item_country_code);
        countryNamesAdapter.setDropDownViewResource(R.layout.list_item_country_name);
        label = container.findViewById(R.id.phone_label);
        if (isHideLabel) {
            label.setVisibility(GONE);
        }
        countries = container.findViewById(R.id.countries);
        countryNames = container.findViewById(R.id.country_names);
        countryNames.setAdapter(countryNamesAdapter);
        countryNames.setOnItemSelectedListener(this);
        countries.setAdapter(adapter);
        countries.setOnItemSelectedListener(this);

        JSONArray countriesJson = Preferences.getInstance().getCountries();
        // Builds the list from the cache when one exists. If the cache is missing, or no cached
        // country passes the filter, the list stays empty and the countries are fetched from the
        // server instead.
        if (countriesJson != null) setupAdapter(countriesJson);
        if (!countriesList.isEmpty())
            checkNeededItem(Preferences.getInstance().getCheckedCountryCode());
        else
            queryCountries();
    }

    private void setupAdapter(JSONArray countriesJson) {
        countriesList = new ArrayList<>();
        int length = countriesJson.size();

        // isAllCountries is false unless allCountries(true) was called, so the constructor keeps
        // only countries flagged as used.
        if (isAllCountries) {
            for (int i = 0; i < length; i++) {
                JSON object = countriesJson.getJSONObject(i);
                Country country = new Country(object);
                countriesList.add(country);
            }
        } else {
            for (int i = 0; i < length; i++) {
                JSON object = countriesJson.getJSONObject(i);
                Country country = new Country(object);
                if (country.getIsUsed()) countriesList.add(country);
            }
        }

        adapter.setCountries(countriesList);
        countryNamesAdapter.setCountries(countriesList);
    }

    private void queryCountries() {
        new MultiPartQuery(Queries.getCountries(), countriesResponse, container).execute();
    }

    private final HttpResponseListener countriesResponse = new HttpResponseListener() {
        @Override
        public void onAnswerReceived(JSONObject answer) throws JSONException {
            // The whole list is cached before the view is checked, so a later PhoneField can start
            // from Preferences even if this one never applies it.
            JSONArray countriesJson = new JSONArray(answer.getJSONObject("data").getJSONArray("list"));
            Preferences.getInstance().setCountries(countriesJson.toString());
            if (container == null) return;
            setupAdapter(countriesJson);
            // A saved country is only selected when nothing has been typed yet, so a late answer
            // doesn't overwrite the user's choice.
            if (phone.getText().toString().isEmpty())
                checkNeededItem(Preferences.getInstance().getCheckedCountryCode());
        }

        @Override
        public void onError(String error, int requestCode) {
            if (error != null) Beauty.showToast(error);
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        phone.setEnabled(enabled);
        countries.setEnabled(enabled);
        countryNames.setEnabled(enabled);
    }

    private PasteListener createPasteListener() {
        // A paste goes through setText so that the country is picked from the pasted digits.
        return this::setText;
    }

    private TextWatcher createDigitTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only digits are counted, so mask characters such as brackets or dashes don't
                // count: "(912) 345-67" has 8.
                int length = s.toString().replaceAll("\\D", "").length();
                FormatUtils.getDigits(s.toString());

                // Nothing is reported until a listener is set and a country is chosen; the result
                // compares the digit count with the country's minimum limit.
                if (lengthListener != null && checkedCountry != null)
                    if (length >= checkedCountry.getLimit()) lengthListener.onValidLength();
                    else lengthListener.onInvalidLength();
            }
        };
    }

    public void setLengthListener(ValidationLengthListener lengthListener) {
        this.lengthListener = lengthListener;
    }

    public int getLimit() {
        return checkedLimit;
    }

    /**
     * An empty tag leaves the selection untouched. When several countries share the tag, the last
     * one wins. When none match, lastPosition keeps its earlier value, which starts as the saved
     * position, or falls back to the first country when it lies beyond the list. Both spinners
     * are set so each fires onItemSelected.
     */
    private void checkNeededItem(String model) {
        if (lastPosition >= countriesList.size()) lastPosition = 0;
        if (model.isEmpty()) return;
        for (int i = 0; i < countriesList.size(); i++) {
            if (countriesList.get(i).getTag().equals(model)) {
                lastPosition = i;
            }
        }
        countries.setSelection(lastPosition);
        countryNames.setSelection(lastPosition);
        postDelayed(() -> {
        }, 25);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each setSelection call fires this method again for the other spinner; these guards stop
        // that back-and-forth once both spinners hold the same position.
        if (countries.getSelectedItemPosition() != position)
            countries.setSelection(position);
        if (countryNames.getSelectedItemPosition() != position)
            countryNames.setSelection(position);
        // Countries are compared by reference, and setupAdapter builds new Country objects, so
        // reloading the list counts as a change even when the same country is picked again.
        Country previousCountry = checkedCountry;
        // A position beyond the list falls back to the first country, but the raw position is
        // still saved below.
        if (position >= countriesList.size()) {
            checkedCountry = countriesList.get(0);
            checkedCountryPosition = 0;
        } else {
            checkedCountry = countriesList.get(position);
            checkedCountryPosition = position;
        }

        // The text is cleared when the country changes, before the new mask and length filter
        // apply, so old input is never reformatted under a different country.
        if (checkedCountry != previousCountry) phone.setText("");
        if (checkedCountry.getMask() != null) {
            // The filter allows the mask's fixed characters plus the maximum digit count, minus
            // the code length, plus one. For a 15-character mask with 10 letters, limitMax 10 and
            // code "+7": 15 - 10 + 10 - 2 + 1 = 14.
            limitLength = checkedCountry.getMask().length() - countNumbers(checkedCountry.getMask()) + checkedCountry.getLimitMax() - checkedCountry.getCode().length() + 1;
            // checkedLimit is only updated for masked countries; with no mask it keeps the value
            // from the previous country.
            checkedLimit = checkedCountry.getLimit();
            phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitLength)});
            maskWatcher.setMaskWatcher(checkedCountry.getMask());
        } else {
            phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(checkedCountry.getLimit())});
            maskWatcher.setMaskWatcher("");
        }
        Preferences.getInstance().setSelectedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void hideCountryNames() {
        countryNames.setVisibility(GONE);
    }

    public void setBackgroundTransparent() {
        phone.setBackgroundColor(Beauty.getClr(R.color.transparent));
    }

    /**
     * Counts letters only; digits, spaces and punctuation are skipped, so "+7 (XXX)" gives 3.
     */
    public int countNumbers(String phone) {
        int count = 0;
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (Character.isLetter(c)) count++;
        }
        return count;
    }

    public String getPhone() {
        // The code is prefixed to the text as displayed, mask characters included.
        return checkedCountry != null ? checkedCountry.getCode() + phone.getText().toString() : phone.getText().toString();
    }

    @Override
    public String getTag() {
        // Needs a selected country; with none, checkedCountry is null and this throws
        // NullPointerException.
        return checkedCountry.getTag();
    }

    /**
     * Field initializers run before the constructor body whatever their position in the class, so
     * this saved position is in place when the constructor calls checkNeededItem.
     */
    private int lastPosition = Preferences.getInstance().getSelectedPosition();

    public String getPhoneWithoutCode() {
        return phone.getText().toString();
    }

    public int getCheckedCountryPosition() {
        return checkedCountryPosition;
    }

    public void setCheckedCountryPosition(int checkedCountryPosition) {
        // Out-of-range positions are ignored. Neither the spinners nor checkedCountry move here;
        // only the position, the filter and the mask change.
        if (checkedCountryPosition >= 0 && checkedCountryPosition < countriesList.size()) {
            this.checkedCountryPosition = checkedCountryPosition;
            Country country = countriesList.get(checkedCountryPosition);

            if (country.getMask() != null) {
                // Here the limit is the full mask length, unlike onItemSelected, which sets
                // checkedLimit from the country's limit.
                checkedLimit = country.getMask().length();
                phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(checkedLimit)});
                maskWatcher.setMaskWatcher(country.getMask());
            } else {
                phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(country.getLimit())});
                maskWatcher.setMaskWatcher("");
            }
        }
    }

    public boolean isEmpty() {
        return phone.getText().toString().isEmpty();
    }

    public int textLength() {
        return phone.getText().length();
    }

    public boolean testPhone() {
        // Needs a selected country with a mask. Its length, minus its letters, plus the minimum
        // digit count gives the shortest valid text: 15 - 10 + 10 = 15 characters.
        limitLength = checkedCountry.getMask().length() - countNumbers(checkedCountry.getMask()) + checkedCountry.getLimit();
        if (phone.getText().length() == 0) {
            phoneError.setText(Beauty.getStr(R.string.error_field_must_not_be_empty));
            phoneError.setVisibility(VISIBLE);
            return false;
        } else if (phone.getText().length() < limitLength) {
            phoneError.setText(Beauty.getStr(R.string.error_phone_not_valid));
            phoneError.setVisibility(VISIBLE);
            return false;
        } else {
            phoneError.setVisibility(GONE);
            return true;
        }
    }

    public void hideLabel(boolean isHideLabel) {
        this.isHideLabel = isHideLabel;
        label.setVisibility(this.isHideLabel ? GONE : VISIBLE);
    }

    public void allCountries(boolean isAllCountries) {
        this.isAllCountries = isAllCountries;
        // The adapter is emptied before the cached countries are rebuilt under the new filter, and
        // then the saved country is selected again.
        adapter.clear();
        setupAdapter(Preferences.getInstance().getCountries());
        checkNeededItem(Preferences.getInstance().getCheckedCountryCode());
    }

    public void setText(String copyText) {
        if (copyText == null) return;
        String phoneRaw = copyText.replaceAll("[^0-9]", "");
        // With no countries loaded there is nothing to match a code against, so the paste is
        // dropped.
        if (countriesList.isEmpty())
            return;

        if (!phoneRaw.isEmpty()) {
            // If no code is found, checkNeededItem returns early and lastPosition keeps its
            // earlier value.
            checkNeededItem(FormatUtils.getCodePhone(phoneRaw));
            // Called directly so that the mask and length filter apply at once, before the
            // spinners' own callbacks fire; this may clear the text, which is then refilled below.
            onItemSelected(countries, null, lastPosition, 0);
            // The code's digits are cut off and the rest is masked: "+7 912 345 67 89" becomes
            // "79123456789", and with clear code "7" the masked part is "9123456789". Input
            // shorter than the code leaves the field empty.
            if (countriesList.get(lastPosition).getClearCode().length() <= phoneRaw.length()) {
                String phoneNumber = phoneRaw.substring(countriesList.get(lastPosition).getClearCode().length());
                String newPhone = FormatUtils.getMaskPhone(phoneNumber, countriesList.get(lastPosition).getMask());

                phone.setText(newPhone.trim());
                phone.setSelection(phone.getText().length());
            }
        }
    }

    public void clear() {
        phone.setText("");
    }

    public void applyTransparentStyle() {
        phone.setBackgroundColor(Color.TRANSPARENT);
        phone.setHintTextColor(getContext().getResources().getColor(R.color.hint_color));
        phone.setTypeface(null, Typeface.NORMAL);
        adapter.applyTransparentStyle();
    }

    /**
     * Extra watchers are added after the digit counter and the mask watcher, so they run after
     * them.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        phone.addTextChangedListener(textWatcher);
    }

    /**
     * Called on each text change once a country is chosen, according to whether the digit count
     * reaches the country's limit.
     */
    public interface ValidationLengthListener {
        void onValidLength();

        void onInvalidLength();
    }
}
