/*
 * Screen for choosing a service filter by status, category and worker, backed by FilterViewModel.
 * Arguments are read into the view model once, and its LiveData texts fill the view. The row
 * buttons open selection screens through the parent, and picks arriving in onActivityResult are
 * written into view model fields. The accept item returns the choice as an 'update_filter' or
 * 'clear_filter' fragment result, using the keys 'status', 'category_id' and 'worker' that the
 * arguments also use.
 */
package ru.garnetix.beauty.business.module.navigation.more.services.filter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentServicesFilterBinding
import ru.garnetix.beauty.business.module.navigation.more.services.filter.categories.CategoryFragment
import ru.garnetix.beauty.business.module.navigation.more.services.filter.statuses.StatusFragment
import ru.garnetix.beauty.business.module.navigation.more.services.filter.workers.WorkersFragment

class ServiceFilterFragment : BaseAppFragment(), FilterView, View.OnClickListener,
  Toolbar.OnMenuItemClickListener {

  // region Variables

  private val viewModelHolder: FilterViewModel by lazy {
    // Scoped to this fragment, so the same instance and its choices survive view recreation and
    // configuration changes.
    ViewModelProvider(this).get(FilterViewModel::class.java)
  }

  // endregion

  companion object {
    // region Request Consts
    const val FILTER_STATUS_CHANGED = 9912
    const val FILTER_CATEGORY_CHANGED = 9913
    const val FILTER_WORKER_CHANGED = 9914
    const val ARGUMENT_WORKER_MODE = "ARGUMENT_WORKER_MODE"

    /**
     * Pre-fills the filter; a null category or worker is read back as null.
     */
    fun newInstance(
      isWorkerMode: Boolean,
      statusFilter: Int,
      category: Category?,
      worker: Worker?
    ): ServiceFilterFragment {
      val args = Bundle()

      args.putBoolean(ARGUMENT_WORKER_MODE, isWorkerMode)
      args.putInt("status", statusFilter)
      args.putParcelable("category_id", category)
      args.putParcelable("worker", worker)
      return ServiceFilterFragment().apply {
        arguments = args
      }
    }

    /**
     * Starts with no filter: readArguments falls back to status 0 and a null category and worker.
     */
    fun newInstance(isWorkerMode: Boolean): ServiceFilterFragment {
      val args = Bundle()
      args.putBoolean(ARGUMENT_WORKER_MODE, isWorkerMode)
      return ServiceFilterFragment().apply {
        arguments = args
      }
    }
    // endregion
  }
  // region LifeCycle

  private var binding: FragmentServicesFilterBinding? = null
  override fun getViewModel() = viewModelHolder

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.arguments?.let {
      // Arguments are read only the first time. On recreation the retained view model already
      // holds them plus any later picks, which rereading would overwrite.
      if (viewModel.startArgs == null) {
        viewModel.startArgs = it
        viewModel.readArguments()
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentServicesFilterBinding.inflate(inflater, container, false)
    return binding?.root
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setListeners()

    viewModel.providerStatusText.observe(viewLifecycleOwner) {
      binding?.tvStatusSelected?.text = it
    }

    viewModel.providerCategoryText.observe(viewLifecycleOwner) {
      binding?.tvCategorySelected?.text = it
    }

    // Worker mode hides the worker row and its separator; a null value counts as false, so the row
    // stays visible.
    viewModel.providerWorkerMode.observe(viewLifecycleOwner) {
      binding?.run {
        filterSeparator3.isVisible = !(it ?: false)
        btnFilterWorker.isVisible = !(it ?: false)
      }
    }

    viewModel.providerWorkerText.observe(viewLifecycleOwner) {
      binding?.tvWorkerSelected?.text = it
    }
  }
  // endregion

  // region Setup
  private fun setListeners() {

    binding?.run {
      btnFilterStatus.setOnClickListener(this@ServiceFilterFragment)
      btnFilterCategories.setOnClickListener(this@ServiceFilterFragment)
      btnFilterWorker.setOnClickListener(this@ServiceFilterFragment)
      btnFilterClear.setOnClickListener(this@ServiceFilterFragment)
    }
  }
  // endregion

  // region Override's
  override fun onResume() {
    super.onResume()

    context?.setCurrentTitle(getString(R.string.service_filter_dialog_title))

    AnalyticsHelper.sendView("Услуги ресурса", this@ServiceFilterFragment)
  }


  /**
   * Results other than RESULT_OK and unknown request codes change nothing. Only fields are set
   * here; no text is posted.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (android.app.Activity.RESULT_OK == resultCode) {
      when (requestCode) {
        FILTER_STATUS_CHANGED ->
          viewModel.statusFilter = data?.getIntExtra("status", 0)!!
        FILTER_CATEGORY_CHANGED ->
          viewModel.category = data?.getParcelableExtra<Category?>("category_id")
        FILTER_WORKER_CHANGED ->
          viewModel.worker = data?.getParcelableExtra<Worker?>("worker")
      }
    }
  }


  // endregion

  // region Listeners
  override fun onClick(v: View?) {
    // Each selection screen receives the current value; clear only resets the view model and stays
    // on this screen.
    when (v?.id) {
      R.id.btn_filter_status ->
        parent?.replaceFragment(StatusFragment.newInstance(viewModel.statusFilter))

      R.id.btn_filter_categories ->
        parent?.replaceFragment(CategoryFragment.newInstance(viewModel.category))
      R.id.btn_filter_worker ->
        parent?.replaceFragment(WorkersFragment.newInstance(viewModel.worker))
      R.id.btn_filter_clear -> viewModel.resetFilter()
    }
  }
  // endregion

  // region Menu
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // Registers this fragment on the toolbar so onMenuItemClick receives the accept item.
    context?.toolbar?.setOnMenuItemClickListener(this)
    inflater.inflate(R.menu.menu_services_filter, menu)
  }


  override fun onMenuItemClick(item: MenuItem?): Boolean {
    when (item?.itemId) {
      R.id.accept_service_filter -> {
        val category = viewModel.category
        val worker = viewModel.worker

        // A category with id 0 counts as no category, so a null worker, category id 0 and status 0
        // send an empty 'clear_filter' result instead of an update.
        if (worker == null && (category == null || category.id == 0) && viewModel.statusFilter == 0) {
          requireActivity().supportFragmentManager.setFragmentResult("clear_filter", Bundle())
          parent?.popBackStack()
          return false
        }

        // Worker and category are added only when set, and status always is. With no worker,
        // category id 5 and status 2, the bundle holds 'category_id' and status 2.
        val result = Bundle()
        worker?.let {
          result.putParcelable("worker", it)
        }
        category?.let {
          result.putParcelable("category_id", it)
        }
        result.putInt("status", viewModel.statusFilter)

        requireActivity().supportFragmentManager.setFragmentResult("update_filter", result)
        parent?.popBackStack()
      }
    }
    return false
  }
  // endregion

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so the destroyed view is not kept; the null-safe binding calls then do
    // nothing.
    binding = null
  }
}
