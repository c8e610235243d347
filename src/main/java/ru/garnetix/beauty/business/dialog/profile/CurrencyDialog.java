/*
 * Lists currencies in a RecyclerView dialog and returns the tapped Currency to the parent fragment
 * under request code 31211. The list is taken from this fragment's own currencies list if that
 * already has items, else from the list cached in Preferences, else from a server query. That
 * query's raw "data" array is written to the cache before it is parsed. The adapter is built once
 * in onCreate and reused by each onCreateDialog call, so currencies already collected survive the
 * dialog being rebuilt.
 */
package ru.garnetix.beauty.business.dialog.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.SimpleAdapter;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Currency;
import ru.garnetix.beauty.business.preferences.Preferences;

public class CurrencyDialog extends DialogFragment {
    private SimpleAdapter adapter;
    /**
     * Shared by the click listener and the adapter: the position the adapter reports indexes this
     * list, so both must hold the same items in the same order.
     */
    private final ArrayList<Currency> currencies = new ArrayList<>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; a missing "id" entry passes an empty string to the
        // adapter.
        this.adapter = new SimpleAdapter(getArguments().getString("id", ""), createItemClickListener());
    }

    private SimpleItemClickListener createItemClickListener() {
        return (view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("currency", this.currencies.get(position));
            getParentFragment().onActivityResult(31211, -1, intent);
            dismiss();
        };
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_currency, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        RecyclerView recyclerView = view.findViewById(R.id.currencies);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(this.adapter);
        setupButtons(view);
        // A rebuilt dialog reuses the items already loaded. Only an empty list triggers the cache
        // lookup, and the network query runs only when the cache is empty as well.
        if (this.currencies.isEmpty()) {
            List<Currency> cache = Preferences.getInstance().getProfileCurrencyList();
            if (cache.isEmpty()) {
                new MultiPartQuery(Queries.getCurrencies(), createCurrenciesListener(), view).execute();
            } else {
                this.currencies.addAll(cache);
                this.adapter.setCurrencies(this.currencies);
            }
        } else {
            this.adapter.setCurrencies(this.currencies);
        }
        return builder.create();
    }

    private void setupButtons(View view) {
        view.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private HttpResponseListener createCurrenciesListener() {
        return new HttpResponseListener() {
            public void onAnswerReceived(JSONObject answerFromServer) throws JSONException {
                JSONArray data = answerFromServer.getJSONArray("data");
                // Storing the array before parsing it means the next dialog that starts with an
                // empty list reads from the cache instead of querying again.
                Preferences.getInstance().setProfileCurrencyList(data.toString());
                ru.garnetix.beauty.business.common.utils.json.JSONArray array = new ru.garnetix.beauty.business.common.utils.json.JSONArray(data);
                for (int i = 0; i < array.size(); i++) {
                    CurrencyDialog.this.currencies.add(new Currency(array.getJSONObject(i)));
                }
                CurrencyDialog.this.adapter.setCurrencies(CurrencyDialog.this.currencies);
            }

            public void onError(String message, int errorId) {
                // On failure the list stays empty and the dialog stays open; a null message shows
                // no toast.
                if (message != null) {
                    Beauty.showToast(message);
                }
            }
        };
    }
}
