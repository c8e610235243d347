/*
 * Edits one booking entry inside EntryActivity. It works on a clone of the activity's entry, or on
 * the copy restored from saved state, and shows its worker, services, date and time, client,
 * comment, reminder and change history. Each part is changed in a child fragment or dialog, and
 * results come back through onActivityResult, keyed by request code. Saving validates the entry,
 * posts it with the current time string, then gives the server's record back to the activity and
 * pops this fragment. The view must be inflated (onCreateView) before onActivityCreated builds and
 * fills it.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.entry.MarkerAdapter;
import ru.garnetix.beauty.business.adapter.entry.RemindAdapter;
import ru.garnetix.beauty.business.adapter.services.ServicesEntryAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.EditServiceDialog;
import ru.garnetix.beauty.business.dialog.profile.DescriptionDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.clients.ClientsFragment;
import ru.garnetix.beauty.business.fragment.services.ServicesFragment;
import ru.garnetix.beauty.business.fragment.wrappers.SmsBalanceWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.AnimateFirstDisplayListener;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.SmsView;

/**
 * Serves as its own toolbar-menu, view-click and reminder-spinner listener, so one instance
 * handles every control on the screen.
 */
public class EntryFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener,View.OnClickListener,
		AdapterView.OnItemSelectedListener{

	private Spinner spinner;

	private Worker worker;

	private TextView comment;

	private View fragmentView;

	private Entry entry;

	private SmsView smsView;

	/**
	 * Becomes true on any RESULT_OK delivered to onActivityResult, whatever its request code, and
	 * is kept across recreation under "changed"; isSmthChanged reports it.
	 */
	private boolean isChooseData=false;

	private ArrayList<Worker> workerList;

	private Project project;

	private ServicesEntryAdapter adapter;

	/**
	 * Start time as text, first derived from the entry's start millis and later replaced by the
	 * time picked in the schedule; it is sent alongside the entry when saving and also gates
	 * chooseWorker.
	 */
	private String time;

	/**
	 * Request code for the comment dialog's result, checked in its own if after the other request
	 * codes.
	 */
	public static final int DESCRIPTION_CODE=21312;

	public EntryFragment() {
		// The project is read once, at construction; onCreate already needs it non-null for its
		// currency.
		project = ProjectsDao.getInstance().getCheckedProject();
	}

	@Override
	public void onResume() {
		super.onResume();
		getContext().setCurrentTitle(Beauty.getStr(R.string.entry_editing));
		GoogleAnalyticsHelper.sendView("Изменение записи");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built before any view exists; initViews attaches it to the services list
		// later.
		adapter = new ServicesEntryAdapter(createServiceClick(), project.getCurrency());
		adapter.enableTotal();
		adapter.setMenuVisibility(true);
		adapter.hideDividers();
		setHasOptionsMenu(true);
	}

	private SimpleItemClickListener createServiceClick() {
		return new SimpleItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The item's menu button opens the edit/delete popup; a click anywhere else on the
				// item opens the edit dialog directly.
				if(view.getId()==R.id.menu_button){
					popupClick(view,position);
				}else{
					showEditDialog(position);
				}
			}
		};
	}

	private void popupClick(View view,final int position) {
		PopupMenu popupMenu = new PopupMenu(getActivity(),view);
		popupMenu.getMenuInflater().inflate(R.menu.service_item_menu,popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if(item.getItemId()==R.id.edit){
					showEditDialog(position);
					return true;
				}else if(item.getItemId()==R.id.delete){
					deleteService(position);
					return true;
				}
				return false;
			}
		});
		popupMenu.show();
	}

	private void deleteService(int position) {
		// Removes the item from a new list and assigns that list back to the entry, then rebinds
		// the adapter so the list and total redraw.
		ArrayList<Service> services = new ArrayList<>(entry.getServices());
		services.remove(position);
		entry.setServices(services);
		setupServices();
	}

	public void showEditDialog(int position){
		EditServiceDialog editServiceDialog = new EditServiceDialog();
		Bundle bundle = new Bundle();
		// The service at the clicked position goes to EditServiceDialog under the "service" key.
		bundle.putParcelable("service",(Parcelable) entry.getServices().get(position));
		editServiceDialog.setArguments(bundle);
		editServiceDialog.show(getChildFragmentManager(),EditServiceDialog.class.getSimpleName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView=inflater.inflate(R.layout.fragment_new_entry,container,false);
		return fragmentView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Routes toolbar item clicks to onMenuItemClick of this fragment.
		getContext().getToolbar().setOnMenuItemClickListener(this);
		// Save stays visible only when access flags 1 and 2 of set 8 are both true; flag 1 also
		// decides whether the comment is editable in setupContentViews.
		ArrayList<Boolean> accesses = project.getAccessFor(8);
		inflater.inflate(R.menu.entry_menu,menu);
		MenuItem menuItem = menu.findItem(R.id.save);
		if(!accesses.get(2)){
			menuItem.setVisible(false);
		}
		if(!accesses.get(1)){
			menuItem.setVisible(false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A saved entry and changed flag win over the activity's entry, so edits made before
		// recreation are kept; the activity's entry is cloned only when nothing was restored.
		if(savedInstanceState!=null){
			entry = savedInstanceState.getParcelable("entry");
			isChooseData = savedInstanceState.getBoolean("changed");
		}
		try {
			if(entry==null){
				entry = getContext().getEntry().clone();
			}
			workerList=getContext().getWorkerList();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		time = DateUtil.createTime(entry.getTimeBegin());
		// Worker is null when the entry's worker id is not in the activity's worker list; later
		// code checks for that.
		worker = BeautyUtils.findWorkerByID(entry.getWorkerId(),workerList);
		// initViews must come first because setupContentViews uses the comment, spinner and sms
		// views it looks up.
		initViews();
		setupContentViews();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("entry",entry);
		outState.putBoolean("changed",isChooseData);
	}

	private void initViews(){
		comment = (TextView) fragmentView.findViewById(R.id.comment);
		RecyclerView services = (RecyclerView) fragmentView.findViewById(R.id.services);
		services.setLayoutManager(new LinearLayoutManager(getContext()));
		services.setAdapter(adapter);
		spinner = (Spinner) fragmentView.findViewById(R.id.choose_reminder);
		smsView = (SmsView) fragmentView.findViewById(R.id.sms_switch);
		RecyclerView markers = (RecyclerView) fragmentView.findViewById(R.id.markers);
		markers.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
		markers.setItemAnimator(new DefaultItemAnimator());
		// The marker list starts on the entry's current marker, and a tap stores the tapped
		// position as the new marker.
		markers.setAdapter(new MarkerAdapter(createMarkerListener(),entry.getMarker()));
	}

	private SimpleItemClickListener createMarkerListener() {
		return new SimpleItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				entry.setMarker(position);
			}
		};
	}

	/**
	 * Fills every section from the current entry and then attaches click listeners; it is run once
	 * from onActivityCreated.
	 */
	public void setupContentViews(){
		setupWorker();
		setupServices();
		setupDateTime();
		setupClient();
		setupChangeArea();
		comment.setText(entry.getComment());
		ArrayList<Boolean> accesses = project.getAccessFor(8);
		comment.setEnabled(accesses.get(1));
		smsView.setText(project.getSmsBalance());
		setupNotification();
		setupButtons();
 	}

	private void setupWorker(){
		// In worker mode the whole worker area is hidden; otherwise the photo and name are filled
		// only when a matching worker was found.
		if(!project.isWorkerMode()){
			if(worker!=null){
				ImageView imageView = (ImageView) fragmentView.findViewById(R.id.worker_image);
				ImageLoader.getInstance().displayImage(worker.getImage().getSmall(),imageView,Beauty.getPhotoOptions(),new AnimateFirstDisplayListener());
				TextView workerName = (TextView) fragmentView.findViewById(R.id.worker_name);
				workerName.setText(worker.getName());
			}
		}else{
			fragmentView.findViewById(R.id.worker_area).setVisibility(View.GONE);
		}
	}

	private void setupClient(){
		// With no client nothing changes; the phone line is shown only when the client has a
		// phone, and nothing hides it again if a later client has none.
		if(entry.getClient()!=null){
			Client clientById = entry.getClient();
			TextView clientName = (TextView) fragmentView.findViewById(R.id.client);
			clientName.setText(clientById.getFullName());
			fragmentView.findViewById(R.id.client_info).setVisibility(View.VISIBLE);
			TextView stillNotCome = (TextView) fragmentView.findViewById(R.id.phone);
			if(clientById.getPhone()!=null){
				stillNotCome.setText(FormatUtils.getUIPhone(clientById.getPhone()));
				stillNotCome.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setupDateTime() {
		// Month text is added only for a non-zero start and time text only for a non-null time;
		// when both are missing the label keeps its layout text.
		String dateText="";
		if(entry.getTimeBegin()!=0)
			dateText+=DateUtil.createUiMonth(entry.getTimeBegin());
		if(time!=null)
			dateText+=DateUtil.createUITime(time);
		if(!"".equals(dateText))
			((TextView)fragmentView.findViewById(R.id.entry_date)).setText(dateText);
	}

	public void setupServices(){
		adapter.setAll(entry.getServices());
	}

	private void setupNotification() {
		// Entries that already started show the reminder as fixed text and hide the spinner and
		// SMS view; future ones get an editable spinner.
		if(entry.getTimeBegin()<System.currentTimeMillis()){
			spinner.setVisibility(View.GONE);
			TextView noties = (TextView) fragmentView.findViewById(R.id.notification_text);
			noties.setVisibility(View.VISIBLE);
			noties.setText(BeautyUtils.getRemindLabelByValue(entry.getRemind()));
			smsView.setVisibility(View.GONE);
		}else{
			RemindAdapter remindAdapter = new RemindAdapter(getContext());
			remindAdapter.setEntryValue(entry.getRemind());
			remindAdapter.setStartDate(entry.getTimeBegin());
			// Adapter and listener are set before the selection, so setting a selection reports
			// through onItemSelected, which writes the remind value back and toggles the SMS view.
			spinner.setAdapter(remindAdapter);
			spinner.setOnItemSelectedListener(this);
			// The stored reminder is selected only when its index is below the adapter's item
			// count; otherwise the spinner keeps its default position.
			if(BeautyUtils.indexOfRemindValue(entry.getRemind())>=remindAdapter.getCount()){
				return;
			}
			spinner.setSelection(BeautyUtils.indexOfRemindValue(entry.getRemind()));
		}
	}

	private void setupChangeArea(){
		// An entry with ID 0 gets no history area.
		if(entry.getID()==0)
			return;
		fragmentView.findViewById(R.id.change_area).setVisibility(View.VISIBLE);
		fragmentView.findViewById(R.id.marker_user).setVisibility(View.VISIBLE);
		// Label text is the update time formatted as a date, a comma, then the username.
		String author = DateUtil.createUIDate(DateUtil.getMillisWithTime(entry.updated()),true)
				+", "+entry.getUsername();
		// Status 2 shows the deleted label; otherwise created when created equals updated or
		// updated is null, and updated in every other case.
		if(entry.getStatusID()==2){
			setupChangeLabel(Beauty.getStr(R.string.deleted,author),R.drawable.bkg_deleted);
		}else{
			if (entry.created().equals(entry.updated()) || entry.updated() == null) {
				setupChangeLabel(Beauty.getStr(R.string.created,author),R.drawable.bkg_created);
			} else {
				setupChangeLabel(Beauty.getStr(R.string.updated, author), R.drawable.bkg_updated);
			}
		}
	}

	private void setupChangeLabel(String label,int res){
		TextView changeLabel = (TextView) fragmentView.findViewById(R.id.change_label);
		changeLabel.setText(label);
		fragmentView.findViewById(R.id.marker_user).setBackground(Beauty.getImage(res));
	}

	private void setupButtons(){
		fragmentView.findViewById(R.id.worker_area).setOnClickListener(this);
		fragmentView.findViewById(R.id.services_label).setOnClickListener(this);
		smsView.findViewById(R.id.deposit_sms).setOnClickListener(this);
		// Worker, services and SMS top-up are always clickable; date/time, client and comment
		// areas get listeners only when access set 14 is non-null.
		if(project.getAccessFor(14)==null)
			return;
		fragmentView.findViewById(R.id.date_time_area).setOnClickListener(this);
		fragmentView.findViewById(R.id.client_area).setOnClickListener(this);
		fragmentView.findViewById(R.id.client_info).setOnClickListener(this);
		fragmentView.findViewById(R.id.comment_area).setOnClickListener(this);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();
		// Save returns true even when validation fails, so the click is consumed either way.
		if(itemId==R.id.save){
			if(validateEntry()){
				editEntry();
			}
			return true;
		}
		return false;
	}

	/**
	 * Checks run in order client, services, start time, worker; the first one missing shows its
	 * toast and stops the rest.
	 */
	private boolean validateEntry(){
		if(entry.getClient()==null){
			Beauty.showToast(Beauty.getStr(R.string.you_must_choose_client));
			return false;
		}
		if(entry.getServices().isEmpty()){
			Beauty.showToast(Beauty.getStr(R.string.services_not_checked));
			return false;
		}
		if(entry.getTimeBegin()==0){
			Beauty.showToast(Beauty.getStr(R.string.date_not_checked));
			return false;
		}
		if(entry.getWorkerId()==0){
			Beauty.showToast(Beauty.getStr(R.string.worker_not_checked));
			return false;
		}
		return true;
	}

	public boolean isSmthChanged() {
		return isChooseData;
	}

	public void editEntry() {
		// Sends the entry and the time string as a multipart POST to the project's update query;
		// createEntryResponse handles the reply.
		new MultiPartQuery(Queries.updateEntry(project.getID()),
				getContext(),createEntryResponse(),POST.entryParams(entry,time),
				Beauty.getStr(R.string.changing_entry)
		).execute();
	}

	private HttpResponseListener createEntryResponse(){
		return new HttpResponseListener() {
			@Override
			public void onAnswerReceived(JSONObject response) throws JSONException {
				// The server's data.record replaces the local entry, and data.activities goes on
				// to the activity's result intent.
				JSON json = new JSON(response.getJSONObject("data"));
				entry = new Entry(json.getJSONObject("record"));
				JSONArray activities = json.getArray("activities");
				sendEntryToParentActivity(activities);
			}

			@Override
			public void onError(String message, int code) {
				// A null server message falls back to the generic entry error text.
				Beauty.showToast(message == null ? Beauty.getStr(R.string.error_during_entry_creating) : message);
			}
		};
	}

	private void sendEntryToParentActivity(JSONArray activities){
		Intent data = new Intent();
		// The activities are written into the intent first, then the saved entry and its ID; the
		// intent is handed over and the fragment popped only while the activity is still attached.
		BeautyUtils.readIntensity(activities,data);
		data.putExtra("entry_id",entry.getID());
		data.putExtra("entry",entry);
		if(getContext()!=null) {
			getContext().setSaveIntent(data);
			getContext().setEntry(entry);
			popBackStackImmediate();
		}
	}

	@Override
	public void onClick(View view) {
		// Each id is tested separately; client_area and client_info both open the client chooser.
		int id = view.getId();
		if(id==R.id.worker_area){
			chooseWorker();
		}
		if(id==R.id.services_label){
			startChooseServices();
		}
		if(id==R.id.client_area){
			chooseClient();
		}
		if(id==R.id.client_info){
			chooseClient();
		}
		if(id==R.id.deposit_sms){
			startSms();
		}
		if(id==R.id.comment_area){
			showDescription();
		}
		if(id==R.id.date_time_area){
			startChooseTime();
		}
	}

	private void showDescription() {
		Bundle bundle = new Bundle();
		bundle.putString("description",entry.getComment());
		DescriptionDialog descriptionDialog = new DescriptionDialog();
		descriptionDialog.setCustomTitle(Beauty.getStr(R.string.comment));
		descriptionDialog.setCustomMessage(Beauty.getStr(R.string.leave_comment));
		descriptionDialog.setArguments(bundle);
		descriptionDialog.show(getChildFragmentManager(),DescriptionDialog.class.getSimpleName());
	}

	private void startChooseTime() {
		// The schedule needs the services to size the slot, so time picking is refused with a
		// toast while the service list is empty.
		if(entry.getServices().isEmpty()){
			Toast.makeText(getContext(),getString(R.string.firstly_you_must_check_services),Toast.LENGTH_SHORT).show();
		}else{
			startChooserTime();
		}
	}

	private void chooseWorker() {
		// The plain worker list opens only with no time and no services; otherwise the schedule
		// picks worker and time together, e.g. time set and services empty leads to
		// startChooseTime, which just toasts.
		if(time == null && entry.getServices().isEmpty()){
			startChooseWorker();
		}else{
			startChooseTime();
		}
	}

	private void startChooseWorker() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("choose_mode",true);
		bundle.putParcelableArrayList("worker_list",workerList);
		getWrapper().setFragment(new SingleChooseWorkerFragment(),bundle,true);
	}

	private void startChooseServices() {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("services",new ArrayList<Service>(entry.getServices()));
		bundle.putInt("project",project.getID());
		// worker is null when the entry's worker id is not in workerList; the entry's worker id
		// is passed then.
		bundle.putInt("worker_id",worker!=null?worker.getID():entry.getWorkerId());
		bundle.putParcelableArrayList("worker_list",workerList);
		bundle.putBoolean("hide_add_button",true);
		getWrapper().setFragment(new ServicesFragment(),bundle,true);
	}

	private void startChooserTime(){
		Bundle bundle  = new Bundle();
		bundle.putParcelable("entry",entry);
		bundle.putString("type","entry");
		getWrapper().setFragment(new ScheduleSliderFragment(),bundle,true);
	}

	private void chooseClient() {
		// Online entries cannot change client and only get a snackbar; a null entry goes straight
		// to the chooser.
		if(entry == null){
			startChooseClient();
		}else{
			if(entry.isOnline()){
				Beauty.showSnack(getContext(),Beauty.getStr(R.string.impossible_to_change_client));
			}else {
				startChooseClient();
			}
		}
	}

	private void startChooseClient() {
		Bundle bundle = new Bundle();
		bundle.putInt("project",project.getID());
		getWrapper().setFragment(new ClientsFragment(),bundle,true);
	}

	private void startSms() {
		Bundle args = new Bundle();
		args.putBoolean("drawer_state",false);
		getWrapper().setFragment(new SmsBalanceWrapper(),args,true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes: 111 worker, 567 services, 333 date and time, 7770 client with view refresh, 555
		// services refresh only, 378 client without redrawing its views.
		if(resultCode==Activity.RESULT_OK){
			isChooseData =true;
			if(requestCode==111){
				// Only the worker id changes here; the worker photo and name are not redrawn for
				// this code.
				worker = data.getParcelableExtra("worker");
				entry.setWorkerId(worker.getID());
			}else if(requestCode==567){
				ArrayList<Service> services = data.getParcelableArrayListExtra("services");
				entry.setServices(services);
				setupServices();
			}else if(requestCode==333){
				onDateTimeReceived(data);
			}else if(requestCode==7770){
				onClientReceived(data);
			}else if(requestCode==555){
				setupServices();
			}else if(requestCode==378){
				Client dataClient = data.getParcelableExtra("client");
				entry.setClient(dataClient);
			}
			if(requestCode==DESCRIPTION_CODE){
				onDescriptionReceived(data);
			}
		}
	}

	private void onClientReceived(Intent data) {
		Client dataClient = data.getParcelableExtra("client");
		if(entry!=null)
			entry.setClient(dataClient);
		setupClient();
	}

	private void onDescriptionReceived(Intent data) {
		String description = data.getStringExtra("description");
		entry.setComment(description);
		comment.setText(entry.getComment());
	}

	private void onDateTimeReceived(Intent data) {
		// Date and time strings are combined into the new start millis before the worker is looked
		// up, so the start time changes even if the lookup fails.
		String date = data.getStringExtra("date");
		time = data.getStringExtra("time");
		entry.setTimeBegin(DateUtil.createDateTime(date,time));
		int workerID = data.getIntExtra("worker_id",0);
		worker = BeautyUtils.findWorkerByID(workerID,workerList);
		// If the returned worker id is not in the list, the worker field is left null and the
		// worker id, service prices and date text are not updated.
		if(worker==null){
			return;
		}
		entry.setWorkerId(worker.getID());
		ArrayList<Service> services = data.getParcelableArrayListExtra("services");
		// take the schedule's cost, duration and flags for the services already in the entry
		for(Service service : entry.getServices()){
			// Only services already in the entry are updated, matched by ID; schedule services
			// absent from the entry are ignored.
			for(Service newService : services){
				if(service.getID() == newService.getID()){
					service.setCost(newService.getCost());
					service.setTime(newService.getTime());
					service.setFloatingCost(newService.isFloatingCost());
					service.setOnline(newService.isOnline());
					break;
				}
			}
		}
		setupDateTime();
		setupWorker();
		if(getContext()!=null){
			// Keeps the activity's worker in step with the one picked in the schedule.
			getContext().setWorker(worker);
		}
	}

	@Override
	public EntryActivity getContext() {
		// Narrows the activity to EntryActivity; it is null once detached, which is why result
		// handlers check it.
		return (EntryActivity) getActivity();
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// Position 0 hides the SMS view, any other position shows it; the remind value at that
		// position is stored on the entry.
		smsView.setVisibility(i==0?View.GONE:View.VISIBLE);
		entry.setRemind(BeautyUtils.getRemindValueAt(i));
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}
