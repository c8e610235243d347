/*
 * Navigation drawer that lists the user's projects and, for the selected project, a menu of
 * partitions built from that project's access rights. setProjects builds one partition list per
 * project in drawerModels, kept index-aligned with projects. Choosing a project swaps the
 * partition adapter to that project's list, updates the header and notifies the DrawerListener;
 * choosing a partition highlights it and reports its id. Footer buttons open other fragments,
 * launch an external app or share. The activity must call setUp after its layout exists and
 * setListener before any selection, and state survives recreation through onSaveInstanceState and
 * restore.
 */
package ru.garnetix.beauty.business.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.DrawerAdapter;
import ru.garnetix.beauty.business.adapter.ProjectsAdapter;
import ru.garnetix.beauty.business.dialog.GarnetixDialog;
import ru.garnetix.beauty.business.fragment.login.AddProjectFragment;
import ru.garnetix.beauty.business.fragment.partnerProgram.PartnerProgramWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.UserWrapper;
import ru.garnetix.beauty.business.listener.DrawerClickListener;
import ru.garnetix.beauty.business.listener.DrawerListener;
import ru.garnetix.beauty.business.listener.ProjectClickListener;
import ru.garnetix.beauty.business.model.Partition;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.ui.web.WebFragment;

public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

    private FirebaseCrashlytics     crashlytics = FirebaseCrashlytics.getInstance();
    /**
     * Index into both projects and drawerModels for the current project; it is -1 until a project
     * is chosen or restored.
     */
    private int                     selectedProject = -1;
    /**
     * Tracks the lock state applied by enable and disable; it is saved and restored along with the
     * rest of the state.
     */
    private boolean                 enabled;
    /**
     * Records which kind of selection came last: selectProject sets it to true and selectPartition
     * sets it to false, and each of them closes the drawer only for its own kind.
     */
    private boolean                 projectClicked = true;
    private ProjectsAdapter         projectsAdapter;
    private ArrayList<Project>  projects;
    /**
     * The row click carries both the position within the list and the partition id into
     * selectPartition.
     */
    private DrawerClickListener     createDrawerItemClick() {
        return (view, position, partitionID) -> selectPartition(position, partitionID);
    }

    /**
     * Shows the partition list of the selected project; its selection is a position within that
     * list, not a partition id.
     */
    private DrawerAdapter childAdapter;

    private ProjectClickListener createProjectClick() {
        return new ProjectClickListener() {
            @Override public void onProjectClick(View view, int position) {
                selectProject(position);
            }

            // Opens the add-project screen without a transition and then closes the drawer.
            @Override public void onProjectAdd() {
                getContext().setFragmentWithoutTransition(new AddProjectFragment(),
                        new Bundle(),
                        true);
                close();
            }
        };
    }

    @Override public void onClick(View view) {
        if (view.getId() == R.id.do_button) {
            startGarnetix();
        }
        // getContext() is the activity cast to BeautyActivity and is null once the fragment is
        // detached, so this branch does nothing then.
        if (view.getId() == R.id.partner_program && getContext() != null) {
            getContext().setFragmentWithoutTransition(new PartnerProgramWrapper(),
                    new Bundle(),
                    true);
            close();
        }
        if (view.getId() == R.id.settings_button) {
            startSettings();
        }
        if (view.getId() == R.id.share_button) {
            Beauty.shareUserAction(Beauty.getStr(R.string.share_me), getContext());
        }
        if (view.getId() == R.id.message_button) {
            getContext().startSupport();
        }
        // Ignored until projects are set and selectedProject is a valid index. 20 is the online
        // entry partition, which initModel adds only for non-worker projects.
        if (view.getId() == R.id.project_view && projects != null && selectedProject >= 0
                && selectedProject < projects.size() && !projects.get(selectedProject).isWorker()) {
            selectPartitionByID(20);
        }
        if (view.getId() == R.id.help_button) {
            openWebFragment("https://support.salonapp.example", "Помощь");
        }
        if (view.getId()==R.id.web_button){
            // Needs a loaded project list and a chosen project; the selected project's id is
            // appended to the page address as the company parameter.
            if(projects==null||projects.isEmpty()||getSelectedProject()<0){
                return;
            }
            openWebFragment("https://salonapp.example/owner/view/info/business/?company="+projects.get(getSelectedProject()).getID(), "Salonapp Business Web");
        }
    }

    private void startGarnetix() {
        // If the external package is installed, its launcher intent is started; otherwise a dialog
        // is shown through the child fragment manager.
        if (Beauty.isAppInstalled("ru.garnetix")) {
            Intent LaunchIntent = getContext().getPackageManager()
                    .getLaunchIntentForPackage("ru.garnetix");
            startActivity(LaunchIntent);
        } else {
            GarnetixDialog dialog = new GarnetixDialog();
            dialog.show(getChildFragmentManager(), GarnetixDialog.class.getSimpleName());
        }
    }

    private void openWebFragment(String bannerUrl, String bannerTary) {
        if (getContext() != null) {
            getContext().setFragment(WebFragment.newInstance(bannerUrl, bannerTary), null, true);
        }
    }

    private void startSettings() {
        getContext().setFragmentWithoutTransition(new UserWrapper(),
                new Bundle(),
                true);
        close();
    }

    /**
     * One partition list per project, at the same index as the matching project; the whole
     * structure is serialized on save.
     */
    private ArrayList<ArrayList<Partition>> drawerModels = new ArrayList<>();
    private ActionBarDrawerToggle           drawerToggle;
    private DrawerLayout                    drawerLayout;
    private TextView                        projectName;
    private RecyclerView                    projectList;

    private RecyclerView                        partitionsView;
    private View                                fragmentContainerView;
    private DrawerListener                      listener;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childAdapter = new DrawerAdapter(createDrawerItemClick());
        projectsAdapter = new ProjectsAdapter(createProjectClick());
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // projectList and projectName already exist here because onCreateView runs before
        // onActivityCreated, and restore writes to projectName.
        if (savedInstanceState != null) {
            restore(savedInstanceState);
        }
        // Attached after restore has applied the saved selection to the adapter.
        projectList.setAdapter(projectsAdapter);
    }

    @SuppressWarnings("unchecked")
    private void restore(Bundle savedInstanceState) {
        selectedProject = savedInstanceState.getInt("drawer_state");
        enabled = savedInstanceState.getByte("enabled") != 0;
        projects = savedInstanceState.getParcelableArrayList("projects");
        projectClicked = savedInstanceState.getByte("project_clicked") != 0;
        drawerModels = (ArrayList<ArrayList<Partition>>) savedInstanceState.getSerializable(
                "partitions");
        // An empty list means no projects had been loaded before saving, so there is no selection
        // to apply again.
        if (drawerModels.isEmpty()) {
            return;
        }
        projectsAdapter.setSelection(selectedProject);
        // The bounds check also skips the default -1, which means no project was selected.
        if (selectedProject >= 0 && selectedProject < drawerModels.size()) {
            childAdapter.setProject(drawerModels.get(selectedProject));
        }
        // The header is set only when selectedProject is a valid index into the restored projects.
        if (projects != null && selectedProject >= 0 && selectedProject < projects.size()) {
            projectName.setText(projects.get(selectedProject).getProjectName());
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        outState.putInt("drawer_state", selectedProject);
        // Booleans are stored as bytes, 1 or 0, and read back in restore as a non-zero test.
        outState.putByte("enabled", (byte) (enabled ? 1 : 0));
        outState.putParcelableArrayList("projects", projects);
        outState.putByte("project_clicked", (byte) (projectClicked ? 1 : 0));
        outState.putSerializable("partitions", drawerModels);
    }

    /**
     * Must be set before any selection, because selectProject and selectPartition call the
     * listener without a null check.
     */
    public void setListener(DrawerListener listener) {
        this.listener = listener;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        view.findViewById(R.id.project_view).setOnClickListener(this);
        partitionsView = view.findViewById(R.id.drawer_list);
        partitionsView.setAdapter(childAdapter);
        projectList = view.findViewById(R.id.project_list);
        partitionsView.setLayoutManager(
                new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.do_button).setOnClickListener(this);
        view.findViewById(R.id.message_button).setOnClickListener(this);
        view.findViewById(R.id.settings_button).setOnClickListener(this);
        view.findViewById(R.id.share_button).setOnClickListener(this);
        view.findViewById(R.id.web_button).setOnClickListener(this);
        view.findViewById(R.id.help_button).setOnClickListener(this);
        view.findViewById(R.id.partner_program).setOnClickListener(this);
        projectName = view.findViewById(R.id.project_name);
        projectList.setLayoutManager(
                new LinearLayoutManager(getContext()));
        return view;
    }

    public DrawerAdapter getDrawerAdapter() {
        return childAdapter;
    }

    public void open() {
        drawerLayout.openDrawer(fragmentContainerView);
    }

    public void close() {
        drawerLayout.closeDrawer(fragmentContainerView);
    }

    public void disable() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_up);
        enabled = false;
    }

    public void showMenuIcon() {
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    public void enable() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        showMenuIcon();
        enabled = true;
    }

    public void updateAdapter() {
        getDrawerAdapter().notifyDataSetChanged();
    }

    /**
     * Returns false before setUp has looked up the drawer layout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    /**
     * Both views are found in the activity's layout, so this must run after that layout is set;
     * syncState is posted so it runs after the drawer's layout pass.
     */
    public void setUp() {
        fragmentContainerView = getActivity().findViewById(R.id.navigation_drawer);
        drawerLayout = getContext().findViewById(R.id.main_parent_view);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        setupDrawerToggle();
        drawerLayout.post(() -> drawerToggle.syncState());
        drawerLayout.addDrawerListener(drawerToggle);
    }

    private void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(getActivity(),
                drawerLayout,
                getContext().getToolbar(),
                0,
                0) {
            @Override public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hides the soft keyboard whenever the drawer finishes opening.
                Beauty.hideKeyboard(getActivity());
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Passing 0 instead of slideOffset keeps the toggle indicator from animating while
                // the drawer slides.
                super.onDrawerSlide(drawerView, 0);
            }
        };
    }

    public void selectProject(int position) {
        if (position < 0) return;
        // Set before the early returns, so a tap on the current project still marks the last
        // selection as a project one.
        projectClicked = true;
        if (getContext() == null) {
            return;
        }
        // The crash reporter's user id is set to the project id even when the same project is
        // picked again.
        crashlytics.setUserId(String.valueOf(projects.get(position).getID()));
        if (selectedProject == position) return;
        projectsAdapter.setSelection(position);
        // Swaps the partition list shown to the one at the same index in drawerModels and scrolls
        // it back to the top.
        childAdapter.setProject(drawerModels.get(position));
        partitionsView.scrollToPosition(0);
        selectedProject = position;
        setupHeader();
        listener.onProjectSelected(projects.get(position), position);
        // projectClicked was set to true above, so this branch closes the drawer after the delay.
        if (projectClicked) {
            closeDrawerWithDelay();
        }
    }

    public void selectPartition(int position, int id) {
        projectClicked=false;
        int selectedPosition = childAdapter.getSelectedPosition();
        if (getContext() == null) {
            return;
        }
        // Tapping the partition that is already selected, while the drawer is open and the user is
        // authenticated, closes the drawer at once, with no delay and no listener call.
        if (selectedPosition == position && drawerLayout != null && isDrawerOpen()
                && Preferences.getInstance()
                .isUserAuthenticated()) {
            drawerLayout.closeDrawer(fragmentContainerView);
            return;
        }
        // Any other repeat tap, for example with the drawer closed, changes nothing.
        if (selectedPosition == position) return;
        // The first partition is only highlighted for an authenticated user
        boolean isAuth = Preferences.getInstance()
                .isUserAuthenticated();
        if (isAuth || position != 0) {
            childAdapter.setSelection(position);
        }
        // The listener receives the partition id, not the position.
        listener.onDrawerItemSelected(id);
        // projectClicked was cleared at the top, so the drawer closes after 200 ms.
        if (!projectClicked) {
            closeDrawerWithDelay();
        }
    }

    public void selectPartitionByID(int id) {
        int position = childAdapter.getPositionById(id);
        selectPartition(position, id);
    }

    /**
     * Unlike setSelectedPartitionByID, this applies the looked-up position without checking for
     * -1, and it notifies no listener.
     */
    public void checkPosition(int id) {
        int newPosition = childAdapter.getPositionById(id);
        childAdapter.setSelection(newPosition);
    }

    /**
     * Requires selectedProject to be a valid index; it runs after selectProject has stored the new
     * index, and from updateProject.
     */
    private void setupHeader() {
        Project project = projects.get(getSelectedProject());
        projectName.setText(project.getProjectName());
    }

    /**
     * Does nothing until setUp has found both views. Handler() binds to the calling thread's
     * looper, so callers must be on a looper thread, as the click paths are.
     */
    private void closeDrawerWithDelay() {
        if (drawerLayout == null || fragmentContainerView == null) return;
        Handler handler = new Handler();
        handler.postDelayed(() -> drawerLayout.closeDrawer(fragmentContainerView), 200);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getSelectedProject() {
        return selectedProject;
    }

    /**
     * Narrowed to BeautyActivity so callers can use its fragment-switching methods; it is null
     * while the fragment is detached.
     */
    @Override public BeautyActivity getContext() {
        return (BeautyActivity) getActivity();
    }

    /**
     * Appends one list per project to drawerModels, so positions match projects only when
     * drawerModels starts out empty.
     */
    public void setProjects(ArrayList<Project> projects) {
        this.projects = projects;
        for (Project project : projects) {
            drawerModels.add(initModel(project, true));
        }
        projectsAdapter.setProjects(projects);
    }

    /**
     * Builds the entries in a fixed order. Most entries are added only when project.getAccessFor
     * returns non-null for that id, but the journal (8), schedule (2), dialogs (21), company
     * profile (15) and accounting (97) entries are always added. The boolean arguments depend on
     * which neighbouring entries exist. For example, with access to 12 and 3 but not to 23 or 17,
     * workers gets a final false and services a final true.
     */
    private ArrayList<Partition> initModel(Project project, boolean isFirst) {
        ArrayList<Partition> model = new ArrayList<>();
        if (project.getAccessFor(55) != null) {
            model.add(new Partition(R.string.dashboard,
                    R.drawable.menu_128_dashboard,
                    55, true, false));
        }
        if (project.getAccessFor(24) != null) {
            model.add(new Partition(R.string.customer_return_rate,
                    R.drawable.menu_128_returnability, 24, false, true));
        }
        model.add(new Partition(
                R.string.entries_journal, R.drawable.menu_128_journal, 8,
                String.valueOf(project.getJournalCount()), true, false));

        // The final flag is true only when the clients entry (14) that follows is absent.
        model.add(new Partition(R.string.schedule, R.drawable.menu_128_calendar, 2, false,
                project.getAccessFor(14)==null));
        if (project.getAccessFor(14) != null) {
            model.add(new Partition(R.string.clients, R.drawable.menu_128_clients, 14));
        }
        model.add(new Partition(
                R.string.dialogs_title, R.drawable.menu_128_chat, 21,
                String.valueOf(project.getMessages()), false, true));
        model.add(new Partition(
                R.string.profile_company, R.drawable.menu_128_profile, 15, true, false));
        if (project.getAccessFor(12) != null) {
            model.add(new Partition(R.string.workers, R.drawable.menu_128_workers, 12, false,
                    project.getAccessFor(17) == null && project.getAccessFor(23) == null &&
                            project.getAccessFor(3) == null));
        }
        if (project.getAccessFor(3) != null) {
            model.add(new Partition(R.string.services, R.drawable.menu_128_services, 3, false,
                    project.getAccessFor(17) == null && project.getAccessFor(23) == null));
        }
        if (project.getAccessFor(23) != null) {
            model.add(
                    new Partition(R.string.resources, R.drawable.menu_128_resources, 23, false,
                            project.getAccessFor(17) == null));
        }
        if (project.getAccessFor(17) != null) {
            model.add(new Partition(
                    R.string.access_to_account, R.drawable.menu_128_permissions, 17, false, true));
        }
        // Worker projects get neither the online entry (20) nor the premium entry (22); the online
        // entry receives the Project itself.
        if (!project.isWorker()) {
            model.add(new Partition(
                    R.string.online_entry, R.drawable.menu_128_online_entry, 20, project,
                    true, false));
        }

        if (!project.isWorker()) model.add(new Partition(
                R.string.premium_placement, R.drawable.menu_128_premium, 22, false,
                project.getAccessFor(66) == null && project.getAccessFor(77) == null && project.getAccessFor(16)==null));
        if (project.getAccessFor(66) != null) {
            // With no premium entry for a worker, the first flag among bonuses, discounts and
            // reviews is true only for the first of them present; for example, a worker with 77
            // and 16 but no 66 gets true on discounts and false on reviews.
            model.add(new Partition(R.string.bonuses, R.drawable.menu_128_bonus, 66, project.isWorker(),
                    project.getAccessFor(77) == null && project.getAccessFor(16)==null));
        }
        if (project.getAccessFor(77) != null) {
            model.add(new Partition(R.string.discounts, R.drawable.menu_128_discounts, 77,
                    project.isWorker() && project.getAccessFor(66) == null,
                    project.getAccessFor(16)==null));
        }
        if (project.getAccessFor(16) != null) {
            model.add(new Partition(R.string.reviews, R.drawable.menu_128_reviews, 16,
                    String.valueOf(project.getReview()),
                    project.isWorker() && project.getAccessFor(66) == null &&
                            project.getAccessFor(77) == null, true));
        }

        model.add(new Partition(R.string.accounting_functional_title, R.drawable.ic_accounting_functional, 97));

        if (project.getAccessFor(18) != null) {
            model.add(new Partition(R.string.sms_head,
                    R.drawable.menu_128_sms, 18,
                    project.getSmsBalance(),
                    true,
                    project.getAccessFor(10) == null));
        }
        if (project.getAccessFor(10) != null) {
            model.add(new Partition(R.string.notifications,
                    R.drawable.menu_128_notifications, 10,
                    project.getAccessFor(18) == null, true));
        }

        // Both call sites pass true, and get(0) cannot fail because the journal entry is always
        // added.
        if (isFirst) model.get(0).setSelected(true);
        return model;
    }

    public void setSelectedPartitionByID(int id) {
        int position = childAdapter.getPositionById(id);
        // A position of -1 from getPositionById is taken as an id missing from the current list
        // and ignored.
        if (position == -1) return;
        childAdapter.setSelection(position);
    }

    /**
     * Refreshes the badges of the journal (8), reviews (16), dialogs (21) and SMS (18) entries
     * from the current counts of project i; i indexes both drawerModels and projects, and both
     * adapters are notified whichever project is shown.
     */
    public void updateModel(int i) {
        for (Partition partition : drawerModels.get(i)) {
            if (partition.getID() == 8) {
                partition.setBadge(String.valueOf(projects.get(i).getJournalCount()));
            }
            if (partition.getID() == 16) {
                partition.setBadge(String.valueOf(projects.get(i).getReview()));
            }
            if (partition.getID() == 21) {
                partition.setBadge(String.valueOf(projects.get(i).getMessages()));
            }
            if (partition.getID() == 18) {
                partition.setBadge(String.valueOf(projects.get(i).getSmsBalance()));
            }
        }
        childAdapter.notifyDataSetChanged();
        projectsAdapter.notifyDataSetChanged();
    }

    public void addProject(Project project) {
        // Appends to drawerModels and projects together, keeping the two index-aligned.
        drawerModels.add(initModel(project, true));
        projects.add(project);
        projectsAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes both adapters and the header of the selected project, so selectedProject must be a
     * valid index.
     */
    public void updateProject() {
        projectsAdapter.notifyDataSetChanged();
        childAdapter.notifyDataSetChanged();
        setupHeader();
    }
}
