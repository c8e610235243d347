/*
 * A form for creating a company or individual profile, with fields for name, phone, city, street,
 * house and an optional promo code, gated by an agreement checkbox. The create button runs two
 * chained requests. The createProject response becomes a Profile. The getAccess request for that
 * profile's id is then turned into a Project and passed to the activity's addProject after this
 * form is popped. Street and house edits are mirrored into plain fields, which go into the request
 * and, together with city, country and marker, into the saved instance state. City and address
 * choices from other screens come back through onActivityResult, which routes them by request
 * code.
 */
package ru.garnetix.beauty.business.fragment.login;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.checkbox.MaterialCheckBox;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.SimpleWebViewFragment;
import ru.garnetix.beauty.business.fragment.profile.ChooseCityFragment;
import ru.garnetix.beauty.business.fragment.profile.MapFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Access;
import ru.garnetix.beauty.business.model.City;
import ru.garnetix.beauty.business.model.Country;
import ru.garnetix.beauty.business.model.Profile;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.PhoneField;

public class CreateCompanyFragment extends ChildFragment implements View.OnClickListener {

    private EditText name, street, house;
    private TextView cityField;
    private City city;

    private View fragmentView;
    private Country country;

    private MaterialCheckBox cbAgreement;

    private PhoneField phoneField;
    private TextView tvAgreement;
    /**
     * Hold the latest street and house text, whether typed or set from a result, and are used for
     * the request and saved state. They can become null from a restored bundle or an Address
     * without those parts, hence the null checks in setupViews and createParams.
     */
    private String houseValue = "";
    private String streetValue = "";
    private LatLng marker;
    /**
     * "salon" makes isBeautyShop true: the name hint becomes the company name and name and phone
     * start empty. Any other type prefills both from the stored user.
     */
    private String type = "salon";
    private Button btnNext;
    private EditText promoCodeField;

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is shown and the drawer disabled while this form is visible; onPause enables
        // the drawer again.
        getContext().getToolbar().setVisibility(View.VISIBLE);
        if (getContext() != null) {
            getContext().disableDrawer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null) {
            getContext().enableDrawer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The four listed country codes select the alternative layout. initViews looks up the same
        // view ids unconditionally, so both layouts must provide them.
        if (Preferences.getInstance().getCheckedCountryCode().equals("US")
                || Preferences.getInstance().getCheckedCountryCode().equals("AU")
                || Preferences.getInstance().getCheckedCountryCode().equals("UK")
                || Preferences.getInstance().getCheckedCountryCode().equals("CA")) {
            fragmentView = inflater.inflate(R.layout.fragment_login_create_company_usa, container, false);
        } else {
            fragmentView = inflater.inflate(R.layout.fragment_login_create_company, container, false);
        }
        GoogleAnalyticsHelper.sendView("Создание компании, заполнение профиля");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the preferred country only when no country is set yet, e.g. one received
        // from the city picker is kept.
        if (country == null) {
            country = Preferences.getInstance().getCheckedCountry();
        }

        // Without an arguments bundle the type defaults to "salon".
        type = getArguments() != null ? getArguments().getString("type") : "salon";
        initViews();
        // restore must run after initViews because it writes into the views that initViews looks
        // up.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }
        if (!isBeautyShop()) {
            name.setText(Preferences.getInstance().getUserName());
            phoneField.setText(Preferences.getInstance().getUserPhone());
        } else {
            name.setText("");
            phoneField.clear();
        }
        // setupViews writes the mirrored street and house back into their fields, which fires the
        // watchers again with the same values.
        setupViews();
    }

    /**
     * The keys must match onSaveInstanceState; the City parcelable is stored under "city_name".
     */
    private void restore(Bundle savedInstanceState) {
        String savedName = savedInstanceState.getString("name");
        name.setText(savedName);
        city = savedInstanceState.getParcelable("city_name");
        country = savedInstanceState.getParcelable("country");
        houseValue = savedInstanceState.getString("house");
        streetValue = savedInstanceState.getString("street");
        marker = savedInstanceState.getParcelable("marker");
        promoCodeField.setText(savedInstanceState.getString("promo_code", ""));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Name and promo code are saved from the views, while street and house come from the
        // mirrored fields.
        outState.putString("name", name.getText().toString());
        outState.putParcelable("city_name", city);
        outState.putParcelable("country", country);
        outState.putString("house", houseValue);
        outState.putString("street", streetValue);
        outState.putParcelable("marker", marker);
        outState.putString("promo_code", promoCodeField.getText().toString());
    }

