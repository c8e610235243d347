package ru.garnetix.beauty.business.fragment.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.online.ReasonAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Lists the reasons online entry was declined or blocked, with a button that opens support.
 */
public class ReasonOnlineEntryFragment extends ChildFragment
        implements View.OnClickListener {

    private ReasonAdapter adapter;
    private View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView =  inflater.inflate(R.layout.fragment_reason_decline, container, false);
        GoogleAnalyticsHelper.sendView("\u041f\u0440\u0438\u0447\u0438\u043d\u044b \u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u043a\u0438 \u043e\u043d\u043b\u0430\u0439\u043d-\u0437\u0430\u043f\u0438\u0441\u0438");
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ReasonAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.getContext() instanceof BeautyActivity)
            ((BeautyActivity)this.getContext()).disableDrawer();
        this.getContext().setCurrentTitle(Beauty.getStr(R.string.reason_online_entry));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires arguments holding a "reasons" string list. Bundle.getBoolean returns false for
        // a missing "is_blocked", which shows the decline title.
        ArrayList<String> reasonsList = getArguments().getStringArrayList("reasons");

        RecyclerView recyclerView = fragmentView.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

        boolean isBlocked = getArguments().getBoolean("is_blocked");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        TextView title = fragmentView.findViewById(R.id.message);

        if (isBlocked)
            title.setText(Beauty.getStr(R.string.text_reason_blocked_title));
        else {
            title.setText(Beauty.getStr(R.string.text_reason_decline_title));
        }

        fragmentView.findViewById(R.id.btn_send_question).setOnClickListener(this);

        // The reason list is given to the adapter before the adapter is attached to the list.
        adapter.setReasonList(reasonsList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the host to be a BeautyActivity.
        if (v.getId() == R.id.btn_send_question) {
            ((BeautyActivity) getContext()).startSupport();
        }
    }
}
