/*
 * Edits a service shared by the whole project as a set of per-worker variants. checkedWorkers and
 * workerServices are kept index-aligned, so position i in both describes the same worker, while
 * workersIDs records the workers the service started with. The variants come from the "workers"
 * argument in mode 999, from a serviceInfo query for the service and project, or from saved state.
 * Every change to them is pushed to the adapter and then folded by setupService into the summary
 * service shown at the top: lowest cost and time, floating if costs differ, online if any variant
 * is. createSaveParams turns the lists into a multipart body with the summary fields, one
 * masters[id] group per checked worker and a delete flag for each recorded ID no longer checked.
 */
package ru.garnetix.beauty.business.fragment.services;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.services.WorkerServicesAdapter;
import ru.garnetix.beauty.business.dialog.WorkerServiceDialog;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * This fragment is responsible for editing/adding service category for whole project
 */
public class EditServiceAdmin extends AbsEditService {

    /**
     * One variant per entry of checkedWorkers at the same index; addWorkers, the popup delete and
     * onActivityResult all rely on that pairing.
     */
    private ArrayList<CategoryService> workerServices = new ArrayList<>();
    /**
     * IDs of the workers the service had when loaded or first created. Entries are never removed
     * here, so addDeletedWorkers can compare them with the current checkedWorkers.
     */
    private ArrayList<Integer> workersIDs = new ArrayList<>();
    /**
     * Full project worker list, used to turn worker IDs from the server response into Worker
     * objects. On restore it is read again from the project fragment rather than from the bundle.
     */
    private ArrayList<Worker> workersList;

    // UI
    private WorkerServicesAdapter adapter;
    /**
     * Adapter position of the last tapped row. The popup, the edit dialog and the 2112 result all
     * act on it, and it is saved under "project_clicked".
     */
    private int lastClickedPosition;
    private View fragmentView;
    private TextView serviceCost;
    private TextView serviceName;
    private TextView serviceTime;
    private TextView onlineLabel;
    private TextView floatingText;
    private ImageView categoryImage;

    @Override
    protected boolean validateService() {
        // The only check for this screen is that at least one worker remains checked.
        if (checkedWorkers.isEmpty()) {
            Beauty.showSnack(getContext(), Beauty.getStr(R.string.no_workers_checked));
            return false;
        }
        return true;
    }

    @Override
    protected HttpEntity createSaveParams() {
        // Cost is read back from the displayed text that setupService filled, while floating and
        // time come from the summary service.
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.addTextBody("id", String.valueOf(service.getID()));
        entityBuilder.addTextBody("cost", FormatUtils.getCost(serviceCost.getText().toString()));
        entityBuilder.addTextBody("floating", service.isFloatingCost()?"1":"0");
        entityBuilder.addTextBody("time", String.valueOf(service.getTime()));
        addDeletedWorkers(entityBuilder);
        addWorkers(entityBuilder);
        return entityBuilder.build();
    }

    @Override
    protected Service getUpdatedService() {
        // setupService already rewrites the summary after every list change, so it is returned
        // unchanged.
        return service;
    }

    /**
     * Because we dont have ability here to delete worker, just delete from list
     * And now we need to compare our new services to old and find deleted.
     */
    private void addDeletedWorkers(MultipartEntityBuilder entityBuilder){
        // Example: workersIDs [3, 7] with only worker 7 still checked sends masters[3][delete]=1
        // and nothing for 7.
        for(Integer workerID : workersIDs){
            Worker updated = BeautyUtils.findWorkerByID(workerID, checkedWorkers);
            if(updated == null){
                entityBuilder.addTextBody("masters[" + workerID + "][delete]", "1");
            }
        }
    }

    private void addWorkers(MultipartEntityBuilder entityBuilder){
        // Index i must refer to the same worker in both lists. The key uses the worker ID, while
        // the id field carries the variant's own service ID, e.g. masters[7][id],
        // masters[7][time], masters[7][cost], masters[7][floating], masters[7][online].
        for(int i = 0; i < checkedWorkers.size(); i++){
            Worker worker = checkedWorkers.get(i);
            Service workerService = workerServices.get(i);
            entityBuilder.addTextBody("masters[" + worker.getID() + "][id]", String.valueOf(workerService.getID()));
            entityBuilder.addTextBody("masters[" + worker.getID() + "][time]", String.valueOf(workerService.getTime()));
            entityBuilder.addTextBody("masters[" + worker.getID() + "][cost]", FormatUtils.getCost(workerService.getRealCost()));
            entityBuilder.addTextBody("masters[" + worker.getID() + "][floating]", workerService.isFloatingCost()?"1":"0");
            entityBuilder.addTextBody("masters[" + worker.getID() + "][online]", workerService.isOnline()?"1":"0");
        }
    }

