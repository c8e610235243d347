/*
 * Shows the worker picker for salary schemes and forwards every user action to
 * SalarySelectWorkerViewModel as an intent. Loading is requested once when the fragment is
 * created. Each state the view model emits redraws the Compose content inside the inflated layout,
 * passing worker-click and search callbacks. A "Ready" item in the activity menu sends the confirm
 * intent, and the view binding lives only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.worker_select

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.composables.SalarySelectWorker
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SalarySelectWorkerIntent

class SalarySelectWorkerFragment : BaseAppFragment() {
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it and its state survive
     * configuration changes.
     */
    override val viewModel: SalarySelectWorkerViewModel by lazy {
        ViewModelProvider(this)[SalarySelectWorkerViewModel::class.java]
    }

    companion object {
        fun newInstance() =
            SalarySelectWorkerFragment().apply {
                arguments = Bundle()
            }
    }

    var binding: FragmentSalarySchemesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested in onCreate rather than onViewCreated, so the load is not sent again when only
        // the view is rebuilt.
        viewModel.sendIntent(SalarySelectWorkerIntent.LoadWorkers)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // The observer is bound to the view lifecycle, so it stops at onDestroyView. Every
        // emission calls setContent again with the new state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.salarySchemesMain?.setContent {
                SalarySelectWorker(
                    state,
                    { worker -> viewModel.sendIntent(SalarySelectWorkerIntent.OnWorkerClick(worker)) },
                    { query -> viewModel.sendIntent(SalarySelectWorkerIntent.OnSearchChange(query)) }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Схемы зарплаты. Выбор сотрудника", this)
        (context as BaseActivity?)?.currentTitle = App.getStr(R.string.employee)
    }

    private fun initMenu() {
        // With viewLifecycleOwner and RESUMED, the menu is added only while the fragment is
        // resumed. It is removed when the fragment drops below that state or its view is
        // destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                menu.findItem(R.id.ready).apply {
                    setOnMenuItemClickListener {
                        if (itemId == R.id.ready) {
                            viewModel.sendIntent(SalarySelectWorkerIntent.OnReadyClick)
                            true
                        } else false
                    }
                    // The span runs from 0 to the full length, so the whole "Ready" title is drawn
                    // in blue.
                    val spannableString = SpannableString(App.getStr(R.string.ready))
                    spannableString.setSpan(
                        ForegroundColorSpan(App.getClr(R.color.blue)),
                        0,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    title = spannableString
                }
            }
            // Returns false because the ready item's own click listener, set above, handles the
            // click.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not kept. The safe calls on
        // binding skip work while it is null.
        binding = null
    }
}
