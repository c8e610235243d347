package ru.garnetix.beauty.business.fragment.journal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.journal.ListModeAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.BaseFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class NewEntriesFragment extends BaseFragment {

    private static final int LIMIT = 30;

    private View fragmentView;

    private ArrayList<Worker> workerList = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private ListModeAdapter adapter;

    private ArrayList<Entry> entries = new ArrayList<>();

    private Project project;
    private boolean workerMode = false;

    @Override
    public void onResume() {
        super.onResume();

        getContext().disableDrawer();
        getContext().getToolbar().setNavigationIcon(Beauty.getImage(R.drawable.ic_action_close));
        getContext().setCurrentTitle(Beauty.getStr(R.string.new_entries));
    }

    private void processError(String error) {
        if (error == null) {
            Beauty.showToast(Beauty.getStr(R.string.error_on_loading));
        } else {
            Beauty.showToast(error);
        }
        fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        adapter = new ListModeAdapter(createItemClickListener());
    }

    private SimpleItemClickListener createItemClickListener() {
        return (view, position) ->
                openEntry(entries.get(position));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_new_entries, container, false);

        GoogleAnalyticsHelper.sendView("Новые записи");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            this.project = ProjectsDao.getInstance().getCheckedProject();
            if (workerMode) {
                workerList = getContext().getAllWorkers();
            }
        }

        adapter.setWorkers(getContext().getAllWorkers());

        initRecyclerView();
        initList();

        resetUnreadEntriesQuery();
    }

    private void restoreState(Bundle savedInstanceState) {
        workerList = savedInstanceState.getParcelableArrayList("worker_list");
        entries = savedInstanceState.getParcelableArrayList("entries");
        project = savedInstanceState.getParcelable("project");
        workerMode = savedInstanceState.getBoolean("mode");
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        state.putParcelableArrayList("worker_list", workerList);
        state.putParcelableArrayList("entries", entries);
        state.putParcelable("project", project);
        state.putBoolean("mode", workerMode);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = fragmentView.findViewById(R.id.entry_list);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    private void initList() {
        if (entries.isEmpty()) {
            // List is clear
            adapter.clear();
            entries.clear();

            fragmentView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            loadPastPack();
        } else {
            adapter.setAll(entries);
        }
    }

    private ArrayList<Worker> createSentList() {
        return workerMode ? workerList : new ArrayList<>();
    }

    private void resetUnreadEntriesQuery() {
        new MultiPartQuery(
                Queries.noveltyReset(project.getID()),
                getContext(),
                resetUnreadReviewsResponse(),
                POST.noveltyReset("journal")).execute();
    }

    private HttpResponseListener resetUnreadReviewsResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject data) throws JSONException {
                if (getContext() != null) {
                    project.setReviews(0);
                    getContext().updateBadgesJournal(project.getID(), 0);
                }
            }

            @Override
            public void onError(String error, int ID) {
                fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }
        };
    }

    private void loadPastPack() {
        new MultiPartQuery(Queries.getUnreadList(
                project.getID(), LIMIT, createSentList()), createPastResponse()).execute();
    }

    private HttpResponseListener createPastResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject data) throws JSONException {
                JSON json = new JSON(data.getJSONObject("data"));
                if (json.contains("records")) {
                    parsePastPack(json);
                }
                fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }

            @Override
            public void onError(String error, int ID) {
                processError(error);
            }
        };
    }

    private void parsePastPack(JSON recordsData) {
        JSONArray records = recordsData.getArray("records");
        ArrayList<Entry> local = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            JSON jsonObject = records.getJSONObject(i);
            Entry event = new Entry(jsonObject.getString("id"), jsonObject);
            entries.add(event);
            local.add(event);
        }
        adapter.addAll(local);
    }

    private void openEntry(Entry event) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("worker",
                BeautyUtils.findWorkerByID(event.getWorkerId(), getContext().getAllWorkers()));
        bundle.putParcelable("entry", event);
        bundle.putParcelableArrayList("worker_list", getContext().getAllWorkers());
        Beauty.startEntry(getContext(), bundle, event.isReserved() ? 333 : 222);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().getToolbar().setNavigationIcon(Beauty.getImage(R.drawable.ic_action_up));
    }

    @Override
    public BeautyActivity getContext() {
        return (BeautyActivity) getActivity();
    }
}
