/*
 * Lets the user choose services for each worker's entry while an entry is being created inside a
 * parent CreateEntryWrapper, which owns the entries shown here. Clicking a worker's services row
 * opens ServicesFragment through the wrapper, and clicking a single service opens
 * WorkerServiceDialog. Both first store the entry position in entryPos, and onActivityResult later
 * uses it to write the returned services back into the wrapper. The view is inflated in
 * onCreateView and the list is wired in onActivityCreated, so that order is required. The
 * toolbar's next item moves the wrapper on only when its validation passes.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.entry.WorkersServicesAdapter;
import ru.garnetix.beauty.business.dialog.WorkerServiceDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.services.ServicesFragment;
import ru.garnetix.beauty.business.fragment.wrappers.CreateEntryWrapper;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class MultipleServiceFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Request code matched in onActivityResult for a single edited service coming back.
     */
    private static final int EDIT_SERVICE_CODE = 222;
    private WorkersServicesAdapter adapter;
    /**
     * Entry position of the edit in progress: set by the click callbacks before navigating and
     * read when a result returns, so only one pending edit is tracked at a time.
     */
    private int entryPos = 0;
    private View fragmentView;

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when this step is shown again.
        getContext().setCurrentTitle(Beauty.getStr(R.string.choose_services));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the RecyclerView is looked up from it later, in
        // onActivityCreated.
        fragmentView = inflater.inflate(R.layout.fragment_workers_services, container, false);
        GoogleAnalyticsHelper.sendView("Запись - выбор услуг мастерам");
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the next item does not appear.
        setHasOptionsMenu(true);
    }

    private ServicesClickListener createServiceClick() {
        return new ServicesClickListener() {
            @Override
            public void onServicesClick(int wId, int pos) {
                // Record the position first so the services list that comes back lands on this
                // entry.
                entryPos = pos;
                Bundle bundle = new Bundle();
                // The target screen gets this entry's current services under "services" and the
                // worker under "worker_id".
                bundle.putParcelableArrayList("services", getWrapper().getServicesAt(pos));
                bundle.putInt("worker_id", wId);
                getWrapper().setFragment(new ServicesFragment(), bundle, true);
            }

            @Override
            public void onServiceChangeClick(Service service, int workerId, int entryPos) {
                // Qualified because the parameter shadows the field; a bare assignment would
                // change only the parameter.
                MultipleServiceFragment.this.entryPos = entryPos;
                startChangeServiceDialog(service);
            }

            @Override
            public void onMove() {
                // Delegates to the wrapper to clear its state whenever the adapter reports a move.
                getWrapper().clearState();
            }
        };
    }

    private void startChangeServiceDialog(Service service) {
        WorkerServiceDialog dialog = new WorkerServiceDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("service", service);
        // The dialog receives the service under "service" and the flag "type" set to false.
        bundle.putBoolean("type", false);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), WorkerServiceDialog.class.getSimpleName());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The toolbar belongs to the activity, so this fragment registers itself, and menu clicks
        // reach whichever fragment registered last.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.next_menu, menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any menu item runs the check; on failure a toast is shown and the step stays.
        if (getWrapper().validateServicesAndWorkers()) getWrapper().nextStep();
        else Beauty.showToast("Не выбраны услуги");
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView view = (RecyclerView) fragmentView.findViewById(R.id.workers_list);
        // The adapter takes the activity's worker list, this fragment's click callbacks and the
        // RecyclerView itself.
        adapter = new WorkersServicesAdapter(getContext().getWorkerList(), createServiceClick(), view);
        // The rows are the wrapper's sources, so edits made through the wrapper show up here.
        adapter.setEntries(getWrapper().getSources());
        view.setAdapter(adapter);
        view.setItemAnimator(new DefaultItemAnimator());
        view.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A services list returned for request 567 replaces the services of the entry at entryPos.
        if (requestCode == 567) {
            ArrayList<Service> services = data.getParcelableArrayListExtra("services");
            getWrapper().setServicesAt(entryPos, services);
        }
        if (requestCode == EDIT_SERVICE_CODE) {
            // The edited service replaces the one in the entry at entryPos, and the entries are
            // set again so the list redraws.
            Service changedService = data.getParcelableExtra("service");
            getWrapper().updateService(changedService, entryPos);
            adapter.setEntries(getWrapper().getSources());
        }
    }

    @Override
    public CreateEntryWrapper getWrapper() {
        // The parent fragment must be a CreateEntryWrapper, or this cast throws.
        return (CreateEntryWrapper) getParentFragment();
    }

    @Override
    public EntryActivity getContext() {
        return (EntryActivity) getActivity();
    }

    public interface ServicesClickListener {
        void onServicesClick(int wid, int pos);
        void onServiceChangeClick(Service service, int workerId, int entryPos);
        void onMove();
    }
}
