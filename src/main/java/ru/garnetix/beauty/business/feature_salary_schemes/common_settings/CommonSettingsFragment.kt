/*
 * Hosts one salary-scheme settings screen in one of four modes (work schedule, client discount,
 * repeat visit, visit length), which it reads from the fragment arguments together with the
 * payload data for that mode. In onCreate the mode and payloads are read, two payloads are stored
 * on the view model, and a mode-specific init intent is sent only when the view model has no state
 * yet. In onViewCreated every emitted state sets the toolbar title and re-renders the Compose
 * screen. User actions become view model intents, either directly or through an integer editor
 * dialog whose positive action sends the intent. A "ready" toolbar item, live while the view is
 * resumed, sends the confirm intent.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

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
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.dialog.EditorDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.composables.CommonSettingsScreen
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.ClientDiscountMode
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsIntent
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SettingsMode
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData

class CommonSettingsFragment : BaseAppFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance survives
     * configuration changes. Its first access happens in onCreate.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[CommonSettingsViewModel::class.java]
    }

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use goes through a
     * safe call.
     */
    var binding: FragmentSalarySchemesBinding? = null

    /**
     * Filled from the arguments in onCreate and read only by onResume to pick the title. GRAPHIC
     * stays in place when the arguments or the mode key are absent.
     */
    private var mode: SettingsMode = SettingsMode.GRAPHIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing below runs: mode stays GRAPHIC, the view model receives no
        // payloads and no init intent is sent.
        if (arguments != null) {
            // A null result from the lookup falls back to GRAPHIC, so mode is never null.
            mode = requireArguments().getParcelableExtra(BUNDLE_KEY_COMMON_SETTINGS_MODE, SettingsMode::class.java)
                ?: SettingsMode.GRAPHIC

            // Each of these five lookups may yield null. Which ones are present depends on the
            // newInstance overload that built the bundle, e.g. the FixedData overload leaves the
            // other four null.
            val clientDiscountMode = requireArguments().getParcelableExtra(
                BUNDLE_KEY_CLIENT_DISCOUNT_MODE, ClientDiscountMode::class.java
            )
            val fixedData =
                requireArguments().getParcelableExtra(BUNDLE_KEY_FIXED_PAYMENT_DATA, FixedData::class.java)
            val createdEntriesData =
                requireArguments().getParcelableExtra(BUNDLE_KEY_CREATED_ENTRIES_DATA, CreatedEntriesData::class.java)
            val selfSalesData =
                requireArguments().getParcelableExtra(BUNDLE_KEY_SELF_SALES_DATA, SelfSalesData::class.java)
            val companySalesData =
                requireArguments().getParcelableExtra(BUNDLE_KEY_COMPANY_SALES_DATA, CompanySalesData::class.java)

            // Assigned on every onCreate, including after recreation, and a payload the overload
            // did not supply is written as null.
            viewModel.selfSalesData = selfSalesData
            viewModel.fixedData = fixedData

            // Each mode sends its init intent only when the data it needs arrived. If that data is
            // missing, nothing is sent and the view model keeps whatever state it already had.
            // A retained view model already has state and keeps the user's edits.
            if (viewModel.state.value == null) when (mode) {
                // GRAPHIC and LONG_VISIT both require FixedData, which only the first newInstance
                // overload puts into the bundle.
                SettingsMode.GRAPHIC -> fixedData?.let { data ->
                    viewModel.sendIntent(CommonSettingsIntent.InitGraphicSettings(SettingsMode.GRAPHIC, data))
                }

                // Only the discount mode is required here. The three data objects are passed as
                // nullable, and each discount overload supplies exactly one of them, so the other
                // two arrive as null.
                SettingsMode.CLIENT_DISCOUNT -> clientDiscountMode?.let { discountMode ->
                    viewModel.sendIntent(CommonSettingsIntent.InitClientDiscountSettings(
                        SettingsMode.CLIENT_DISCOUNT,
                        selfSalesData,
                        companySalesData,
                        createdEntriesData,
                        discountMode
                    ))
                }

                // Needs SelfSalesData, which comes from the second overload or the self-sales
                // discount overload.
                SettingsMode.REPEAT_VISIT -> selfSalesData?.let { data ->
                    viewModel.sendIntent(CommonSettingsIntent.InitRepeatVisitSettings(SettingsMode.REPEAT_VISIT, data))
                }

                SettingsMode.LONG_VISIT -> fixedData?.let { data ->
                    viewModel.sendIntent(CommonSettingsIntent.InitLongVisitSettings(SettingsMode.LONG_VISIT, data))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)
        return binding?.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The menu provider is bound to viewLifecycleOwner, so it has to be registered here, after
        // the view lifecycle exists.
        initMenu()

        // Each emission does two things: it retitles the screen and calls setContent again with
        // the new state. The click lambdas capture that emission's state, so the dialogs open with
        // the current values.
        viewModel.state.observe(viewLifecycleOwner) { state ->

            when (state.screenMode) {
                SettingsMode.GRAPHIC ->
                    context?.setCurrentTitle(App.getStr(R.string.according_work_schedule))
                SettingsMode.CLIENT_DISCOUNT ->
                    context?.setCurrentTitle(App.getStr(R.string.use_client_discount))
                SettingsMode.REPEAT_VISIT ->
                    context?.setCurrentTitle(App.getStr(R.string.reward_repeat_visits))
                SettingsMode.LONG_VISIT ->
                    context?.setCurrentTitle(App.getStr(R.string.according_visit_length))
            }

            // If the binding is already gone, the emission updates only the title and nothing is
            // rendered.
            binding?.salarySchemesMain?.setContent {
                CommonSettingsScreen(
                    state = state,
                    onSwitchStateChanged = { newIsOnValue ->
                        viewModel.sendIntent(CommonSettingsIntent.OnSwitchStateChanged(newIsOnValue))
                    },
                    onSettingClick = { setting ->
                        when (setting.settingType) {
                            // Setting types are matched against the companion keys, and a type
                            // that matches no branch is ignored because this when has no else
                            // branch. The branches read rows by fixed position in settingsList:
                            // index 0 here, so the list must hold at least one row or the access
                            // throws.
                            MASTER_SERVICE_CLIENT_REPEAT_MIN_COUNT -> {
                                // The integer editor starts from the row's displayed text and
                                // hands the confirmed value back through positiveAction.
                                val dialog = EditorDialog.Builder(editMode = EditorDialog.Companion.EditMode.IntEdit)
                                    .title(getString(R.string.number_of_visits))
                                    .positiveText(getString(R.string.ok))
                                    .negativeText(getString(R.string.cancel))
                                    .initialValue(state.settingsList[0].displayedValue)
                                    .positiveAction { sum ->
                                        viewModel.sendIntent(CommonSettingsIntent.UpdateNumberOfVisits(sum))
                                    }
                                    .build()
                                // Every dialog in this handler is shown under the same tag, the
                                // editor's simple class name.
                                dialog.show(childFragmentManager, EditorDialog::class.java.simpleName)
                            }

                            // Reads the second row, so the list needs at least two rows. For
                            // example, a displayed "15 %" becomes "15" before it reaches the
                            // editor.
                            MASTER_SERVICE_CLIENT_REPEAT_PERCENT -> {
                                EditorDialog.Builder(editMode = EditorDialog.Companion.EditMode.IntEdit)
                                    .title(getString(R.string.amount_of_increase))
                                    .positiveText(getString(R.string.ok))
                                    .negativeText(getString(R.string.cancel))
                                    // the editor expects the bare number, without spaces and the percent sign
                                    .initialValue(
                                        state.settingsList[1]
                                            .displayedValue
                                            .replace(" ", "")
                                            .replace("%", "")
                                    )
                                    .positiveAction { sum ->
                                        viewModel.sendIntent(CommonSettingsIntent.UpdateAmountOfIncrease(sum))
                                    }
                                    .build()
                                    .show(childFragmentManager, EditorDialog::class.java.simpleName)
                            }

                            // Unlike the percent branch, the displayed value of the second row is
                            // passed to the editor unchanged.
                            FIXED_INTERVAL_PRICE -> {
                                EditorDialog.Builder(editMode = EditorDialog.Companion.EditMode.IntEdit)
                                    .title(getString(R.string.text_summ))
                                    .positiveText(getString(R.string.ok))
                                    .negativeText(getString(R.string.cancel))
                                    .initialValue(state.settingsList[1].displayedValue)
                                    .positiveAction { sum ->
                                        viewModel.sendIntent(CommonSettingsIntent.OnIntervalPriceChanged(sum))
                                    }
                                    .build()
                                    .show(childFragmentManager, EditorDialog::class.java.simpleName)
                            }

                            // No dialog is built here. The fragment only sends the intent and
                            // leaves what follows to the view model.
                            FIXED_INTERVAL_DURATION -> {
                                viewModel.sendIntent(CommonSettingsIntent.OpenTimeSelector)
                            }

                            // The day and hour keys send the same intent, so the intent itself
                            // does not say which row was tapped.
                            USE_FIXED_DAY, USE_FIXED_HOUR -> {
                                viewModel.sendIntent(CommonSettingsIntent.OpenPeriodSelector)
                            }

                            // One dialog serves both price keys and sends the same price intent,
                            // reading row index 1 in both cases.
                            FIXED_DAY_PRICE, FIXED_HOUR_PRICE -> {
                                EditorDialog.Builder(editMode = EditorDialog.Companion.EditMode.IntEdit)
                                    .title(getString(R.string.text_summ))
                                    .positiveText(getString(R.string.ok))
                                    .negativeText(getString(R.string.cancel))
                                    .initialValue(state.settingsList[1].displayedValue)
                                    .positiveAction { sum ->
                                        viewModel.sendIntent(CommonSettingsIntent.OnFixedPriceChanged(sum))
                                    }
                                    .build()
                                    .show(childFragmentManager, EditorDialog::class.java.simpleName)
                            }

                            // The maximum discount is read from the first row, index 0.
                            COMPANY_SERVICE_MAX_DISCOUNT -> {
                                EditorDialog.Builder(editMode = EditorDialog.Companion.EditMode.IntEdit)
                                    .title(getString(R.string.max_discount))
                                    .positiveText(getString(R.string.ok))
                                    .negativeText(getString(R.string.cancel))
                                    .initialValue(state.settingsList[0].displayedValue)
                                    .positiveAction { sum ->
                                        viewModel.sendIntent(CommonSettingsIntent.UpdateMaxDiscount(sum))
                                    }
                                    .build()
                                    .show(childFragmentManager, EditorDialog::class.java.simpleName)
                            }
                        }
                    },
                    workScheduleOnSelectForDayClick = {
                        viewModel.sendIntent(CommonSettingsIntent.WorkScheduleOnForDaySelected)
                    },
                    workScheduleOnSelectForHourClick = {
                        viewModel.sendIntent(CommonSettingsIntent.WorkScheduleOnForHourSelected)
                    },
                    visitLengthOnSelectForHourClick = {
                        viewModel.sendIntent(CommonSettingsIntent.VisitLengthForHourSelected)
                    },
                    visitLengthOnSelectForMinuteClick = {
                        viewModel.sendIntent(CommonSettingsIntent.VisitLengthForMinuteSelected)
                    }
                )
            }
        }
    }

    /**
     * Runs on every resume, so the analytics view is sent each time the screen comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()

        AnalyticsHelper.sendView("Схемы зарплаты. Разные настройки", this)

        // The title is restored from the argument mode, because the state observer fires only when
        // an emission is delivered.
        when (mode) {
            SettingsMode.GRAPHIC ->
                context?.setCurrentTitle(App.getStr(R.string.according_work_schedule))
            SettingsMode.CLIENT_DISCOUNT ->
                context?.setCurrentTitle(App.getStr(R.string.use_client_discount))
            SettingsMode.REPEAT_VISIT ->
                context?.setCurrentTitle(App.getStr(R.string.reward_repeat_visits))
            SettingsMode.LONG_VISIT ->
                context?.setCurrentTitle(App.getStr(R.string.according_visit_length))
        }
    }

    companion object {
        /**
         * Private bundle keys, written only by the newInstance overloads and read only in
         * onCreate.
         */
        private const val BUNDLE_KEY_COMMON_SETTINGS_MODE = "BUNDLE_KEY_COMMON_SETTINGS_MODE"
        private const val BUNDLE_KEY_FIXED_PAYMENT_DATA = "BUNDLE_KEY_FIXED_PAYMENT_DATA"
        private const val BUNDLE_KEY_CREATED_ENTRIES_DATA = "BUNDLE_KEY_CREATED_ENTRIES_DATA"
        private const val BUNDLE_KEY_SELF_SALES_DATA = "BUNDLE_KEY_SELF_SALES_DATA"
        private const val BUNDLE_KEY_COMPANY_SALES_DATA = "BUNDLE_KEY_COMPANY_SALES_DATA"
        private const val BUNDLE_KEY_CLIENT_DISCOUNT_MODE = "BUNDLE_KEY_CLIENT_DISCOUNT_MODE"

        /**
         * Public setting-type keys. The click handler in onViewCreated compares
         * setting.settingType against these values.
         */
        const val USE_FIXED_HOUR = "use_fixed_hour"
        const val USE_FIXED_DAY = "use_fixed_day"

        const val USE_FIXED = "use_fixed"

        const val FIXED_HOUR_PRICE = "fixed_hour_price"
        const val FIXED_DAY_PRICE = "fixed_day_price"

        const val USE_MASTER_SALES = "use_master_sales"

        const val FIXED_INTERVAL_DURATION = "fixed_interval_duration"
        const val FIXED_INTERVAL_PRICE = "fixed_interval_price"

        const val MASTER_SERVICE_USE_CLIENT_REPEAT = "master_service_use_client_repeat"
        const val MASTER_SERVICE_CLIENT_REPEAT_MIN_COUNT =
            "master_service_client_repeat_min_count"
        const val MASTER_SERVICE_CLIENT_REPEAT_PERCENT =
            "master_service_client_repeat_percent"
        const val COMPANY_SERVICE_MAX_DISCOUNT = "company_service_max_discount"
        
        /**
         * The mode is a free parameter, so a caller can pair it with a payload that mode does not
         * use. For example, newInstance(REPEAT_VISIT, fixedData) leaves selfSalesData null, and
         * onCreate then sends no init intent.
         */
        fun newInstance(
            mode: SettingsMode,
            fixedData: FixedData
        ) = CommonSettingsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_KEY_COMMON_SETTINGS_MODE, mode)
                putParcelable(BUNDLE_KEY_FIXED_PAYMENT_DATA, fixedData)
            }
        }

        /**
         * Writes only the mode and the SelfSalesData, which is the payload REPEAT_VISIT needs.
         */
        fun newInstance(
            mode: SettingsMode,
            selfSalesData: SelfSalesData
        ) = CommonSettingsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_KEY_COMMON_SETTINGS_MODE, mode)
                putParcelable(BUNDLE_KEY_SELF_SALES_DATA, selfSalesData)
            }
        }

        /**
         * The three discount overloads differ only in which data object goes with the discount
         * mode. This one adds CreatedEntriesData.
         */
        fun newInstance(
            mode: SettingsMode,
            createdEntriesData: CreatedEntriesData,
            clientDiscountMode: ClientDiscountMode
        ) = CommonSettingsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_KEY_COMMON_SETTINGS_MODE, mode)
                putParcelable(BUNDLE_KEY_CLIENT_DISCOUNT_MODE, clientDiscountMode)
                putParcelable(BUNDLE_KEY_CREATED_ENTRIES_DATA, createdEntriesData)
            }
        }

        /**
         * Like the previous overload, but it puts SelfSalesData next to the discount mode, so
         * onCreate also stores it on the view model.
         */
        fun newInstance(
            mode: SettingsMode,
            selfSalesData: SelfSalesData,
            clientDiscountMode: ClientDiscountMode
        ) = CommonSettingsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_KEY_COMMON_SETTINGS_MODE, mode)
                putParcelable(BUNDLE_KEY_CLIENT_DISCOUNT_MODE, clientDiscountMode)
                putParcelable(BUNDLE_KEY_SELF_SALES_DATA, selfSalesData)
            }
        }

        /**
         * Supplies CompanySalesData, which reaches the view model only through the client-discount
         * init intent.
         */
        fun newInstance(
            mode: SettingsMode,
            companySalesData: CompanySalesData,
            clientDiscountMode: ClientDiscountMode
        ) = CommonSettingsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_KEY_COMMON_SETTINGS_MODE, mode)
                putParcelable(BUNDLE_KEY_CLIENT_DISCOUNT_MODE, clientDiscountMode)
                putParcelable(BUNDLE_KEY_COMPANY_SALES_DATA, companySalesData)
            }
        }
    }

    private fun initMenu() {
        // Registered with viewLifecycleOwner and RESUMED, so the item exists only while the view
        // is resumed and is removed automatically when the view is destroyed, with no explicit
        // removal call.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                // The item's own click listener returns true, which consumes the click. As a
                // result the confirm intent is sent from here rather than from onMenuItemSelected.
                val readyItem = menu.findItem(R.id.ready).apply {
                    setOnMenuItemClickListener {
                        if (this.itemId == R.id.ready) {
                            viewModel.sendIntent(CommonSettingsIntent.OnReadyClick)
                            true
                        } else
                            false
                    }
                }

                // The span covers the whole title, from 0 to its length, and colors it blue.
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either
                // edge.
                SpannableString(App.getStr(R.string.ready)).apply {
                    setSpan(
                        ForegroundColorSpan(App.getClr(R.color.blue)),
                        0, length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }.also { spannable ->
                    readyItem.title = spannable
                }
            }

            // Returns false because the ready item is already handled by its own listener.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold views after they are
        // destroyed. The observer and the menu provider are cleaned up by the view lifecycle.
        binding = null
    }

}
