/*
 * Pager with one page per date. Each page has a nested list driven by AvailableWorkersAdapter and
 * filled from a network request for that date's worker schedule. setModel supplies the dates, the
 * entry and the reservation flag. Each bind sets the page's date on the inner adapter and sends
 * the request. Replies are accepted only if the page still shows the date they were requested for,
 * and a tap on settings_graphic hides the error view and sends the request again.
 */
package ru.garnetix.beauty.business.adapter.entry;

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
import ru.garnetix.beauty.business.adapter.RecyclerPagerAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SingleTimeChooseListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.WorkerTime;

public class ScheduleFragmentsAdapter extends RecyclerPagerAdapter<ScheduleFragmentsAdapter.ScheduleHolder> {

    private ArrayList<String> dates = new ArrayList<>();
    /**
     * Read once from ProjectsDao when the adapter is built; a project checked later is not picked
     * up here.
     */
    private final Project project = ProjectsDao.getInstance().getCheckedProject();
    private Entry entry;
    private final SingleTimeChooseListener listener;
    private boolean fromReservation;

    public ScheduleFragmentsAdapter(SingleTimeChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    protected void onNotifyItemChanged(RecyclerPagerAdapter.ViewHolder viewHolder) {
    }

    @Override
    public ScheduleFragmentsAdapter.ScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_choose_time, parent, false);

        return new ScheduleHolder(view);

    }

    @Override
    public void onBindViewHolder(ScheduleHolder holder, int position) {

        holder.adapter.setCurrentDate(dates.get(position));

        holder.executeQuery(position);

    }

    /**
     * entry must be non-null before any page binds, because executeQuery reads its services, ID
     * and worker.
     */
    public void setModel(ArrayList<String> dates, Entry entry, boolean fromReservation) {

        this.dates = dates;
        this.entry = entry;
        this.fromReservation = fromReservation;
        notifyDataSetChanged();

    }

    /**
     * Класс для отображения расписания работника
     */
    public class ScheduleHolder extends RecyclerPagerAdapter.ViewHolder implements View.OnClickListener {

        private final View errorView, itemView;
        private final RecyclerView availableWorkers;
        private final AvailableWorkersAdapter adapter;
        private final ArrayList<WorkerTime> workerTimes = new ArrayList<>();
        private String currentDate;

        ScheduleHolder(View itemView) {

            super(itemView);

            // This view acts as the retry button for a failed schedule request.
            itemView.findViewById(R.id.settings_graphic).setOnClickListener(this);
            adapter = new AvailableWorkersAdapter(listener);
            this.itemView = itemView;
            errorView = itemView.findViewById(R.id.network_error_layout);
            availableWorkers = itemView.findViewById(R.id.available_workers_list);
            availableWorkers.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            availableWorkers.setAdapter(adapter);

        }

        @Override
        public void onClick(View v) {

            errorView.setVisibility(View.GONE);
            executeQuery(getAdapterPosition());

        }

        void executeQuery(int position) {

            final String date = dates.get(position);
            // currentDate is set before createTimeTableQuery runs, so the new listener captures
            // this date as its request date.
            currentDate = date;

            // The request carries the date, project, entry services, worker and entry ID; the
            // reply goes to the listener built below, and itemView is passed to the query as well.
            MultiPartQuery multiPartQuery = new MultiPartQuery(Queries.getWorkersSchedule(date,
                    project.getID(),
                    entry.getServices(),
                    getWorkerId(),
                    entry.getID(),
                    fromReservation),
                    createTimeTableQuery(), itemView);

            multiPartQuery.execute();

        }

        private int getWorkerId() {

            // When reserving, the entry's worker is used; otherwise the checked project's worker
            // is used.
            return fromReservation ? entry.getWorkerId() : project.getWorkerID();

        }

        private HttpResponseListener createTimeTableQuery() {
            final String requestDate = currentDate;
            return new HttpResponseListener() {
                @Override
                public void onAnswerReceived(JSONObject result) throws JSONException {

                    // Example: the page requests date A, is then recycled to show date B, and A's
                    // reply arrives late. Because A does not equal B, the reply is dropped instead
                    // of overwriting B's list.
                    if (!requestDate.equals(currentDate)) return;
                    errorView.setVisibility(View.GONE);
                    availableWorkers.setVisibility(View.VISIBLE);
                    // The holder reuses one list, clearing and refilling it, and hands that same
                    // list to the inner adapter.
                    workerTimes.clear();
                    // A reply without a "data" array throws JSONException out of this callback
                    // before the list is refilled.
                    JSONArray schedule = new JSONArray(result.getJSONArray("data"));

                    for (int i = 0; i < schedule.size(); i++) {

                        workerTimes.add(new WorkerTime(schedule.getJSONObject(i)));

                    }

                    adapter.setWorkerTimes(workerTimes, project.getCurrency());

                }

                @Override
                public void onError(String error, int code) {

                    if (!requestDate.equals(currentDate)) return;
                    // A null message skips the toast, but the error view is still shown.
                    if (error != null) Beauty.showToast(error);
                    errorView.setVisibility(View.VISIBLE);

                }
            };
        }
    }
}