    private void setupService(){
        // The label area is revealed only once variants exist and the summary can be filled.
        fragmentView.findViewById(R.id.service_label_area).setVisibility(View.VISIBLE);
        // The summary is recalculated first so the text fields below show the new values.
        generateMainService();
        // setup category image
        Drawable drawable = BeautyUtils.getCategoryImageID(service.getCategoryID());
        // categoryImage comes from findViewById and may be null, so the drawable is applied only
        // when the view exists.
        if (categoryImage != null)
            categoryImage.setBackground(drawable);
        // Setup floating
        floatingText.setVisibility(service.isFloatingCost() ? View.VISIBLE : View.INVISIBLE);
        // This text is what createSaveParams later sends as "cost".
        serviceCost.setText(service.getRealPrice());
        serviceName.setText(service.getName());
        serviceTime.setText(service.getTimeString());
        onlineLabel.setVisibility(service.isOnline() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * This will generate MasterService from WorkerServices array depending on
     * characteristics of services
     */
    private void generateMainService(){
        // With no variants, for example after deleting the last worker, the summary keeps its
        // previous values.
        if (workerServices.isEmpty())
            return;
        // Cost starts at the maximum so any variant below it marks the service floating, then it
        // is lowered to the minimum. Costs 500 and 700 give floating true and cost 500. Costs 700
        // and 700 give cost 700 and floating only if a variant is itself floating.
        float cost = findMaxCost();
        // Time starts at 5 * 60 and only decreases, so the result is the smallest variant time
        // capped at that value. Times 60 and 90 give 60.
        int time = 5 * 60;
        boolean floating = false;
        boolean online = false;
        for(int i = 0; i < workerServices.size(); i++){
            CategoryService workerService = workerServices.get(i);
            // If cost is different from max cost, it means that floating
            if (cost != workerService.getCost())
                floating = true;
            // Setup cheapest cost
            if (cost > workerService.getCost())
                cost = workerService.getCost();
            if (time > workerService.getTime())
                time = workerService.getTime();
            if (workerService.isFloatingCost())
                floating = true;
            if (workerService.isOnline())
                online = true;
        }
        // These setters change the same service object that getUpdatedService returns and
        // createSaveParams reads.
        service.setCost(cost);
        service.setTime(time);
        service.setOnline(online);
        service.setFloatingCost(floating);
    }
    // Find max cost from workers services
    private float findMaxCost(){
        // Starting at 0 means the result is the largest cost, or 0 when no cost is positive.
        float cost = 0;
        for(int i = 0; i < workerServices.size(); i++){
            CategoryService workerService = workerServices.get(i);
            if(workerService.getCost() > cost){
                cost = workerService.getCost();
            }
        }
        return cost;
    }

    /**
     * If we have already setup services then simply move to next step.
     */
    private void initInstanceState(){
        // An empty list means nothing was created or restored yet, so the variants are fetched.
        // Otherwise the UI is rebuilt from the existing lists and no query is made.
        if (workerServices.isEmpty()) {
            MultiPartQuery query = new MultiPartQuery(Queries.serviceInfo(service.getID(), project.getID()),
                    createServicesInfoResponse(), fragmentView);
            query.execute();
        }
        else{
            setupService();
            fragmentView.findViewById(R.id.services_layout).setVisibility(View.VISIBLE);
            // The adapter receives the same list instances that this fragment later edits.
            adapter.setModels(checkedWorkers, workerServices);
        }
    }

    /**
     * Here we will receive information of current services used by whole project
     */
    private HttpResponseListener createServicesInfoResponse(){
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                // If fragment is no longer visible we want to drop this info
                if (!isAdded())
                    return;

                fragmentView.findViewById(R.id.services_layout).setVisibility(View.VISIBLE);

                // Expected shape: data.masters is an array with one entry per worker, each parsed
                // by parseServiceInfo.
                JSONObject jsonObject = answer.getJSONObject("data");
                JSONArray array = new JSONArray(jsonObject.getJSONArray("masters"));
                parseServiceInfo(array);
            }

            @Override
            public void onError(String message, int errorCode) {
                // Errors without a message are ignored silently.
                if(message != null)
                    Beauty.showToast(message);
            }

        };
    }

