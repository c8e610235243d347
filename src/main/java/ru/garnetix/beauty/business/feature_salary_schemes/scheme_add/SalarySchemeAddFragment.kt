/*
 * Runs the screen for creating, copying or viewing a salary scheme. A Compose composable inside a
 * view-binding layout renders the screen, and the fragment sends every user action to
 * SalarySchemeAddViewModel as an intent. One of two factories builds the arguments, and onCreate
 * reads them once into a single initial intent. After that, each state the view model emits sets
 * the title, the content and the cached screenType. Results from child screens reach
 * onReceiveResult under string keys and become update intents, as do clicks on the toolbar save
 * item and dates chosen in the picker.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add

import android.os.Bundle
import android.os.Parcelable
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
import androidx.lifecycle.get

import com.google.android.material.datepicker.MaterialDatePicker

import kotlinx.parcelize.Parcelize

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.databinding.FragmentSalarySchemesBinding
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment.Companion.SalaryAddSchemeType
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.composables.SalaryAddScheme
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeIntent
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SchemeDataUi
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SchemeWorkerUi

/**
 * Owns no scheme data itself: the view model holds it, and this class only moves intents in and
 * state out.
 */
class SalarySchemeAddFragment : BaseAppFragment() {

    companion object {
        private const val BUNDLE_KEY_SCREEN_TYPE = "BUNDLE_KEY_SCREEN_TYPE"
        private const val BUNDLE_KEY_SALARY_SCHEME = "BUNDLE_KEY_SALARY_SCHEME"
        private const val BUNDLE_KEY_SALARY_SCHEME_ID = "BUNDLE_KEY_SALARY_SCHEME_ID"
        private const val BUNDLE_KEY_WORKER_NAME = "BUNDLE_KEY_WORKER_NAME"
        private const val BUNDLE_KEY_WORKER_ID = "BUNDLE_KEY_WORKER_ID"

        /**
         * screenType and workerId are always stored, while schemeId and workerName are stored only
         * when non-null. A caller that omits workerId therefore passes 0L rather than leaving the
         * key out.
         */
        fun newInstance(
            screenType: SalaryAddSchemeType,
            schemeId: Long? = null,
            workerName: String? = null,
            workerId: Long = 0L
        ) = SalarySchemeAddFragment().also {
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_KEY_SCREEN_TYPE, screenType)

            if (schemeId != null) {
                bundle.putLong(BUNDLE_KEY_SALARY_SCHEME_ID, schemeId)
            }

            if (workerName != null) {
                bundle.putString(BUNDLE_KEY_WORKER_NAME, workerName)
            }

            bundle.putLong(BUNDLE_KEY_WORKER_ID, workerId)

            it.arguments = bundle
        }

