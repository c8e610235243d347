/*
 * Shows the rules for online booking with an agreement checkbox and, once the box is ticked, sends
 * the checked project for moderation. onCreateView inflates the views, onActivityCreated wires
 * them, and onStart loads the rules list into the adapter. A successful server reply makes the
 * parent wrapper swap in OnlineEntryFragment. An error is shown in a message dialog that carries
 * the server's cause. The parent fragment must be an OnlineEntryWrapper, because getWrapper casts
 * it.
 */
package ru.garnetix.beauty.business.fragment.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.online.RuleUsageDataSource;
import ru.garnetix.beauty.business.adapter.online.RulesUsageAdapter;
import ru.garnetix.beauty.business.dialog.MessageDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.OnlineEntryWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class AcceptOnlineEntryFragment extends ChildFragment implements View.OnClickListener {
    private CheckBox accept;
    private RulesUsageAdapter adapter;
    private View fragmentView;

    public AcceptOnlineEntryFragment() {
        // Required empty public constructor
    }

    public void onResume() {
        super.onResume();
        // The drawer is disabled only when the host is a BeautyActivity.
        if(getContext() instanceof BeautyActivity) ((BeautyActivity) getContext()).disableDrawer();
        getContext().setCurrentTitle(Beauty.getStr(R.string.online_entry_connetcion));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_accept_online_entry, container, false);
        // Reports the screen view to analytics each time the view is created.
        GoogleAnalyticsHelper.sendView("Подтверждение условий");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because fragmentView exists only after onCreateView has run.
        accept = fragmentView.findViewById(R.id.btnCheckBox);
        fragmentView.findViewById(R.id.btnOnlinePay).setOnClickListener(this);
        adapter = new RulesUsageAdapter();
        RecyclerView rulesUsage = fragmentView.findViewById(R.id.listRulesUsage);
        rulesUsage.setLayoutManager(new LinearLayoutManager(getContext()));
        rulesUsage.setAdapter(adapter);
    }

    private void sendForModerate() {
        // Sends a multipart request for the project id stored in preferences. The result comes
        // back through the listener from createModerationListener.
        new MultiPartQuery(Queries.moderate(Preferences.getInstance().getCheckedProjectID()), getContext(),
                createModerationListener()).execute();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOnlinePay:
                // Unless the checkbox is ticked, no request is sent and the user only sees a
                // toast.
                if(accept.isChecked()) sendForModerate();
                else Beauty.showToast(Beauty.getStr(R.string.confirm_conditions));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds the list on every start, so returning to this fragment reloads the rules from a
        // new data source.
        adapter.bindListRuleUsage(new RuleUsageDataSource().getList());
    }

    private HttpResponseListener createModerationListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) {
                // After moderation succeeds, this screen is replaced inside the wrapper by
                // OnlineEntryFragment.
                getWrapper().setFragment(new OnlineEntryFragment(), null, true);
            }

            @Override
            public void onError(String cause, int code) {
                MessageDialog dialog = new MessageDialog();
                dialog.setHeader(Beauty.getStr(R.string.attention));
                dialog.setMessage(cause);
                // Shown through the child fragment manager, so the dialog belongs to this
                // fragment.
                dialog.show(getChildFragmentManager(), MessageDialog.class.getSimpleName());
            }
        };
    }

    @Override
    public OnlineEntryWrapper getWrapper() {
        // Narrows the return type; a parent of any other fragment type raises a ClassCastException
        // here.
        return (OnlineEntryWrapper) getParentFragment();
    }
}
