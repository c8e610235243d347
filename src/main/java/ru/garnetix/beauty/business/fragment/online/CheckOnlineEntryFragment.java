/*
 * Shows the steps a business completes before online booking is switched on, as a list of headers
 * with icons, plus a continue button. The adapter is created in onCreate and filled in
 * onActivityCreated from two lists. Continuing asks the parent wrapper to show
 * AcceptOnlineEntryFragment.
 */
package ru.garnetix.beauty.business.fragment.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.online.OnlineConditionAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;

public class CheckOnlineEntryFragment extends ChildFragment implements View.OnClickListener {
    private OnlineConditionAdapter adapter;
    private View fragmentView;

    public CheckOnlineEntryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new OnlineConditionAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_check_online_entry, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Headers and pictures are built in the same order, four each, so the first header goes
        // with the first icon and so on.
        ArrayList<String> headers = new ArrayList<>();
        headers.add(Beauty.getStr(R.string.text_first_check_online_entry));
        headers.add(Beauty.getStr(R.string.add_and_configure_services));
        headers.add(Beauty.getStr(R.string.setup_employee_schedule));
        headers.add(Beauty.getStr(R.string.insert_entries));
        ArrayList<Integer> pictures = new ArrayList<>();
        pictures.add(R.drawable.icon_online_pay_profile);
        pictures.add(R.drawable.icon_online_pay_list);
        pictures.add(R.drawable.icon_online_pay_timer);
        pictures.add(R.drawable.icon_online_pay_calendar);
        RecyclerView recyclerView = fragmentView.findViewById(R.id.listRules);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter is attached to the RecyclerView before its data is set.
        adapter.setResource(headers, pictures);
        fragmentView.findViewById(R.id.continueButton).setOnClickListener(this);
    }

    public void onResume() {
        super.onResume();
        // The drawer is disabled only when the host is a BeautyActivity.
        if(getContext() instanceof BeautyActivity) ((BeautyActivity) getContext()).disableDrawer();
        getContext().setCurrentTitle(Beauty.getStr(R.string.check_online_entry));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continueButton:
                // Moves forward to the terms screen within the same wrapper.
                getWrapper().setFragment(new AcceptOnlineEntryFragment(), null, true);
                break;
        }
    }

}
