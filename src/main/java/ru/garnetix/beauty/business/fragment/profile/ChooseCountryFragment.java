/*
 * Lists the countries from the server and returns the tapped one to ChooseCityFragment. Each
 * answer is stored in Preferences when it differs from the stored copy, and that copy rebuilds the
 * list when countriesList already exists. A tap pops this fragment, stores the country's tag as
 * the checked country and sends it under COUNTRY_CODE to ChooseCityFragment, whose
 * onActivityResult then reloads its cities.
 */
package ru.garnetix.beauty.business.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.profile.ChooseCountryAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Country;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class ChooseCountryFragment extends ChildFragment {

  /**
   * Request code that ChooseCityFragment.onActivityResult matches to take the chosen country.
   */
  public final static int COUNTRY_CODE = 123123;
  private View fragmentView;
  /**
   * Built by setupCountries in answer order; a row's click position indexes it, and it stays null
   * until the first load.
   */
  private ArrayList<Country> countriesList;
  private ChooseCountryAdapter adapter;

  private HttpResponseListener createCoutnriesListener() {
    return new HttpResponseListener() {
      @Override
      public void onAnswerReceived(JSONObject json) throws JSONException {
        JSONArray countriesArray = new JSONArray(json.getJSONObject("data").getJSONArray("list"));
        // The stored copy is compared by string form and rewritten only when it is missing or
        // differs from the answer.
        JSONArray countries = Preferences.getInstance().getCountries();
        if (countries == null || !countriesArray.toString().equals(countries.toString())) {
          Preferences.getInstance().setCountries(countriesArray.toString());
        }
        // The list is always built from the fresh answer, whether or not the stored copy changed.
        setupCountries(countriesArray);

      }


      @Override
      public void onError(String errorMessage, int errorCode) {
        // On error only a toast appears, and the list stays as it was.
        if (errorMessage != null)
          Beauty.showToast(errorMessage);
      }
    };
  }


  @Override
  public void onResume() {
    super.onResume();
    getContext().setCurrentTitle(Beauty.getStr(R.string.choose_country));
    if (getContext() instanceof BeautyActivity) {
      ((BeautyActivity) getContext()).disableDrawer();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    adapter = new ChooseCountryAdapter(createCountryClick());
  }


  private SimpleItemClickListener createCountryClick() {
    return (view, position) -> {
      // The fragment is popped before the result is sent; position matches countriesList because
      // setupCountries gives the same list to the adapter.
      popBackStackImmediate();
      Country country = countriesList.get(position);
      Intent intent = new Intent();
      intent.putExtra("country", country);
      Preferences.getInstance().setCheckedCountry(country.getTag());
      getWrapper().sendResultToTarget(ChooseCityFragment.class, COUNTRY_CODE, Activity.RESULT_OK, intent);
    };
  }

  @Override

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    GoogleAnalyticsHelper.sendView("Выбор страны");
    fragmentView = inflater.inflate(R.layout.fragment_choose_country, container, false);
    return fragmentView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    RecyclerView countryList = (RecyclerView) fragmentView.findViewById(R.id.country_list);
    countryList.setLayoutManager(new LinearLayoutManager(getContext()));
    countryList.setItemAnimator(new DefaultItemAnimator());
    countryList.setAdapter(adapter);
    // With no list yet the server is queried; otherwise the rows are rebuilt from the copy stored
    // in Preferences, not from countriesList.
    if (countriesList == null) {
      queryCountries();
    } else {
      setupCountries(Preferences.getInstance().getCountries());
    }
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under "model", the key restoreState reads back.
    outState.putParcelableArrayList("model", countriesList);
  }

  public void restoreState(Bundle savedInstanceState) {
    countriesList = savedInstanceState.getParcelableArrayList("model");
  }


  private void queryCountries() {
    new MultiPartQuery(
        Queries.getUsedCountries()
        , createCoutnriesListener(), fragmentView)
        .execute();

  }

  private void setupCountries(JSONArray countries) {
    // Replaces the list rather than appending, so every answer shows only its own countries.
    countriesList = new ArrayList<>();
    for (int i = 0; i < countries.size(); i++) {
      JSON jsonObject = countries.getJSONObject(i);
      Country country = new Country(jsonObject);
      countriesList.add(country);
    }
    adapter.setCountries(countriesList);
  }

}
