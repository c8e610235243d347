/*
 * Dashboard card for client counts: it requests client statistics for the checked project, caches
 * them as a Clients object, and shows visited, new and total counts plus a list of four client
 * categories. onCreateView, run from the base constructor, wires the two buttons and the category
 * list. onBindView queries or redraws from the cache, and onDataLoad stores the response and
 * redraws. Button taps and the category list's listener go to the first ClientEvent found among
 * the widget's events.
 */
package ru.garnetix.beauty.business.view.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.dashboard.ClientTypesAdapter;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.dashboard.ClientEvent;
import ru.garnetix.beauty.business.listener.dashboard.DashboardEvent;
import ru.garnetix.beauty.business.model.dashboard.Clients;
import ru.garnetix.beauty.business.common.entity.dashboard.DescribedValue;
import ru.garnetix.beauty.business.preferences.Preferences;

public class ClientsWidget extends DashboardWidget implements View.OnClickListener {
    private Clients clients;
    /**
     * Assigned in onCreateView during the base constructor; an initializer on this field would
     * overwrite it afterwards, because Java runs subclass initializers only after super() returns.
     */
    private ClientTypesAdapter adapter;

    public ClientsWidget(@NonNull Context context) {
        super(context);
    }

    /**
     * Use this constructor when taps must reach a ClientEvent; the events list is searched on each
     * click and each redraw.
     */
    public ClientsWidget(@NonNull Context context, ArrayList<DashboardEvent> events) {
        super(context, events);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_dashboard_clients, parent, true);
        root.findViewById(R.id.new_clients_button).setOnClickListener(this);
        root.findViewById(R.id.visited_button).setOnClickListener(this);
        adapter = new ClientTypesAdapter();
        RecyclerView types = root.findViewById(R.id.client_types);
        types.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, redraws of the category rows are not animated.
        types.setItemAnimator(null);
        types.setAdapter(adapter);
        return root;
    }

    @Override
    public void onBindView() {
        if (clients == null || isPeriodChanged()) {
            query();
        } else {
            setupView();
        }

    }

    @Override
    public void onClick(View v) {
        ClientEvent clientEvent = getClientEvent();
        // With no ClientEvent among the events, taps do nothing.
        if (clientEvent == null) {
            return;
        }
        if (v.getId() == R.id.new_clients_button) {
            // The new-clients button passes the key "new" and the visited button passes null, both
            // with the current period bounds.
            clientEvent.onNewClicked("new", period.getStart(), period.getEnd());
        }
        if (v.getId() == R.id.visited_button) {
            clientEvent.onNewClicked(null, period.getStart(), period.getEnd());
        }
    }

    private ClientEvent getClientEvent() {
        // Returns the first match in list order, so with several ClientEvent listeners only the
        // earliest is used.
        for (DashboardEvent event : events) {
            if (event instanceof ClientEvent)
                return (ClientEvent) event;
        }
        return null;
    }

    @Override
    public String getQuery() {
        return Queries.dashClients(Preferences.getInstance().getCheckedProjectID());
    }

    @Override
    public void onDataLoad(JSON response) {
        clients = new Clients(response.getJSONObject("data"));
        setupView();
    }

    private void setupView() {
        // The total client count is handed to the adapter as its maximum, together with the
        // listener and a fresh category list.
        adapter.setMax(clients.getAll());
        adapter.setEvent(getClientEvent());
        adapter.setDescribedValues(createDescribedValues());
        setValue(findViewById(R.id.visited_clients),
                findViewById(R.id.visited_clients_compare),
                clients.getVisited());
        setValue(findViewById(R.id.new_clients),
                findViewById(R.id.new_clients_compare),
                clients.getNewClients());
        ((TextView) findViewById(R.id.all_clients)).setText(String.valueOf(clients.getAll()));

    }

    /**
     * Builds the four categories in fixed order, each with a key string, label and description
     * strings, a color and its value from the cached Clients.
     */
    private ArrayList<DescribedValue> createDescribedValues() {
        ArrayList<DescribedValue> list = new ArrayList<>();
        list.add(new DescribedValue("regular", R.string.label_regular, R.string.description_regular, R.color.current_step, clients.getRegular()));
        list.add(new DescribedValue("sleeping", R.string.label_sleeping, R.string.description_sleeping, R.color.updated_color, clients.getSleeping()));
        list.add(new DescribedValue("missing", R.string.label_lost, R.string.description_lost, R.color.calendar_failure_text, clients.getMissing()));
        list.add(new DescribedValue("novisit", R.string.label_no_visit, R.string.description_no_visit, R.color.body_text_2, clients.getNoVisit()));
        return list;
    }
}
