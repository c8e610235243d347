/*
 * Builds the screen for reserving a block of a worker's time and for editing or deleting an
 * existing reservation, inside an EntryActivity that supplies the entry and worker list.
 * onActivityCreated fills the mode, date, time and comment from saved state first, then from the
 * entry, then from the fragment arguments, and setupFragmentView draws a read-only or editable
 * form from them. The duration comes from a spinner of 5-minute steps, the date and time from a
 * schedule fragment pushed on the wrapper, and the comment from a dialog. The toolbar save action
 * posts a multipart request to add or update, and a 777 result posts a delete. Both response
 * listeners put the server's data into an Intent, set the activity result and finish the activity.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.dialog.profile.DescriptionDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.AnimateFirstDisplayListener;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.AmPmUtils;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Handles its own view clicks and toolbar menu clicks: onClick dispatches by view id, and
 * onMenuItemClick handles only the save item.
 */
public class ReservationFragment extends ChildFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Request codes matched in onActivityResult, which handles only RESULT_OK results; a fourth
     * code, 777, triggers deletion.
     */
    public static final int WORKER_CODE = 111;
    public static final int DATE_TIME_CODE = 333;
    public static final int DESCRIPTION_CODE = 21312;

    private Worker worker;
    private View fragmentView;
    /**
     * 0 for a new entry, 1 for an existing entry, 2 when the project has no access entry for 8;
     * mode 2 shows the duration as text and wires no click handlers.
     */
    private int currentMode;
    private Entry entry;
    /**
     * Minutes, set only by the spinner as (position + 1) * 5, so it is 0 until a spinner item is
     * selected or a saved value is restored.
     */
    private int duration;
    private long entryID;
    private String date, time;
    private Project project;
    private ArrayList<Worker> workerList;
    private List<String> possibleTimes;
    /**
     * Spinner index; the default 11 is the 60-minute item, since index i stands for (i + 1) * 5
     * minutes.
     */
    private int selectedTime = 11;
    private TextView comment;
    /**
     * True while the schedule fragment is open, so onPause keeps the state it would otherwise
     * clear.
     */
    private boolean isChooseData = false;
    private String commentText = "";
    private MenuItem saveItem;
    /**
     * Set by restore so setupDurationChooser keeps the saved spinner index instead of recomputing
     * it from the entry.
     */
    private boolean timeRestored;

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.reserve_a_time));
        GoogleAnalyticsHelper.sendView("Занять время");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Routes toolbar clicks to this fragment's onMenuItemClick.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.online_entry_menu, menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Disabled so repeated taps cannot send a second request while one is pending;
            // reserveTime.onError enables it again, and success finishes the activity.
            item.setEnabled(false);
            saveItem = item;
            // entryID is 0 for a new reservation, so the same button either adds or updates.
            if (entryID == 0) {
                addEntry();
            } else {
                editEntry();
            }
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return fragmentView = inflater.inflate(R.layout.fragment_reservation, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        workerList = getContext().getWorkerList();
        entry = getContext().getEntry();
        // Built here while entryID is still 0, so an unmatched duration keeps the default index;
        // setupDurationChooser may rebuild it later.
        initPossibleTimeList();

        int projectID = Preferences.getInstance().getCheckedProjectID();
        project = ProjectsDao.getInstance().getProjectByID(projectID);

        worker = getArguments().getParcelable("worker");
        // The date and time restored here take priority, because the null checks below fill them
        // from the entry or arguments only when nothing was saved.
        if (savedInstanceState != null) restore(savedInstanceState);

        setupEntryMode();
        if (entry != null) {
            entryID = entry.getID();
        }
        if (entry != null) commentText = entry.getComment();
        if (date == null) {
            // An existing entry's start time overrides the date and time given in the arguments.
            date = entry == null ? getArguments().getString("date") : DateUtil.createDate(entry.getTimeBegin());
        }
        if (time == null) {
            time = entry == null ? getArguments().getString("time") : DateUtil.createTime(entry.getTimeBegin());
        }
        if (isChooseData) {
            // Reset after returning from the schedule fragment, so that a later removal clears
            // state in onPause again.
            isChooseData = false;
        }
        // Repeated after setupEntryMode so that mode 2 also applies to a new entry, which
        // setupEntryMode sets to 0.
        if (project.getAccessFor(8) == null) {
            currentMode = 2;
        }

        setupFragmentView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys must match those read in restore.
        outState.putInt("selected", selectedTime);
        outState.putBoolean("checked", isChooseData);
        outState.putInt("mode", currentMode);
        outState.putString("start_date", date);
        outState.putString("time", time);
        outState.putInt("duration", duration);
        outState.putString("comment", commentText);
    }

    /**
     * currentMode, isChooseData and, when an entry exists, commentText are recomputed in
     * onActivityCreated right after this call, so only selection, date, time and duration keep
     * their saved values.
     */
    public void restore(Bundle savedInstanceState) {
        selectedTime = savedInstanceState.getInt("selected");
        timeRestored = true;
        isChooseData = savedInstanceState.getBoolean("checked");
        currentMode = savedInstanceState.getInt("mode");
        date = savedInstanceState.getString("start_date");
        time = savedInstanceState.getString("time");
        duration = savedInstanceState.getInt("duration");
        commentText = savedInstanceState.getString("comment");
    }

    /**
     * An ID of 0 means the entry has not been saved yet.
     */
    private void setupEntryMode() {
        if (entry.getID() == 0) {
            currentMode = 0;
        } else {
            currentMode = 1;
            if (project.getAccessFor(8) == null) {
                currentMode = 2;
            }
        }
    }

    private void setupFragmentView() {
        setupDateTime();
        comment = (TextView) fragmentView.findViewById(R.id.comment);
        comment.setText(entry == null ? commentText : entry.getComment());
        setupWorker();
        setupChangeArea();
        TextView lengthText = (TextView) fragmentView.findViewById(R.id.length_text);
        if (currentMode == 2) { //project user has no access
            lengthText.setVisibility(View.VISIBLE);
            // Read-only path: shows the entry's own length and returns before the spinner and
            // click handlers are set up.
            lengthText.setText(getDuration());
            return;
        }
        setupReserveButton();
        setupDurationChooser();
    }

    private void setupDateTime() {
        TextView dateTV = (TextView) fragmentView.findViewById(R.id.entry_date);
        // Without a time only the date is shown; otherwise date and time are joined with a space
        // and parsed together.
        if (time == null) {
            dateTV.setText(DateUtil.createUiDateWithoutTime(DateUtil.getMillis(date)));
        } else {
            dateTV.setText(DateUtil.createUiDate(DateUtil.getMillisWithTime(date + " " + time)));
        }
    }

    private void setupChangeArea() {
        // Entries without a creation stamp show neither label.
        if (entry.created() == null) return;
        String time = DateUtil.createUIDate(DateUtil.getMillisWithTime(entry.created()), true) + ", " + entry.getUsername();
        fragmentView.findViewById(R.id.create_label).setVisibility(View.VISIBLE);
        ((TextView) fragmentView.findViewById(R.id.create_label)).setText(Beauty.getStr(R.string.added, time));
        // The edited label appears only when the update stamp exists and differs from the creation
        // stamp.
        if (!entry.created().equals(entry.updated())) {
            if (entry.updated() == null) return;
            time = DateUtil.createUIDate(DateUtil.getMillisWithTime(entry.updated()), true) + ", " + entry.getUpdateUsername();
            fragmentView.findViewById(R.id.change_label).setVisibility(View.VISIBLE);
            ((TextView) fragmentView.findViewById(R.id.change_label)).setText(Beauty.getStr(R.string.edited, time));
        }
    }

    /**
     * Formats the entry's length: 90 minutes (5,400,000 ms) becomes 1 hour and 30 minutes passed
     * to createUnixTime, anything over 540 minutes gives the all-day text, and a null entry gives
     * 0 and 0.
     */
    private String getDuration() {
        long end = entry == null ? 0 : entry.getTimeEnd();
        long start = entry == null ? 0 : entry.getTimeBegin();
        int minutes = (int) (end - start) / 60000;
        if (minutes > (60 * 9)) {
            return Beauty.getStr(R.string.all_day);
        }

        int hours = minutes / 60;
        minutes -= hours * 60;
        return DateUtil.createUnixTime(hours, minutes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == WORKER_CODE) {
                // Only stores the worker; the views show it the next time setupWorker runs.
                worker = data.getParcelableExtra("worker");
            }
            if (requestCode == DATE_TIME_CODE) {
                onDateTimeReceived(data);
            }
            if (requestCode == DESCRIPTION_CODE) onDescriptionReceived(data);
            if (requestCode == 777) {
                deleteEntry();
            }
        }
    }

    private void onDescriptionReceived(Intent data) {
        commentText = data.getStringExtra("description");
        // Also written to the entry, because showDescription and setupFragmentView read the
        // entry's comment in preference to commentText.
        if (entry != null) entry.setComment(commentText);
        comment.setText(commentText);
    }

    private void onDateTimeReceived(Intent data) {
        date = data.getStringExtra("date");
        time = data.getStringExtra("time");
        // The worker ID defaults to 0 when absent; the worker is looked up in the list from
        // EntryActivity, and both views are redrawn.
        int wid = data.getIntExtra("worker_id", 0);
        worker = BeautyUtils.findWorkerByID(wid, workerList);
        setupWorker();
        setupDateTime();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_time_area) {
            startChooseTime();
        }
        if (v.getId() == R.id.delete_entry_button) {
            showDeleteDialog();
        }
        if (v.getId() == R.id.comment_area) showDescription();
    }

    private void showDeleteDialog() {
        DeleteDialog dialog = new DeleteDialog();
        dialog.setHeader(Beauty.getStr(R.string.attention));
        dialog.setMessage(Beauty.getStr(R.string.delete_entry_notification));
        dialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
    }

    private void setupWorker() {
        ImageView image = (ImageView) fragmentView.findViewById(R.id.worker_icon);

        // Loads the worker's small image into the icon through the shared ImageLoader.
        ImageLoader.getInstance().displayImage(worker.getImage().getSmall(),
                image, Beauty.getPhotoOptions(), new AnimateFirstDisplayListener());

        ((TextView) fragmentView.findViewById(R.id.worker_name)).setText(worker.getName());
        ((TextView) fragmentView.findViewById(R.id.worker_category)).setText(worker.getCategory());
        // Freelancer projects hide the category line.
        if (project.isFreelancer()) {
            fragmentView.findViewById(R.id.worker_category).setVisibility(View.GONE);
        }
    }

    private void setupDurationChooser() {
        Spinner spinner = (Spinner) fragmentView.findViewById(R.id.length_picker);
        spinner.setVisibility(View.VISIBLE);
        // The list is rebuilt here so that selectedTime matches the current entry before the
        // spinner uses it, unless a saved selection was restored.
        if (!timeRestored) initPossibleTimeList();
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, possibleTimes));
        spinner.setSelection(selectedTime);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 11 gives 60 minutes; the last, all-day item at position 108 gives 545,
                // which reserveParams sends as day.
                duration = (position + 1) * 5;
                selectedTime = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupReserveButton() {
        View deleteTV = fragmentView.findViewById(R.id.delete_entry_button);
        // Hidden when there is no entry and shown in mode 1; in other cases the layout's own
        // visibility stays.
        if (entry == null) deleteTV.setVisibility(View.GONE);
        deleteTV.setOnClickListener(this);
        if (currentMode == 1) {
            deleteTV.setVisibility(View.VISIBLE);
        }
        fragmentView.findViewById(R.id.date_time_area).setOnClickListener(this);
        fragmentView.findViewById(R.id.comment_area).setOnClickListener(this);
    }

    private void showDescription() {
        Bundle bundle = new Bundle();
        // Prefers the entry's comment, which onDescriptionReceived keeps in step with commentText.
        bundle.putString("description", entry == null ? commentText : entry.getComment());
        DescriptionDialog dialog = new DescriptionDialog();
        dialog.setCustomTitle(Beauty.getStr(R.string.comment));
        dialog.setCustomMessage(Beauty.getStr(R.string.leave_comment));
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), DescriptionDialog.class.getSimpleName());
    }

    private final HttpResponseListener reserveTime = new HttpResponseListener() {
        @Override
        public void onAnswerReceived(JSONObject response) throws JSONException {
            // A non-null message in data means the server refused the request; it is shown through
            // onError, which also re-enables save.
            JSON obj = new JSON(response.getJSONObject("data"));
            if (obj.getString("message") != null) {
                onError(obj.getString("message"), 0);
            } else {
                Entry entry = new Entry(obj.getJSONObject("record"));
                JSONArray activities = obj.getArray("activities");
                Intent result = new Intent();
                BeautyUtils.readIntensity(activities, result);
                result.putExtra("entry", entry);
                result.putExtra("entry_id", entry.getID());
                result.putExtra("status", true);
                // Result code 123 marks an added reservation and 213 an edited one, chosen by
                // whether entryID was 0.
                getContext().setResult(entryID == 0 ? 123 : 213, result);
                getContext().finish();
            }
        }

        @Override
        public void onError(String message, int code) {
            message = message == null ? Beauty.getStr(R.string.error_during_entry_creating) : message;
            Beauty.showToast(message);
            if (saveItem != null) saveItem.setEnabled(true);
        }
    };

    private final HttpResponseListener delete = new HttpResponseListener() {
        @Override
        public void onAnswerReceived(JSONObject response) throws JSONException {
            JSON obj = new JSON(response.getJSONObject("data"));
            JSONArray activities = obj.getArray("activities");
            Intent result = new Intent();
            BeautyUtils.readIntensity(activities, result);
            result.putExtra("entry_id", entryID);
            // Result code 412 marks deletion, and the removed entry's ID is returned with it.
            getContext().setResult(412, result);
            getContext().finish();
        }

        @Override
        public void onError(String message, int code) {
            message = message == null ? Beauty.getStr(R.string.error_during_edit_client) : message;
            Beauty.showToast(message);
        }
    };

    public void addEntry() {
        new MultiPartQuery(Queries.reserveTime(project.getID()), getContext(),
                reserveTime, reserveParams(), Beauty.getStr(R.string.reserve_a_time)).execute();
    }

    public void deleteEntry() {
        // Sends no body; the entry is identified by the project and entry IDs in the query.
        new MultiPartQuery(Queries.deleteEntry(project.getID(), entryID),
                getContext(), delete, null, Beauty.getStr(R.string.entry_deleting)).execute();
    }

    public void editEntry() {
        new MultiPartQuery(Queries.updateReserveTime(project.getID()), getContext(),
                reserveTime, reserveParams(), Beauty.getStr(R.string.changing_entry)).execute();
    }

    /**
     * Fills 108 labels for 5 to 540 minutes in 5-minute steps, adds an all-day item at index 108,
     * and selects the label equal to the entry's current length; a 45-minute entry matches i = 45,
     * which is index 8.
     */
    private void initPossibleTimeList() {
        possibleTimes = new ArrayList<>();
        boolean hasSelected = false;
        String currentEntryTime = getDuration();
        for (int i = 5; i <= 540; i += 5) {
            String startStr = getTimeString(i);
            if (startStr.equals(currentEntryTime)) {
                selectedTime = (i - 5) / 5;
                hasSelected = true;
            }
            possibleTimes.add(startStr);
        }
        possibleTimes.add(Beauty.getStr(R.string.all_day));
        // An existing entry whose length matches no label, such as one over 540 minutes, gets the
        // all-day item.
        if (!hasSelected && entryID != 0) {
            selectedTime = possibleTimes.size() - 1;
        }
    }

    private void startChooseTime() {
        isChooseData = true;
        // The entry takes one zero-cost service that carries the chosen duration into the schedule
        // fragment.
        entry.setServices(generateService());
        Bundle bundle = new Bundle();
        bundle.putString("type", "reservation");
        bundle.putParcelable("entry", entry);
        // isChooseData, set above, keeps onPause from clearing this fragment's state while it is
        // replaced.
        getWrapper().setFragment(new ScheduleSliderFragment(), bundle, true);
    }


    private ArrayList<CategoryService> generateService() {
        ArrayList<CategoryService> serviceList = new ArrayList<>();
        CategoryService service = new CategoryService();
        service.setCost(0f);
        service.setChangedTime(duration);
        service.setName(Beauty.getStr(R.string.reserve_a_time));
        serviceList.add(service);
        return serviceList;
    }

    /**
     * Formats minutes as hours and minutes joined by a colon; 95 gives hours 1 and minutes 35,
     * each passed through normalizeValue.
     */
    private String getTimeString(int timeMinutes) {
        int hours = timeMinutes / 60;
        String hoursNormalized = DateUtil.normalizeValue(hours);
        int minutes = timeMinutes - (Integer.parseInt(hoursNormalized) * 60);
        String minutesNormalized = DateUtil.normalizeValue(minutes);
        return hoursNormalized + ":" + minutesNormalized;
    }

    /**
     * Builds the add or update body; apid is sent only when editing, and a time containing AM or
     * PM is converted for the second time part.
     */
    public HttpEntity reserveParams() {
        String clearTime = time;
        if (time.contains("AM") || time.contains("PM")) {
            clearTime = AmPmUtils.convertFromAmPm(time);
        }
        MultipartEntityBuilder multiPartBuilder = MultipartEntityBuilder.create();
        if (entryID != 0) {
            multiPartBuilder.addTextBody("apid", String.valueOf(entryID));
        }
        multiPartBuilder.addTextBody("master", String.valueOf(worker.getID()));
        multiPartBuilder.addTextBody("date", date);
        multiPartBuilder.addTextBody("time", time == null ? "" : time);
        multiPartBuilder.addTextBody("time", clearTime == null ? "" : clearTime);
        // 545 minutes, the all-day spinner item, is sent as day.
        multiPartBuilder.addTextBody("duration", String.valueOf(duration).equals("545") ? "day" : String.valueOf(duration));
        // The comment is sent as bytes in the platform's default charset.
        multiPartBuilder.addBinaryBody("comments", commentText == null ? "".getBytes() : commentText.getBytes());
        return multiPartBuilder.build();
    }

    @Override
    public void onPause() {
        // Clears state only when the fragment is being removed and not while the schedule fragment
        // is open.
        if (!isChooseData && isRemoving()) {
            worker = null;
            duration = 0;
            entryID = 0;
            date = null;
            time = null;
            commentText = "";
            ((ViewGroup) fragmentView).removeAllViews();
        }
        super.onPause();
    }

    @Override
    public EntryActivity getContext() {
        return (EntryActivity) getActivity();
    }
}
