/*
 * Hosts the entries journal: a toolbar with mode chooser, calendar and navigation list, plus one
 * child fragment per view mode held in the fragments list, whose index is the mode number.
 * onActivityCreated reads the project, binds views and the toolbar, then builds the mode fragments
 * fresh or restores them from saved state, and shows the fragment for mode. Toolbar callbacks for
 * mode, date, today and scroll go to the fragment at mode, while activity results reach every mode
 * fragment and may start an entry screen. Subclasses supply the project, the single worker and the
 * fragment list.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.calendar.pager.MonthPagerAdapter;
import ru.garnetix.beauty.business.dialog.entry.PreCreateEntryDialog;
import ru.garnetix.beauty.business.fragment.BaseFragment;
import ru.garnetix.beauty.business.listener.JournalListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.JournalTabBar;
import ru.garnetix.beauty.business.view.JournalToolbar;

public abstract class BaseJournal extends BaseFragment implements JournalListener, View.OnClickListener {

    /**
     * Request and result codes compared in onActivityResult; MULTI_ENTRY also triggers a success
     * toast in onEntryCodeReceived.
     */
    public static final int MULTI_ENTRY = 221;
    public static final int SERVICES_OR_WORKER = 2212221;
    public static final int EDIT_ENTRY = 213;
    public static final int CREATE_ENTRY = 123;
    public static final int DELETE_ENTRY = 412;
    public static final int HOUR_CHECKED = 12223;
    /**
     * Mode fragments in mode order: list at 0 and day at 1, then week and month at 2 and 3 in
     * worker mode, or month at 2 otherwise. Stays empty when no worker is available, which is why
     * callers check its size against mode.
     */
    protected final ArrayList<JournalMode> fragments = new ArrayList<>();
    protected View fragmentView;
    protected Project project;
    protected JournalToolbar journalToolbar;
    /**
     * Index into fragments of the shown mode; starts at 1, the day mode, unless restored from
     * saved state or replaced by start arguments.
     */
    protected int mode = 1;
    protected MonthPagerAdapter adapter;
    protected FloatingActionButton addEntry;
    protected ImageView hintImage;
    protected Button addWorker;
    protected TextView error;
    protected LinearLayout messageLayout;

    /**
     * Forwards scrolls of the toolbar navigation list to the current mode fragment, ignoring them
     * while no fragment exists for mode.
     */
    private final RecyclerView.OnScrollListener scrollCallback = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (fragments.isEmpty()) return;
            if (mode >= fragments.size()) return;
            fragments.get(mode)
                    .onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists so setupJournalToolbar can hand it to the calendar view.
        adapter = new MonthPagerAdapter();
    }

    protected abstract Project readProject();

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_journal_parent, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the project must be read before the toolbar setup and before
        // initFragments or the restore methods, which branch on its worker mode.
        project = readProject();
        initViews();
        setupJournalToolbar();
        // With no worker the fragment list stays empty and nothing is put in the container; the
        // size checks elsewhere then turn toolbar callbacks into no-ops.
        if (getWorkerForSingleMode() == null) return;
        // With a saved state the mode fragments are looked up from it by class-name key and only
        // recreated when absent.
        if (savedInstanceState == null) {
            initFragments();
        } else {
            onRestoreSavedState(savedInstanceState);
        }
        setFragment(mode);
    }

    public JournalTabBar getNavigationList() {
        return journalToolbar.getNavigationList();
    }

    protected abstract Worker getWorkerForSingleMode();

    @Override
    public void moveCalendar(final long time) {
        journalToolbar.moveCalendar(time);
    }

    @Override
    public void onModeSelected(final int page) {
        // Ignores pages without a fragment, for example page 3 in admin mode, which has only
        // indices 0 to 2.
        if (page >= fragments.size()) return;
        setFragment(page);
        // The navigation list gets the adapter of the newly shown mode.
        journalToolbar.swapAdapter(fragments.get(page)
                .getNavAdapter());
        // The add button is hidden only for a read-worker project on the list page; a read-worker
        // project on page 1 still shows it.
        addEntry.setVisibility((project.isReadWorker() && page == 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReturnNow() {
        if (mode >= fragments.size()) return;
        fragments.get(mode)
                .backToday();
    }

    @Override
    public void onSelectDate(final long time) {
        if (mode >= fragments.size()) return;
        final String date = DateUtil.createDate(time);
        fragments.get(mode)
                .selectDate(date);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // Read back by onRestoreSavedState; a missing key there yields 0, the list mode.
        outState.putInt("mode", mode);
        if (getChildFragmentManager()
                .getFragments() == null) return;
        // Each non-null child fragment is stored under its simple class name, the same key the
        // restore methods look it up with.
        for (final Fragment fragment : getContext().getFragments(getChildFragmentManager())) {
            if (fragment == null) continue;
            getChildFragmentManager().putFragment(outState, fragment.getClass()
                    .getSimpleName(), fragment);
        }
    }

    private void setupJournalToolbar() {
        // Badge, worker mode and calendar are set only when a project exists; mode selection and
        // the listener are wired regardless.
        if (project != null) {
            journalToolbar.setBadge(project.getJournalCount());
            journalToolbar.setWorkerMode(project.isWorkerMode());
            journalToolbar.setupCalendarView(adapter);
        }
        journalToolbar.selectMode(mode);
        journalToolbar.setupModeChooser();
        journalToolbar.setJournalListener(this);
        journalToolbar.getNavigationList().addOnScrollListener(scrollCallback);
        journalToolbar.setSelectedMode(mode);
    }

    /**
     * Expects an AbsDayMode fragment at index 1; it sets the date there and then asks the toolbar
     * to select mode 1.
     */
    public void setDayMode(@NonNull final String date) {
        ((AbsDayMode) fragments.get(1))
                .setDate(date);
        journalToolbar.selectMode(1);
    }

    protected void onRestoreSavedState(@NonNull final Bundle savedInstanceState) {
        // Mode is read first, and the four restore calls must keep this order because each appends
        // to fragments and the list index is the mode number.
        mode = savedInstanceState.getInt("mode");
        restoreListFragment(savedInstanceState);
        restoreDayFragment(savedInstanceState);
        restoreWeekFragment(savedInstanceState);
        restoreMonthFragment(savedInstanceState);
    }

    protected void restoreListFragment(@NonNull final Bundle savedInstanceState) {
        final Fragment fragment = getChildFragmentManager().getFragment(
                savedInstanceState,
                ListModeFragment.class.getSimpleName()
        );
        // A fragment absent from the saved state is replaced by a new one, so index 0 is filled
        // either way.
        fragments.add(fragment == null ? new ListModeFragment() : (JournalMode) fragment);
    }

    protected void restoreDayFragment(@NonNull final Bundle savedInstanceState) {
        Fragment fragment = getChildFragmentManager().getFragment(
                savedInstanceState,
                project.isWorkerMode() ?
                        WorkerDayModeFragment.class.getSimpleName() :
                        AdminDayModeFragment.class.getSimpleName()
        );
        // Only the worker-mode day fragment gets project and worker arguments; the admin one is
        // created without arguments.
        if (fragment == null) {
            fragment = project.isWorkerMode() ? new WorkerDayModeFragment() : new AdminDayModeFragment();
            if (project.isWorkerMode()) {
                final Bundle bundle = new Bundle();
                bundle.putParcelable("project", project);
                bundle.putParcelable("worker", getWorkerForSingleMode());
                fragment.setArguments(bundle);
            }
        }
        fragments.add((JournalMode) fragment);
    }

    protected void restoreWeekFragment(@NonNull final Bundle savedInstanceState) {
        // Admin mode has no week fragment, so month then lands at index 2 instead of 3.
        if (!project.isWorkerMode()) return;
        Fragment fragment = getChildFragmentManager().getFragment(
                savedInstanceState,
                WeekModeFragment.class.getSimpleName()
        );
        if (fragment == null) {
            final Bundle b = new Bundle();
            b.putParcelable("project", project);
            b.putParcelable("worker", getWorkerForSingleMode());
            fragment = new WeekModeFragment();
            fragment.setArguments(b);
        }
        fragments.add((JournalMode) fragment);
    }

    protected void restoreMonthFragment(@NonNull final Bundle savedInstanceState) {
        Fragment fragment = getChildFragmentManager().getFragment(
                savedInstanceState,
                project.isWorkerMode() ?
                        WorkerMonthModeFragment.class.getSimpleName() :
                        AdminMonthModeFragment.class.getSimpleName()
        );
        if (fragment == null) {
            fragment = project.isWorkerMode() ? new WorkerMonthModeFragment() : new AdminMonthModeFragment();
            if (project.isWorkerMode()) {
                final Bundle bundle = new Bundle();
                bundle.putParcelable("project", project);
                bundle.putParcelable("worker", getWorkerForSingleMode());
                fragment.setArguments(bundle);
            }
        }
        fragments.add((JournalMode) fragment);
    }

    protected void initViews() {
        // Looks up views in fragmentView, so onCreateView must have run first.
        journalToolbar = fragmentView.findViewById(R.id.journal_toolbar);
        error = fragmentView.findViewById(R.id.message);
        hintImage = fragmentView.findViewById(R.id.hint_image);
        addWorker = fragmentView.findViewById(R.id.add);
        // The hint area is made visible here; JournalFragment hides it again in setupHolders once
        // workers exist.
        fragmentView.findViewById(R.id.hint_journal_area)
                .setVisibility(View.VISIBLE);
        addEntry = fragmentView.findViewById(R.id.add_entry);
        addEntry.setOnClickListener(this);
        messageLayout = fragmentView.findViewById(R.id.hint_journal_area);
    }

    protected abstract void initFragments();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Without mode fragments no result is handled, including hour and service picks.
        if (fragments.isEmpty()) return;
        // The three checks are independent ifs, so one result can match more than one of them.
        if (BeautyUtils.isJournalEvent(requestCode) || BeautyUtils.isJournalEvent(resultCode)) {
            onEntryCodeReceived(requestCode, resultCode, data);
        }
        if (requestCode == HOUR_CHECKED && data != null) {
            startEntryByHourClick(data);
        }
        if (requestCode == SERVICES_OR_WORKER && data != null) {
            startEntryByServicesOrWorker(data);
        }
    }

    private void startEntryByServicesOrWorker(final Intent data) {
        // The result intent must carry a bundle extra; the full worker list is added to it before
        // the entry screen starts with mode 222.
        final Bundle bundle = data.getBundleExtra("bundle");
        bundle.putParcelableArrayList("worker_list", getContext().getAllWorkers());
        Beauty.startEntry(
                getContext(),
                bundle,
                222
        );
    }

    public void startEntryByHourClick(final Intent data) {
        final Bundle bundle = data.getBundleExtra("bundle");
        bundle.putParcelableArrayList("worker_list", getContext().getAllWorkers());
        // The entry mode comes from the result intent and defaults to 0 when absent.
        final int mode = data.getIntExtra("mode", 0);
        Beauty.startEntry(
                getContext(),
                bundle,
                mode
        );
    }

    private void onEntryCodeReceived(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == MULTI_ENTRY) {
            Beauty.showToast(Beauty.getStr(R.string.super_entry_succes));
        }
        // Every mode fragment receives the result, not only the one at mode.
        for (int i = 0; i < fragments.size(); i++) {
            ((Fragment) fragments.get(i)).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.add_entry) addEntryClick();
    }

    private void addEntryClick() {
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("worker_list", getContext().getAllWorkers());
        // When the day mode at index 1 is a worker day fragment, its selected date and worker
        // prefill the new entry.
        if (fragments.size() > 1 && fragments.get(1) instanceof WorkerDayModeFragment) {
            bundle.putString("date", ((WorkerDayModeFragment) fragments.get(1)).getSelectedDate());
            bundle.putParcelable("worker", ((WorkerDayModeFragment) fragments.get(1)).getWorker());
        }
        // Without a preselected worker, as in admin mode, a dialog receives the prepared bundle
        // nested under the key bundle; otherwise the entry starts at once with 333 for a
        // read-worker project and 222 otherwise.
        if (bundle.getParcelable("worker") == null) {
            final PreCreateEntryDialog dialog = new PreCreateEntryDialog();
            final Bundle b = new Bundle();
            b.putBundle("bundle", bundle);
            dialog.setArguments(b);
            dialog.show(getChildFragmentManager(), PreCreateEntryDialog.class.getSimpleName());
        } else {
            Beauty.startEntry(getContext(), bundle, project.isReadWorker() ? 333 : 222);
        }
    }


    public void setFragment(final int mode) {
        // Out-of-range modes leave both mode and the container unchanged.
        if (mode >= fragments.size()) return;
        this.mode = mode;
        setFragment((Fragment) fragments.get(mode), null, false);
    }

    /**
     * Replaces the container content, tagging the fragment with its simple class name; with
     * hasBack the change goes on the back stack under that name with custom animations.
     */
    public void setFragment(@NonNull final Fragment fragment, @Nullable final Bundle bundle, final boolean hasBack) {
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (hasBack) {
            transaction
                    .addToBackStack(fragment.getClass()
                            .getSimpleName());
            transaction.setCustomAnimations(
                    R.anim.tr_child_up,
                    R.anim.transition_exit_left,
                    R.anim.tr_parent_back,
                    R.anim.tr_child_back
            );//выход влево
        }
        // Arguments are set before the removal check, so they are applied even when no transaction
        // is committed.
        if (bundle != null) fragment.setArguments(bundle);
        if (isRemoving()) return;
        // commitAllowingStateLoss lets the replace run even after the state has been saved, though
        // such a change may then not be restored.
        transaction.replace(R.id.container, fragment, fragment.getClass()
                        .getSimpleName())
                .commitAllowingStateLoss();
    }

    protected void setSelection(final int mode) {
        // Changes only the recorded mode; the container and toolbar are left as they are.
        this.mode = mode;
    }

    public TextView getCalendarButton() {
        return journalToolbar.getCalendarButton();
    }

    @Override
    public BeautyActivity getContext() {
        // The host activity must be a BeautyActivity, since the worker lists and fragment helpers
        // used here come from it.
        return (BeautyActivity) getActivity();
    }


}
