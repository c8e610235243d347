/*
 * Shows and edits a worker's SMS and e-mail notification settings for the currently checked
 * project. When the activity is created, it restores or reads the worker and posts the worker id
 * to the alerts endpoint. The response fills two toggle lists, the channel switches, the contact
 * buttons and the e-mail hint. Row taps and switch changes only update fields held here, and the
 * toolbar save item sends them all in one multipart request. Phone and e-mail buttons open
 * confirmation dialogs, and their results update the phone directly or send the new e-mail to the
 * server before the buttons and hint are redrawn.
 */
package ru.garnetix.beauty.business.fragment.workers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.WorkerNotificationAdapter;
import ru.garnetix.beauty.business.dialog.notification.ConfirmEmailDialog;
import ru.garnetix.beauty.business.dialog.notification.ConfirmPhoneDialog;
import ru.garnetix.beauty.business.dialog.notification.ConfirmWorkerPhoneDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.WorkerNotification;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Acts as its own listener for the two contact buttons, both channel switches and the toolbar
 * menu, so each callback below tells its sources apart by view or item id.
 */
public class  WorkerNotificationsFragment extends ChildFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, Toolbar.OnMenuItemClickListener{

    private View fragmentView;
    private SwitchCompat smsSwitch;
    private SwitchCompat emailSwitch;
    /**
     * Set from the arguments on first creation or from the saved state after recreation, and read
     * by every request builder for its id, so it must be set before the first request is built.
     */
    private Worker worker;

    /**
     * Built from the server response in label order; row taps flip flags in these lists and the
     * save request reads them back, so both stay null until the alerts response arrives.
     */
    private ArrayList<WorkerNotification> smsValues;
    /**
     * Maps each server field key to its display text; the key order decides both the row order and
     * the order of fields in the save request.
     */
    private HashMap<String, String> smsLabels;
    private ArrayList<WorkerNotification> emailValues;
    private HashMap<String, String> emailLabels;
    private WorkerNotificationAdapter smsAdapter;
    private WorkerNotificationAdapter emailAdapter;

