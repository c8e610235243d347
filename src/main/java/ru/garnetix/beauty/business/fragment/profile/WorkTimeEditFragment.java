/*
 * Edits a profile's list of work times shown in a RecyclerView. Tapping rows toggles their
 * selection, and any selection opens a contextual action mode with edit and delete actions. Edit
 * opens EditWorkTimeDialog, and its result, under request code 2331231, sets start and end on
 * every selected entry. Delete empties the selected entries. Each change writes the list back into
 * the profile and flags ProfileFragment to save; on every pause the profile is also handed to
 * ProfileFragment.
 */
package ru.garnetix.beauty.business.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.profile.WorkTimeAdapter;
import ru.garnetix.beauty.business.dialog.EditWorkTimeDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Profile;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class WorkTimeEditFragment extends ChildFragment implements ActionMode.Callback {

    private Profile profile;
    private View fragmentView;
    private WorkTimeAdapter adapter;
    /**
     * Non-null while the action mode is shown; destroyActionMode resets it to null.
     */
    protected ActionMode contextMode;
    /**
     * Parallel to checkedWorkTime by index; true means the row is selected.
     */
    private ArrayList<Boolean> checkedItems;
    /**
     * Holds every entry of the profile's work time list, not only the selected ones. Edits change
     * these objects in place before the list is written back with setWorkTime.
     */
    private ArrayList<Profile.WorkTime> checkedWorkTime = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.working_time));
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance; the click listener reads checkedItems at click time,
        // not at creation.
        adapter = new WorkTimeAdapter(createItemClick());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_edit_work_time, container, false);
        GoogleAnalyticsHelper.sendView("Профиль: график работы");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "profile" argument is required on first creation; after recreation all three fields
        // come from saved state.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            profile = getArguments().getParcelable("profile");
            checkedWorkTime = profile.getTimeWork();
            checkedItems = new ArrayList<>();
            // One false flag per entry, so nothing starts selected.
            for (int i = 0; i < checkedWorkTime.size(); i++) {
                    checkedItems.add(false);
            }
        }
        // Only after a restore with rows still selected does this reopen the action mode, so the
        // selection can still be acted on.
        if (isSmthChecked()) {
            startActionMode();
        }
        setupRecyclerView();
    }

    public void restoreState(Bundle savedInstanceState) {
        profile = savedInstanceState.getParcelable("profile");
        // Stored as a Serializable ArrayList by onSaveInstanceState, hence the cast back.
        checkedItems = (ArrayList<Boolean>) savedInstanceState.getSerializable("checked");
        checkedWorkTime = savedInstanceState.getParcelableArrayList("model");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("profile", profile);
        outState.putSerializable("checked", checkedItems);
        outState.putParcelableArrayList("model", checkedWorkTime);
    }

    private void setupRecyclerView() {

        // The adapter gets both parallel lists, so their indexes must stay aligned.
        adapter.setModel(checkedWorkTime, checkedItems);

        RecyclerView recyclerView = fragmentView.findViewById(R.id.schedule_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(adapter);
    }

    private SimpleItemClickListener createItemClick() {
        return new SimpleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the row, redraws all rows, then opens or closes the action mode to
                // match.
                checkedItems.set(position, !checkedItems.get(position));
                adapter.notifyDataSetChanged();
                setupActionMode();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and cancelled results. The returned times go to every
        // selected entry, which is also marked non-empty.
        if (requestCode == 2331231 && resultCode == Activity.RESULT_OK) {
            String startTime = data.getStringExtra("start_time");
            String endTime = data.getStringExtra("end_time");
            for (int i = 0; i < checkedItems.size(); i++) {
                if (checkedItems.get(i)) {
                    Profile.WorkTime workTime = checkedWorkTime.get(i);
                    workTime.setStart(startTime);
                    workTime.setEnd(endTime);
                    workTime.setEmpty(false);
                }
            }
            // Finishing the mode leads to onDestroyActionMode, which clears the selection again
            // and nulls contextMode.
            clearSelection();
            finishActionMode();
            adapter.notifyDataSetChanged();
            profile.setWorkTime(checkedWorkTime);
            markNeedSave();
        }
    }

    /**
     * Looks up the fragment by its simple class name through the wrapper and relies on it being a
     * ProfileFragment.
     */
    public void markNeedSave() {
        ((ProfileFragment) getWrapper().findFragment(ProfileFragment.class.getSimpleName())).setNeedCallSave();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.work_time_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the action mode the menu needs no update.
        return false;
    }

    protected void setupActionMode() {
        boolean isSmthChecked = isSmthChecked();
        // Starting only when no mode exists avoids opening a second one on later taps.
        if (isSmthChecked && contextMode == null) {
            startActionMode();
        }

        if (!isSmthChecked) {
            finishActionMode();
        }
    }

    public void startActionMode() {
        // The returned mode is kept so finishActionMode can close it; the span colours the whole
        // title.
        contextMode = getContext().startSupportActionMode(this);
        String title = Beauty.getStr(R.string.changing_schedule);
        Spannable actionTitle = new SpannableString(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFFFFFF);
        actionTitle.setSpan(colorSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contextMode.setTitle(actionTitle);
    }

    public void finishActionMode() {
        if (contextMode != null) {
            contextMode.finish();
        }
    }

    /**
     * Runs when the mode is destroyed, so the next selection starts a fresh mode.
     */
    public void destroyActionMode() {
        clearSelection();
        contextMode = null;
    }

    protected boolean isSmthChecked() {
        // An empty list counts as nothing checked.
        for (Boolean checked : checkedItems) {
            if (checked) {
                return true;
            }
        }
        return false;
    }

    protected void clearSelection() {
        for (int i = 0; i < checkedItems.size(); i++) {
            checkedItems.set(i, false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Prefills the dialog only when every selected entry has the same non-empty times. For
     * example, two days at 09:00–18:00 pass those times; if one is 10:00–18:00 or empty, both
     * values become "". Reading index 0 relies on at least one selected row, which the edit action
     * only offers while the mode is open.
     */
    private Bundle createBundle() {
        Bundle bundle = new Bundle();
        ArrayList<Profile.WorkTime> checkedWorkTime = getCheckedItems();
        String startTime = checkedWorkTime.get(0).getStart();
        String endTime = checkedWorkTime.get(0).getEnd();
        for (Profile.WorkTime workTime : checkedWorkTime) {
            // The first entry is compared with itself, so an empty first entry also gives "".
            if (!workTime.isEmpty() && startTime.equals(workTime.getStart()) && endTime.equals(workTime.getEnd())) {
                continue;
            }
            startTime = "";
            endTime = "";
            break;
        }

        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);
        return bundle;
    }

    /**
     * Keeps list order, so index 0 is the topmost selected row.
     */
    private ArrayList<Profile.WorkTime> getCheckedItems() {
        ArrayList<Profile.WorkTime> checkedList = new ArrayList<>();
        for (int i = 0; i < checkedItems.size(); i++) {
            if (checkedItems.get(i)) {
                checkedList.add(checkedWorkTime.get(i));
            }
        }
        return checkedList;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            EditWorkTimeDialog workTimeDialog = new EditWorkTimeDialog();
            workTimeDialog.setArguments(createBundle());
            // Shown through the child fragment manager, with arguments built by createBundle.
            workTimeDialog.show(getChildFragmentManager(), EditWorkTimeDialog.class.getSimpleName());
            return true;
        }

        if (item.getItemId() == R.id.delete) {
            deleteDays();
            return true;
        }
        return false;
    }

    /**
     * Empties each selected entry, then follows the same clear, finish, write-back and save-flag
     * steps as onActivityResult.
     */
    private void deleteDays() {
        for (int i = 0; i < checkedItems.size(); i++) {
            if (checkedItems.get(i)) {
                Profile.WorkTime workTime = checkedWorkTime.get(i);
                workTime.setEmpty(true);
                workTime.setStart("");
                workTime.setEnd("");
            }
        }
        clearSelection();
        finishActionMode();
        profile.setWorkTime(checkedWorkTime);
        adapter.notifyDataSetChanged();
        markNeedSave();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        destroyActionMode();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, changed or not, passing the current profile to ProfileFragment
        // under code 212 with RESULT_OK.
        Fragment profileFragment = getWrapper().findFragment(ProfileFragment.class.getSimpleName());
        Intent data = new Intent();
        data.putExtra("profile", profile);
        profileFragment.onActivityResult(212, Activity.RESULT_OK, data);
    }
}
