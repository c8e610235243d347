/*
 * Hosts a Compose screen inside a view-binding layout, driven by a view model that takes intents
 * and publishes state. newInstance stores the CompanySalesData in the arguments, and onCreate
 * passes it to the view model once as InitValues. After that, each state emission rebuilds the
 * screen, and the screen's callbacks send intents back. A "ready" menu item sends OnDoneClick. The
 * binding lives only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting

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
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.composables.OnlyWorkTimeSettingScreen
import ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.mvi.OnlyWorkTimeIntent
import ru.garnetix.beauty.business.feature_salary_schemes.only_worktime_setting.mvi.OnlyWorkTimeState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData

class OnlyWorkTimeFragment : BaseAppFragment() {

    /**
     * Created lazily on first access, which happens in onCreate. It is scoped to this fragment, so
     * it and its state survive configuration changes.
     */
    override val viewModel: OnlyWorkTimeViewModel by lazy {
        ViewModelProvider(this)[OnlyWorkTimeViewModel::class.java]
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through safe calls, so
     * work done outside that window is skipped.
     */
    var binding: FragmentSalarySchemesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        // The key must match the one written in newInstance. With no arguments or no data,
        // InitValues is never sent. This runs only while the view model has no state yet, so not on recreation.
        if (viewModel.state.value == null) arguments?.getParcelableExtra("BUNDLE_KEY_COMPANY_SALES_DATA", CompanySalesData::class.java)
            ?.let { companySalesData ->
                viewModel.sendIntent(OnlyWorkTimeIntent.InitValues(companySalesData))
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Tied to viewLifecycleOwner, so the observer is removed with the view and registered
        // again for a new one. Each emission replaces the whole Compose content with the new
        // state, and the lambda forwards the screen's intents straight to the view model.
        viewModel.state.observe(viewLifecycleOwner) { viewState: OnlyWorkTimeState? ->
            binding?.salarySchemesMain?.setContent {
                OnlyWorkTimeSettingScreen(viewState!!) {
                    viewModel.sendIntent(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so a return to this screen counts as a new view.
        AnalyticsHelper.sendView(
            "\u0421\u0445\u0435\u043c\u044b \u0437\u0430\u0440\u043f\u043b\u0430\u0442\u044b. \u0417\u0430 \u0440\u0430\u0431\u043e\u0447\u0435\u0435 \u0432\u0440\u0435\u043c\u044f",
            this
        )
        // The title is applied again on each resume, which restores it after another screen has
        // changed it.
        context?.setCurrentTitle(App.getStr(R.string.only_in_work_time))
    }

    private fun initMenu() {
        // Bound to the view lifecycle at RESUMED, so the item shows only while resumed and is
        // removed when the view is destroyed. This keeps a recreated view from adding a second
        // item.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                menu.findItem(R.id.ready).apply {
                    // The click is handled here, not in onMenuItemSelected, which always returns
                    // false. On this item the itemId check always matches ready.
                    setOnMenuItemClickListener {
                        when (this.itemId) {
                            R.id.ready -> {
                                sendIntent(OnlyWorkTimeIntent.OnDoneClick)
                                true
                            }

                            else -> false
                        }
                    }
                    // The span covers the whole title, from 0 to its length, so every character is
                    // coloured.
                    SpannableString(App.getStr(R.string.ready)).apply {
                        setSpan(
                            ForegroundColorSpan(App.getClr(R.color.blue)),
                            0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }.let {
                        title = it
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on the fragment's lifecycleScope, not the view's, so the launch is cancelled only when
     * the fragment itself is destroyed.
     */
    fun sendIntent(intent: OnlyWorkTimeIntent) {
        lifecycleScope.launch { viewModel.sendIntent(intent) }
    }

    companion object {

        /**
         * Writes the same key that onCreate reads. A fragment built without this method never
         * receives InitValues.
         */
        fun newInstance(companySalesData: CompanySalesData): OnlyWorkTimeFragment {
            return OnlyWorkTimeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_COMPANY_SALES_DATA", companySalesData)
                }
            }
        }
    }

}
