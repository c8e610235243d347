/*
 * Edits one section of a profile, chosen by the title string resource passed in the arguments:
 * phones, links, or street address with city and map point. The profile arrives as a Parcelable
 * argument or from saved state, and every change is made on that object. Dialogs and child
 * fragments report back through onActivityResult, where the request code picks the handler and any
 * OK result first flags ProfileFragment as needing a save. Each onPause hands the current profile
 * back to ProfileFragment by calling its onActivityResult with code 212, so edits reach it when
 * this screen is left.
 */
package ru.garnetix.beauty.business.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.profile.LinksAdapter;
import ru.garnetix.beauty.business.adapter.profile.PhonesAdapter;
import ru.garnetix.beauty.business.dialog.EditValueDialog;
import ru.garnetix.beauty.business.dialog.profile.AddPhoneDialog;
import ru.garnetix.beauty.business.dialog.profile.AddressDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.model.City;
import ru.garnetix.beauty.business.model.Country;
import ru.garnetix.beauty.business.model.Currency;
import ru.garnetix.beauty.business.model.Link;
import ru.garnetix.beauty.business.model.Profile;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Класс фрагмента, позволяющий изменить параметры контактов
 */

public class ChangeContactsFragment extends ChildFragment implements View.OnClickListener {
    /**
     * Result code for replacing an existing phone at lastClickedPos.
     */
    public static final int EDIT_CODE = 2121221;
    /**
     * String resource id used both as the screen title and, in setupViews, to pick which section
     * is shown.
     */
    private int title;
    private TextView cityField, street, house, mapPointer;
    private String countryCode = Preferences.getInstance().getCheckedCountryCode();
    private String cityName;
    private View fragmentView;
    private RelativeLayout cityButton;
    /**
     * Position of the last tapped or removed phone. It is saved under "project_clicked", so an
     * edit result arriving after recreation still replaces the right row.
     */
    private int lastClickedPos;

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(title));

        if (getContext() instanceof BeautyActivity)
            ((BeautyActivity) getContext()).disableDrawer();

        GoogleAnalyticsHelper.sendView("Редактирование контактов");
    }

    private Profile profile;

    private PhonesAdapter phonesAdapter;
    private LinksAdapter linksAdapter;
    /**
     * Result code for appending a new phone.
     */
    public static final int PHONE_CODE = 2121;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phonesAdapter = new PhonesAdapter(createItemClick());
        linksAdapter = new LinksAdapter(createLinksClick());
    }

    private LinksClickListener createLinksClick() {
        return new LinksClickListener() {
            @Override
            public void onLinkClick(int position) {
                // The link's position also becomes the dialog's request code in showLink.
                showLink((Link) profile.getLinks().get(position), position);
            }

            @Override
            public void onRemoveClick(int position) {
                // The link's value is cleared rather than the entry removed, so the list's
                // positions, which serve as request codes, do not shift.
                markNeedSave();
                ((Link) profile.getLinks().get(position)).setValue("");
                linksAdapter.notifyDataSetChanged();
            }
        };
    }

    private PhonesClickListener createItemClick() {
        return new PhonesClickListener() {
            @Override
            public void onPhoneClick(int position) {
                // Remembered so onEditCodeReceived knows which row to overwrite.
                lastClickedPos = position;
                AddPhoneDialog dialog = new AddPhoneDialog();
                Bundle bundle = new Bundle();
                bundle.putString("phone", profile.getPhones().get(position));
                dialog.setArguments(bundle);
                dialog.show(getChildFragmentManager(), AddPhoneDialog.class.getSimpleName());
            }

            @Override
            public void onAddPhoneClick() {
                AddPhoneDialog addPhoneDialog = new AddPhoneDialog();
                addPhoneDialog.show(getChildFragmentManager(), AddPhoneDialog.class.getSimpleName());
            }

            @Override
            public void onRemovePhoneClick(int position) {
                lastClickedPos = position;
                markNeedSave();
                // Removes the phone from the profile's list, then tells the adapter which position
                // disappeared.
                profile.getPhones().remove(position);
                phonesAdapter.notifyItemRemoved(position);
            }
        };
    }

    public interface PhonesClickListener {
        void onPhoneClick(int position);

        void onAddPhoneClick();

        void onRemovePhoneClick(int position);
    }

    public interface LinksClickListener {
        void onLinkClick(int position);

        void onRemoveClick(int position);
    }

    public void markNeedSave() {
        // Finds ProfileFragment by its simple class name and sets its flag so a save call is made.
        ProfileFragment profileFragment = (ProfileFragment) getWrapper().findFragment(ProfileFragment.class.getSimpleName());
        profileFragment.setNeedCallSave();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GoogleAnalyticsHelper.sendView("Выбор города");
        // Country tags US, AU, UK and CA get the _usa layout; every other tag gets the default
        // layout.
        if (!Profile.getCountryTag().equals("US") && !Profile.getCountryTag().equals("AU") && !Profile.getCountryTag().equals("UK") && !Profile.getCountryTag().equals("CA"))
            fragmentView = inflater.inflate(R.layout.fragment_change_contacts, container, false);
        else
            fragmentView = inflater.inflate(R.layout.fragment_change_contacts_usa, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes priority over the arguments. When the arguments carry no title, the
        // default is edit_contacts.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        } else {
            profile = getArguments().getParcelable("profile");
            title = getArguments().getInt("title", R.string.edit_contacts);

        }
        // Order matters: initViews assigns the view fields that initClickListeners and setupViews
        // use.
        initViews();
        initClickListeners();
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("profile", profile);
        outState.putString("city_name", cityName);
        // The key "project_clicked" holds lastClickedPos, and restore reads the same key.
        outState.putInt("project_clicked", lastClickedPos);
        outState.putInt("title", title);
    }

    public void restore(Bundle savedInstanceState) {
        profile = savedInstanceState.getParcelable("profile");
        cityName = savedInstanceState.getString("city_name");
        lastClickedPos = savedInstanceState.getInt("project_clicked");
        title = savedInstanceState.getInt("title", R.string.edit_contacts);
    }

    private void setupViews() {
        // Only the phone, links and address titles reveal an area here. Any other title, such as
        // the default edit_contacts, shows none of them.
        switch (title) {
            case R.string.phone:
                fragmentView.findViewById(R.id.phone_area).setVisibility(View.VISIBLE);
                break;
            case R.string.links:
                fragmentView.findViewById(R.id.link_area).setVisibility(View.VISIBLE);
                break;
            case R.string.address:
                setupAddress();
                // cityName is reset from the profile's current city each time the address section
                // is set up.
                cityName = profile.getCity().getName();
                setupCityArea();
                break;
        }
    }

    private void setupAddress() {
        fragmentView.findViewById(R.id.location_area).setVisibility(View.VISIBLE);
        street.setText(profile.getStreet());
        house.setText(profile.getHouse());
    }

    private void setupCityArea() {
        cityField.setText(cityName);
    }

    private void initClickListeners() {
        mapPointer.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        house.setOnClickListener(this);
        street.setOnClickListener(this);
    }

    private void initViews() {
        cityField = fragmentView.findViewById(R.id.city);
        cityButton = fragmentView.findViewById(R.id.city_area);
        mapPointer = fragmentView.findViewById(R.id.map_button);
        street = fragmentView.findViewById(R.id.street);
        house = fragmentView.findViewById(R.id.house);
        RecyclerView phones = fragmentView.findViewById(R.id.phones);
        phones.setLayoutManager(new LinearLayoutManager(getContext()));
        phones.setItemAnimator(new DefaultItemAnimator());
        phones.setNestedScrollingEnabled(false);
        phones.setAdapter(phonesAdapter);
        RecyclerView links = fragmentView.findViewById(R.id.links);
        links.setNestedScrollingEnabled(false);
        links.setLayoutManager(new LinearLayoutManager(getContext()));
        links.setAdapter(linksAdapter);
        // The adapters display the profile's own link and phone lists.
        linksAdapter.setLinks(profile.getLinks());
        phonesAdapter.setPhones(profile.getPhones());
    }

    @Override
    public void onClick(View view) {
        // Separate checks, but each view id matches at most one branch.
        if (view.getId() == R.id.map_button) {
            startMapFragment();
        }
        if (view.getId() == R.id.city_area) {
            startCityChoose();
        }
        if (view.getId() == R.id.street || view.getId() == R.id.house) {
            showAddressDialog();
        }
    }

    private void showLink(Link link, int requestCode) {
        EditValueDialog dialog = new EditValueDialog();
        Bundle bundle = new Bundle();
        bundle.putString("hint", Beauty.getStr(R.string.url));
        bundle.putString("value", link.getValue());
        bundle.putString("title", link.getLabel());
        // The request code is the link's position and is range-checked in onActivityResult.
        // Example: tapping link 2 sends code 2, and the result goes to onLinkCodeReceived, which
        // sets link 2.
        bundle.putInt("request_code", requestCode);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), EditValueDialog.class.getSimpleName());
    }

    private void startCityChoose() {
        Fragment chooseCityFragment = new ChooseCityFragment();
        // Target request code 21231 routes the chosen country and city to onCityCodeReceived.
        chooseCityFragment.setTargetFragment(this, 21231);
        Bundle bundle = new Bundle();
        bundle.putParcelable("country", profile.getCountry());
        getWrapper().setFragment(chooseCityFragment, bundle, true);
    }

    private void startMapFragment() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("geo_point", profile.getMarker());
        bundle.putString("city", profile.getCity().getName());
        bundle.putString("street", profile.getStreet());
        bundle.putString("house", profile.getHouse());
        bundle.putString("country_code", profile.getCountry().getTag());
        Fragment mapFragment = new MapFragment();
        // Target request code 23123 routes the picked address to updateLocation. The bundle
        // carries the current point, the address text and the country tag.
        mapFragment.setTargetFragment(this, 23123);
        getWrapper().setFragment(mapFragment, bundle, true);
    }

    private void showAddressDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("house", profile.getHouse());
        bundle.putString("street", profile.getStreet());
        AddressDialog dialog = new AddressDialog();
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), AddressDialog.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The save flag is set for every OK result before dispatch, even for a code no branch
        // handles.
        markNeedSave();
        if (requestCode == 23123) {
            updateLocation(data);
        }
        if (requestCode == 21231) {
            onCityCodeReceived(data);
        }
        if (requestCode == 211231) {
            onAddressReceived(data);
        }
        if (requestCode == PHONE_CODE) {
            onPhoneCodeReceived(data);
        }
        if (requestCode == EDIT_CODE) {
            onEditCodeReceived(data);
        }
        // Link results use the link's position as their code, so any code from 0 to size - 1 is
        // treated as a link edit.
        if (requestCode >= 0 && requestCode < profile.getLinks().size()) {
            onLinkCodeReceived(data, requestCode);
        }
    }

    private void onLinkCodeReceived(Intent data, int requestCode) {
        String value = data.getStringExtra("value");
        profile.setLink(requestCode, value);
        linksAdapter.notifyDataSetChanged();
    }

    private void onEditCodeReceived(Intent data) {
        String phone = data.getStringExtra("phone");
        // The number is converted to display format before it is stored.
        phone = FormatUtils.getUIPhone(phone);
        profile.getPhones().set(lastClickedPos, phone);
        phonesAdapter.notifyItemChanged(lastClickedPos);
    }

    private void onPhoneCodeReceived(Intent data) {
        String phone = data.getStringExtra("phone");
        phone = FormatUtils.getUIPhone(phone);
        ArrayList<String> phones = profile.getPhones();
        phones.add(phone);
        // The new phone sits at the end of the list, so its index is size - 1.
        phonesAdapter.notifyItemInserted(phones.size() - 1);
    }

    private void onAddressReceived(Intent data) {
        String house = data.getStringExtra("house");
        String street = data.getStringExtra("street");
        this.street.setText(street);
        this.house.setText(house);
        profile.setStreet(street);
        profile.setHouse(house);
        // The stored map point is dropped so it is not kept against the changed street or house.
        profile.setMarker(null);
    }


    private void onCityCodeReceived(Intent data) {
        Country country = data.getParcelableExtra("country");
        ProfileFragment profileFragment = (ProfileFragment) getWrapper().findFragment(ProfileFragment.class.getSimpleName());
        profileFragment.setNeedCallSave();
        // The currency changes only when the country tag differs. It takes the first currency from
        // ProfileFragment whose id equals the country's currency tag, and stays unchanged if none
        // matches.
        if (!country.getTag().equals(profile.getCountry().getTag())) {
            for (Currency currency : profileFragment.getCurrencies()) {
                if (currency.getId().equals(country.getCurrencyTag())) {
                    profile.setCurrency(currency);
                    break;
                }
            }
        }
        City city = data.getParcelableExtra("city");
        profile.setCountry(country);
        profile.setCity(city);
        // The map point is cleared for the new city, and the city field is refreshed from the
        // profile.
        profile.setMarker(null);
        cityName = profile.getCity().getName();
        setupCityArea();
    }

    private void updateLocation(Intent data) {
        Address address = data.getParcelableExtra("address");
        // A missing address leaves the profile untouched, although the save flag was already set
        // by onActivityResult.
        if (address == null) return;
        // In android.location.Address, subThoroughfare is the house number and thoroughfare is the
        // street name.
        profile.setHouse(address.getSubThoroughfare());
        profile.setStreet(address.getThoroughfare());
        MarkerOptions markerOptions = new MarkerOptions();
        double lat = address.getLatitude();
        double lng = address.getLongitude();
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0F));
        markerOptions.position(new LatLng(lat, lng));
        // Only the LatLng position is stored in the profile.
        profile.setMarker(markerOptions.getPosition());
        // Re-renders the section; the street and house fields are rewritten only when the title is
        // the address resource.
        setupViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Fragment profileFragment = getWrapper().findFragment(ProfileFragment.class.getSimpleName());
        // Without a ProfileFragment in the wrapper, nothing is sent back.
        if (profileFragment == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("profile", profile);
        // Calls the fragment's onActivityResult directly with code 212 and RESULT_OK, passing the
        // edited profile under "profile".
        profileFragment.onActivityResult(212, Activity.RESULT_OK, intent);
    }
}