    private void parseServiceInfo(JSONArray array){
        int length = array.size();
        // Each master entry appends a variant, its Worker looked up in workersList and its ID, so
        // the three lists grow in step.
        for(int i = 0; i < length; i++){
            JSON service = array.getJSONObject(i);
            int workerID = service.getInt("id");
            workerServices.add(getWorkerService(service));
            checkedWorkers.add(BeautyUtils.findWorkerByID(workerID, workersList));
            workersIDs.add(workerID);
        }
        // The adapter is refreshed before the summary is rebuilt from the same lists.
        adapter.setModels(checkedWorkers, workerServices);
        setupService();
    }

    private CategoryService getWorkerService(JSON service){
        // Each variant starts as a copy of the summary so name and category are inherited. A zero
        // cost or time from the server keeps the template value: cost 0 and time 45 give the
        // template cost and time 45.
        CategoryService workerService = new CategoryService(this.service);
        int cost = service.getInt("cost");
        int time = service.getInt("time");
        boolean floating = service.getBoolean("floating");
        boolean online = service.getBoolean("online");
        if (cost != 0) workerService.setCost(cost);
        if (time != 0) workerService.setTime(time);
        workerService.setFloatingCost(floating);
        workerService.setOnline(online);
        return workerService;
    }

    /**
     * We need to show list popup menu to choose one of provided data.
     */
    private void showPopup(View element){
        PopupMenu popupMenu = new PopupMenu(getActivity(), element);
        popupMenu.getMenuInflater().inflate(R.menu.service_item_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(popupItemClick());
        popupMenu.show();
    }

    private PopupMenu.OnMenuItemClickListener popupItemClick(){
        return item -> {
            // Edit opens the dialog for the row stored in lastClickedPosition.
            if(item.getItemId() == R.id.edit){
                showEditDialog();
                return true;
            }
            if(item.getItemId() == R.id.delete){
                // Both lists lose the same index to stay aligned. workersIDs keeps the ID, so the
                // removal is sent as a delete flag on save.
                workerServices.remove(lastClickedPosition);
                checkedWorkers.remove(lastClickedPosition);
                adapter.setModels(checkedWorkers, workerServices);
                setupService();
                return true;
            }
            return false;
        };
    }

    private void showEditDialog(){
        WorkerServiceDialog serviceDialogFragment = new WorkerServiceDialog();
        Bundle args = new Bundle();
        // The dialog receives the variant at lastClickedPosition under the key "service".
        args.putParcelable("service", workerServices.get(lastClickedPosition));
        serviceDialogFragment.setArguments(args);
        serviceDialogFragment.show(getChildFragmentManager(), WorkerServiceDialog.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getContext() instanceof BeautyActivity){
            ((BeautyActivity)getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.service));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before any view exists so initViews can attach it; it formats
        // values with the project currency.
        adapter = new WorkerServicesAdapter(createItemClick(), project.getCurrency());
    }

    private SimpleItemClickListener createItemClick(){
        return (view, position) -> {
            // The position is stored before branching so the popup, dialog and result handlers act
            // on this row.
            lastClickedPosition = position;
            // The row's menu icon opens the popup, and a tap anywhere else opens the edit dialog
            // directly.
            if(view.getId() == R.id.menu){
                showPopup(view);
            }
            else{
                showEditDialog();
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_edit_service_admin, container, false);
        GoogleAnalyticsHelper.sendView("Услуга изменение: админ");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored state replaces arguments. On a fresh start the service, mode and worker list
        // come from the arguments and the project fragment.
        if(savedInstanceState != null){
            restore(savedInstanceState);
        }

        else{
            workersList = getProjectFragment().getWorkers();
            service = getArguments().getParcelable("service");
            currentMode = getArguments().getInt("mode");
        }

        // initViews needs fragmentView from onCreateView and the adapter from onCreate.
        initViews();

        // Mode 999 on a fresh start builds default variants from the "workers" argument. Any
        // restore or other mode goes to initInstanceState, which queries the server only when the
        // list is empty.
        if(currentMode == 999 && savedInstanceState == null){
            checkedWorkers = getArguments().getParcelableArrayList("workers");
            createWorkerServices();
        }
        else{
            initInstanceState();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the lists makes initInstanceState find them non-empty after recreation and skip
        // the server query.
        outState.putParcelableArrayList("services", workerServices);
        outState.putParcelableArrayList("workers", checkedWorkers);
        outState.putIntegerArrayList("worker_id", workersIDs);
        outState.putInt("project_clicked", lastClickedPosition);
    }

    @Override
    public void restore(Bundle savedInstanceState) {
        super.restore(savedInstanceState);
        workerServices = savedInstanceState.getParcelableArrayList("services");
        checkedWorkers = savedInstanceState.getParcelableArrayList("workers");
        workersList = getProjectFragment().getWorkers();
        workersIDs = savedInstanceState.getIntegerArrayList("worker_id");
        lastClickedPosition = savedInstanceState.getInt("project_clicked");
    }

    private void initViews() {
        categoryImage = fragmentView.findViewById(R.id.category_image);
        floatingText = fragmentView.findViewById(R.id.floating);
        serviceCost = fragmentView.findViewById(R.id.cost_text);
        serviceName = fragmentView.findViewById(R.id.service_name);
        serviceTime = fragmentView.findViewById(R.id.duration_text);
        onlineLabel = fragmentView.findViewById(R.id.online_icon);

        // The add button opens the worker chooser; its result comes back through onActivityResult
        // with code 231231.
        fragmentView.findViewById(R.id.add_worker_button).setOnClickListener(view -> commitChooseWorkers());

        // workers services RecyclerView
        RecyclerView workersServices = fragmentView.findViewById(R.id.workers_services);
        workersServices.setLayoutManager(new LinearLayoutManager(getContext()));
        workersServices.setItemAnimator(new DefaultItemAnimator());
        // The RecyclerView shares the adapter created in onCreate.
        workersServices.setAdapter(adapter);
    }

    private void commitChooseWorkers(){
        ChooseWorkersFragment fragment = new ChooseWorkersFragment();
        // Setting this fragment as target lets the chooser deliver its result to onActivityResult.
        // The chooser receives the full worker list and the currently checked workers.
        fragment.setTargetFragment(this, 0);
        Bundle args = new Bundle();
        args.putParcelableArrayList("worker_list", getProjectFragment().getWorkers());
        args.putParcelableArrayList("checked", checkedWorkers);
        args.putInt("mode", 312312);
        getWrapper().setFragment(fragment, args, true);
    }

    private void createWorkerServices(){
        // Show layout containing services
        fragmentView.findViewById(R.id.services_layout).setVisibility(View.VISIBLE);

        // Each worker gets its own copy of the summary as a starting variant. Its ID is recorded
        // so a later removal is sent as a delete.
        for(Worker worker : checkedWorkers){
            CategoryService workerService = new CategoryService(service);
            workerServices.add(workerService);
            workersIDs.add(worker.getID());
        }
        adapter.setModels(checkedWorkers, workerServices);
        setupService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            // Code 2112 replaces the variant at lastClickedPosition with a new CategoryService
            // built from the returned "service" extra. Code 231231 appends chosen workers.
            if(requestCode == 2112){
                CategoryService service = data.getParcelableExtra("service");
                workerServices.set(lastClickedPosition, new CategoryService(service));
                adapter.setModels(checkedWorkers, workerServices);
                setupService();
            }
            if(requestCode == 231231){
                onWorkersReceived(data);
            }
        }
    }

    private void onWorkersReceived(Intent data){
        ArrayList<Worker> workers = data.getParcelableArrayListExtra("workers");
        // New workers get a copy of the current summary as their variant and are appended to both
        // lists at matching positions; their IDs are not added to workersIDs.
        for(int i = 0; i < workers.size(); i++){
            checkedWorkers.add(workers.get(i));
            workerServices.add(new CategoryService(service));
        }
        adapter.setModels(checkedWorkers, workerServices);
        setupService();
    }
}