        /**
         * Puts no id or worker keys in the bundle, so onCreate sees a non-null bundled scheme and
         * takes the InitFullSchemeData branch with the screen type Creation.
         */
        fun newInstance(scheme: SchemeDataUi) = SalarySchemeAddFragment().also {
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_KEY_SCREEN_TYPE, SalaryAddSchemeType.Creation) // Создание новой схемы на основании переданной
            bundle.putParcelable(BUNDLE_KEY_SALARY_SCHEME, scheme)
            it.arguments = bundle
        }

        /**
         * Parcelable so it can travel in the argument Bundle. Creation and Copy get the add title,
         * and AdminView and WorkerView get the edit title.
         */
        @Parcelize
        sealed class SalaryAddSchemeType : Parcelable {
            data object AdminView : SalaryAddSchemeType()
            data object WorkerView : SalaryAddSchemeType()
            data object Creation : SalaryAddSchemeType()
            data object Copy : SalaryAddSchemeType()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use is a safe call and the
     * fragment never holds a destroyed view hierarchy.
     */
    var binding: FragmentSalarySchemesBinding? = null
    /**
     * Holds only the dialog currently on screen; its dismiss listener resets it to null.
     */
    private var picker: MaterialDatePicker<Long>? = null

    /**
     * Starts from the arguments and is then overwritten by every state emission, so onResume uses
     * the latest mode. It stays null when no type was passed and no state has arrived.
     */
    private var screenType: SalaryAddSchemeType? = null

    /**
     * Scoped to this fragment, so the view model and its state outlive configuration changes,
     * which is why onCreate can find state already present.
     */
    override val viewModel: SalarySchemeAddViewModel by lazy {
        ViewModelProvider(this).get<SalarySchemeAddViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenType = arguments?.getParcelableExtra(
            BUNDLE_KEY_SCREEN_TYPE, SalaryAddSchemeType::class.java
        )
        // Bundle.getLong returns 0 for a missing key, so an omitted schemeId or workerId reaches
        // the view model as 0, not null.
        val salaryId = arguments?.getLong(BUNDLE_KEY_SALARY_SCHEME_ID)
        val workerName = arguments?.getString(BUNDLE_KEY_WORKER_NAME)
        val workerId = arguments?.getLong(BUNDLE_KEY_WORKER_ID)
        // requireArguments throws if arguments were never set; both factories always set them.
        val salarySchemeDataUi =
            requireArguments().getParcelableExtra(BUNDLE_KEY_SALARY_SCHEME, SchemeDataUi::class.java)
        // A bundled scheme takes precedence over the id-based parameters; without one, nothing is
        // sent unless a screen type was passed. A retained view model keeps the user's edits.
        if (viewModel.state.value != null) return
        if (salarySchemeDataUi == null) {
            // With neither a bundled scheme nor a screen type, no initial intent is sent and the
            // screen waits for state from elsewhere.
            if (screenType != null) {
                viewModel.sendIntent(
                    intent = SalaryAddSchemeIntent.InitParams(
                        screenType = screenType,
                        schemeId = salaryId,
                        workerName = workerName,
                        workerId = workerId
                    )
                )
            }
        } else {
            viewModel.sendIntent(
                intent = SalaryAddSchemeIntent.InitFullSchemeData(
                    screenType = screenType ?: SalaryAddSchemeType.Creation, // По умолчанию считаем, что создаётся новая схема
                    schemeData = salarySchemeDataUi
                )
            )
        }

    }

    /**
     * Each known key maps to exactly one update intent. Unknown keys, and bundles without the
     * expected parcel, are ignored without any intent.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)

        when (resultKey) {
            "FRAGMENT_RESULT_SELF_SALES" -> {
                bundle.getParcelableExtra("BUNDLE_KEY_SELF_SALES", SelfSalesData::class.java)?.let {
                    viewModel.sendIntent(
                        intent = SalaryAddSchemeIntent.UpdateSelfSales(it)
                    )
                }
            }

            "FRAGMENT_RESULT_SETTINGS_LONG_VISIT" -> {
                // Uses the same bundle key and intent as the graphic settings result, so both
                // child screens feed one FixedData slot.
                bundle.getParcelableExtra("BUNDLE_KEY_FIXED_LENGTH_AND_PAYMENT_DATA", FixedData::class.java)?.let {
                    viewModel.sendIntent(
                        intent = SalaryAddSchemeIntent.UpdateFixedLengthAndPaymentData(it)
                    )
                }
            }

            "FRAGMENT_RESULT_SELECTED_WORKERS" -> {
                val selectedWorkers =
                    bundle.getParcelableArrayListExtra("BUNDLE_KEY_SELECTED_WORKERS", SchemeWorkerUi::class.java)
                // Only the first selected worker is applied; an empty selection leaves the current
                // worker unchanged.
                if (selectedWorkers.isNotEmpty()) {
                    viewModel.sendIntent(
                        intent = SalaryAddSchemeIntent.UpdateWorker(selectedWorkers.first())
                    )
                }
            }

            "FRAGMENT_RESULT_COMPANY_SALES" -> {
                bundle.getParcelableExtra("BUNDLE_KEY_COMPANY_SALES", CompanySalesData::class.java)?.let {
                    viewModel.sendIntent(
                        intent = SalaryAddSchemeIntent.UpdateCompanySales(it)
                    )
                }
            }

            "FRAGMENT_RESULT_SETTINGS_GRAPHIC" -> {
                bundle.getParcelableExtra("BUNDLE_KEY_FIXED_LENGTH_AND_PAYMENT_DATA", FixedData::class.java)?.let {
                    viewModel.sendIntent(
                        intent = SalaryAddSchemeIntent.UpdateFixedLengthAndPaymentData(it)
                    )
                }
            }

            "FRAGMENT_RESULT_CREATED_ENTRIES" -> {
                bundle.getParcelableExtra("BUNDLE_KEY_CREATED_ENTRIES", CreatedEntriesData::class.java)?.let {
                    viewModel.sendIntent(
                        intent = SalaryAddSchemeIntent.UpdateCreatedEntries(it)
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = FragmentSalarySchemesBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenu()

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so no
        // emission touches a null binding after onDestroyView.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            screenType = state.screenType
            // This when has no else branch because it covers every subtype of the sealed class; a
            // new subtype must be added here and in onResume.
            val title = when (state.screenType) {
                SalaryAddSchemeType.Creation, SalaryAddSchemeType.Copy -> App.getStr(R.string.salary_schemes_add_scheme_title)
                SalaryAddSchemeType.AdminView, SalaryAddSchemeType.WorkerView -> App.getStr(R.string.salary_schemes_edit_scheme_title)
            }

            context?.setCurrentTitle(title)

            // setContent runs again on each emission, so the lambdas capture that emission's
            // state; onDateClick, for example, opens the picker on the latest selectedDateMillis.
            binding?.salarySchemesMain?.setContent {
                SalaryAddScheme(
                    state = state,
                    onDateClick = { showDate(state.selectedDateMillis) },

                    onIntent = { intent ->
                        viewModel.sendIntent(intent)
                    }
                )
            }
        }
    }

    /**
     * Records an analytics view and reapplies the title on each resume. A null screenType counts
     * as viewing, so without a type the event reads "Просмотр схемы" and the edit title is shown.
     */
    override fun onResume() {
        super.onResume()
        val mode = when (screenType) {
            SalaryAddSchemeType.Creation, SalaryAddSchemeType.Copy -> "Создание схемы"
            SalaryAddSchemeType.AdminView, SalaryAddSchemeType.WorkerView, null -> "Просмотр схемы"
        }
        AnalyticsHelper.sendView("Схемы зарплаты. $mode", this)

        when (screenType) {
            SalaryAddSchemeType.Creation, SalaryAddSchemeType.Copy -> {
                context?.setCurrentTitle(App.getStr(R.string.salary_schemes_add_scheme_title))
            }
            SalaryAddSchemeType.AdminView, SalaryAddSchemeType.WorkerView, null -> {
                context?.setCurrentTitle(App.getStr(R.string.salary_schemes_edit_scheme_title))
            }
        }
    }

    /**
     * Binding the provider to viewLifecycleOwner at RESUMED adds the menu only while the fragment
     * is resumed and removes it with the view, so providers do not pile up on the activity.
     */
    private fun initMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.save_menu, menu)
                menu.findItem(R.id.save).let {
                    // Save is handled by the item's own listener, which returns true only for the
                    // save id. The provider's onMenuItemSelected returns false, so it handles
                    // nothing itself.
                    it.setOnMenuItemClickListener { menuItem ->
                        if (menuItem.itemId == R.id.save) {
                            viewModel.sendIntent(SalaryAddSchemeIntent.OnSaveClick)

                            return@setOnMenuItemClickListener true
                        }
                        return@setOnMenuItemClickListener false
                    }
                    // The span covers the whole title, from 0 to its length, so the entire "save"
                    // label is drawn in the blue colour.
                    it.title = SpannableString(App.getStr(R.string.save)).apply {
                        this.setSpan(
                            ForegroundColorSpan(App.getClr(R.color.blue)),
                            0,
                            this.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Builds a new picker on every call, preselected with the given millis. The positive button
     * sends the chosen selection, which MaterialDatePicker gives as milliseconds at UTC midnight
     * of the picked day, as a SelectTime intent.
     */
    fun showDate(selectedDate: Long) {
        picker = MaterialDatePicker.Builder.datePicker().setTheme(R.style.MaterialCalendar).setSelection(
            selectedDate
        ).build()

        picker?.addOnPositiveButtonClickListener { timeStamp ->
            viewModel.sendIntent(SalaryAddSchemeIntent.SelectTime(timeStamp))
        }

        picker?.addOnDismissListener {
            picker = null
        }
        // Shown through childFragmentManager so the dialog belongs to this fragment rather than
        // the activity.
        picker?.show(childFragmentManager, "")
    }

    /**
     * Only the binding is released here; the view model and screenType live on for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        this.binding = null
    }
}
