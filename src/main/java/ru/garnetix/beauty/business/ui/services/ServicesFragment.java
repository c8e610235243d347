/*
 * Runs the services screen: a horizontal category strip, a paged service list, a header with
 * category and filter buttons, and an add button. A presenter does the loading and decides the
 * navigation. onCreate builds the presenter and both adapters, onCreateView binds views and
 * attaches the adapters, and onActivityCreated hooks paging to the list, in that order. Taps,
 * button clicks, menu search and swipe refresh all go to the presenter. It calls back through the
 * view methods to fill the adapters, update paging and open other screens. Results from the
 * add/edit and filter screens arrive in onActivityResult and trigger either a full reset or only a
 * paging reload.
 */
package ru.garnetix.beauty.business.ui.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.Category;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.ui.custom.Paging;
import ru.garnetix.beauty.business.ui.custom.StartSnapHelper;
import ru.garnetix.beauty.business.ui.services.addedit.AddEditServiceFragment;
import ru.garnetix.beauty.business.ui.services.categories.CategoriesDialog;
import ru.garnetix.beauty.business.ui.services.filters.FilterFragment;
import ru.garnetix.beauty.business.ui.services.search.SearchFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class ServicesFragment extends BaseMvpFragment
        implements ServicesMvpView, Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {
  /**
   * Request codes checked in onActivityResult; only results with RESULT_OK act on them.
   */
  public static final int UPDATE_SERVICE = 43;
  public static final int DELETE_SERVICE = 44;
  public static final int SET_FILTER = 45;
  public static final int CLEAR_FILTER = 46;

  private View mView;
  @BindView(R.id.header) View headerView;
  @BindView(R.id.fab_add_services) FloatingActionButton mFab;
  @BindView(R.id.rv_services) RecyclerView mServicesRecyclerView;
  @BindView(R.id.rv_categories) RecyclerView mCategoriesRecyclerView;
  @BindView(R.id.tv_categories_count) TextView mCategoriesCountTextView;
  @BindView(R.id.swipeContainer) SwipeRefreshLayout swipeContainer;
  @BindView(R.id.ic_filter_set) ImageView mFilterSetImageView;

  private ServicesPresenter<ServicesMvpView> mPresenter;
  private CategoriesAdapter mCategoriesAdapter;
  private ServicesAdapter mServicesAdapter;
  /**
   * Read once, when the fragment object is created. Its freelancer flag drives the adapter's
   * worker mode, the worker id for add/edit and the filter screen's argument.
   */
  private Project mProject = ProjectsDao.getInstance().getCheckedProject();

  private Paging mPaging;

  public static ServicesFragment newInstance() {
    Bundle args = new Bundle();
    ServicesFragment fragment = new ServicesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    GoogleAnalyticsHelper.sendView("Услуги");
    if (getContext() != null) {
      getContext().setCurrentTitle(getString(R.string.services));
      enableDrawer();
      // Runs on every resume, so coming back from another screen refreshes the category count.
      mPresenter.onRefreshCategoryCount();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPresenter = new ServicesPresenter<>();
    mPresenter.onAttach(this);
    // The adapters are built here, before any view exists, and they are reused if the view is
    // created again. They only forward positions to the presenter.
    mCategoriesAdapter = new CategoriesAdapter((v, position) -> mPresenter.onCategoryClicked(position));
    // Freelancer projects use worker mode, which hides the master count in service rows.
    mServicesAdapter = new ServicesAdapter((v, position) -> mPresenter.onServiceClicked(position), mProject.isFreelancer());
    mPaging = new Paging() {
      @Override
      public void onLoadMore(int total, int lastVisible) {
        mPresenter.init(total, lastVisible);
      }
    };
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_private_services, container, false);
    // Binding must happen before setUp, because setUp uses the bound views. The unbinder is handed
    // to the base class.
    setUnBinder(ButterKnife.bind(this, mView));
    setUp();
    return mView;
  }

  private void setUp() {
    showHeaderView(true);
    if (getContext() != null) {
      new StartSnapHelper().attachToRecyclerView(mCategoriesRecyclerView);
      mCategoriesRecyclerView.setAdapter(mCategoriesAdapter);
      mServicesRecyclerView.setAdapter(mServicesAdapter);
      mServicesRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
      mServicesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          // Scrolling up shows the add button and scrolling down hides it. The isShown checks stop
          // repeated show or hide calls on every scroll event.
          if (dy < 0 && !mFab.isShown()) {
            mFab.show();
          } else if (dy > 0 && mFab.isShown()) {
            mFab.hide();
          }
        }
      });
      swipeContainer.setOnRefreshListener(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mPresenter.onClearFilters();  // сбросим фильтрацию
    mPresenter.onDetach();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Paging is bound here, after onCreateView has assigned mServicesRecyclerView.
    mPaging.bindRecyclerView(mServicesRecyclerView);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results that are not RESULT_OK, and unknown request codes, are ignored.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case UPDATE_SERVICE:
        case DELETE_SERVICE:
          reset();
          break;
        // Accepting filters only reloads pages. Unlike the other cases, it keeps the category
        // highlight and the presenter's collections.
        case SET_FILTER:
          mPresenter.onAcceptFilters();
          resetPaging();
          break;
        case CLEAR_FILTER:
          mPresenter.onClearFilters();
          reset();
          break;
      }
    }
  }

  @Override
  public void onRefresh() {
    // Turns the spinner on so getRefreshingState reports true until the presenter calls
    // setRefreshingStop.
    swipeContainer.setRefreshing(true);
    // A pull to refresh drops any filters, then fully resets the highlight, the collections and
    // paging.
    mPresenter.onClearFilters();
    reset();
  }

  @Override
  public boolean getRefreshingState() {
    return swipeContainer.isRefreshing();
  }

  @Override
  public void setRefreshingStop() {
    swipeContainer.setRefreshing(false);
  }

  @Override
  public void showFilterSet(boolean show) {
    // The filter icon and the category strip are never visible together: while a filter is set,
    // the strip is hidden.
    mFilterSetImageView.setVisibility(show ? View.VISIBLE : View.GONE);
    mCategoriesRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
  }

  @Override
  public void updateServices(List<Service> services) {
    mServicesAdapter.setItems(services);
  }

  @Override
  public void updateCategories(List<Category> categories) {
    mCategoriesAdapter.setItems(categories);
    // Each new category list scrolls the strip back to its first item.
    mCategoriesRecyclerView.scrollToPosition(0);
  }

  @Override
  public void updatePaging(int count) {
    mPaging.updateState(count);
  }

  private void reset() {
    // The highlight goes back to the first category but is only repainted when the next setItems
    // notifies the adapter. Collections are cleared before paging restarts, so the reload starts
    // from empty.
    mCategoriesAdapter.setLastCheckedPosition(0);
    mCategoriesRecyclerView.scrollToPosition(0);
    mPresenter.clearCollections();
    resetPaging();
  }

  @Override
  public void resetPaging() {
    mPaging.reset();
    mPaging.load();
  }

  @Override
  public void updateView(int count) {
    mCategoriesCountTextView.setText(String.valueOf(count));
  }

  @Override
  public void openAddEditServiceFragment(Service service) {
    // Stays 0 for non-freelancer projects. For freelancers, the first worker of the project
    // fragment is used, so that worker list must not be empty.
    int workerId = 0;
    if (mProject.isFreelancer()) {
      workerId = ((Worker) getProjectFragment().getWorkers().get(0)).getID();
    }
    getWrapper().setFragment(AddEditServiceFragment.newInstance(service, workerId), null, true);
  }

  @Override
  public void openSearchFragment() {
    // Nothing opens when there is no wrapper fragment.
    if (getWrapper() != null) {
      SearchFragment fragment = SearchFragment.newInstance(0, mPresenter.getCategoryId());
      FragmentTransaction transaction = getWrapper().getChildFragmentManager().beginTransaction();
      // The back-stack entry name and the fragment tag are both the class's simple name.
      transaction.addToBackStack(fragment.getClass().getSimpleName());
      transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
      // commitAllowingStateLoss lets the replace run even after state was saved, but the change
      // can be lost if the state is restored.
      transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName())
              .commitAllowingStateLoss();
    }
  }

  @Override
  public void openCategoriesDialog() {
    CategoriesDialog.newInstance().show(getChildFragmentManager());
  }

  @Override
  public void openFilterFragment() {
    getWrapper().setFragment(FilterFragment.newInstance(mProject.isFreelancer()), null, true);
  }

  @OnClick(R.id.fab_add_services)
  public void onAddServiceClick() {
    mPresenter.onAddServiceClick();
  }

  @OnClick(R.id.btn_category)
  public void onCategoryClick() {
    mPresenter.onCategoryClick();
  }

  @OnClick(R.id.btn_filter)
  public void onFilterClick() {
    mPresenter.onFilterClick();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    if (getContext() != null) {
      // Menu clicks come through this toolbar listener, so search is handled in onMenuItemClick.
      getContext().getToolbar().setOnMenuItemClickListener(this);
      inflater.inflate(R.menu.menu_services_search, menu);
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // Only the search item is handled; returning false leaves other items to other handlers.
    if (menuItem.getItemId() == R.id.search) {
      mPresenter.onSearchClick();
      return true;
    }
    return false;
  }

  @Override
  public void showEmptyTextView(boolean show) {
    // The empty view is not a bound field, so it is looked up in the inflated root on each call.
    mView.findViewById(R.id.tv_empty).setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showHeaderView(boolean show) {
    headerView.setVisibility(show ? View.VISIBLE : View.GONE);
  }
}
