/*
 * Hosts the company-sales salary scheme screen. It reads the sales data and scheme id from its
 * arguments and hands them to the view model once. It then draws each state the view model emits
 * through a Compose screen placed inside the inflated layout. Fragment results, clicks inside the
 * screen and clicks on the toolbar's ready item all become intents sent to the same view model.
 * The binding exists only between onCreateView and onDestroyView, and the menu is tied to the
 * view's lifecycle.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent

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
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent.composables.CompanySalesPercentScreen
import ru.garnetix.beauty.business.feature_salary_schemes.company_sales_percent.mvi.CompanySalesPercentIntent
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData

class CompanySalesPercentFragment : BaseAppFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so calls made through ?. do nothing while
     * no view exists.
     */
    var binding: FragmentSalarySchemesBinding? = null
    /**
     * Scoped to this fragment's ViewModelStore, so the same view model, with its state, outlives a
     * recreation of the fragment on a configuration change.
     */
    override val viewModel: CompanySalesPercentViewModel by lazy {
        ViewModelProvider(this)[CompanySalesPercentViewModel::class.java]
    }

    companion object {
        /**
         * The two keys written here must match the ones onCreate reads back, or the screen never
         * receives its initial values.
         */
        fun newInstance(companySalesData: CompanySalesData, schemeId: Long): CompanySalesPercentFragment {
            return CompanySalesPercentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_COMPANY_SALES", companySalesData)
                    putLong("BUNDLE_KEY_SCHEME_ID", schemeId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val companySales = arguments?.getParcelableExtra("BUNDLE_KEY_COMPANY_SALES", CompanySalesData::class.java)
        // With no arguments, or no stored id, the scheme id falls back to 0.
        val schemeId = arguments?.getLong("BUNDLE_KEY_SCHEME_ID", 0L) ?: 0L
        // InitValues is sent only while the view model's state is still null, so a recreated
        // fragment does not push the arguments over state that is already being edited.
        if (companySales != null && viewModel.state.value == null) {
            viewModel.sendIntent(CompanySalesPercentIntent.InitValues(companySales, schemeId))
        }
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        // Both the client-discount result and the company-sales result carry data under the same
        // bundle key and both become UpdateCompanySalesData; a result whose data is missing is
        // ignored.
        when (resultKey) {
            "FRAGMENT_RESULT_SETTINGS_CLIENT_DISCOUNT",
            "FRAGMENT_RESULT_COMPANY_SALES" -> {
                val companySales = bundle.getParcelableExtra("BUNDLE_KEY_COMPANY_SALES", CompanySalesData::class.java)
                if (companySales != null) {
                    viewModel.sendIntent(CompanySalesPercentIntent.UpdateCompanySalesData(companySales))
                }
            }

            "FRAGMENT_RESULT_DEFAULT_PERCENT_AND_EXCEPTIONS" -> {
                // A missing percent arrives as 0, and a missing exception list is passed on as
                // null rather than being skipped.
                val percent = bundle.getInt("BUNDLE_KEY_DEFAULT_PERCENT", 0)
                val exceptions = bundle.getParcelableArrayListExtra(
                    "BUNDLE_KEY_COMPANY_SALES_EXCEPTIONS",
                    SchemeSelectableExceptionUi::class.java,
                )
                viewModel.sendIntent(CompanySalesPercentIntent.UpdateDefaultPercent(percent, exceptions))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Each emitted state replaces the Compose content with a screen built from that state, and
        // intents raised by the screen go straight back to sendIntent; observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.salarySchemesMain?.setContent {
                CompanySalesPercentScreen(
                    state,
                    { intent: CompanySalesPercentIntent -> viewModel.sendIntent(intent) },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // An analytics view event with a fixed screen name is sent on every resume, not only the
        // first.
        AnalyticsHelper.sendView("Схемы зарплаты. Продажи компании", this)
        context?.setCurrentTitle(App.getStr(R.string.company_sales))
    }

    /**
     * The provider is registered on the activity but bound to viewLifecycleOwner at RESUMED, so
     * the ready item is shown only while this fragment is resumed.
     */
    private fun initMenu() = with(requireActivity()) {
        addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                val ready = menu.findItem(R.id.ready)
                // The item's own listener handles the click and returns true after sending
                // OnReadyClick, which marks the click as consumed.
                ready.setOnMenuItemClickListener { _: MenuItem ->
                    if (ready.itemId == R.id.ready) {
                        viewModel.sendIntent(CompanySalesPercentIntent.OnReadyClick)
                        return@setOnMenuItemClickListener true
                    }
                    false
                }
                // The blue colour spans the title from index 0 to its full length.
                val spannableString = SpannableString(App.getStr(R.string.ready))
                spannableString.setSpan(
                    ForegroundColorSpan(App.getClr(R.color.blue)), 0,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ready.title = spannableString
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returns false because the ready item is already handled by its own listener.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy, which the fragment instance would
        // otherwise keep alive after its view is gone.
        binding = null
    }

}
