/*
 * Runs a step-by-step flow for creating appointment entries. StepFactory builds a StepSequence,
 * and nextStep walks it: moveToStep opens the child screen for each step's fragment id, and after
 * the last step SuperEntrySummary opens with every MultiEntry. Child screens report back through
 * onActivityResult request codes, which add or remove workers and services, set the client or
 * advance the flow. Most mutators call clearState first, which cancels server-side time
 * reservations and drops copies and times, so any edit after a reservation undoes it. Reservations
 * are posted with MultiPartQuery, and their ids are stored on the entries and cancelled in
 * onDestroy if the flow is left before the summary opens.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.entry.ProgressEntryAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.factory.StepFactory;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.clients.ClientsFragment;
import ru.garnetix.beauty.business.fragment.entry.MultipleServiceFragment;
import ru.garnetix.beauty.business.fragment.entry.MultipleWorkerFragment;
import ru.garnetix.beauty.business.fragment.entry.SingleWorkerFragment;
import ru.garnetix.beauty.business.fragment.entry.SuperEntrySummary;
import ru.garnetix.beauty.business.fragment.entry.TimeTypeFragment;
import ru.garnetix.beauty.business.fragment.services.ServicesFragment;
import ru.garnetix.beauty.business.fragment.workers.WorkersFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.StepClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.MultiEntry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.model.sequence.Step;
import ru.garnetix.beauty.business.model.sequence.StepSequence;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class CreateEntryWrapper extends WrapperFragment {

    /**
     * Request codes. The child screens return results with them, and moveToStep sends STEP_CHANGE
     * to every cached step fragment before it switches screens.
     */
    public static final int STEP_CHANGE = 3213231;
    public static final int ADD_WORKER = 351;
    public static final int REMOVE_WORKER = 2214;
    public static final int ADD_SERVICE = 666;
    public static final int REMOVE_SERVICE = 444;
    public static final int REMOVE_ALL_ENTRIES = 555;

    private ProgressEntryAdapter adapter;

    /**
     * onCreate adds multiEntry as element 0, and onRestoreState binds multiEntry to element 0
     * again. Later elements come from addMultiCopy, and clearState trims the list back to the
     * first one.
     */
    private ArrayList<MultiEntry> multiEntries = new ArrayList<>();
    private StepSequence sequence;
    /**
     * Read once, when the field is initialised; it is saved to and restored from the Bundle.
     */
    private Project project = ProjectsDao.getInstance().getCheckedProject();
    /**
     * Step indexes into the sequence. At -1 no step is open, so the first nextStep raises both to
     * 0.
     */
    private int currentStep = -1;
    private int selectedStep = -1;

    private Worker worker;
    private String checkedDate;
    private String checkedTime;
    private Client client;

    /**
     * Set after the first nextStep and saved in the Bundle. It stops initEntryFromBundle and the
     * first step from running again.
     */
    private boolean initStep = false;

    private MultiEntry multiEntry = new MultiEntry();

    /**
     * Built at field initialisation, before onCreate, so the cached step screens exist before any
     * step opens.
     */
    protected SparseArray<Fragment> fragments = initFragments();

    // Reusable step fragments, keyed by step fragment id
    private SparseArray<Fragment> initFragments() {
        SparseArray<Fragment> fragments = new SparseArray<>();
        fragments.put(26, new ClientsFragment());
        fragments.put(83, new MultipleWorkerFragment());
        fragments.put(84, new MultipleServiceFragment());
        fragments.put(86, new SingleWorkerFragment());
        fragments.put(92, new TimeTypeFragment());
        return fragments;
    }

    /**
     * True when the arguments carried a time. After services are chosen, that time is then
     * reserved on the server instead of the flow advancing straight away.
     */
    private boolean needCreateReservation = false;
    /**
     * Set when the summary screen opens and reset in onActivityCreated; onDestroy cancels
     * reservations only while it is false.
     */
    private boolean isDeep = false;
    private View fragmentView;

    @Override
    public void onResume() {
        super.onResume();
        // Close icon while this flow is visible; onPause puts the up icon back.
        getContext().getToolbar().setNavigationIcon(R.drawable.ic_action_close);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_wrapper_create_service, container, false);
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StepFactory factory = new StepFactory();
        // The adapter is created here, before any view exists, because clearState and nextStep
        // update it.
        adapter = new ProgressEntryAdapter(createItemClick());

        // Only a fresh start builds the state here; after recreation it comes from onRestoreState.
        if (savedInstanceState == null) {

            // multiEntry must already be element 0 before initEntryFromBundle fills it.
            multiEntries.add(multiEntry);

            if (!initStep) {
                initEntryFromBundle();
            }

            // Create mode 0 maps to entry mode 2.
            if (getContext().getCreateMode() == 0) {
                multiEntry.setMode(2);
            }

            if (checkedTime != null) {
                needCreateReservation = true;
            }

            // The last argument is true for a freelancer, or for a worker with a non-zero worker
            // id. For example, isFreelancer false, isWorker true and workerID 5 give true, while
            // workerID 0 gives false. onRestoreState computes the same value in positive form.
            sequence = factory.createSequence(client, checkedTime, getContext().getCreateMode(),
                    !project.isFreelancer() && (!project.isWorker() || project.getWorkerID() == 0) ? false : true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView view = fragmentView.findViewById(R.id.progress_view);
        view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The view is rebuilt while the fragment state lives on, so the adapter gets the sequence
        // and step indexes again each time.
        adapter.setSequence(sequence);
        adapter.setStep(currentStep);
        adapter.setSelectedStep(selectedStep);
        isDeep = false;
        view.setAdapter(adapter);

        // Only the first creation starts the flow; a recreated view opens no step here.
        if (savedInstanceState != null) return;

        if (!initStep) {
            nextStep();
            initStep = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code is checked on its own rather than in an else chain, so only the
        // matching block runs. ADD_SERVICE and REMOVE_SERVICE are handled inside
        // processServiceTaps.
        if (requestCode == REMOVE_ALL_ENTRIES) {
            onRemoveAll();
        }

        processServiceTaps(requestCode, data);

        // 7770 carries a chosen client under "client", and 2112 carries an edited service that is
        // applied at position 0.
        if (requestCode == 7770) {
            onClientReceived(data);
        }

        if (requestCode == 2112) {
            onEditService(data);
        }

        if (requestCode == 567) {
            onServicesReceived(requestCode, resultCode, data);
        }

        // 2662 only advances the flow.
        if (requestCode == 2662) {
            nextStep();
        }

        // data must be non-null and hold a "worker" extra; only the worker's id is used to add or
        // remove that worker's entry.
        if (requestCode == ADD_WORKER) {
            addEntryByWorker(((Worker) data.getParcelableExtra("worker")).getID());
        }

        if (requestCode == REMOVE_WORKER) {
            removeEntryByWorker(((Worker) data.getParcelableExtra("worker")).getID());
        }

    }

    private void onRemoveAll() {
        // Clearing all entries applies only on step 0 of a non-custom sequence, the same case in
        // which each service has an entry of its own.
        if (selectedStep != 0 || sequence.isCustom()) {
            return;
        }
        removeAllEntries();
    }

    private void onEditService(@Nullable Intent data) {
        updateService((Service) data.getParcelableExtra("service"), 0);
    }

    private void onServicesReceived(int requestCode, int resultCode, @Nullable Intent data) {
        // With a child back stack present, the result is forwarded to MultipleServiceFragment and
        // the flow does not advance.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            sendResultToTarget(MultipleServiceFragment.class, requestCode, resultCode, data);
            return;
        }

        // With a preset time, the first entry is reserved first, and the reservation listener
        // calls nextStep on success.
        if (needCreateReservation) {
            reserveTime(getEntries().get(0), checkedDate, checkedTime, 0);
        } else {
            nextStep();
        }

    }

    private void onClientReceived(Intent data) {
        setClient((Client) data.getParcelableExtra("client"));
        nextStep();
    }

    private void processServiceTaps(int requestCode, @Nullable Intent data) {
        // Service taps are handled only while the child back stack is empty.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }

        if (requestCode == ADD_SERVICE) {
            CategoryService service = data.getParcelableExtra("service");
            // On a non-custom sequence, on step 0, each service makes or drops its own
            // entry. Otherwise the service goes into, or out of, entry 0.
            if (selectedStep == 0 && !sequence.isCustom()) {
                addEntryByService(service);
            } else {
                addServiceToEntry(service);
            }
        }

        if (requestCode == REMOVE_SERVICE) {
            CategoryService service = data.getParcelableExtra("service");
            if (selectedStep == 0 && !sequence.isCustom()) {
                removeEntryByService(service);
            } else {
                removeServiceFromEntry(service);
            }
        }
    }

    /**
     * Posts a reservation of one entry at the given date and time for the checked project. The
     * listener stores the returned id at position.
     */
    private void reserveTime(Entry entry, String sCurrentDate, String checkedTime, int position) {
        new MultiPartQuery(Queries.megaReservation(Preferences.getInstance().getCheckedProjectID()),
                getContext(),
                createReservationListener(sCurrentDate, checkedTime, position),
                POST.diffTimeReservationParams(entry, sCurrentDate, checkedTime),
                Beauty.getStr(R.string.time_reservation)
        ).execute();
    }

    private HttpResponseListener createReservationListener(String sCurrentDate, String checkedTime, int position) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // Only the first appointment id from the response is stored, at the given entry
                // position. Then that entry's time is set and the flow advances.
                JSON json = new JSON(response.getJSONObject("data"));
                JSONArray array = json.getArray("appointments");
                ArrayList<Integer> reserve = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    reserve.add(array.getInt(i));
                }
                setReserveID(reserve.get(0), position);
                setEntryTime(sCurrentDate, checkedTime, position);
                nextStep();
            }

            @Override
            public void onError(String message, int code) {
                // On failure the message is shown and the flow stays on the current step.
                Beauty.showToast(message);
            }
        };
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The sequence is not saved; onRestoreState rebuilds it from the client, the time and the
        // activity's create mode.
        outState.putParcelableArrayList("entries", multiEntries);
        outState.putParcelable("project", project);
        outState.putInt("current", currentStep);
        outState.putInt("selected", selectedStep);
        outState.putBoolean("init", initStep);
        outState.putBoolean("need_create_reservation", needCreateReservation);
        outState.putString("time", checkedTime);
        outState.putString("start_date", checkedDate);
        outState.putParcelable("client", client);
        outState.putParcelable("worker", worker);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        StepFactory factory = new StepFactory();

        // multiEntry is pointed at element 0 of the restored list, so the helpers act on the
        // restored data.
        multiEntries = savedInstanceState.getParcelableArrayList("entries");
        multiEntry = multiEntries.get(0);
        project = savedInstanceState.getParcelable("project");
        checkedTime = savedInstanceState.getString("time");
        client = savedInstanceState.getParcelable("client");
        // The same boolean as in onCreate: freelancer, or worker with a non-zero worker id.
        sequence = factory.createSequence(client, checkedTime, getContext().getCreateMode(),
                project.isFreelancer() || (project.isWorker() && project.getWorkerID() != 0));
        currentStep = savedInstanceState.getInt("current");
        selectedStep = savedInstanceState.getInt("selected");
        initStep = savedInstanceState.getBoolean("init");
        needCreateReservation = savedInstanceState.getBoolean("need_create_reservation");
        checkedDate = savedInstanceState.getString("start_date");
        worker = savedInstanceState.getParcelable("worker");
    }

    private StepClickListener createItemClick() {
        // Clicking the item already selected does nothing. Otherwise the clicked fragmentID
        // becomes selectedStep, and position goes to moveToStep, which compares it with step
        // fragment ids.
        return (fragmentID, position) -> {
            if (fragmentID != selectedStep) {
                selectedStep = fragmentID;
                adapter.setSelectedStep(fragmentID);
                moveToStep(position);
            }
        };
    }

    public void moveToStep(int position) {
        // Every cached step fragment gets STEP_CHANGE with RESULT_OK and null data before the next
        // screen is set.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.valueAt(i).onActivityResult(STEP_CHANGE, Activity.RESULT_OK, null);
        }
        int value = position;

        // With a single source the multiple choosers fall back to the single ones
        if (position == 84 && multiEntry.sourceSize() == 1) {
            value = 24;
        }

        if (position == 83 && multiEntry.sourceSize() == 1) {
            value = 86;
        }

        // value holds one id, so at most one branch runs, and an unlisted id opens nothing. For
        // example, 84 with one source becomes 24, which opens startChooseServices.
        if (value == 24) {
            startChooseServices();
        }

        if (value == 21) {
            startChooseWorker();
        }

        if (value == 92) {
            startChooseTime();
        }

        if (value == 26) {
            startChooseClient();
        }

        if (value == 83) {
            startMultipleWorkersChoose();
        }

        if (value == 84) {
            startMultipleServicesChoose();
        }

        if (value == 86) {
            startChooseWorkers();
        }
    }

    public void startMultipleServicesChoose() {
        setFragment(fragments.get(84), null, false);
    }

    public void startMultipleWorkersChoose() {
        setFragment(fragments.get(83), null, false);
    }

    public void nextStep() {
        // If the user went back to an earlier step, progress is cut back to it so the later steps
        // are redone. For example, currentStep 3 and selectedStep 1 both end at 2 after the
        // increments.
        if (selectedStep < currentStep) {
            currentStep = selectedStep;
            adapter.setStep(selectedStep);
        }

        currentStep++;
        selectedStep++;
        // Past the last step, the summary screen replaces the steps and receives all
        // multi-entries.
        if (currentStep < sequence.size()) {
            moveToStep(((Step) sequence.getSteps().get(currentStep)).getFragmentID());
            adapter.setStep(currentStep);
            adapter.setSelectedStep(selectedStep);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("super_entry", multiEntries);
            getContext().setFragment(new SuperEntrySummary(), bundle, true);
            isDeep = true;
        }
    }

    private void initEntryFromBundle() {
        Bundle bundle = getArguments();
        // Requires non-null arguments. A client goes onto the entry, and a worker adds an entry of
        // its own. Entry 0's time is set only when both date and time are present.
        client = bundle.getParcelable("client");
        if (client != null) {
            multiEntry.setClient(client);
        }

        worker = bundle.getParcelable("worker");
        if (worker != null) {
            addEntryByWorker(worker.getID());
        }
        checkedDate = bundle.getString("date");
        checkedTime = bundle.getString("time");

        if (checkedDate != null && checkedTime != null) {
            setEntryTime(checkedDate, checkedTime, 0);
        }

    }

    public String getCheckedDate() {
        return checkedDate;
    }

    public void startChooseServices() {
        Bundle bundle = new Bundle();

        // Outside step 0, or on a custom sequence, the chooser edits entry 0's services for entry
        // 0's worker with "settings" on. Otherwise it gets the services collected from all
        // entries.
        if (selectedStep != 0 || sequence.isCustom()) {
            bundle.putInt("mode", 2);
            bundle.putBoolean("settings", true);
            bundle.putParcelableArrayList("services", multiEntry.getServicesAt(0));
            bundle.putInt("worker_id", multiEntry.getWorkerIDAt(0));
        } else {
            ArrayList<Service> services = multiEntry.collectServices();
            bundle.putInt("mode", 2);
            bundle.putParcelableArrayList("services", services);
        }

        bundle.putInt("project", project.getID());
        bundle.putParcelableArrayList("worker_list", getContext().getWorkerList());

        setFragment(new ServicesFragment(), bundle, false);
    }

    private void startChooseWorker() {
        Bundle bundle = new Bundle();
        // On step 0 the chooser uses mode 2 over every project worker, with the workers of the
        // current entries checked. Otherwise it uses mode 1 over the workers of entry 0's first
        // service.
        if (selectedStep == 0) {
            bundle.putInt("mode", 2);
            bundle.putParcelableArrayList("worker_list", getContext().getWorkerList());
            bundle.putParcelableArrayList("checked", readWorkers());
        } else {
            bundle.putInt("mode", 1);
            CategoryService service = multiEntry.getService(0, 0);
            ArrayList<Worker> workers = createServiceWorkers(service);
            bundle.putParcelableArrayList("worker_list", workers);
        }

        setFragment(new WorkersFragment(), bundle, false);
    }

    private void startChooseWorkers() {
        Bundle bundle = new Bundle();
        // Needs at least one entry that has at least one service.
        bundle.putParcelable("service", (Parcelable) getEntries().get(0).getServices().get(0));
        setFragment(fragments.get(86), bundle, false);
    }

    private ArrayList<Worker> readWorkers() {
        ArrayList<Worker> workers = new ArrayList<>();
        for (Entry entry : multiEntry.getEntries()) {
            // One worker per entry, in entry order, whatever findWorkerByID returns.
            workers.add(BeautyUtils.findWorkerByID(entry.getWorkerId(), getContext().getWorkerList()));
        }
        return workers;
    }

    private ArrayList<Worker> createServiceWorkers(CategoryService service) {
        ArrayList<Worker> workers = new ArrayList<>();
        for (String sWorkerID: service.getWorkerIDs()) {
            // Worker ids are held as strings and parsed with Integer.valueOf, which throws
            // NumberFormatException on a non-numeric id.
            workers.add(BeautyUtils.findWorkerByID(Integer.valueOf(sWorkerID), getContext().getWorkerList()));
        }
        return workers;
    }

    public void startChooseTime() {
        setFragment(fragments.get(92), null, false);
    }

    public void startChooseClient() {
        setFragment(fragments.get(26), null, false);
    }

    @Override
    public EntryActivity getContext() {
        // The cast requires the host activity to be an EntryActivity.
        return (EntryActivity) getActivity();
    }

    public ArrayList<Entry> getEntries() {
        return multiEntry.getEntries();
    }

    public ArrayList<CategoryService> getServicesAt(int entryPos) {
        return multiEntry.getServicesAt(entryPos);
    }

    public CategoryService getServiceAt(int position, int entryPos) {
        return multiEntry.getService(position, entryPos);
    }

    public int getWorkerIDAt(int position) {
        return multiEntry.getWorkerIDAt(position);
    }

    public void removeEntryByService(Service service) {
        clearState();
        multiEntry.removeEntryByService(service);
    }

    public ArrayList<Entry> getSources() {
        return multiEntry.getSources();
    }

    public void updateService(Service service, int position) {
        clearState();
        multiEntry.updateService(service, position);
    }

    public void setServicesAt(int position, ArrayList<CategoryService> services) {
        clearState();
        multiEntry.setServicesAt(position, services);
    }

    public void addEntryByService(CategoryService service) {
        clearState();
        multiEntry.addEntryByService(service);
    }

    public void setWorker(int position, int workerID) {
        clearState();
        multiEntry.setWorker(position, workerID);
    }

    public boolean validateServicesAndWorkers() {
        return multiEntry.validateServicesAndWorkers();
    }

    public boolean validateMultiEntryTimes() {
        // Checks every multi-entry, copies included; an empty list returns true.
        for (MultiEntry multiEntry : multiEntries) {
            if (multiEntry.getTime() == null){
                return false;
            }
        }
        return true;
    }

    public boolean validateEntriesTimes() {
        return multiEntry.validateEntriesTimes();
    }

    public void addEntryByWorker(int workerID) {
        clearState();
        multiEntry.addEntryByWorker(workerID);
    }

    public void removeEntryByWorker(int workerID) {
        clearState();
        multiEntry.removeEntryByWorker(workerID);
    }

    public void setMode(int mode) {
        multiEntry.setMode(mode);
    }

    public int getMode() {
        return multiEntry.getMode();
    }

    public void addServiceToEntry(CategoryService service) {
        clearState();
        multiEntry.addServiceToEntryAt(0, service);
    }

    public void removeServiceFromEntry(Service service) {
        clearState();
        multiEntry.removeServiceFromEntry(0, service);
    }

    /**
     * Reservations are cancelled first, while their ids are still on the entries. Then copies and
     * times are dropped, multiEntries is trimmed to element 0, and the adapter's progress is cut
     * back to selectedStep.
     */
    public void clearState() {
        cancelAllReservations();
        multiEntry.setVisible(true);
        multiEntry.clearCopies();
        multiEntry.clearTime();
        while (multiEntries.size() > 1) {
            multiEntries.remove(1);
        }
        adapter.setStep(selectedStep);
        adapter.setSelectedStep(selectedStep);
    }

    public ArrayList<MultiEntry> getMultiEntries() {
        return multiEntries;
    }

    public void setMultiEntryTime(String sCurrentDate, String checkedTime, int position) {
        MultiEntry entry = multiEntries.get(position);
        entry.setTime(checkedTime);
        // The begin time is parsed from date and time joined by one space.
        entry.setTimeBegin(DateUtil.getMillisWithTime(sCurrentDate + " " + checkedTime));
    }

    public void setEntryTime(String sCurrentDate, String checkedTime, int position) {
        multiEntry.setTimeAt(position, sCurrentDate, checkedTime);
    }

    public void addMultiCopy() {
        MultiEntry copyMulti = new MultiEntry(multiEntry);
        multiEntries.add(copyMulti);
    }

    public void addCopy(ArrayList<Entry> sources) {
        for (Entry source : sources) {
            multiEntry.addEntryCopy(source);
        }
    }

    public void setupVisibilities(int position) {
        // Toggles the multi-entry at position and hides each other one that has a non-zero begin
        // time; those at 0 keep their visibility.
        for (int i = 0; i < multiEntries.size(); i++) {
            MultiEntry entry = multiEntries.get(i);

            if(i == position) {
                entry.setVisible(!entry.isVisible());
            } else if (entry.getTimeBegin() != 0) {
                entry.setVisible(false);
            }
        }
    }

    public void removeMultiEntry(int position) {
        multiEntries.remove(position);
    }

    public void removeEntry(int position) {
        multiEntry.removeEntryAt(position);
    }

    public void setClient(Client client) {
        multiEntry.setClient(client);
    }

    public void setReservedIDs(ArrayList<Integer> reserved, int position) {
        multiEntries.get(position).setIDsForOneTime(reserved);
    }

    public void removeAllEntries() {
        clearState();
        multiEntry.clear();
    }

    public void cancelAllReservations() {
        // Collects the non-zero ids of every multi-entry, copies included; with none, no request
        // is sent.
        ArrayList<Long> ids = new ArrayList<>();
        for (MultiEntry entries : multiEntries) {
            for (Entry entry : entries.getEntries()) {
                if (entry.getID() != 0) {
                    ids.add(entry.getID());
                }
            }
        }

        if (ids.isEmpty()) {
            return;
        }

        // The ids are reset before the request returns, so calling this again does not send them
        // twice. The listener resets them again on success and ignores errors.
        multiEntry.resetIDS();

        new MultiPartQuery(Queries.megaCancelReservation(
                Preferences.getInstance().getCheckedProjectID()),
                getContext(),
                createCancelListener(),
                POST.createCancelParams(ids)
        ).execute();
    }

    private HttpResponseListener createCancelListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                multiEntry.resetIDS();
            }

            @Override
            public void onError(String message, int code) {

            }
        };
    }

    public void setReserveID(Integer reserve, int position) {
        multiEntry.setIDat(position, reserve);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the up icon replaced in onResume.
        getContext().getToolbar().setNavigationIcon(Beauty.getImage(R.drawable.ic_action_up));
    }

    @Override
    public void onDestroy() {
        // Cancels only when the summary was never opened and the flow is being left.
        if (!isDeep && (isRemoving() || (getActivity() != null && getActivity().isFinishing()))) {
            cancelAllReservations();
            fragments = null;
        }
        super.onDestroy();
    }
}
