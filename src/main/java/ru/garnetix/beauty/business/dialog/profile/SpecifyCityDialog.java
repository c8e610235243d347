/*
 * Asks the user to confirm the country and city passed in the arguments and, on confirmation,
 * checks the city against the server before reporting it. The yes button runs a city search by
 * country code and id with a progress text. validateCity then sends each list entry whose name
 * contains the city argument to the parent under CITY_CODE, or opens NoCityDialog as a child when
 * the list is empty. The no button just closes the dialog.
 */
package ru.garnetix.beauty.business.dialog.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.City;

public class SpecifyCityDialog extends DialogFragment implements View.OnClickListener {
    public static final int CITY_CODE = 3123123;
    private String cityName;
    private String countryCode;
    private int countryId;
    /**
     * An error or a non-empty list dismisses the dialog; an empty list leaves it open under
     * NoCityDialog.
     */
    private final HttpResponseListener validateCity = new HttpResponseListener() {
        public void onAnswerReceived(JSONObject answerFromServer) throws JSONException {
            JSONArray cities = new JSON(answerFromServer).getJSONObject("data").getArray("list");
            SpecifyCityDialog.this.validateCity(cities);
            // An empty list keeps this dialog open, since NoCityDialog is shown as its child.
            if (cities.size() > 0) {
                SpecifyCityDialog.this.dismissAllowingStateLoss();
            }
        }

        public void onError(String message, int errorId) {
            if (message != null) {
                Beauty.showToast(message);
            }
            SpecifyCityDialog.this.dismissAllowingStateLoss();
        }
    };

    /**
     * Runs from the search listener after onCreateDialog has read the arguments, so cityName is
     * set. Each result carries the country_code argument unchanged next to the City.
     */
    private void validateCity(JSONArray cities) {
        if (cities.size() > 0) {
            for (int i = 0; i < cities.size(); i++) {
                City city = new City(cities.getJSONObject(i), "name");
                // A match needs the typed name anywhere in the city's name. For example, "Kazan"
                // matches "Kazan" itself, "Kazan Tatarstan" and "Kazanka". Every match sends its own
                // result, so the parent may receive several or none.
                if (city.getName().contains(this.cityName)) {
                    Intent intent = new Intent();
                    intent.putExtra("city", city);
                    intent.putExtra("country_code", this.countryCode);
                    getParentFragment().onActivityResult(CITY_CODE, -1, intent);
                }
            }
        } else {
            // Shown through the child fragment manager, so NoCityDialog's parent is this dialog,
            // not a ChooseCityFragment, and it shows the your_city_not_support_in_garnetix reason.
            new NoCityDialog().show(getChildFragmentManager(), NoCityDialog.class.getSimpleName());
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_specified_city, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        // The arguments bundle must exist. cityName feeds both the label and the later contains
        // match, and countryId is 0 when "country_id" is absent.
        this.cityName = getArguments().getString("city");
        this.countryCode = getArguments().getString("country_code");
        this.countryId = getArguments().getInt("country_id");
        // For example, "France" and "Paris" give the label "France, Paris".
        String cityHint = getArguments().getString("country") + ", " + this.cityName;
        ((TextView) view.findViewById(R.id.city)).setText(cityHint);
        view.findViewById(R.id.no_button).setOnClickListener(this);
        view.findViewById(R.id.yes_button).setOnClickListener(this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.yes_button) {
            // The server search is keyed only by country code and id; the city name is matched
            // afterwards, on the device, in validateCity.
            new MultiPartQuery(Queries.searchCities(this.countryCode, this.countryId), getContext(), this.validateCity, null, Beauty.getStr(R.string.checking)).execute();
        }
        if (view.getId() == R.id.no_button) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Narrows the return type so the query receives a NavigationActivity. The cast throws
     * ClassCastException under any other host activity, and getActivity returns null once the
     * fragment is detached.
     */
    @Override
    public NavigationActivity getContext() {
        return (NavigationActivity) getActivity();
    }
}
