/*
 * Shows one client's entries: the future entries passed in the arguments, followed by past entries
 * fetched page by page from the server as the list nears its end. The entries list is the source
 * of truth and is mirrored into the adapter with setAll or addAll. Paging state (dateBefore,
 * offset, isLoading, isLoadingDownFinished) is shared between the scroll listener and the response
 * listener. Results from the entry screen for create, update, delete and multi-entry edit entries
 * in place, keeping them ordered by descending start time, and then resend the whole list.
 */
package ru.garnetix.beauty.business.fragment.clients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.clients.ClientAllEntriesAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class ClientsEntryFragment extends ChildFragment {

    private ClientAllEntriesAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<Worker> workerList = new ArrayList<>();

    private Project project;
    private View fragmentView;
    private Client client;

    /**
     * Paging cursor: it starts at the current time and is moved to the start time of the last
     * record in each loaded page.
     */
    private String dateBefore = DateUtil.createDate(System.currentTimeMillis());
    private ArrayList<Entry> entries = new ArrayList<>();
    private boolean isLoadingDownFinished;
    /**
     * Number of entries passed in the arguments; used to split the client's total entry count into
     * past and future entries.
     */
    private int futureSize;
    private int offset = 0;
    /**
     * Page size; a page with fewer records than this ends paging.
     */
    private static final int LIMIT = 30;
    /**
     * Prevents repeated scroll events from starting overlapping requests.
     */
    private boolean isLoading = false;
    

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        adapter = new ClientAllEntriesAdapter(createItemClickListener());
    }

    private SimpleItemClickListener createItemClickListener() {
        return (view, position) -> {
            if (view.getId() == R.id.invite_button) {
                showSms();
            } else {
                // The click position is used as an index into entries, so the adapter must hold
                // the same items in the same order.
                openEntry(entries.get(position));
            }
        };
    }

    private void showSms() {
        // The invite text uses "to me" or "to us" depending on the freelancer flag, and the phone
        // number is reduced to its digits.
        Beauty.showSms(Beauty.getStr(R.string.garnetix_invite_text, project.isFreelancer() ? Beauty.getStr(R.string.to_me) : Beauty.getStr(R.string.to_us)),
                FormatUtils.getDigits(client.getPhone()),
                 getContext());
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GoogleAnalyticsHelper.sendView("Список записей клиента");
        fragmentView = inflater.inflate(R.layout.fragment_client_all_entries, container, false);
        return fragmentView;
    }

    private RecyclerView.OnScrollListener createUpdateListListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (entries.isEmpty()) {
                    return;
                }
                // Starts loading once the last visible position is within 12 of the end; with 30
                // entries, that means any position above 18.
                if (layoutManager.findLastVisibleItemPosition() > entries.size() - 12 && !isLoading && !isLoadingDownFinished) {
                    isLoading = true;
                    loadPastPack();
                }
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            restore(savedInstanceState);

        } else {
            adapter.clear();
            entries.clear();
            project = ProjectsDao.getInstance().getCheckedProject();

            ArrayList<Entry> entries = getArguments().getParcelableArrayList("entries");
            // Counts the future entries passed in the arguments, or 0 when there are none.
            futureSize = entries == null ? 0 : entries.size();
            workerList = getArguments().getParcelableArrayList("worker_list");
            client = getArguments().getParcelable("client");

            // A blank placeholder entry is added when there are no future entries. On this path
            // entries is therefore never empty, so initList skips its immediate load and paging
            // starts from the scroll listener.
            if (entries == null || entries.isEmpty()) {
                this.entries.add(new Entry());
            }
            if (entries != null) {
                this.entries.addAll(entries);
            }

            adapter.setAll(this.entries);
        }


        initRecyclerView();
        initList();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelableArrayList("workers", workerList);
        outState.putString("date_before", dateBefore);
        outState.putParcelableArrayList("entries", entries);
        outState.putParcelable("project", project);
        outState.putBoolean("load_down_finished", isLoadingDownFinished);
        // offset is not saved; restore resumes paging from dateBefore with offset left at its
        // initial value.
        outState.putBoolean("load", isLoading);
        outState.putParcelable("client", client);
        outState.putInt("future_size", futureSize);
    }


    public void restore(@NonNull Bundle savedInstanceState) {
        workerList = savedInstanceState.getParcelableArrayList("workers");
        dateBefore = savedInstanceState.getString("date_before");
        entries = savedInstanceState.getParcelableArrayList("entries");
        project = savedInstanceState.getParcelable("project");
        isLoadingDownFinished = savedInstanceState.getBoolean("load_down_finished");
        // isLoading is reset rather than restored, so that scrolling can start a new request.
        isLoading = false;
        client = savedInstanceState.getParcelable("client");
        futureSize = savedInstanceState.getInt("future_size");
        adapter.addAll(entries);
    }

    private void initRecyclerView() {
        RecyclerView list = fragmentView.findViewById(R.id.entry_list);
        list.addOnScrollListener(createUpdateListListener());

        layoutManager = new LinearLayoutManager(getContext());
        adapter.setWorker(workerList);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.setItemAnimator(null);
        // Sticky headers are cached by the decoration, so they are invalidated whenever the
        // adapter reports a full data change.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        list.addItemDecoration(headersDecor);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    private void initList() {
        adapter.setFreelancer(project.isFreelancer());
        // Past count is the client's total minus the passed future entries; for example, 50 total
        // with 8 passed gives 42 past.
        adapter.setPastEntriesCount(client.getEntryCount() - futureSize);
        adapter.setFutureEntriesCount(futureSize);

        if (entries.isEmpty()) {
            loadPastPack();
        }
    }

    private void loadPastPack() {
        // The request carries the project, the dateBefore cursor, the page size, the offset and
        // the client id.
        new MultiPartQuery(Queries.getClientsEntries(project.getID(), dateBefore, LIMIT, offset, client.getId()), createPastResponse()).execute();
    }


    private HttpResponseListener createPastResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                JSON json = new JSON(answer.getJSONObject("data"));

                isLoading = false;

                // Responses that arrive after paging has already ended are ignored.
                if (isLoadingDownFinished) {
                    //если запросили-запросили записи и ничего не пришло
                    return;
                }

                if (json.contains("records")) {
                    parsePastPack(json);
                }
            }

            @Override
            public void onError(String message, int responseCode) {
                isLoading = false;
                processError(message);
            }
        };
    }

    private void processError(String message) {
        if (message == null) {
            Beauty.showToast(Beauty.getStr(R.string.error_on_loading));

        } else {
            Beauty.showToast(message);
        }
    }

    private void parsePastPack(@NonNull JSON json) {
        //парсим историю
        JSONArray entriesArray = json.getArray("records");
        // A full page advances offset by LIMIT, while a short or empty page ends paging; for
        // example, 30 records move offset from 0 to 30, whereas 12 records set
        // isLoadingDownFinished.
        if (entriesArray.size() != 0 && entriesArray.size() >= LIMIT) {
            offset += LIMIT;
        } else {
            isLoadingDownFinished = true;
        }

        ArrayList<Entry> list = new ArrayList<>();

        for (int i = 0; i < entriesArray.size(); i++) {
            JSON currentEntry = entriesArray.getJSONObject(i);
            Entry entry = new Entry(currentEntry.getString("id"), currentEntry);

            // The last record's start time becomes the cursor for the next request.
            if (i == entriesArray.size() - 1) {
                this.dateBefore = DateUtil.createFullUnixDateTime(entry.getTimeBegin());
            }

            boolean isNew = true;

            // Records whose id is already in entries are skipped, so only new records are appended
            // to the adapter.
            for (Entry currentPresent : entries) {
                if (currentPresent.getID() == entry.getID()) {
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                entries.add(entry);
                list.add(entry);
            }

        }

        adapter.addAll(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results without data, results without an entry, client bookings, and results arriving
        // while the list is still empty are all ignored.
        if (data == null) {
            return;
        }

        Entry entry = data.getParcelableExtra("entry");

        if (entry == null) {
            return;
        }

        if (entry.isClientBooking()) {
            return;
        }


        if (entries.isEmpty()) {
            return;
        }

        // Only RESULT_OK is handled: 123 creates an entry, 213 updates one, 412 deletes one and
        // 221 carries several entries.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 123) {
                onCreateCodeReceived(entry);
            }

            if (requestCode == 213) {
                onUpdateCodeReceived(entry);
            }

            if (requestCode == 412) {
                onDeleteCodeReceived(entry);
            }

            if (requestCode == 221) {
                onMultiEntryCodeReceived(data);
            }
        }
    }

    private void onMultiEntryCodeReceived(Intent data) {
        // Each bundle under "super" holds one entry, which is inserted in time order; the adapter
        // is reset after every insertion.
        for (Bundle bundle : data.<Bundle>getParcelableArrayListExtra("super")) {
            Entry entry = bundle.getParcelable("entry");
            addEntryToNeededPosition(entry);
            adapter.setAll(entries);
        }
    }

    public void onCreateCodeReceived(Entry entry) {
        addEntryToNeededPosition(entry);
        adapter.setAll(entries);
    }


    public void onUpdateCodeReceived(Entry entry) {

        // An update removes the old copy by id and then reinserts the entry, so a changed start
        // time moves it to its new place.
        checkForContaining(entry.getID());

        addEntryToNeededPosition(entry);

        adapter.setAll(entries);
    }

    public void onDeleteCodeReceived(Entry entry) {
        checkForContaining(entry.getID());
        adapter.setAll(entries);
    }



    /**
     * Removes only the first entry with a matching id.
     */
    private void checkForContaining(long id) {
        for (int i = 0; i < entries.size(); i++) {
            Entry current = entries.get(i);
            if (current.getID() == id) {
                entries.remove(current);
                break;
            }
        }
    }


    /**
     * Inserts the entry before the first existing entry with an earlier start, which keeps the
     * list in descending order; for example, with starts 300, 200 and 100, a new start of 250
     * lands at index 1. The entry is appended when the list is empty or every existing start is at
     * or after the new one.
     */
    private void addEntryToNeededPosition(Entry entry) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Entry entryNew = entries.get(i);

            if (entry.getTimeBegin() > entryNew.getTimeBegin()) {
                entries.add(i, entry);
                return;
            }
        }
        entries.add(entry);
    }

    private void openEntry(Entry entry) {
        Bundle args = new Bundle();
        // The worker is looked up by id in workerList; the entry screen is started with request
        // code 333 for reserved entries and 222 otherwise.
        args.putParcelable("worker", BeautyUtils.findWorkerByID(entry.getWorkerId(), workerList));
        args.putParcelable("entry", entry);
        args.putParcelableArrayList("worker_list", getWorkers());
        Beauty.startEntry(getContext(), args, entry.isReserved() ? 333 : 222);
    }


    private ArrayList<Worker> getWorkers() {
        // Any host that is not a BeautyActivity is cast to EntryActivity.
        if (getContext() instanceof BeautyActivity) {
            return ((BeautyActivity)getContext()).getAllWorkers();
        } else {
            return ((EntryActivity) getContext()).getWorkerList();
        }
    }


    /**
     * The adapter receives the worker list only in initRecyclerView, via setWorker.
     */
    public void setWorkers(ArrayList<Worker> workers) {
        this.workerList = workers;
    }
}
