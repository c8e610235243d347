/*
 * Day-mode journal for a single worker, built on AbsDayMode's date tabs and pager. The worker
 * comes from the arguments, the parent fragment's arguments or the saved state. Data is
 * re-initialised only when the adapter is empty or the worker has changed. Every initial, next or
 * previous load of dates is followed by a workersDaysRange request for this worker, whose per-day
 * charge sets each tab's intensity before update() runs. Analytics views are sent on each resume.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.DayCharge;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class WorkerDayModeFragment extends AbsDayMode {

    private Worker worker;

    @Override
    public void onResume() {
        super.onResume();
        sendViewToAnalyitics();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 0 when no worker is held yet, so the first creation always counts as a worker change.
        int prevWorker = worker != null ? worker.getID() : 0;
        if (savedInstanceState == null) {
            worker = readWorker();
        } else {
            onRestoreState(savedInstanceState);
        }
        tabAdapter.setHasIntensity(true);
        // Reloads when nothing is loaded or the worker differs from before; otherwise the existing
        // pager is shown again with its tabs.
        if (adapter.getCount() == 0 || prevWorker != worker.getID()) {
            initData(selectedDate);
        } else {
            fragmentView.findViewById(R.id.schedule_pager).setVisibility(View.VISIBLE);
            setupTabLayout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 213, 221 and 123 only refresh; 412 with result data first removes the
        // entry named by the "entry_id" and "date" extras, then refreshes.
        if (requestCode == 213) {
            update();
        }

        if (requestCode == 412 && data != null) {
            deleteEntry(data.getLongExtra("entry_id", 0), data.getStringExtra("date"));
            update();
        }

        if (requestCode == 221 || requestCode == 123) {
            update();
        }
    }

    private Worker readWorker() {
        // Arguments of this fragment take priority over those of the parent fragment.
        if (getArguments() != null) {
            return getArguments().getParcelable("worker");
        }
        return getParentFragment().getArguments().getParcelable("worker");
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        worker = savedInstanceState.getParcelable("worker");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("worker", worker);
    }

    private void sendViewToAnalyitics() {
        //analytics
        int projectID = Preferences.getInstance().getCheckedProjectID();
        Project project = ProjectsDao.getInstance().getProjectByID(projectID);
        // The three checks are independent, so one resume can send more than one view.
        if (!project.isWorkerMode()) {
            GoogleAnalyticsHelper.sendView("Журнал мастера: день, администратор");
        }
        if (project.isFreelancer()) {
            GoogleAnalyticsHelper.sendView("Журнал: день, фрилансер");
        }
        if (project.isWorker()) {
            GoogleAnalyticsHelper.sendView("Журнал: день, мастер");
        }
    }

    private void initData(String date) {
        // A null date means no date was selected yet, so loading starts from the current time.
        if (date == null) {
            // инициализация в первый раз
            initFragmentData(System.currentTimeMillis());
            return;
        }
        initFragmentData(DateUtil.getMillis(date));
    }

    @Override
    protected void initFragmentData(long dayMillis) {
        super.initFragmentData(dayMillis);
        // Intensity is re-queried after each load of dates so the new tabs get their values.
        queryAvailableDates();
    }

    @Override
    protected void loadNextQuantum() {
        super.loadNextQuantum();
        queryAvailableDates();
    }

    @Override
    public void loadPreviousQuantum() {
        super.loadPreviousQuantum();
        queryAvailableDates();
    }

    private final HttpResponseListener workerMonth = new HttpResponseListener() {
        @Override
        public void onAnswerReceived(JSONObject data) throws JSONException {
            fragmentView.findViewById(R.id.schedule_pager).setVisibility(View.VISIBLE);
            parseCheckedWorkersJournal(data);
            // After a detach only the parsing runs and update() is skipped; the pager is already
            // shown before this check.
            if (getContext() == null) {
                return;
            }
            update();
        }

        @Override
        public void onError(String error, int positionId) {
            fragmentView.findViewById(R.id.nothing_content).setVisibility(View.VISIBLE);
        }
    };

    private void parseCheckedWorkersJournal(JSONObject data) throws JSONException {
        JSON checkedWorkers = new JSON(data.getJSONObject("data"));
        ArrayList<String> days = checkedWorkers.keys();
        // A response with a key named "data" at this level is ignored as a whole.
        if (days.contains("data")) return;

        Collections.sort(days);
        for (String day : days) {
            JSON workerData = checkedWorkers.getJSONObject(day);
            DayCharge charge = new DayCharge(workerData.getJSONObject(String.valueOf(worker.getID())));
            // Day keys are sorted as strings and matched against dates; days outside the loaded
            // dates are skipped and the rest set the intensity of the tab at the same index.
            int index = dates.indexOf(day);

            if (index == -1) {
                continue;
            }

            tabModel.get(index).setIntensity(charge.getIntensity());
        }
    }

    private void queryAvailableDates() {
        ArrayList<Worker> checkedWorkers = new ArrayList<>();
        checkedWorkers.add(worker);
        int projectID = Preferences.getInstance().getCheckedProjectID();
        String cURL = Queries.workersDaysRange(startDate, endDate, checkedWorkers, projectID);
        new MultiPartQuery(cURL, workerMonth, fragmentView).execute();
    }

    @Override
    protected boolean isFragmentInit(int year) {
        // True only when a worker is set, its ID equals the argument, dates are loaded and an
        // adapter exists.
        return worker != null
                && year == worker.getID()
                && !dates.isEmpty()
                && adapter != null;
    }

    public Worker getWorker() {
        return worker;
    }
}
