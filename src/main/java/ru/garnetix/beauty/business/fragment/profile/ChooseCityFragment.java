/*
 * Lets the user pick a city in one country and hands the choice back to the host: the country's
 * cities are loaded from the server into a list, filtered by the search text, and the tapped city
 * is sent with its country under CITY_CODE. The country comes from saved state, the "country"
 * argument or stored preferences. Tapping the country row opens ChooseCountryFragment, and its
 * result resets the lists and reloads. A location update triggers a delayed reverse geocode on a
 * background thread which, for a supported country, switches to it and opens SpecifyCityDialog.
 * cities holds every loaded city, and searchCities holds the current filter matches.
 */
package ru.garnetix.beauty.business.fragment.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.profile.CityAdapter;
import ru.garnetix.beauty.business.dialog.profile.GpsSettingsDialog;
import ru.garnetix.beauty.business.dialog.profile.NoCityDialog;
import ru.garnetix.beauty.business.dialog.profile.SpecifyCityDialog;
import ru.garnetix.beauty.business.fragment.LocationFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.City;
import ru.garnetix.beauty.business.model.Country;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class ChooseCityFragment extends LocationFragment implements View.OnClickListener {

  /**
   * Request code under which checkCity sends the chosen city and country to the child fragments.
   */
  public final static int CITY_CODE = 21231;
  private View fragmentView;
  /**
   * Every city loaded for checkedCountry, with duplicates skipped by the load listener; it is
   * saved across recreation so the network load can be skipped.
   */
  private ArrayList<City> cities = new ArrayList<>();
  private TextView countryNameText;
  private FloatingActionButton confirmationButton;
  private Country checkedCountry;
  private CityAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * Set only when onResume had to make a hidden toolbar visible, so that onPause hides it again.
   */
  private boolean removeToolbar;
  private RecyclerView citiesList;
  /**
   * True from the tap on the country row until ChooseCountryFragment's result arrives; kept in
   * saved state.
   */
  private boolean chooseCountry = false;
  /**
   * Cities matching the search text; while it is non-empty, onClick reads the selected position
   * from this list instead of cities.
   */
  private ArrayList<City> searchCities = new ArrayList<>();
  private View emptyView;
  /**
   * Makes location-based detection run at most once, also across recreation because it is saved.
   */
  private boolean specifiedLocation;

  /**
   * Clears the selection and both lists before a country change, so the old country's cities are
   * not mixed into the new load; with cities empty, setupCountryArea then queries the server.
   */
  private void reset() {
    adapter.setSelectedPosition(-1);
    confirmationButton.hide();
    adapter.clear();
    cities.clear();
    searchCities.clear();
  }

  @Override
  public void onResume() {
    super.onResume();
    getContext().setCurrentTitle(Beauty.getStr(R.string.your_city));
    if (getContext() instanceof BeautyActivity) {
      ((BeautyActivity) getContext()).disableDrawer();
    }
    // A toolbar hidden by the activity is shown while this screen is active and remembered in
    // removeToolbar.
    if (getContext().getToolbar().getVisibility() == View.GONE) {
      removeToolbar = true;
      getContext().getToolbar().setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // The adapter is created once per fragment instance, before any view exists; setupCityList
    // only attaches it to the new RecyclerView.
    adapter = new CityAdapter(createCityClick());
  }

  private SimpleItemClickListener createCityClick() {
    return (view, position) -> {
      // The write button inside a row opens support; any other tap toggles selection, e.g. tapping
      // row 2 selects it and shows the button, and tapping row 2 again sets -1 and hides it.
      if (view.getId() == R.id.write_button) {
        ((BeautyActivity) getContext()).startSupport();

      } else {
        if (adapter.getSelectedPosition() == position) {
          adapter.setSelectedPosition(-1);
          confirmationButton.hide();
        } else {
          adapter.setSelectedPosition(position);
          confirmationButton.show();

        }
      }
    };
  }

  @Override

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    GoogleAnalyticsHelper.sendView("Выбор города");
    fragmentView = inflater.inflate(R.layout.fragment_choose_city, container, false);
    return fragmentView;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.dialogs_menu, menu);
    MenuItem menuItem = menu.findItem(R.id.search);
    // Associate searchable configuration with the SearchView
    SearchManager searchManager =
        (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
    SearchView searchView =
        (SearchView) menuItem.getActionView();
    searchView.setSearchableInfo(
        searchManager.getSearchableInfo(getContext().getComponentName()));
    searchView.setOnQueryTextListener(createSearchListener());
    searchView.setOnCloseListener(createCloseListener());
    // The search field starts collapsed to its icon.
    searchView.setIconified(true);
  }

  private SearchView.OnCloseListener createCloseListener() {
    // Returning false keeps SearchView's default close behaviour of clearing the text and
    // collapsing.
    return () -> false;
  }

  private SearchView.OnQueryTextListener createSearchListener() {
    return new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        // Submit and every keystroke run the same filter; returning true marks the event as
        // handled.
        onTextChange(s);
        return true;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        onTextChange(s);
        return true;
      }
    };
  }


  /**
   * Rebuilds searchCities from scratch as a case-insensitive substring match, e.g. "ow" matches
   * "Moscow"; an empty text copies every city, so the list looks unfiltered but indexing then uses
   * searchCities in the same order as cities.
   */
  public void onTextChange(String text) {
    searchCities.clear();
    for (int i = 0; i < cities.size(); i++) {
      if (cities.get(i).getName().toLowerCase().contains(text.toLowerCase())) {
        searchCities.add(cities.get(i));
      }
    }
    // The empty view also shows when no cities have been loaded yet.
    if (searchCities.isEmpty()) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }
    adapter.clear();
    adapter.addCities(searchCities);
    adapter.notifyDataSetChanged();

  }

  /**
   * Shows the country name and fills the list, either through a network load when cities is empty
   * (first start or after reset) or from the restored cities.
   */
  private void setupCountryArea() {
    countryNameText.setText(checkedCountry.getName());
    if (cities.isEmpty()) {
      update();
    } else {
      adapter.addCities(cities);
    }
  }

  private void detectCheckedCountry() {
    // An explicit "country" argument wins over the country stored in Preferences.
    if (!getArguments().containsKey("country"))
      checkedCountry = Preferences.getInstance().getCheckedCountry();
    else {
      checkedCountry = getArguments().getParcelable("country");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The country must be known before setupCountryArea reads it, and initContentViews must find
    // confirmationButton before setupButtons sets its listener.
    if (savedInstanceState != null)
      restore(savedInstanceState);
    else
      detectCheckedCountry();
    emptyView = fragmentView.findViewById(R.id.empty_view);
    initContentViews();
    setupCityList();
    setupButtons();
    setupRetryButton();
    setupCountryArea();
    // Hides the no-city panel at start; the load answer later sets it from the result.
    fragmentView.findViewById(R.id.no_city).setVisibility(View.GONE);
    detectLocationEnabled();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same keys restore reads back.
    outState.putParcelableArrayList("model", cities);
    outState.putParcelable("country", checkedCountry);
    outState.putBoolean("specify_location", specifiedLocation);
    outState.putBoolean("choose_country", chooseCountry);
  }

  public void restore(Bundle savedInstanceState) {
    cities = savedInstanceState.getParcelableArrayList("model");
    checkedCountry = savedInstanceState.getParcelable("country");
    specifiedLocation = savedInstanceState.getBoolean("specify_location");
    chooseCountry = savedInstanceState.getBoolean("choose_country");
  }

  private void initContentViews() {
    countryNameText = fragmentView.findViewById(R.id.country_name);
    confirmationButton = fragmentView.findViewById(R.id.confirmation_button);
    confirmationButton.hide();
    // The message text is built by inserting one string resource into another.
    TextView message = fragmentView.findViewById(com.facebook.R.id.message);
    message.setText(Beauty.getStr(R.string.city_error, Beauty.getStr(R.string.not_found_your_city)));

  }

  private void setupCityList() {
    // A new view starts with the confirmation button hidden, so any old selection is dropped to
    // match.
    adapter.setSelectedPosition(-1);
    citiesList = fragmentView.findViewById(R.id.cities);
    layoutManager = new LinearLayoutManager(getContext());
    citiesList.setLayoutManager(layoutManager);
    citiesList.setItemAnimator(new DefaultItemAnimator());
    citiesList.setAdapter(adapter);
  }

  public void detectLocationEnabled() {
    // When location services are off, GpsSettingsDialog is shown as a child dialog.
    if (!Beauty.isLocationEnabled()) {
      new GpsSettingsDialog().show(getChildFragmentManager(), GpsSettingsDialog.class.getSimpleName());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only OK results are handled, and each request code is checked on its own.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 2222)
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
      // This result carries a country code and a city; the code is stored and the city is returned
      // at once through checkCity.
      if (requestCode == 3123123) {
        supportCityCodeReceived(data);
      }
      // Country picked in ChooseCountryFragment: the flag is cleared, the country replaced, and
      // the lists reset and reloaded.
      if (requestCode == ChooseCountryFragment.COUNTRY_CODE) {
        chooseCountry = false;
        checkedCountry = data.getParcelableExtra("country");
        reset();
        setupCountryArea();
      }
    }
  }

  private void supportCityCodeReceived(Intent data) {
    String countryCode = data.getStringExtra("country_code");
    Preferences.getInstance().setCheckedCountry(countryCode);
    City city = data.getParcelableExtra("city");
    checkCity(city);
  }

  private void processAddress(String countryCode, String countryName, String cityName) {
    // For a supported country code the stored country is switched, checkedCountry re-read through
    // detectCheckedCountry and the list reloaded before SpecifyCityDialog gets the country id,
    // code, name and the geocoded city name; any other code shows NoCityDialog.
    if (Preferences.getInstance().supportCountry(countryCode)) {
      Preferences.getInstance().setCheckedCountry(countryCode);
      detectCheckedCountry();
      reset();
      setupCountryArea();
      SpecifyCityDialog specifyCityDialog = new SpecifyCityDialog();
      Bundle bundle = new Bundle();
      bundle.putInt("country_id", checkedCountry.getId());
      bundle.putString("country_code", countryCode);
      bundle.putString("country", countryName);
      bundle.putString("city", cityName);
      specifyCityDialog.setArguments(bundle);
      specifyCityDialog.show(getChildFragmentManager(), SpecifyCityDialog.class.getSimpleName());
    } else {
      NoCityDialog noCityDialog = new NoCityDialog();
      noCityDialog.show(getChildFragmentManager(), NoCityDialog.class.getSimpleName());
    }
  }

  /**
   * Asks Geocoder for at most one address and returns null when there is none or the lookup throws
   * IOException; it blocks, so showLocationDialog calls it off the main thread.
   */
  private Address getAddress(double lat, double lng) {
    Geocoder geocoder;
    Address address = null;
    geocoder = new Geocoder(getContext(), Locale.getDefault());
    try {
      List<Address> listAdresses = geocoder.getFromLocation(lat, lng, 1);
      if (null != listAdresses && !listAdresses.isEmpty()) {
        address = listAdresses.get(0);
      }

    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return address;
  }

  /**
   * All three targets route into onClick, which tells them apart by view id.
   */
  private void setupButtons() {
    fragmentView.findViewById(R.id.country_layout).setOnClickListener(this);
    fragmentView.findViewById(R.id.write_button).setOnClickListener(this);
    confirmationButton.setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.country_layout) {
      startChooseCountry();
    }
    if (v.getId() == R.id.write_button) {
      ((BeautyActivity) getContext()).startSupport();
    }

    if (v.getId() == R.id.confirmation_button) {
      // -1 means nothing is selected. The city is taken from searchCities when a filter has
      // matches, else from cities, e.g. with three matches and position 1 it is
      // searchCities.get(1); a position past the list's end sends nothing.
      if (adapter.getSelectedPosition() >= 0) {
        City checkedCity = null;
        if (searchCities.isEmpty()) {
          if (adapter.getSelectedPosition() < this.cities.size())
            checkedCity = this.cities.get(adapter.getSelectedPosition());
        } else {
          if (adapter.getSelectedPosition() < this.searchCities.size())
            checkedCity = searchCities.get(adapter.getSelectedPosition());
        }
        if (checkedCity != null)
          checkCity(checkedCity);
      }
    }

  }

  private void startChooseCountry() {
    // Set before navigating so the flag is saved if the fragment is recreated meanwhile.
    chooseCountry = true;
    getWrapper().setFragment(new ChooseCountryFragment(), null, true);
  }

  private void checkCity(City city) {
    // This fragment is popped first, then the city and checkedCountry go to the child fragments
    // under CITY_CODE.
    popBackStackImmediate();
    Intent intent = new Intent();
    intent.putExtra("city", city);
    intent.putExtra("country", checkedCountry);
    getWrapper().sendResultToChilds(CITY_CODE, Activity.RESULT_OK, intent);
  }

  private void update() {
    // Requests the cities of checkedCountry by its tag and id.
    new MultiPartQuery(
        Queries.searchCities(checkedCountry.getTag(), checkedCountry.getId())
        , createLoadCitiesResponse(), fragmentView).execute();

  }

  private HttpResponseListener createLoadCitiesResponse() {
    return new HttpResponseListener() {
      @Override
      public void onAnswerReceived(JSONObject json) throws JSONException {
        // Cities are read from data.list of the answer.
        JSONArray citiesArray = new JSONArray(json.getJSONObject("data").getJSONArray("list"));
        ArrayList<City> newCities = new ArrayList<>();
        for (int i = 0; i < citiesArray.size(); i++) {
          City city = new City(citiesArray.getJSONObject(i), "name");
          // Only cities not yet in the list, by City equality, are appended to both cities and the
          // adapter, so a retry does not add duplicate rows.
          if (!cities.contains(city)) {
            cities.add(city);
            newCities.add(city);
          } else
            continue;
        }
        adapter.addCities(newCities);
        // The no-city panel and the city layout are toggled by the total count, not by this
        // answer's count.
        fragmentView.findViewById(R.id.no_city).setVisibility(cities.isEmpty() ? View.VISIBLE : View.GONE);
        fragmentView.findViewById(R.id.city_layout).setVisibility(cities.isEmpty() ? View.GONE : View.VISIBLE);

      }

      @Override
      public void onError(String errorMessage, int errorCode) {
        if (errorMessage != null)
          Beauty.showToast(errorMessage);
        // On failure the retry layout appears; its button reruns update.
        fragmentView.findViewById(R.id.retry_button_layout).setVisibility(View.VISIBLE);
      }


    };
  }


  private void setupRetryButton() {
    fragmentView.findViewById(R.id.retry_button).setOnClickListener(v -> update());
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides the toolbar again only if onResume was the one that showed it.
    if (removeToolbar) {
      getContext().getToolbar().setVisibility(View.GONE);
    }
    Beauty.hideKeyboard(getContext());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (getContext() instanceof BeautyActivity) {
      ((BeautyActivity) getContext()).enableDrawer();
    }
  }

  @Override
  public void onLocationChange(Location location) {
    // Each update schedules the dialog three seconds later on the view; specifiedLocation lets
    // only the first scheduled call continue.
    fragmentView.postDelayed(() ->
        showLocationDialog(location), 3000);

  }

  private void showLocationDialog(Location location) {
    // The fragment may have been detached during the delay.
    if (!isAdded()) return;
    if (specifiedLocation) return;
    specifiedLocation = true;
    ProgressDialog progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage(Beauty.getStr(R.string.specifying_location));
    progressDialog.show();
    // Geocoding runs on a new thread, and the result is posted back to the main thread, where
    // isAdded is checked again. A null address just closes the progress dialog, and a null
    // locality shows a snack instead of switching the country.
    new Thread(() -> {
      Address address =
          getAddress

              (location.getLatitude(), location.getLongitude());
      fragmentView.post(() -> {
        if (address == null || !isAdded()) {
          progressDialog.dismiss();
          return;
        }
        String countryCode = address.getCountryCode();
        String countryName = address.getCountryName();
        String cityName = address.getLocality();
        if (cityName == null) {
          Beauty.showSnack(getContext(), Beauty.getStr(R.string.unfortunately_location_not_specified));
        } else {
          processAddress(countryCode, countryName, cityName);
        }
        progressDialog.dismiss();
      });
    }).start();
  }

}
