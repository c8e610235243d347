/*
 * Shows and edits a project's notification settings as one flat list of group headers, each
 * followed by its notifications. On first display it queries the server, parseNotifications fills
 * the shared model list and captures the phone, email and SMS balance, and the adapter is given
 * that list; when the view is recreated, the kept model is reused without a new query. Tapping a
 * notification flips its enabled flag in place, and the toolbar save item turns the whole model
 * into a multipart body. Phone and email changes come back through dialogs and onActivityResult,
 * and the email is saved by its own request before the adapter shows it.
 */
package ru.garnetix.beauty.business.fragment;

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
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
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
import ru.garnetix.beauty.business.adapter.NotificationAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.notification.ConfirmEmailDialog;
import ru.garnetix.beauty.business.dialog.notification.ConfirmPhoneDialog;
import ru.garnetix.beauty.business.dialog.notification.ConfirmProfilePhoneDialog;
import ru.garnetix.beauty.business.fragment.wrappers.SmsBalanceWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Notification;
import ru.garnetix.beauty.business.model.NotificationHeader;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class NotificationFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener{


    /**
     * Passed to Queries.notifications together with the project id when the settings are loaded.
     */
    private static final int NOTIFICATION_UPDATE = 1;
    /**
     * Request code checked in onActivityResult; a RESULT_OK result with this code carries the new
     * phone in the "phone" extra.
     */
    public static final int PHONE_CODE = 21;
    private View fragmentView;
    private NotificationAdapter adapter;
    private Project project;
    /**
     * Shared by the adapter, the parser and the save builder. Each NotificationHeader is followed
     * by the Notification items of its group, so the save loop can assign each item to the last
     * header it saw. The list outlives the view, which lets onActivityCreated skip reloading when
     * it is not empty.
     */
    private ArrayList<Parcelable> model = new ArrayList<>();
    /**
     * These three stay null unless parseNotifications reaches the sms and email groups, which
     * happens only for freelancer projects, and the adapter setters are skipped while they are
     * null.
     */
    private String smsBalance;
    private String phone;
    private String email;

    /**
     * Handles both row taps and buttons inside rows; the checks are independent, so one tap is
     * tested against every case in turn.
     */
    private final SimpleItemClickListener itemClick = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (model.get(position) instanceof Notification) {
                Notification notification = (Notification) model.get(position);
                // Items whose group header is off cannot be toggled, so a tap on them does
                // nothing.
                if (notification.isGroupEnabled()) {
                    notification.setEnabled(!notification.isEnabled());
                    adapter.notifyItemChanged(position);
                }
            }
            if (view instanceof Button && view.getId() == R.id.phone_button) {
                showPhoneDialog();
            }
            if (view instanceof Button && view.getId() == R.id.email_button) {
                showEmailDialog();
            }
            if (view instanceof Button && view.getId() == R.id.deposit_sms) {
                startSms();
            }
        }
    };

    private void startSms() {
        Bundle bundle = new Bundle();
        // The SMS balance screen opens with drawer_state set to false in its arguments.
        bundle.putBoolean("drawer_state", false);
        getWrapper().setFragment(new SmsBalanceWrapper(), bundle, true);
    }

    /**
     * On load, the data object is parsed into model, any contact values found are pushed to the
     * adapter, and then the model is set.
     */
    private final HttpResponseListener notifications = new HttpResponseListener() {
        @Override
        public void onAnswerReceived(JSONObject response) throws JSONException {
            JSON json = new JSON(response.getJSONObject("data"));
            parseNotifications(json);
            if(phone != null) {
                adapter.setPhone(phone);
            }
            if(email != null) {
                adapter.setEmail(email);
            }
            if(smsBalance != null) {
                adapter.setSmsBalance(smsBalance);
            }
            adapter.setModel(model);
        }

        @Override
        public void onError(String message, int requestType) {

        }
    };

    /**
     * Walks the groups in the fixed order push, sms, email, adding a header and then that group's
     * notifications. For a project that is not a freelancer, the method returns when it reaches
     * sms, so only the push header and its items are added, and phone, email and the balance stay
     * unset.
     */
    private void parseNotifications(JSON json) {

        ArrayList<String> strings = new ArrayList<>();
        strings.add("push");
        strings.add("sms");
        strings.add("email");

        for (String string : strings) {

            if("sms".equals(string)){
                if(!project.isFreelancer()){
                    return;
                }
                phone = json.getJSONObject(string).getString("value");
                smsBalance = project.getSmsBalance();
            }

            if("email".equals(string)){
                if(!project.isFreelancer()){
                    return;
                }
                email = json.getJSONObject(string).getString("value");
            }

            NotificationHeader header = new NotificationHeader(json.getJSONObject(string), string);
            model.add(header);
            JSONArray notifications = json.getJSONObject(string).getArray("notifications");
            for (int j = 0; j < notifications.size(); j++) {
                Notification notification = new Notification(notifications.getJSONObject(j));
                // Each item records whether its group is on. When the group is off, the item is
                // also forced off; when the group is on, each item keeps its own flag from the
                // server.
                notification.setGroupEnabled(header.isEnabled());
                if (!header.isEnabled()) {
                    notification.setEnabled(header.isEnabled());
                }
                model.add(notification);
            }
        }
    }

    private void showPhoneDialog(){
        ConfirmProfilePhoneDialog dialog = new ConfirmProfilePhoneDialog();
        Bundle bundle = new Bundle();
        // Passes the current phone, which is null until a freelancer's data has loaded.
        bundle.putString("value", phone);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), ConfirmPhoneDialog.class.getSimpleName());
    }

    private void showEmailDialog(){
        ConfirmEmailDialog dialog = new ConfirmEmailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("value", email);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), ConfirmEmailDialog.class.getSimpleName());
    }

    /**
     * Result of saving: on success the server's message appears as a snackbar; on failure a toast
     * appears only when an error message is given.
     */
    private final HttpResponseListener update = new HttpResponseListener() {
        @Override
        public void onAnswerReceived(JSONObject response) throws JSONException {
            JSON json = new JSON(response.getJSONObject("data"));
            Beauty.showSnack(getContext(), json.getString("message"));
        }

        @Override
        public void onError(String message, int requestType) {
            if (message != null) {
                Beauty.showToast(message);
            }
        }
    };


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the save item is handled; any other item returns false.
        if (menuItem.getItemId() == R.id.save) {
            new MultiPartQuery(Queries.updateNotifications(project.getID()),
                getContext(), update, createNotificationsParams(),
                Beauty.getStr(R.string.saving)).execute();
            return true;
        }
        return false;
    }

    /**
     * Builds the form body from the flat model. A header sets the current group name and adds
     * name[enabled]; each item after it adds name[notifications][key]. Flags are sent as 1 or 0.
     * For example, an enabled push header followed by a disabled item keyed x gives
     * push[enabled]=1 and push[notifications][x]=0.
     */
    private HttpEntity createNotificationsParams() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Empty until the first header is reached, so an item placed before any header would get a
        // key that begins with [notifications].
        String group = "";
        for (int i = 0; i < model.size(); i++) {
            if (model.get(i) instanceof NotificationHeader) {
                NotificationHeader header = (NotificationHeader) model.get(i);
                group = header.getName();
                builder.addTextBody(group + "[enabled]", String.valueOf(header.isEnabled() ? 1 : 0));
            }
            if (model.get(i) instanceof Notification) {
                Notification notification = (Notification) model.get(i);
                builder.addTextBody(group + "[notifications][" + notification.getKey() + "]",
                        String.valueOf(notification.isEnabled() ? 1 : 0));
            }
        }
        return builder.build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables the drawer only when the host is a BeautyActivity, then records the screen view
        // and sets the title.
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).enableDrawer();
        }
        GoogleAnalyticsHelper.sendView("\u041e\u043f\u043e\u0432\u0435\u0449\u0435\u043d\u0438\u044f");
        getContext().setCurrentTitle(Beauty.getStr(R.string.notifications));
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setHasOptionsMenu(true);
        // The adapter is created once, before any view exists, so it keeps its listener and data
        // across view recreation, just as model does.
        adapter = new NotificationAdapter(itemClick);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.notification_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        fragmentView = inflater.inflate(R.layout.fragment_notification,
                container, false);
        return fragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A phone result updates the field and the adapter at
        // once, but an email result is applied only after the server accepts it in checkEmail.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHONE_CODE) {
                phone = data.getStringExtra("phone");
                adapter.setPhone(phone);
                adapter.notifyItemChanged(4);
            }
            if(requestCode == 12) {
                String enteredEmail = data.getStringExtra("email");
                new MultiPartQuery(
                        Queries.saveEmail(Preferences.getInstance().getCheckedProjectID(), enteredEmail),
                        getContext(), checkEmail(enteredEmail), null,
                        Beauty.getStr(R.string.processing)).execute();
                adapter.notifyItemChanged(8);
            }
        }
    }

    /**
     * Returns a listener tied to the entered address. On success, the field and the adapter take
     * the new email. On failure, the error is shown and the email dialog opens again with the
     * previous value.
     */
    private HttpResponseListener checkEmail(final String email) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON jsonObject = new JSON(response.getJSONObject("data"));
                Beauty.showSnack(getContext(), jsonObject.getString("message"));
                NotificationFragment.this.email = email;
                adapter.setEmail(email);
                adapter.notifyItemChanged(8);
            }

            @Override
            public void onError(String message, int requestType) {
                if (message != null) {
                    Beauty.showToast(message);
                }
                showEmailDialog();
            }
        };
    }

    /**
     * Wires the toolbar, loads the checked project from the local DAO and sets up the list. The
     * project must be loaded before the query, because both the request and parseNotifications
     * read it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getContext().getToolbar().setOnMenuItemClickListener(this);
        project = ProjectsDao.getInstance().getProjectByID(
                Preferences.getInstance().getCheckedProjectID());
        RecyclerView notifications = fragmentView.findViewById(R.id.notification);
        notifications.setItemAnimator(null);
        notifications.setLayoutManager(new LinearLayoutManager(getContext()));
        notifications.setAdapter(adapter);
        // A non-empty model means the data survived a view recreation. The list is then rebuilt
        // from it without a request, which also keeps parseNotifications from adding the groups a
        // second time.
        if (model.isEmpty()) {
            new MultiPartQuery(Queries.notifications(project.getID(),
                    NOTIFICATION_UPDATE), this.notifications, fragmentView).execute();
        } else {
            adapter.setModel(model);
        }
    }
}
