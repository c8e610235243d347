/*
 * Shows and edits the self-sales part of a salary scheme, with a Compose screen hosted in a
 * view-binding layout. The fragment forwards arguments, results from other screens, UI callbacks
 * and the toolbar's ready action to SelfSalesViewModel as SelfSalesIntent values. It redraws the
 * screen from the view model's LiveData state. The newInstance arguments are read once in onCreate
 * to seed the view model, and later changes arrive only through onReceiveResult.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.self_sales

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
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData
import ru.garnetix.beauty.business.feature_salary_schemes.self_sales.composables.SelfSalesScreen
import ru.garnetix.beauty.business.feature_salary_schemes.self_sales.mvi.SelfSalesIntent

class SelfSalesFragment : BaseAppFragment() {

    /**
     * Scoping the provider to this fragment gives it its own view model, which survives
     * configuration changes; the lazy delegate defers creation until the first read of viewModel.
     */
    private val viewModelDelegate = lazy { ViewModelProvider(this)[SelfSalesViewModel::class.java] }

    override val viewModel: SelfSalesViewModel by viewModelDelegate

    /**
     * Holds the layout only between onCreateView and onDestroyView, where it is reset to null so
     * the fragment does not keep a destroyed view; view code reaches it through safe calls.
     */
    var binding: FragmentSalarySchemesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val selfSalesSettings = arguments?.getParcelableExtra(
            "BUNDLE_KEY_SELF_SALES",
            SelfSalesData::class.java,
        )
        // A missing key or missing arguments both yield 0, so InitValues then carries 0 for the
        // worker id; the scheme id below follows the same rule.
        val workerId = arguments?.getLong("BUNDLE_KEY_WORKER_ID", 0L) ?: 0L
        val schemeId = arguments?.getLong("BUNDLE_KEY_SCHEME_ID", 0L) ?: 0L
        // InitValues is sent only when the arguments carry a SelfSalesData parcel, and only while
        // the view model has no state yet, so a retained one keeps the user's edits.
        if (viewModel.state.value == null) selfSalesSettings?.let {
            viewModel.sendIntent(SelfSalesIntent.InitValues(it, workerId, schemeId))
        }
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)
        // The repeat-visit and client-discount screens both return a whole SelfSalesData parcel,
        // which replaces the current one through the same UpdateSelfSalesData intent. A result
        // without the parcel, or with an unknown key, is ignored.
        when (resultKey) {
            "FRAGMENT_RESULT_SETTINGS_REPEAT_VISIT" -> {
                bundle.getParcelableExtra("BUNDLE_KEY_SELF_SALES", SelfSalesData::class.java)
                    ?.let { salesSettings ->
                        viewModel.sendIntent(SelfSalesIntent.UpdateSelfSalesData(salesSettings))
                    }
            }

            "FRAGMENT_RESULT_SETTINGS_CLIENT_DISCOUNT" -> {
                bundle.getParcelableExtra("BUNDLE_KEY_SELF_SALES", SelfSalesData::class.java)
                    ?.let { salesSettings ->
                        viewModel.sendIntent(SelfSalesIntent.UpdateSelfSalesData(salesSettings))
                    }
            }

            "FRAGMENT_RESULT_DEFAULT_PERCENT_AND_EXCEPTIONS" -> {
                // Bundle.getInt returns 0 when the key is absent, so a result without a percent
                // still sends UpdateDefaultPercent with 0. The exception list is passed on as
                // read, including when it is null.
                val defaultPercent = bundle.getInt("BUNDLE_KEY_DEFAULT_PERCENT")
                val exceptions = bundle.getParcelableArrayListExtra(
                    "BUNDLE_KEY_SELF_SALES_EXCEPTIONS",
                    SchemeSelectableExceptionUi::class.java,
                )
                viewModel.sendIntent(SelfSalesIntent.UpdateDefaultPercent(defaultPercent, exceptions))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // Every state emission replaces the Compose content, so the screen always reflects the
        // latest state. Only the three navigation-style clicks go through this fragment's
        // coroutine-launching sendIntent; the switch and goods callbacks call the view model
        // directly.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.salarySchemesMain?.setContent {
                SelfSalesScreen(
                    state = state!!,
                    onDefaultPercentClick = { sendIntent(SelfSalesIntent.OnDefaultPercentClick) },
                    onClientLinkClick = { sendIntent(SelfSalesIntent.OnClientDiscountClick) },
                    onRepeatVisitClick = { sendIntent(SelfSalesIntent.OnRepeatVisitClick) },
                    onServicesSwitchChecked = { viewModel.sendIntent(SelfSalesIntent.OnServicesSwitchChecked(it)) },
                    onGoodsSwitchChecked = { viewModel.sendIntent(SelfSalesIntent.OnGoodsSwitchChecked(it)) },
                    onMaterialCostSwitchChecked = { viewModel.sendIntent(SelfSalesIntent.OnMaterialCostSwitchChecked(it)) },
                    onShowGoodsDialog = { viewModel.sendIntent(SelfSalesIntent.OnShowGoodsPercentDialog(it)) },
                    onGoodsClientDiscountUseClick = { viewModel.sendIntent(SelfSalesIntent.OnGoodsClientDiscountUseClick) },
                    onGoodsPercentChange = { viewModel.sendIntent(SelfSalesIntent.OnGoodsPercentChange(it)) },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Records the screen view on each resume, not only on first display, and then sets the
        // host activity's title to the self-sales string.
        AnalyticsHelper.sendView(
            viewName = "\u0421\u0445\u0435\u043c\u044b \u0437\u0430\u0440\u043f\u043b\u0430\u0442\u044b. \u0421\u043e\u0431\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0435 \u043f\u0440\u043e\u0434\u0430\u0436\u0438",
            clazz = this,
        )
        (context as BaseActivity?)?.setCurrentTitle(App.getStr(R.string.self_sales))
    }

    /**
     * With viewLifecycleOwner and RESUMED, the provider is added when the view resumes and removed
     * when it drops below that state, so recreating the view does not stack duplicate menus.
     */
    private fun initMenu() {
        (requireActivity() as MenuHost).addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.ready_menu, menu)
                    menu.findItem(R.id.ready).apply {
                        // The click is consumed here, through the item's own listener, which is
                        // why the provider's onMenuItemSelected returns false.
                        setOnMenuItemClickListener { item ->
                            if (item.itemId == R.id.ready) {
                                viewModel.sendIntent(SelfSalesIntent.OnReadyClick)
                                true
                            } else {
                                false
                            }
                        }
                        // The span runs from 0 to the string's length, so the whole "ready" title
                        // is drawn in the blue color resource.
                        val s = SpannableString(App.getStr(R.string.ready)).apply {
                            setSpan(
                                ForegroundColorSpan(App.getClr(R.color.blue)),
                                0,
                                length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        }
                        title = s
                    }
                }

                // Leaving this false lets other handlers receive the selection; the ready item is
                // already handled by its listener above.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return false
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The coroutine runs in the fragment's lifecycleScope, not the view's, so a pending send is
     * cancelled only when the fragment itself is destroyed.
     */
    fun sendIntent(intent: SelfSalesIntent) {
        lifecycleScope.launch {
            viewModel.sendIntent(intent)
        }
    }

    companion object {
        /**
         * The argument keys written here are the ones onCreate reads back, so a rename must change
         * both places.
         */
        fun newInstance(selfSalesData: SelfSalesData, workerId: Long, schemeId: Long) =
            SelfSalesFragment().apply {
                arguments = bundleOf(
                    "BUNDLE_KEY_SELF_SALES" to selfSalesData,
                    "BUNDLE_KEY_WORKER_ID" to workerId,
                    "BUNDLE_KEY_SCHEME_ID" to schemeId,
                )
            }
    }
}
