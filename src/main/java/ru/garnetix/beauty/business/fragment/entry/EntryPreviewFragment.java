/*
 * Shows a read-only preview of one appointment entry held by the hosting EntryActivity: status,
 * client, time, worker, services, payment, comment, reminder, change history, markers and SMS
 * status. onActivityCreated takes the entry, worker and transaction from the activity, then
 * setupViews runs every section filler in turn, each looking up views inside fragmentView. Marker
 * and reminder picks are kept in checkedMarker and checkedRemind and reach the entry only through
 * applyChanges, while isSmthChanged reports whether they differ. Results from the payment, client
 * and delete flows arrive in onActivityResult, which updates the entry, the activity and the
 * affected section, and sets alreadyChanged.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.entry.MarkerAdapter;
import ru.garnetix.beauty.business.adapter.entry.RemindAdapter;
import ru.garnetix.beauty.business.adapter.services.ServicesEntryAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.CallDialog;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.clients.ClientFragment;
import ru.garnetix.beauty.business.fragment.clients.ClientsFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.AnimateFirstDisplayListener;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Transaction;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.model.sms.SmsInfo;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class EntryPreviewFragment extends ChildFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Root inflated in onCreateView; every setup method finds its views inside it, so none of them
     * can run before onCreateView.
     */
    private View fragmentView;

    private Worker worker;
    private Entry entry;
    /**
     * Fetched from the activity only while still null, so a transaction assigned in
     * onActivityResult survives a later onActivityCreated.
     */
    private Transaction transaction;

    /**
     * Read once when the fragment object is constructed; its currency, role and mode flags decide
     * the adapter currency and which areas get hidden.
     */
    private Project project = ProjectsDao.getInstance().getCheckedProject();

    /**
     * Starts as the entry's marker and changes only through the marker row listener; the entry
     * keeps its old marker until applyChanges.
     */
    private int checkedMarker;
    /**
     * For past entries it copies the entry's value, and for future ones it follows spinner
     * selections through onItemSelected.
     */
    private int checkedRemind;
    private ServicesEntryAdapter adapter;
    private RemindAdapter remindAdapter;
    /**
     * Becomes true once a transaction with a non-zero id is known; setupPayView shows the edit
     * look only when this is true and the id is non-zero.
     */
    private boolean isPayed;
    /**
     * Set whenever a payment or client was changed through onActivityResult, and read by the host
     * through isAlreadyChanged.
     */
    private boolean alreadyChanged = false;

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.entry));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with no items and the project's currency; setupServices fills it after the view
        // exists.
        adapter = new ServicesEntryAdapter(null, project.getCurrency());
        adapter.hideDividers();
        adapter.enableTotal();
        // Styled here so its rows match the screen's body text before it is attached to the
        // spinner.
        remindAdapter = new RemindAdapter(getContext());
        remindAdapter.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        remindAdapter.setTextSize(Beauty.getTextSize(R.dimen.body_text_2));
        remindAdapter.setTextColor(Beauty.getClr(R.color.body_text_3));
        // Without this the fragment's onCreateOptionsMenu is not called and the toolbar actions
        // never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_entry_preview, container, false);
        GoogleAnalyticsHelper.sendView("Просмотр записи");
        return fragmentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item clicks go through the toolbar listener to onMenuItemClick instead of
        // onOptionsItemSelected.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.preview_entry_preview, menu);

        // Reads the entry straight from the activity; an already deleted entry cannot be canceled
        // again, so that action is hidden.
        if (getContext().getEntry().isDeleted()) {
            menu.findItem(R.id.cancel_entry)
                    .setVisible(false);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // The checks are independent ifs; only one id can match, and unknown ids do nothing.
        int menu_item_id = item.getItemId();

        if (menu_item_id == R.id.cancel_entry) {
            showCancelDialog();
        }

        if (menu_item_id == R.id.edit) {
            startEditEntry();
        }

        if (menu_item_id == R.id.call_client) {
            openCallDialog();

        }

        // Returns false for every item, handled ones included.
        return false;
    }

    private void showCancelDialog() {

        // Shown in the child fragment manager, with a fixed header and the delete warning text.
        DeleteDialog dialog = new DeleteDialog();

        dialog.setHeader(getString(R.string.attention));
        dialog.setMessage(getString(R.string.delete_entry_notification));
        dialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());

    }

    private void startEditEntry() {
        Bundle args = new Bundle();
        args.putParcelable("entry", entry);
        // Forwards the worker list from this fragment's arguments, or an empty list when there are
        // none, so EntryFragment always receives a non-null list.
        args.putParcelableArrayList("worker_list", getArguments() != null ? getArguments().getParcelableArrayList("worker_list") : new ArrayList<Worker>());
        getWrapper()
                .setFragment(new EntryFragment(), args, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getContext is null when detached from the activity; in that case nothing is read or set
        // up.
        if (getContext() == null) return;

        entry = getContext().getEntry();
        worker = getContext().getWorker();

        if (transaction == null)
            transaction = getContext().getTransaction();

        // A non-zero transaction id is treated as an existing payment.
        if (transaction.getId() != 0 && !isPayed) {
            isPayed = true;
        }

        checkedMarker = entry.getMarker();
        // Attaches the services adapter before setupViews fills it, and the click listeners are
        // set before the sections are drawn.
        initViews();
        fragmentView.findViewById(R.id.client_area).setOnClickListener(this);
        fragmentView.findViewById(R.id.pay_button).setOnClickListener(this);
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Vertical list of the entry's services, with dividers hidden and a total row, as configured
     * in onCreate.
     */
    private void initViews() {
        RecyclerView recyclerView = fragmentView.findViewById(R.id.services);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each filler reads the fields set in onActivityCreated; checkedRemind gets its first value
     * inside setupNotification.
     */
    private void setupViews() {
        setupLabel();
        setupClient();
        setupDate();
        setupWorker();
        setupServices();
        setupPayView();
        setupComment();
        setupNotification();
        setupChangeArea();
        setupMarkers();
        setupSmsStatus();
    }

    private void setupSmsStatus() {

        TextView smsStatus = fragmentView.findViewById(R.id.sms_status);
        SmsInfo info = entry.getSmsInfo();

        // No SMS info hides the status line, and nothing else in the method runs.
        if (info == null) {

            smsStatus.setVisibility(View.GONE);
            return;

        }

        smsStatus.setVisibility(View.VISIBLE);

        smsStatus.setText(entry.getSmsInfo().getStatus());

        // Checks run in order, so if several flags are true the last matching group's color wins;
        // with no match the text keeps its layout color.
        if (info.isDelivered())
            smsStatus.setTextColor(Beauty.getClr(R.color.created_color));

        if (info.isSent() || info.isWaiting())
            smsStatus.setTextColor(Beauty.getClr(R.color.updated_color));

        if (info.isAbort() || info.isLocked() || info.isRejected())
            smsStatus.setTextColor(Beauty.getClr(R.color.calendar_failure_text));

    }

    private void setupChangeArea() {
        // An entry with id 0 has no change history, so the area keeps its layout visibility.
        if (entry.getID() == 0) return;

        fragmentView.findViewById(R.id.change_area)
                .setVisibility(View.VISIBLE);

        fragmentView.findViewById(R.id.marker_user)
                .setVisibility(View.VISIBLE);
        // Shared by all three labels: the formatted update time, a comma, then the username.
        final String userInfo = DateUtil.createUIDate(DateUtil.getMillisWithTime(entry.updated()), true)
                + ", " + entry.getUsername();

        // Status 2 is tested first, so such an entry shows the deleted label even when it was
        // never updated.
        if (entry.getStatusID() == 2) {
            setupChangeLabel(Beauty.getStr(R.string.deleted, userInfo), R.drawable.bkg_deleted);
            return;
        }

        // Equal created and updated values mean the entry was never edited and shows as created.
        if (entry.created().equals(entry.updated()) || entry.updated() == null) {
            setupChangeLabel(Beauty.getStr(R.string.created, userInfo), R.drawable.bkg_created);
            return;
        }

        setupChangeLabel(Beauty.getStr(R.string.updated, userInfo), R.drawable.bkg_updated);


    }

    /**
     * Sets the label text and the background of the user badge together, so colour and wording
     * always match.
     */
    private void setupChangeLabel(String text, int res) {
        ((TextView) fragmentView
                .findViewById(R.id.change_label))
                .setText(text);

        fragmentView.findViewById(R.id.marker_user)
                .setBackground(Beauty.getImage(res));
    }

    private void setupComment() {
        // Only a null comment hides the area and its separator; an empty string still shows an
        // empty comment row.
        if (entry.getComment() == null) {
            fragmentView.findViewById(R.id.comment_area)
                    .setVisibility(View.GONE);
            fragmentView.findViewById(R.id.comment_separator)
                    .setVisibility(View.GONE);
            return;
        }

        TextView comment = fragmentView.findViewById(R.id.comment_text);
        comment.setText(entry.getComment());

    }

    private void setupNotification() {

        final Spinner spinner = fragmentView.findViewById(R.id.choose_reminder);

        // Once the visit start time has passed the reminder cannot be changed: the spinner is
        // hidden and the saved value is shown as text, and copying it into checkedRemind keeps
        // isSmthChanged false for it.
        if (entry.getTimeBegin() < System.currentTimeMillis()) {
            spinner.setVisibility(View.GONE);
            checkedRemind = entry.getRemind();

            TextView remind = fragmentView.findViewById(R.id.notification_text);
            remind.setVisibility(View.VISIBLE);
            remind.setText(BeautyUtils.getRemindLabelByValue(entry.getRemind()));

            return;
        }

        // The adapter gets the current value and the start time before it is attached to the
        // spinner.
        remindAdapter.setEntryValue(entry.getRemind());
        remindAdapter.setStartDate(entry.getTimeBegin());
        spinner.setAdapter(remindAdapter);

        // Position of the saved reminder value in the reminder list, used for the initial
        // selection.
        final int currentPos = BeautyUtils.indexOfRemindValue(entry.getRemind());

        // The listener is set before the delayed selection, so checkedRemind follows whatever the
        // spinner ends up selecting.
        spinner.setOnItemSelectedListener(this);
        spinner.postDelayed(() -> spinner.setSelection(currentPos, false), 25);

    }

    private void setupPayView() {

        // Hides the pay area for deleted entries or worker-role projects, but the rest of the
        // method still fills its views.
        if (entry.isDeleted() || project.isWorker())
            fragmentView.findViewById(R.id.pay_area)
                    .setVisibility(View.GONE);

        final TextView label = fragmentView.findViewById(R.id.pay_label);
        final TextView payButton = fragmentView.findViewById(R.id.pay_button);

        // The add look is used when isPayed is false or the transaction is unsaved (id 0);
        // otherwise the edit look shows the sum with the currency abbreviation.
        if (!isPayed || transaction.getId() == 0) {
            fragmentView.findViewById(R.id.pay_area)
                    .setBackgroundColor(Beauty.getClr(R.color.sms_background));
            payButton.setCompoundDrawablesWithIntrinsicBounds(Beauty.getImage(R.drawable.ic_add), null, null, null);
            payButton.setText(Beauty.getStr(R.string.add_deposit));
            label.setText(Beauty.getStr(R.string.deposited, transaction.getDate() == null ? String.valueOf(transaction.getSum()) : "0"));
            return;
        }

        fragmentView.findViewById(R.id.pay_area)
                .setBackgroundColor(Beauty.getClr(R.color.calendar_success_bg));
        payButton.setCompoundDrawablesWithIntrinsicBounds(Beauty.getImage(R.drawable.ic_action_edit_accent), null, null, null);

        payButton.setText(Beauty.getStr(R.string.change));

        // For example, a sum of 1500.0 becomes "1500.0 " followed by the project's currency
        // abbreviation.
        label.setText(Beauty.getStr(R.string.deposited, transaction.getSum() + " " + project.getCurrency().getAbbr()));
    }

    public void setupServices() {
        // Replaces the adapter's items with the entry's services; the total row enabled in
        // onCreate is shown with them.
        adapter.setAll(entry.getServices());
    }

    private void setupWorker() {

        // Worker mode hides the area, but its views are still filled below when a worker is
        // present.
        if (project.isWorkerMode()) {
            fragmentView.findViewById(R.id.worker_area)
                    .setVisibility(View.GONE);
        }

        if (worker == null) return;

        ImageView icon = fragmentView.findViewById(R.id.icon_worker);

        // Loads the worker's small image asynchronously with the shared photo options.
        ImageLoader.getInstance().displayImage(worker.getImage().getSmall(), icon, Beauty.getPhotoOptions(), new AnimateFirstDisplayListener());

        ((TextView) fragmentView.findViewById(R.id.worker_name)).setText(worker.getName());
        ((TextView) fragmentView.findViewById(R.id.worker_category)).setText(worker.getCategory());

    }

    private void setupDate() {

        String period = DateUtil.Period.detailedHours(entry.getTimeBegin(), entry.getTimeEnd());

        ((TextView) fragmentView.findViewById(R.id.date_time)).setText(period);

        // Duration in whole minutes: 10:00 to 11:30 is 5,400,000 ms, /1000 gives 5400 s, /60 gives
        // 90; leftover seconds are dropped by integer division.
        int minuteInterval = (int) ((entry.getTimeEnd() - entry.getTimeBegin()) / 1000 / 60);
        ((TextView) fragmentView.findViewById(R.id.duration)).setText(DateUtil.getUiTime(minuteInterval, true));

    }

    public void setupClient() {
        // Without a client the section stays as the layout defines it, and the later client views
        // are not touched.
        if (entry.getClient() == null) return;

        Client client = entry.getClient();

        final TextView imageContainer = fragmentView.findViewById(R.id.client_icon);
        // Shows a two-letter short name on a random background, so the colour can change each time
        // setupClient runs.
        imageContainer.setText(FormatUtils.getShortName(client.getFullName(), 2));
        imageContainer.setBackground(ColorUtils.createRandomBackground());


        ((TextView) fragmentView.findViewById(R.id.client)).setText(client.getFullName());

        fragmentView.findViewById(R.id.client_info).setVisibility(View.VISIBLE);

        // The phone view keeps its layout text when the client has no phone.
        if (client.getPhone() != null)
            ((TextView) fragmentView.findViewById(R.id.phone)).setText(FormatUtils.getUIPhone(client.getPhone()));

        ((TextView) fragmentView.findViewById(R.id.visits)).setText(Beauty.getStr(R.string.overall_visits, String.valueOf(client.getEntryCount())));

    }

    private void setupMarkers() {
        RecyclerView markerRecycler = fragmentView.findViewById(R.id.markers);
        markerRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        markerRecycler.setItemAnimator(new DefaultItemAnimator());
        markerRecycler.setAdapter(new MarkerAdapter(createMarkerListener(), entry.getMarker()));
    }

    /**
     * Only records the tapped marker; the entry changes only in applyChanges.
     */
    private SimpleItemClickListener createMarkerListener() {
        return (pos, item) -> {
            checkedMarker = item;
        };
    }

    /**
     * Label priority: canceled first, then started (begin time already past), otherwise the
     * waiting countdown.
     */
    private void setupLabel() {

        fragmentView.findViewById(R.id.online_indicator)
                .setVisibility(entry.isOnline() ? View.VISIBLE : View.GONE);

        if (entry.isDeleted()) {
            changeLabel(Beauty.getStr(R.string.entry_is_canceled), R.drawable.icon_visit_delete, R.color.calendar_failure_text, R.color.white);
        } else if (System.currentTimeMillis() > entry.getTimeBegin()) {
            changeLabel(Beauty.getStr(R.string.visit_completed), R.drawable.icon_visit_complete, R.color.theme_accent_2, R.color.white);
        } else
            setupWaitingVisitLabel();
    }

    private void setupWaitingVisitLabel() {

        int specifiedDay = DateUtil.getDayNumber(entry.getTimeBegin());
        int currentDay = DateUtil.getDayNumber(System.currentTimeMillis());
        int specifiedYear = DateUtil.getYearFromDate(entry.getTimeBegin());
        int currentYear = DateUtil.getYearFromDate(System.currentTimeMillis());

        // Adds the number of days in the current calendar year when the visit falls in a later
        // year: with day numbers 365 today and 1 for the visit in a 365-day year, 1 - 365 + 365 =
        // 1.
        int difference;
        difference = specifiedDay - currentDay;
        if (specifiedYear > currentYear) {
            Calendar cal = Calendar.getInstance();
            int maxDays = cal.getActualMaximum(Calendar.DAY_OF_YEAR);
            difference += maxDays;
        }


        String dayDifference;

        // A difference of 1 shows tomorrow, 0 shows the "now" string, and any other value is put
        // into the day count text.
        if (difference == 1) {
            dayDifference = Beauty.getStr(R.string.tomorrow);
        } else if (difference == 0) {
            dayDifference = Beauty.getStr(R.string.now);
        } else
            dayDifference = Beauty.getStr(R.string.day_before_visit, String.valueOf(difference));

        changeLabel(dayDifference, R.drawable.icon_visti_waiting, R.color.white, R.color.body_text_2);

    }

    private void changeLabel(String text, int drawable, int bgColor, int textColor) {

        ImageView icon = fragmentView.findViewById(R.id.status_image);
        TextView label = fragmentView.findViewById(R.id.status_text);
        View labelArea = fragmentView.findViewById(R.id.status_area);
        TextView onlineStatus = fragmentView.findViewById(R.id.online_indicator);
        // The online indicator takes the same text colour as the label so it stays readable on the
        // new background.
        onlineStatus.setTextColor(Beauty.getClr(textColor));

        // Decodes the drawable resource into a bitmap, which the status image then shows.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawable);

        icon.setImageBitmap(bitmap);
        label.setText(text);
        labelArea.setBackgroundColor(Beauty.getClr(bgColor));

        label.setTextColor(Beauty.getClr(textColor));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; each request code branch runs on its own.
        if (resultCode == Activity.RESULT_OK) {


            // deletion confirmed
            if (requestCode == 777) {
                deleteEntry();
            }

            // payment saved
            if (requestCode == 999) {
                isPayed = true;
                alreadyChanged = true;
                // The returned transaction is stored in this field, the entry and the activity so
                // all three stay in step before the pay area is redrawn.
                transaction = data.getParcelableExtra("profit");
                entry.setTransaction(transaction);
                getContext().setTransaction(transaction);
                setupPayView();
            }

            // payment removed
            if (requestCode == 31) {
                entry.setTransaction(null);
                getContext().setTransaction(null);
                // After removal the activity creates a default transaction, which becomes both the
                // entry's and this fragment's, so setupPayView shows the add look.
                getContext().createDefaultTransaction();
                alreadyChanged = true;
                isPayed = false;
                entry.setTransaction(getContext().getTransaction());
                transaction = getContext().getTransaction();
                setupPayView();
            }

            // client chosen
            if (requestCode == 378) {
                Client client = data.getParcelableExtra("client");
                // alreadyChanged is set even when entry is null and the client is then not
                // applied.
                alreadyChanged = true;

                if (entry == null) return;

                entry.setClient(client);
                setupClient();
            }


        }

    }

    public void deleteEntry() {

        // Sends the delete request for this project and entry, showing a progress message; the
        // answer goes to the listener built below.
        MultiPartQuery query = new MultiPartQuery(Queries.deleteEntry(project.getID(), entry.getID()), getContext(), createDeleteResponse(), null, Beauty.getStr(R.string.entry_deleting));
        query.execute();

    }

    private HttpResponseListener createDeleteResponse() {

        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {


                // Reads the activities array under data, lets BeautyUtils.readIntensity fill the
                // result intent from it, adds the entry id, then finishes the activity with result
                // code 412.
                JSONArray events = new JSON(answer.getJSONObject("data")).getArray("activities");

                Intent data = new Intent();

                BeautyUtils.readIntensity(events, data);

                data.putExtra("entry_id", entry.getID());

                getContext().setResult(412, data);
                getContext().finish();

            }

            @Override
            public void onError(String errorText, int errorCode) {
                // Falls back to a stock error string when the server gave no text.
                Beauty.showToast(errorText != null ? errorText : Beauty.getStr(R.string.error_during_edit_client));
            }
        };
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.client_area)
            startClientButton();

        if (id == R.id.pay_button)
            startProfitFragment();

    }

    /**
     * Opens the client screen with the entry's current client, which may be null, in its
     * arguments.
     */
    private void startClientButton() {

        ClientsFragment listFragment = new ClientsFragment();
        Bundle args = new Bundle();
        args.putParcelable("client", entry.getClient());

        listFragment.setTargetFragment(this, 378);

        getWrapper().setFragment(new ClientFragment(), args, true);

    }

    private void startProfitFragment() {
        Bundle bundle = new Bundle();

        // An unsaved transaction gets its sum from the services cost string; Float.parseFloat
        // throws NumberFormatException on a non-numeric string and NullPointerException on null.
        if (transaction.getId() == 0)
            transaction.setSum(Float.parseFloat(entry.getServicesCost()));

        bundle.putParcelable("payModel", transaction);
        bundle.putParcelable("client", entry.getClient());
        bundle.putLong("entry_id", entry.getID());
        // Always passes false here, whatever the isPayed field holds.
        bundle.putBoolean("isPayed", false);
        bundle.putString("date", DateUtil.createDate(entry.getTimeBegin()));

        getWrapper().setFragment(new ProfitFragment(), bundle, true);
    }

    private void openCallDialog() {
        // No client means no dialog; a client without a phone still opens it with a null phone.
        if (entry.getClient() == null) return;
        CallDialog dialog = new CallDialog();
        Bundle args = new Bundle();
        args.putString("phone", entry.getClient().getPhone());
        dialog.setArguments(args);
        dialog.show(getActivity().getSupportFragmentManager(), CallDialog.class.getSimpleName());
    }

    @Override
    public EntryActivity getContext() {
        return (EntryActivity) getActivity();
    }

    public boolean isAlreadyChanged() {
        return alreadyChanged;
    }

    /**
     * Writes the pending marker and reminder picks into the entry, each only where it differs.
     */
    public void applyChanges() {

        if (checkedMarker != entry.getMarker())
            entry.setMarker(checkedMarker);

        if (checkedRemind != entry.getRemind())
            entry.setRemind(checkedRemind);

    }

    /**
     * True when either pending pick differs from the entry's stored value.
     */
    public boolean isSmthChanged() {
        return checkedMarker != entry.getMarker() || checkedRemind != entry.getRemind();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // Maps the spinner position back to a reminder value, the reverse of indexOfRemindValue
        // used for the initial selection.
        checkedRemind = BeautyUtils.getRemindValueAt(pos);

    }

    /**
     * Leaves checkedRemind at its last value when the spinner has no selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
