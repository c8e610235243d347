/*
 * Concrete journal shown inside a ProjectFragment parent, from which it takes the project, the
 * worker list and the screen to push filter or worker views onto. It builds the mode fragments by
 * worker mode, and after the base setup shows a placeholder when there are no workers or none are
 * checked, then applies any start arguments once. In admin mode it adds a filter menu to the
 * activity toolbar; results with code 32123 update the journal badge.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.FilterWorkersFragment;
import ru.garnetix.beauty.business.fragment.ProjectFragment;
import ru.garnetix.beauty.business.fragment.wrappers.WorkersWrapper;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;

public class JournalFragment extends BaseJournal
        implements Toolbar.OnMenuItemClickListener {

    private void startFilter() {
        final Bundle bundle = new Bundle();
        // The filter is told whether the list mode, index 0, is current.
        bundle.putBoolean("is_list_mode", (mode == 0));
        getParent().setFragment(new FilterWorkersFragment(), bundle, true);
    }

    @Override
    protected void initFragments() {
        // Guards against appending a second set of modes if called again.
        if (!fragments.isEmpty()) return;
        fragments.add(new ListModeFragment());
        if (project.isWorkerMode()) {
            final WorkerDayModeFragment workerDayMode = new WorkerDayModeFragment();
            final WeekModeFragment weekFragment = new WeekModeFragment();
            final WorkerMonthModeFragment workerMonthMode = new WorkerMonthModeFragment();
            // The three worker fragments share one Bundle instance holding the project and the
            // single worker.
            final Bundle bundle = new Bundle();
            bundle.putParcelable("project", project);
            bundle.putParcelable("worker", getWorkerForSingleMode());
            weekFragment.setArguments(bundle);
            workerDayMode.setArguments(bundle);
            workerMonthMode.setArguments(bundle);
            fragments.add(workerDayMode);
            fragments.add(weekFragment);
            fragments.add(workerMonthMode);
        } else {
            fragments.add(new AdminDayModeFragment());
            fragments.add(new AdminMonthModeFragment());
        }
    }

    @Override
    protected Worker getWorkerForSingleMode() {
        final ArrayList<Worker> workerList = getParent().getWorkers();
        // Returns the first worker of the parent's list, or null for an empty list, which stops
        // the base class from building any mode fragment.
        return workerList.isEmpty() ? null : workerList.get(0);
    }

    @Override
    public Project readProject() {
        return getParent().getProject();
    }

    private void readStartArguments() {
        // Start arguments apply once: they set mode, are passed to the parent to open an entry,
        // select the mode in the toolbar, and are then cleared so later calls return early.
        if (getArguments() == null) return;
        if (getArguments().isEmpty()) return;
        // A missing mode key yields 0, the list mode.
        mode = getArguments().getInt("mode");
        getParent().openEntry(getArguments());
        journalToolbar.selectMode(mode);
        getArguments().clear();
    }

    private void setupHolders() {
        // Two checks run in order: no workers at all shows the add-workers prompt and returns;
        // otherwise no checked workers shows the filter prompt. Example: workers A and B with none
        // checked hide the journal area and label the button to_check_workers. A null list skips
        // its check.
        if (getContext().getAllWorkers() != null) {
            if (getContext().getAllWorkers()
                .isEmpty()) {
                fragmentView.findViewById(R.id.journal_area)
                    .setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
                error.setText(Beauty.getStr(R.string.hint_journal_no_workers));
                hintImage.setImageResource(R.drawable.hint_add_worker);

                addWorker.setVisibility(View.VISIBLE);
                addWorker.setText(Beauty.getStr(R.string.add_workers));
                return;
            } else {
                fragmentView.findViewById(R.id.journal_area)
                    .setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
                addWorker.setVisibility(View.GONE);
            }
        }
        if (getContext().getCheckedWorkers() != null) {
            if (getContext().getCheckedWorkers()
                .isEmpty()) {
                fragmentView.findViewById(R.id.journal_area)
                    .setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
                hintImage.setImageResource(R.drawable.hint_filter);
                addWorker.setVisibility(View.VISIBLE);
                addWorker.setText(Beauty.getStr(R.string.to_check_workers));
                error.setText(Beauty.getStr(R.string.hint_workers_not_checked));
            } else {
                fragmentView.findViewById(R.id.journal_area)
                    .setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
            }
        }
    }

    private void startWorkers() {
        final Bundle b = new Bundle();
        // The worker screen gets a nested bundle with first_worker set, drawer_state off and the
        // parent's workers, and is pushed with a back entry.
        final Bundle bundle = new Bundle();
        bundle.putBoolean("first_worker", true);
        b.putBoolean("drawer_state", false);
        b.putBundle("bundle", bundle);
        b.putParcelableArrayList("worker_list", getParent().getWorkers());
        getParent().setFragment(new WorkersWrapper(), b, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar listener and title are applied again on every resume; the placeholder is
        // refreshed only once the view exists.
        getContext().enableDrawer();
        getContext().getToolbar()
            .setOnMenuItemClickListener(this);
        getContext().setCurrentTitle(Beauty.getStr(R.string.entries_journal));
        if (fragmentView != null) setupHolders();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // No menu is set up when no mode fragments exist, that is when there is no worker.
        if (fragments.isEmpty()) return;
        getContext().getToolbar()
            .setOnMenuItemClickListener(this);
        setupMenuType(menu);
    }

    private void setupMenuType(@NonNull final Menu menu) {
        // Only admin mode inflates the journal menu; the filter icon shows the active variant
        // while the activity reports a filter applied, and is set only when the passed menu has
        // items.
        if (!project.isWorkerMode()) {
            getContext().getToolbar()
                .inflateMenu(R.menu.journal_menu);
            if (menu.size() == 0) return;
            menu.findItem(R.id.filter)
                .setIcon(
                    getContext().isFilterApply() ?
                        R.drawable.ic_action_filter_active :
                        R.drawable.ic_action_filter
                );
        }
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        if (item.getItemId() == R.id.filter) {
            startFilter();
            return true;
        }

        // Other items return false so they are left to other handlers.
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base setup, so views and toolbar are bound and the start arguments can
        // select a mode.
        addWorker.setOnClickListener(this);
        setupHolders();
        readStartArguments();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32123) {
            updateTabBadge(data);
        }
    }

    @Override
    public void onClick(final View v) {
        // The base class handles the add-entry button; the add button opens the worker screen when
        // no workers exist and the filter otherwise, matching the prompt setupHolders showed.
        super.onClick(v);
        if (v.getId() == R.id.add) {
            if (getContext().getAllWorkers()
                .isEmpty()) {
                startWorkers();
            } else {
                startFilter();
            }
        }
    }

    private void updateTabBadge(final @Nullable Intent data) {
        if (data == null) return;
        // The count defaults to 0 and is written to both the toolbar badge and the project, unless
        // data or the toolbar is missing.
        final int count = data.getIntExtra("badge", 0);
        if (journalToolbar == null) return;
        journalToolbar.setBadge(count);
        project.setJournalCount(count);
    }

    private ProjectFragment getParent() {
        return (ProjectFragment) getParentFragment();
    }

}