    private void initViews() {
        name = fragmentView.findViewById(R.id.name);
        name.setHint(isBeautyShop() ? Beauty.getStr(R.string.company_name) : Beauty.getStr(R.string.name));

        street = fragmentView.findViewById(R.id.street);
        // afterTextChanged runs for programmatic setText as well as typing, so streetValue always
        // follows the field.
        street.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                streetValue = s.toString();
            }
        });

        house = fragmentView.findViewById(R.id.house);
        house.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                houseValue = s.toString();
            }
        });

        cityField = fragmentView.findViewById(R.id.city);
        cbAgreement = fragmentView.findViewById(R.id.checkbox);

        tvAgreement = fragmentView.findViewById(R.id.agreement_text);
        tvAgreement.setOnClickListener(this);

        fragmentView.findViewById(R.id.city_area).setOnClickListener(this);

        btnNext = fragmentView.findViewById(R.id.create_button);
        btnNext.setOnClickListener(this);

        phoneField = fragmentView.findViewById(R.id.phone_field);
        phoneField.hideLabel(true);
        phoneField.hideCountryNames();
        phoneField.applyTransparentStyle();


        promoCodeField = fragmentView.findViewById(R.id.promo_code);

        // The checkbox switches both the enabled state and the background of the create button;
        // the button's initial state comes from the layout.
        cbAgreement.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                btnNext.setBackground(Beauty.getImage(R.drawable.bkg_grad_btn));
            } else {
                btnNext.setBackground(Beauty.getImage(R.drawable.bkg_grad_btn_dis));
            }

            btnNext.setEnabled(b);
        });

    }

    private boolean isBeautyShop() {
        return type.equals("salon");
    }

    private void setupViews() {
        if (streetValue != null) {
            street.setText(streetValue);
        }
        if (houseValue != null) {
            house.setText(houseValue);
        }
        // The colour string is passed as a format argument to the agreement text, which
        // Html.fromHtml then renders.
        tvAgreement.setText(Html.fromHtml(Beauty.getStr(R.string.i_accept_conditions, "#02aec4")));
        if (city != null) {
            cityField.setText(city.getName());
        }
    }

    /**
     * Passes the current country, when known, so ChooseCityFragment opens with it.
     */
    private void startCityChoose() {
        Bundle bundle = new Bundle();
        if (country != null) {
            bundle.putParcelable("country", country);
        }
        getWrapper().setFragment(new ChooseCityFragment(), bundle, true);
    }

    /**
     * Hands over the current marker (possibly null), city name, street, house and country tag so
     * MapFragment can start from the address entered so far.
     */
    private void startMapFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("geo_point", marker);
        if (city != null) {
            bundle.putString("city", city.getName());
        }
        bundle.putString("street", streetValue);
        bundle.putString("house", houseValue);
        if (country != null) {
            bundle.putString("country_code", country.getTag());
        }
        getWrapper().setFragment(new MapFragment(), bundle, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked separately and selects one handler; an unknown code is
        // ignored.
        if (requestCode == 23123) {
            updateLocation(data);
        }
        if (requestCode == 21231) {
            onCityCodeReceived(data);
        }
        if (requestCode == 211231) {
            onAddressReceived(data);
        }
    }

    /**
     * A manually entered address replaces street and house and clears the marker, so coordinates
     * from an earlier geocoded address are not kept with it.
     */
    private void onAddressReceived(Intent data) {
        String house = data.getStringExtra("house");
        String street = data.getStringExtra("street");
        this.street.setText(street);
        this.house.setText(house);
        houseValue = house;
        streetValue = street;
        marker = null;
    }

    /**
     * Street comes from the thoroughfare and house from the sub-thoroughfare; a null Address
     * leaves everything unchanged.
     */
    private void updateLocation(Intent data) {
        Address address = data.getParcelableExtra("address");
        if (address == null) return;
        this.street.setText(address.getThoroughfare());
        this.house.setText(address.getSubThoroughfare());
        houseValue = address.getSubThoroughfare();
        streetValue = address.getThoroughfare();
        // Only the position built into the MarkerOptions is stored in marker; the icon setting
        // does not reach the saved value.
        MarkerOptions markerOptions = new MarkerOptions();
        double lat = address.getLatitude();
        double lng = address.getLongitude();
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0F));
        markerOptions.position(new LatLng(lat, lng));
        marker = markerOptions.getPosition();
    }

    /**
     * First of two chained requests; its success handler starts the access request in
     * createProject.
     */
    private void generateProfile() {
        new MultiPartQuery(Queries.createProject(),
                getContext(),
                createGenerateProfile(),
                createParams(),
                Beauty.getStr(R.string.creating_profile)
        ).execute();
    }

    /**
     * Sends type, the city id when a city is chosen, a fixed agreement of "1", street, house and
     * name as byte bodies, and the phone as text. The promo part is added only when the field is
     * non-empty, e.g. an empty promo field sends no "promo" part.
     */
    private HttpEntity createParams() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("type", type);
        if (city != null) {
            builder.addTextBody("city", String.valueOf(city.getId()));
        }
        builder.addTextBody("agreement", "1");
        // A null value becomes an empty body, so the street and house parts are always present.
        builder.addBinaryBody("street", streetValue == null ? "".getBytes() : streetValue.getBytes());
        builder.addBinaryBody("house", houseValue == null ? "".getBytes() : houseValue.getBytes());
        builder.addBinaryBody("name", name.getText().toString().getBytes());
        builder.addTextBody("phones", phoneField.getPhone());
        if (!TextUtils.isEmpty(promoCodeField.getText().toString())) {
            builder.addBinaryBody("promo", promoCodeField.getText().toString().getBytes());
        }
        return builder.build();
    }

    private HttpResponseListener createGenerateProfile() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                // The Profile comes from the "data" object, and the form's country is attached to
                // it before it goes to createProject.
                JSON json = new JSON(answer.getJSONObject("data"));
                Profile profile = new Profile(json);
                profile.setCountry(country);
                createProject(profile);
            }

            @Override
            public void onError(String message, int code) {
                if (message != null)
                    Beauty.showToast(message);
            }
        };
    }

    /**
     * Second request: fetches access for the new profile's id with no request body.
     */
    private void createProject(Profile profile) {
        new MultiPartQuery(Queries.getAccess(profile.getId()),
                getContext(),
                createProjectResponse(profile),
                null,
                Beauty.getStr(R.string.saving_project)
        ).execute();
    }

    private HttpResponseListener createProjectResponse(Profile profile) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                // The Project combines the Access with the profile's currency, master flag, name,
                // id and file storage, and its SMS balance starts at "0.00".
                JSON json = new JSON(answer.getJSONObject("data"));
                Access access = new Access(json, profile.isMaster());
                Project project = new Project(access);
                project.setCurrency(profile.getCurrency());
                project.setFreelancer(profile.isMaster());
                project.setProjectName(profile.getName());
                project.setProjectID(profile.getId());
                project.setFileStorage(profile.getFileStorage());
                project.setSmsBalance("0.00");
                // This form is popped before addProject runs; the second argument is true only
                // when a promo code was entered.
                getContext().getSupportFragmentManager().popBackStack();
                getContext().addProject(project, !(TextUtils.isEmpty(promoCodeField.getText().toString())));
            }

            @Override
            public void onError(String message, int code) {
                if (message != null)
                    Beauty.showToast(message);
            }
        };
    }

    /**
     * The city result replaces country and city and resets the phone field to the country's code;
     * setupViews then refreshes the city label.
     */
    private void onCityCodeReceived(Intent data) {
        country = data.getParcelableExtra("country");
        city = data.getParcelableExtra("city");
        phoneField.setText(country.getClearCode());
        setupViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.city_area) {
            startCityChoose();
        }
        if (v.getId() == R.id.map_button) {
            startMapFragment();
        }
        // Creation runs only while the agreement checkbox is checked, independent of the button's
        // enabled state.
        if (v.getId() == R.id.create_button && cbAgreement.isChecked()) {
            generateProfile();
        }
        if (v.getId() == R.id.agreement_text) {
            startRequirements();
        }
    }

    private void startRequirements() {
        Bundle bundle = new Bundle();
        bundle.putString("link", "https://support.vendor.example/hc/articles/360016046379");
        getContext().setFragment(new SimpleWebViewFragment(), bundle, true);
    }

    /**
     * Narrows the host to BeautyActivity with a cast, so this fragment must be hosted by that
     * activity.
     */
    @Override
    public BeautyActivity getContext() {
        return (BeautyActivity) getActivity();
    }
}