    /**
     * Contact values from the server or the dialogs; getPhone and getEmail prefer these over the
     * worker's own fields.
     */
    private String phone;
    private String email;
    /**
     * Mirror the switch states; onCheckedChanged keeps them current and the save request sends
     * them as "1" or "0".
     */
    private boolean smsEnabled;
    private boolean emailEnabled;
    private boolean emailConfirmed;


    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof BeautyActivity)
            ((BeautyActivity) getContext()).disableDrawer();
        getContext().setCurrentTitle(Beauty.getStr(R.string.notifications));
        GoogleAnalyticsHelper.sendView("Оповещения");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The adapters are created once here with row-click handlers, and only get their data in
        // setupLists after the alerts response, so they outlive view recreation.
        smsAdapter = new WorkerNotificationAdapter(createSmsItemClick());
        emailAdapter = new WorkerNotificationAdapter(createEmailItemClick());
    }

    private SimpleItemClickListener createSmsItemClick(){
        return new SimpleItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Inverts the tapped row's flag in place and redraws only that row; nothing is
                // sent until save is pressed.
                smsValues.get(position).setEnabled(!smsValues.get(position).isEnabled());
                smsAdapter.notifyItemChanged(position);
            }
        };
    }

    private SimpleItemClickListener createEmailItemClick(){
        return new SimpleItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                emailValues.get(position).setEnabled(!emailValues.get(position).isEnabled());
                emailAdapter.notifyItemChanged(position);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_worker_notification, container, false);
        return fragmentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification_menu, menu);
        // The listener goes on the shared toolbar itself, so a tap on the save item arrives in
        // onMenuItemClick below.
        getContext().getToolbar().setOnMenuItemClickListener(this);
    }

    /**
     * LinkedHashMap keeps insertion order, so the SMS list shows the six SMS keys as put and the
     * e-mail list the three mail keys; the same display texts are reused for the first three of
     * each channel.
     */
    private void initLabels(){
        smsLabels = new LinkedHashMap<>();
        emailLabels = new LinkedHashMap<>();

        smsLabels.put("sms_is_record_new", Beauty.getStr(R.string.new_online_entry));
        smsLabels.put("sms_is_record_update", Beauty.getStr(R.string.edit_online_entry));
        smsLabels.put("sms_is_record_cancel", Beauty.getStr(R.string.cancel_online_entry));
        smsLabels.put("sms_is_record_new_admin", Beauty.getStr(R.string.new_entry_admin));
        smsLabels.put("sms_is_record_update_admin", Beauty.getStr(R.string.edit_entry_admin));
        smsLabels.put("sms_is_record_cancel_admin", Beauty.getStr(R.string.cancel_entry_admin));

        emailLabels.put("mail_is_record_new", Beauty.getStr(R.string.new_online_entry));
        emailLabels.put("mail_is_record_update", Beauty.getStr(R.string.edit_online_entry));
        emailLabels.put("mail_is_record_cancel", Beauty.getStr(R.string.cancel_online_entry));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        smsSwitch = (SwitchCompat) fragmentView.findViewById(R.id.sms_switch);
        emailSwitch = (SwitchCompat) fragmentView.findViewById(R.id.email_switch);

        smsSwitch.setOnCheckedChangeListener(this);
        emailSwitch.setOnCheckedChangeListener(this);

        // Labels must exist before the request starts, because the alerts listener iterates their
        // keys to build the value lists.
        initLabels();

        if (savedInstanceState != null)
            restore(savedInstanceState);
        else
            worker = getArguments().getParcelable("worker");

        // Fetches the current settings; createAlertsEntity reads worker.getID(), so the worker
        // must be resolved by the branch above.
        new MultiPartQuery(Queries.workerAlerts(Preferences.getInstance().getCheckedProjectID()),
                createAlertsListener(), createAlertsEntity(), fragmentView).execute();
    }

    private void restore(Bundle savedInstanceState){
        worker = savedInstanceState.getParcelable("worker");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the worker survives recreation; the settings are fetched again in onActivityCreated
        // instead of being saved.
        outState.putParcelable("worker", worker);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Called both by user taps and by setChecked in setupSwitchView; besides storing the
        // state, it shows or hides the matching per-event settings panel.
        if (compoundButton.getId() == R.id.sms_switch) {
            smsEnabled = b;
            fragmentView.findViewById(R.id.sms_settings).setVisibility(b ? View.VISIBLE : View.GONE);
        }
        if (compoundButton.getId() == R.id.email_switch){
            emailEnabled = b;
            fragmentView.findViewById(R.id.email_settings).setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.save)
            new MultiPartQuery(Queries.saveAlerts(Preferences.getInstance().
                    getCheckedProjectID()), getContext(), createSaveListener(),
                    createSaveParams(), Beauty.getStr(R.string.saving)).execute();
        // Returning false leaves the item unconsumed; the save runs as a side effect.
        return false;
    }

    private HttpEntity createSaveParams(){
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        builder.addTextBody("id", String.valueOf(worker.getID()));

        builder.addTextBody("sms_is_send", booleanToString(smsEnabled));

        // Per-event keys are sent only for an enabled channel. For example, with SMS off the body
        // holds id, sms_is_send=0 and the mail fields, but no sms_is_record_* entries.
        if (smsEnabled)
            for (WorkerNotification notification : smsValues)
                builder.addTextBody(notification.getKey(),
                        booleanToString(notification.isEnabled()));


        builder.addTextBody("mail_is_send", booleanToString(emailEnabled));

        if (emailEnabled)
            for (WorkerNotification notification : emailValues)
                builder.addTextBody(notification.getKey(),
                        booleanToString(notification.isEnabled()));

        return builder.build();
    }

    private HttpResponseListener createSaveListener(){
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                // Success only shows a toast; local state already matches what was sent.
                Beauty.showToast(Beauty.getStr(R.string.changes_successful_saved));
            }

            @Override
            public void onError(String message, int code) {
                Beauty.showToast(message);
            }
        };
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.phone_button){
            showPhoneDialog();
        }

        if (view.getId() == R.id.email_button){
            showEmailDialog();
        }
    }

    private void showEmailDialog(){
        ConfirmEmailDialog emailDialog = new ConfirmEmailDialog();
        Bundle bundle = new Bundle();
        // The dialog is seeded with the server value if known, else the worker's stored e-mail,
        // else null.
        bundle.putString("value", getEmail());
        emailDialog.setArguments(bundle);
        emailDialog.show(getChildFragmentManager(), ConfirmEmailDialog.class.getSimpleName());
    }

    private void showPhoneDialog(){
        ConfirmWorkerPhoneDialog phoneDialog = new ConfirmWorkerPhoneDialog();
        Bundle bundle = new Bundle();
        // Unlike the e-mail dialog, the phone dialog also receives the worker id.
        bundle.putInt("worker_id", worker.getID());
        bundle.putString("value", getPhone());
        phoneDialog.setArguments(bundle);
        phoneDialog.show(getChildFragmentManager(), ConfirmPhoneDialog.class.getSimpleName());
    }

    /**
     * Returns the first non-null of the field and the worker's value, or null when both are null.
     */
    private String getEmail(){
        if (email != null)
            return email;
        if (worker.getEmail() != null)
            return worker.getEmail();
        return null;
    }

    private String getPhone(){
        if (phone != null)
            return phone;
        if (worker.getPhone() != null)
            return worker.getPhone();
        return null;
    }

    /**
     * Only the worker id is needed to look up the alerts.
     */
    public HttpEntity createAlertsEntity(){
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        builder.addTextBody("id", String.valueOf(worker.getID()));

        return builder.build();
    }

    private HttpResponseListener createAlertsListener(){
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject responseJson) throws JSONException {
                // Each label key is read as a boolean from the response's data object, so the
                // lists hold exactly the labelled keys and ignore any other fields.
                JSON data = new JSON(responseJson).getJSONObject("data");

                smsValues = new ArrayList<>();
                for (String key : smsLabels.keySet())
                    smsValues.add(new WorkerNotification(key, smsLabels.get(key), data.getBoolean(key)));

                emailValues = new ArrayList<>();
                for (String key : emailLabels.keySet())
                    emailValues.add(new WorkerNotification(key, emailLabels.get(key), data.getBoolean(key)));

                phone = data.getString("sms_value");
                smsEnabled = data.getBoolean("sms_is_send");

                email = data.getString("mail_value");
                emailEnabled = data.getBoolean("mail_is_send");
                emailConfirmed = data.getBoolean("mail_is_confirmed");

                // The settings block becomes visible only after a successful load; on error it
                // keeps its layout visibility and only a toast appears.
                fragmentView.findViewById(R.id.notification_layout).setVisibility(View.VISIBLE);

                // Lists come first so the adapters hold the new values before the switches can
                // reveal their panels.
                setupLists();
                setupSwitchView();
                setupEmailHint();
                setupButtons();
            }

            @Override
            public void onError(String message, int code) {
                Beauty.showToast(message);
            }
        };
    }

    private void setupEmailHint(){
        if (email == null && !emailConfirmed)
            fragmentView.findViewById(R.id.info_email).setVisibility(View.GONE);
        else
            fragmentView.findViewById(R.id.info_email).setVisibility(View.VISIBLE);

        if (emailConfirmed)
            fragmentView.findViewById(R.id.info_email).setVisibility(View.GONE);
    }

    private void setupSwitchView(){
        // setChecked reaches onCheckedChanged when the state changes, which also toggles the
        // settings panels.
        smsSwitch.setChecked(smsEnabled);
        emailSwitch.setChecked(emailEnabled);
    }

    private void setupButtons(){
        TextView phoneButton = (TextView) fragmentView.findViewById(R.id.phone_button);
        TextView emailButton = (TextView) fragmentView.findViewById(R.id.email_button);

        // Buttons keep their layout text while the value is null; the phone is shown through
        // FormatUtils.getUIPhone.
        if (phone != null)
            phoneButton.setText(FormatUtils.getUIPhone(phone));
        if (email != null)
            emailButton.setText(email);

        phoneButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
    }

    private void setupLists(){
        RecyclerView smsList = (RecyclerView) fragmentView.findViewById(R.id.sms_notifications);
        smsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds the lists created by the alerts response; this is called again on each reload,
        // replacing the previous lists.
        smsAdapter.setNotifications(smsValues);
        smsList.setAdapter(smsAdapter);

        RecyclerView emailList = (RecyclerView) fragmentView.findViewById(R.id.email_notifications);
        emailList.setLayoutManager(new LinearLayoutManager(getContext()));
        emailAdapter.setNotifications(emailValues);
        emailList.setAdapter(emailAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both results are handled only on RESULT_OK; any other result code leaves the state
        // unchanged.
        if (resultCode == Activity.RESULT_OK){

            // phone confirmation result
            if (requestCode == 21){
                // The new phone is only shown here and is not sent by this fragment.
                phone = data.getStringExtra("phone");
                setupButtons();
            }

            // email entry result
            if (requestCode == 12){
                String email = data.getStringExtra("email");
                // The entered address is sent to the server first; the local field changes only in
                // the success callback of checkEmail.
                new MultiPartQuery(Queries.saveWorkerEmail(Preferences.getInstance().
                        getCheckedProjectID()), getContext(), checkEmail(email), createEmailParams(email),
                        Beauty.getStr(R.string.processing)).execute();
            }

        }
    }

    private HttpEntity createEmailParams(String email){
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("email", email);
        builder.addTextBody("id", String.valueOf(worker.getID()));
        return builder.build();
    }

    /**
     * The captured address is compared with the current field before overwriting it. Re-sending
     * "a@x" while "a@x" is held keeps emailConfirmed, but any different or null value clears it,
     * so the hint reappears.
     */
    private HttpResponseListener checkEmail(final String email){
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject responseJson) throws JSONException {
                JSON data = new JSON(responseJson.getJSONObject("data"));
                Beauty.showSnack(getContext(), data.getString("message"));
                if (email == null || !email.equals(WorkerNotificationsFragment.this.email))
                    emailConfirmed = false;
                WorkerNotificationsFragment.this.email = email;
                setupButtons();
                setupEmailHint();
            }

            @Override
            public void onError(String message, int code) {
                if (message != null)
                    Beauty.showToast(message);
                // On failure the e-mail dialog is reopened with the last stored address so the
                // user can retry.
                showEmailDialog();
            }
        };
    }

    /**
     * Produces the "1"/"0" form used for every boolean field in the save request.
     */
    private String booleanToString(boolean b){
        return b ? "1" : "0";
    }
}
