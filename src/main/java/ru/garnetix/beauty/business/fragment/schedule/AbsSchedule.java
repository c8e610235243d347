/*
 * Base fragment for editing worker schedules: it holds a date-to-worker grid of Schedule cells in
 * model, lets the user check cells under a support action mode, and sends the checked cells to the
 * server. Saving opens EditScheduleFragment prefilled from the checked cells. Its result under
 * CHANGE_SCHEDULE, or a 777 result for deletion, sets isCreateSchedule and posts a multipart
 * request built by createScheduleEntity. The response goes to applyScheduleChanges, which rewrites
 * the checked cells, marks refused ones, pushes the changed cells to the parent under
 * SCHEDULE_CODE and closes the action mode. Subclasses supply the view refresh, selection clearing
 * and handling of incoming SCHEDULE_CODE results.
 */
package ru.garnetix.beauty.business.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.dialog.MessageDialog;
import ru.garnetix.beauty.business.fragment.BaseFragment;
import ru.garnetix.beauty.business.fragment.ProjectFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.AmPmUtils;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public abstract class AbsSchedule extends BaseFragment implements ActionMode.Callback {

    /**
     * Request code whose RESULT_OK triggers a save using the times in the returned Intent; 777 is
     * handled the same way for deletion.
     */
    public static final int CHANGE_SCHEDULE = 12321; //код на редактирование
    /**
     * Used both to push changed cells to the parent and, in onActivityResult, to receive them
     * through onScheduleCodeReceived.
     */
    public static final int SCHEDULE_CODE = 21212;

    /**
     * Must be set before the save response arrives, because updateData reads it to choose between
     * filling and clearing cells.
     */
    protected boolean isCreateSchedule = false; // задаем график (true) или удаляем его (false)

    /**
     * Set when the save item closes the action mode, so destroyActionMode keeps the checked cells
     * for the edit screen.
     */
    protected boolean menuClick = false; // нажали  на меню для отмены exxit mode
    protected ArrayList<Worker> workerList = new ArrayList<>();// список выбранных мастеров
    protected ActionMode contextMode; // наш контекст режим
    protected Project project;

    /**
     * Work and break times in 24-hour form from the edit screen; an empty string means not set,
     * and editSchedule needs both break fields non-null.
     */
    protected String startTime;
    protected String endTime;
    protected String startBreak;
    protected String endBreak;

    //дата -> (id мастера -> график)
    protected HashMap<Long, HashMap<Integer, Schedule>> model = new LinkedHashMap<>();

    @Override
    public void onResume() {
        super.onResume();
        // getContext is overridden below to return the hosting BeautyActivity.
        final BeautyActivity activity = getContext();
        activity.setCurrentTitle(Beauty.getStr(R.string.work_schedule));

    }

    /**
     * Show error
     *
     * @param message error message to show
     */
    public void showError(String message) {
        MessageDialog dialog = new MessageDialog();
        dialog.setHeader(Beauty.getStr(R.string.attention));
        dialog.setMessage(message);
        dialog.show(getChildFragmentManager(), MessageDialog.class.getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // onCreateActionMode reads access rights from this project, so it must be loaded before
        // the action mode starts.
        project = ProjectsDao.getInstance().getCheckedProject();
        workerList = getParent().getCheckedWorkers();

    }

    // функция восстановления состояния фрагмента
    public void restore(Bundle savedInstanceState) {
        // Reads the keys written by onSaveInstanceState and replaces model with the deserialized
        // map.
        isCreateSchedule = savedInstanceState.getBoolean("create_schedule");
        startTime = savedInstanceState.getString("start");
        endTime = savedInstanceState.getString("end");
        startBreak = savedInstanceState.getString("start_break");
        endBreak = savedInstanceState.getString("end_break");
        menuClick = savedInstanceState.getBoolean("menu_click");
        // The unchecked cast relies on onSaveInstanceState having stored the same nested map under
        // "model".
        model = (HashMap<Long, HashMap<Integer, Schedule>>) savedInstanceState.getSerializable("model");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("create_schedule", isCreateSchedule);
        outState.putString("start", startTime);
        outState.putString("end", endTime);
        outState.putString("end_break", endBreak);
        outState.putString("start_break", startBreak);
        outState.putBoolean("menu_click", menuClick);
        outState.putSerializable("model", model);
    }

    // получение всех выбраных графиков
    protected ArrayList<Schedule> getCheckedItems() {
        // Dates are visited in model's iteration order, so the result follows that order.
        ArrayList<Schedule> schedules = new ArrayList<>();
        for (Long key : model.keySet()) {
            for (Integer key2 : model.get(key).keySet()) {
                if (model.get(key).get(key2).isChecked()) {
                    schedules.add(model.get(key).get(key2));
                }
            }
        }
        return schedules;
    }

    /**
     * Применение пришедших изменений
     */
    protected void applyScheduleChanges(JSON data) {

        // Date string -> worker id -> cell, holding only the checked cells, including ones the
        // server refused.
        HashMap<String, HashMap<Integer, Schedule>> schedule = new HashMap<>();

        // A not_edit object marks a partial result: it maps date strings to the worker ids whose
        // cells were not changed.
        boolean hasError = (data.getJSONObject("not_edit") != null);

        if (hasError) showMessage(data);
        for (Long key : model.keySet()) {
            HashMap<Integer, Schedule> map = new HashMap<>();

            JSONArray notEdit = null;

            if (hasError) {
                // notEdit stays null for dates without refusals, so every checked cell on such a
                // date counts as applied.
                notEdit = data.getJSONObject("not_edit").getArray(DateUtil.createDate(key));
            }

            boolean iserror = notEdit != null;

            for (Integer id : model.get(key).keySet()) {
                Schedule obj = model.get(key).get(id);
                if (!obj.isChecked()) {
                    continue;
                }
                // With refusals, applied cells get changeState true and refused ones false;
                // without refusals changeState becomes null and the worker's last work date is set
                // to this date.
                if (hasError) {
                    updateDataWithError(iserror, notEdit, id, obj);
                } else {
                    Worker worker = BeautyUtils.findWorkerByID(id, workerList);
                    if (worker != null) worker.setLastWorkdate(DateUtil.createDate(key));

                    updateData(obj, null);
                }
                map.put(id, obj);
                // A date enters the result only once it has a checked cell; the same map keeps
                // filling for that date.
                schedule.put(DateUtil.createDate(key), map);
            }
        }

        // Order matters: setupActionMode finishes the mode because every processed cell has just
        // been unchecked, and disableTimeRanges runs last because editSchedule has just read the
        // time fields.
        updateView();
        sendChangesToJournal(schedule);
        setupActionMode();
        disableTimeRanges();
    }

    // отправляем данные для журнала
    private void sendChangesToJournal(HashMap<String, HashMap<Integer, Schedule>> schedule) {
        Intent intent = new Intent();
        // The nested HashMap travels as a Serializable extra.
        intent.putExtra("schedule", schedule);
        getParent().push(SCHEDULE_CODE, Activity.RESULT_OK, intent);
    }

    //using this method u can check which user was changed his job further
    private void updateDataWithError(boolean iserror, JSONArray notEdit, Integer worker_id, Schedule schedule) {
        // Example: not_edit {date: [5]} leaves worker 5's cell on that date unchanged, unchecked
        // and with changeState false, while worker 7's cell is updated with changeState true.
        if (iserror) {
            if (notEdit.containsInt(worker_id)) {
                schedule.setChangeState(false);
                schedule.setItemChecked(false);
            } else {
                updateData(schedule, true);
            }
        } else {
            updateData(schedule, true);
        }
    }

    /**
     * state is null for a fully successful save and true for an accepted cell in a partial save;
     * both branches uncheck the cell.
     */
    private void updateData(Schedule schedule, Boolean state) {
        if (isCreateSchedule) {
            editSchedule(schedule, state);
        } else {
            deleteSchedule(schedule, state);
        }
    }

    // устанавливаем время там где надо
    protected void editSchedule(Schedule schedule, Boolean state) {
        schedule.setStart(startTime);
        schedule.setEnd(endTime);
        // Empty break strings become null; a null break field here would throw.
        schedule.setEndBreak(endBreak.equals("") ? null : endBreak);
        schedule.setStartBreak(startBreak.equals("") ? null : startBreak);
        schedule.setEmpty(false);
        schedule.setChangeState(state);
        schedule.setItemChecked(false);
    }

    // удаляем расписание
    protected void deleteSchedule(Schedule schedule, Boolean state) {

        // Break times are left as they were; only the work hours are cleared.
        schedule.setStart(null);
        schedule.setEnd(null);
        schedule.setEmpty(true);


        schedule.setChangeState(state);
        schedule.setItemChecked(false);
    }

    // не изменен
    private void showMessage(JSON data) {
        // The message is optional; without it refused cells are marked but nothing is shown.
        if (data.contains("message")) {
            showEditError(data.getString("message"));
        }
    }

    private void showEditError(String message) {
        // Stays until the user taps OK; the text view is allowed five lines for long server
        // messages.
        final Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
        snackbar.setAction(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Change marks stay visible until the user taps OK.
                clearCustomStates();
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    private void clearCustomStates() {
        for (Long key : model.keySet()) {
            for (Integer key2 : model.get(key).keySet()) {
                // null is the neutral state, the same one a fully successful save leaves.
                model.get(key).get(key2).setChangeState(null);
            }
        }
        updateView();
    }

    /**
     * Parse worker schedule
     *
     * @param data worker schedule
     */
    protected void parseSchedule(JSON data) {
        // Date keys are sorted as strings before parsing.
        List<String> dates = data.keys();
        Collections.sort(dates);
        for (String date : dates) {

            List<String> workerIds = data.getJSONObject(date).keys();
            JSON workerData = data.getJSONObject(date);

            long dateMillis = DateUtil.getMillis(date);

            for (String id : workerIds) {
                // Worker ids arrive as object keys, so they are parsed from strings; a non-numeric
                // key would throw.
                int worker_id = Integer.parseInt(id);
                // Dates outside the loaded model are skipped; for a loaded date, each worker id in
                // the data is expected to already have a cell.
                if (model.containsKey(dateMillis)) {
                    model.get(dateMillis).get(worker_id).init(workerData.getJSONObject(id));
                }
            }
        }
    }

    /**
     * Create schedule entity for request
     *
     * @return MultipartEntityBuilder.build
     */

    //просматриваем данные
    protected HttpEntity createScheduleEntity(Intent data) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        // data is the edit screen's result; when it is null no time fields are sent and the stored
        // times are not touched.
        if (data != null) {
            // Times are kept in the fields as well as sent, because editSchedule later copies them
            // into the cells.
            startTime = AmPmUtils.convertFromAmPm(data.getStringExtra("start_time"));
            endTime = AmPmUtils.convertFromAmPm(data.getStringExtra("end_time"));
            startBreak = AmPmUtils.convertFromAmPm(data.getStringExtra("start_break"));
            endBreak = AmPmUtils.convertFromAmPm(data.getStringExtra("end_break"));

            // A shift ending at midnight, e.g. 09:00 to 00:00, is sent as ending at 24:00 so the
            // end stays after the start.
            if (endTime.equals("00:00")) {
                endTime = "24:00";
            }

            // An empty start time sends no work times and an empty break start sends no break; the
            // end values are not checked separately.
            if (!startTime.isEmpty()) {
                builder.addTextBody("work[begin]", startTime);
                builder.addTextBody("work[end]", endTime);
            }

            if (!startBreak.isEmpty()) {
                builder.addTextBody("break[begin]", startBreak);
                builder.addTextBody("break[end]", endBreak);
            }

        }
        for (Long key : model.keySet()) {
            for (Integer key2 : model.get(key).keySet()) {
                if (model.get(key).get(key2).isChecked()) {
                    // One part per checked cell: worker 5 checked on two dates gives two
                    // masters[5][] parts, one date each.
                    builder.addTextBody("masters[" + key2 + "][]", DateUtil.createDate(key));
                }
            }
        }

        // Sent with every request, whether saving or deleting.
        builder.addTextBody("get_error_days", "1");

        return builder.build();
    }

    protected void disableTimeRanges() {
        // Resets to empty strings rather than null, which editSchedule's break checks rely on.
        startTime = "";
        endTime = "";
        startBreak = "";
        endBreak = "";
    }

    protected abstract void updateView();

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.schedule_action_mode, menu);

        // права доступа проекта для раздела графика
        ArrayList<Boolean> access = project.getAccessFor(2);

        // Indices 0 to 2 of the access list decide visibility: item 1 is hidden unless index 1 or
        // 2 is true, item 0 is hidden unless index 0 is true.
        if (!access.get(1) && !access.get(2)) {
            menu.getItem(1).setVisible(false);
        }
        if (!access.get(0)) {
            menu.getItem(0).setVisible(false);
        }
        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Set before finishing so destroyActionMode keeps the selection that createBundle
            // reads next.
            menuClick = true;
            finishActionMode();
            Fragment fragment = new EditScheduleFragment();
            fragment.setTargetFragment(this, 0);
            // A new fragment normally has no arguments, so the first branch builds and passes a
            // fresh bundle; otherwise the existing arguments are filled in place and null is
            // passed.
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
                createBundle(bundle);
                getParent().setFragment(fragment, bundle, true);

            } else {
                createBundle(bundle);
                getParent().setFragment(fragment, null, true);
            }

            return true;
        } else if (item.getItemId() == R.id.deleteItem) {
            //диалог подтверждения удаления
            DeleteDialog deleteDialog = new DeleteDialog();
            // Only asks for confirmation; no request is sent here.
            deleteDialog.setMessage(Beauty.getStr(R.string.delete_schedule_notification));
            deleteDialog.setHeader(Beauty.getStr(R.string.attention));
            deleteDialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());

        } else {
            return false;
        }
        // The delete branch and unknown items both return false.
        return false;
    }

    private void createBundle(Bundle bundle) {
        // With nothing checked the bundle is left empty.
        ArrayList<Schedule> schedules = getCheckedItems();
        if (schedules.isEmpty()) {
            return;
        }
        // Starts from the first checked cell and keeps its values only while every later cell
        // matches them.
        String start_time = schedules.get(0).getStart();
        String end_time = schedules.get(0).getEnd();
        String start_break = schedules.get(0).getStartBreak();
        String end_break = schedules.get(0).getEndBreak();

        for (Schedule schedule : schedules) {
            // Any empty day prefills the default 09:00 to 18:00 and stops the scan, leaving the
            // break fields as compared so far.
            if (schedule.isEmpty()) { // если день пуст
                start_time = "09:00";
                end_time = "18:00";
                break;
            }

            // Breaks are blanked once any cell has no break or a different one, and the scan goes
            // on.
            if (schedule.isEmptyBreak() || !start_break.equals(schedule.getStartBreak()) || !end_break.equals(schedule.getEndBreak())) {
                start_break = "";
                end_break = "";
            }

            // Differing work hours blank both times and stop the scan; e.g. 10:00-19:00 and
            // 10:00-18:00 give an empty start and end.
            if (!start_time.equals(schedule.getStart()) || !end_time.equals(schedule.getEnd())) {
                start_time = "";
                end_time = "";
                break;
            }
        }
        bundle.putString("start_time", start_time);
        bundle.putString("end_time", end_time);
        bundle.putString("start_break", start_break);
        bundle.putString("end_break", end_break);

    }

    public void finishActionMode() {
        if (contextMode != null) {
            // finish makes the framework call onDestroyActionMode, which runs destroyActionMode.
            contextMode.finish();
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        destroyActionMode();
    }

    protected abstract void clearSelection();

    // проверка выделения флаг
    protected boolean isSmthChecked() {
        for (Long key : model.keySet()) {
            for (Integer key2 : model.get(key).keySet()) {
                if (model.get(key).get(key2).isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    // запускаем action mode свой
    public void startActionMode() {
        final BeautyActivity activity = getContext();

        // This fragment is the callback, so the menu comes from onCreateActionMode.
        contextMode = activity.startSupportActionMode(this);
        String title = Beauty.getStr(R.string.changing_schedule);
        Spannable spannableTitle = new SpannableString(title); // меняем тайтл
        spannableTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contextMode.setTitle(spannableTitle);
    }

    // завершение action mode
    public void destroyActionMode() {
        // A close not caused by the save item, e.g. the back button, clears the selection; the
        // flag is reset each time.
        if (!menuClick) {
            clearSelection();
        }
        menuClick = false;
        // Cleared so setupActionMode can start a new mode later.
        contextMode = null;

    }

    // алгоритм для остановки выделения
    protected void setupActionMode() {

        boolean isChecked = isSmthChecked();

        // Starts the mode only when cells are checked and none is open, and finishes it when none
        // are left, so calling after every toggle is enough.
        if (isChecked && contextMode == null) {
            startActionMode();
        }

        if (!isChecked) {
            finishActionMode();
        }
    }

    // получем родитель
    public ProjectFragment getParent() {
        return (ProjectFragment) getParentFragment();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHANGE_SCHEDULE) {
                // Set before the request starts, because the response handler depends on it.
                isCreateSchedule = true;
                MultiPartQuery query = new MultiPartQuery(Queries.saveSchedule(project.getID()), getContext(), createSaveSchedule(), createScheduleEntity(data), Beauty.getStr(R.string.schedule_changing));
                query.execute();
            }

            // подтверждение удаления графика
            if (requestCode == 777) {
                // Same endpoint as saving; with data null the request carries only the checked
                // cells and get_error_days.
                isCreateSchedule = false;
                MultiPartQuery query = new MultiPartQuery(Queries.saveSchedule(project.getID()), getContext(), createSaveSchedule(), createScheduleEntity(data), Beauty.getStr(R.string.schedule_changing));
                query.execute();

            }
            if (requestCode == SCHEDULE_CODE) {
                // Changed cells pushed back under this code are handed to the subclass.
                onScheduleCodeReceived(data);
            }
        }
    }

    protected abstract void onScheduleCodeReceived(Intent data);

    private HttpResponseListener createSaveSchedule() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject result) throws JSONException {
                // Only the reply's data object is applied; the parent is then asked to refresh its
                // workers.
                JSON data = new JSON(result.getJSONObject("data"));
                applyScheduleChanges(data);
                getParent().refreshWorkers();
            }

            @Override
            public void onError(String error, int code) {
                // Errors without a message are ignored.
                if (error != null) {
                    showError(error);
                }
            }
        };
    }

    @Override
    public BeautyActivity getContext() {
        // Narrows the return type to BeautyActivity by casting; getActivity gives null while the
        // fragment is not attached.
        return (BeautyActivity) getActivity();
    }

}
