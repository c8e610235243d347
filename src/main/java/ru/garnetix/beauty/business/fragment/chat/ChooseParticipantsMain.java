/*
 * Shows a tabbed pager of participant-category pages with one search box above them. Each page is
 * an EditParticipants fragment that gets a copy of this fragment's arguments plus a category id.
 * Typed text goes to whichever page the pager shows, tracked in selectedItem, and changing pages
 * clears the query first. onCreate builds the adapter and onCreateView inflates the layout.
 * onActivityCreated then fills or restores the pages before wiring the pager and the search view.
 * The selected page, mode and project are saved along with the adapter's state.
 */
package ru.garnetix.beauty.business.fragment.chat;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.ParticipantsCategoryAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.SlidingTabLayout;

public class ChooseParticipantsMain extends ChildFragment {
    private ViewPager.SimpleOnPageChangeListener pageChangeListener;
    protected View fragmentView;
    private ParticipantsCategoryAdapter adapter;
    /**
     * Index of the page the pager shows; the search listener uses it to pick which page receives
     * query changes.
     */
    private int selectedItem;
    private SearchView searchView;
    /**
     * Mode read from the "mode" argument; the value 1 counts as private creation, which changes
     * both the page set and the tab strip.
     */
    private int currentType;
    /**
     * Taken from the DAO's checked project when the fragment object is built, and replaced by the
     * saved copy on restore.
     */
    private Project project = ProjectsDao.getInstance().getCheckedProject();

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.adding_participants));
    }

    private void setupSearchView() {
        searchView = fragmentView.findViewById(R.id.search);
        // Expanding the view and then clearing focus leaves the text field open without it taking
        // focus when the screen appears.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(createSearchListener());
        searchView.findViewById(R.id.search_plate).setBackgroundColor(Beauty.getClr(R.color.white));
        searchView.findViewById(R.id.search_edit_frame).setBackgroundColor(Beauty.getClr(R.color.white));
        TextView textView = searchView.findViewById(R.id.search_src_text);
        searchView.setQueryHint(Beauty.getStr(R.string.search));
        textView.setHintTextColor(Beauty.getClr(R.color.body_text_4));
        ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);
        searchIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_action_search));
    }

    private SearchView.OnQueryTextListener createSearchListener() {
        return new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Forwards the query only to the page at selectedItem, so other pages are not
                // touched by typing.
                adapter.getItem(selectedItem).onTextChange(newText);
                return true;
            }
        };
    }

    private ArrayList<EditParticipants> initFragments() {
        ArrayList<EditParticipants> pagers = new ArrayList<>();
        // The category 4 page is added in private-creation mode or for a freelancer project, but
        // never for a worker; category 3 is added only for non-freelancer projects. For example,
        // mode 1 with a non-freelancer, non-worker project gives [4, 3], a freelancer non-worker
        // gives [4], and a non-freelancer in another mode gives [3].
        if ((isPrivateCreate() || project.isFreelancer()) && !project.isWorker()) {
            pagers.add(createItem(4, getArguments()));
        }
        if (!project.isFreelancer()) {
            pagers.add(createItem(3, getArguments()));
        }
        return pagers;
    }

    private EditParticipants createItem(int category, Bundle bundle) {
        // Copying the arguments gives each page its own bundle, so adding category_id changes
        // neither this fragment's arguments nor another page's.
        Bundle args = new Bundle(bundle);
        EditParticipants fragment = new EditParticipants();
        args.putInt("category_id", category);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isPrivateCreate() {
        return currentType == 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleAnalyticsHelper.sendView("Выбор участников диалога");
        fragmentView = inflater.inflate(R.layout.fragment_choose_participans, container, false);
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ParticipantsCategoryAdapter(getChildFragmentManager());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a fresh start the mode and pages come from the arguments; after recreation both come
        // from the saved bundle instead.
        if (savedInstanceState == null) {
            currentType = getArguments().getInt("mode");
            adapter.setPagerFragments(initFragments());
        } else {
            adapter.restore(savedInstanceState);
            restore(savedInstanceState);
        }
        setupPager();
        setupSearchView();
    }

    public void restore(Bundle bundle) {
        adapter.restore(bundle);
        selectedItem = bundle.getInt("project_clicked");
        currentType = bundle.getInt("type");
        project = bundle.getParcelable("project");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        adapter.saveState(outState);
        outState.putInt("project_clicked", selectedItem);
        outState.putInt("type", currentType);
        outState.putParcelable("project", project);
    }

    private void setupPager() {
        initListener();
        ViewPager pager = fragmentView.findViewById(R.id.participants_pager);
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setAdapter(adapter);
        SlidingTabLayout slider = fragmentView.findViewById(R.id.indicator);
        slider.setViewPager(pager);
        // The tab strip is shown only in private-creation mode when the project is not in worker
        // mode; otherwise GONE removes it from the layout.
        slider.setVisibility(isPrivateCreate() && !project.isWorkerMode() ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clearing the query before selectedItem changes means any text-change callback it
                // causes reaches the page being left, resetting its filter; passing true also
                // submits, and the submit handler clears focus.
                searchView.setQuery("", true);
                selectedItem = position;
            }
        };
    }
}
