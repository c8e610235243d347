/*
 * Shows the salary screen for one employee. The Employee parcel in the arguments is read on every
 * resume, shown as the toolbar title and subtitle, and handed to the view model as ReadArgs. The
 * view model's state LiveData drives a Compose tree inside the inflated binding. Each UI callback
 * becomes either a view model intent or a navigation step through parent?.replaceFragment. Toolbar
 * colours switch to the salary palette in onResume and return to the default palette in onPause,
 * so the two methods must be changed together.
 */
package ru.garnetix.beauty.business.feature_salary.worker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import java.util.Calendar

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.entity.period.primary.FixedNow
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.changeStatusBarColor
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.databinding.FragmentComposeSalaryBinding
import ru.garnetix.beauty.business.feature_salary.main.SalaryMainFragment
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.payment_success.PaymentSuccessFragment
import ru.garnetix.beauty.business.feature_salary.worker.composables.WorkerSalary
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.AccuralClicked
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.ApplyPeriod
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.DeleteOperation
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.DeletePayment
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.ForceCancel
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.NextClick
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.OnPaymentClick
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.PrevClick
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.ReadArgs
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.SaveOperation
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.SetCustomRange
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.ShowInfoSelector
import ru.garnetix.beauty.business.feature_salary.worker.mvi.WorkerSalaryIntent.ShowRangeDialog

class WorkerSalaryFragment : BaseAppFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access goes through
     * a safe call.
     */
    private var binding: FragmentComposeSalaryBinding? = null
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it survives configuration
     * changes. The lazy delegate builds it on first use.
     */
    override val viewModel: WorkerSalaryViewModel by lazy {
        ViewModelProvider(this)[WorkerSalaryViewModel::class]
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("\u0417\u0430\u0440\u043f\u043b\u0430\u0442\u0430. \u0420\u0430\u0431\u043e\u0442\u043d\u0438\u043a", this)
        // The salary palette is applied here and undone in onPause, so each colour set here needs
        // a matching restore there.
        context?.getClr(R.color.white)?.let { context?.toolbar?.setTitleTextColor(it) }
        context?.getClr(R.color.white_2)?.let { context?.toolbar?.setSubtitleTextColor(it) }
        context?.let { setNavigationIconTint(it.getClr(R.color.white)) }
        context?.getClr(R.color.salary_color)?.let { context?.setToolbarColor(it) }

        // The argument is read again on every resume, so ReadArgs reaches the view model each time
        // the screen returns to the foreground, not only once. If "worker" is absent, the title
        // and subtitle become empty strings and ReadArgs receives null.
        val argWorker = arguments?.getParcelableExtra("worker", Employee::class.java)
        context?.setCurrentTitle(argWorker?.name ?: "")
        context?.setSubTitle(argWorker?.categoryName ?: "")
        viewModel.sendIntent(ReadArgs(argWorker))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentComposeSalaryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is registered on the activity's fragment manager with this fragment as
        // lifecycle owner. Results posted under this key from anywhere in that manager therefore
        // arrive here. A bundle without "payment_id" yields 0 from getInt.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_DELETE_PAYMENT", this
        ) { _, bundle ->
            val paymentId = bundle.getInt("payment_id")
            viewModel.sendIntent(DeletePayment(paymentId))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()

        // Every state emission calls setContent again, so the Compose content is rebuilt from the
        // latest state object rather than patched.
        viewModel.state.observe(viewLifecycleOwner) {
            binding?.compose?.setContent {
                // Dismissing and confirming the period picker both send ApplyPeriod with the value
                // the callback provides. Dismissing the range dialog only hides it. onIntent
                // forwards any intent from the composables unchanged.
                WorkerSalary(
                    state = it, onAccuralSchemeSheet = { workerId, data, period ->
                        parent?.replaceFragment(
                            SalaryMainFragment.newInstance(
                                // A fixed "now" period is passed on as the current period
                                workerId, data, if (period is FixedNow) {
                                    // The Calendar is taken at click time, so the passed period
                                    // reflects the moment of navigation.
                                    NowPeriod(Calendar.getInstance())
                                } else {
                                    period
                                }
                            )
                        )
                    }, onOperationSave = { workerId, period ->
                        parent?.replaceFragment(
                            SalaryMainFragment.newInstance(workerId, period)
                        )
                    }, onPaymentClick = {
                        viewModel.sendIntent(OnPaymentClick)
                    }, nextPeriodListener = {
                        viewModel.sendIntent(NextClick)
                    }, prevPeriodListener = {
                        viewModel.sendIntent(PrevClick)
                    }, onPeriodPickerDismiss = {
                        viewModel.sendIntent(ApplyPeriod(it))
                    }, onPeriodSelected = {
                        viewModel.sendIntent(ApplyPeriod(it))
                    }, onRangeDismiss = {
                        viewModel.sendIntent(ShowRangeDialog(false))
                    }, onRangeSelected = { start, end ->
                        viewModel.sendIntent(SetCustomRange(start, end))
                    }, onSchemeOperationSave = { id, type ->
                        viewModel.sendIntent(AccuralClicked(id, type))
                    }, onOperationQuickSave = { qRequest, fRequest ->
                        viewModel.sendIntent(SaveOperation(qRequest, fRequest))
                    }, onOperationDelete = { id ->
                        viewModel.sendIntent(DeleteOperation(id))
                    }, onSchemeOperationDismiss = {
                        viewModel.sendIntent(ForceCancel)
                    }, onPaymentSuccess = { id ->
                        parent?.replaceFragment(PaymentSuccessFragment.newInstance(id))
                    }, onIntent = { intent ->
                        viewModel.sendIntent(intent)
                    }
                )
            }
        }
    }

    /**
     * The provider is bound to viewLifecycleOwner with State.RESUMED, so the menu appears when the
     * view resumes and is removed when it drops below RESUMED. It is not added twice across pause
     * and resume.
     */
    private fun initMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_salary, menu)
                val item = menu.findItem(R.id.menuHelp)
                // The listener returns false, so the click is not consumed here and also reaches
                // onMenuItemSelected, which returns false as well.
                item?.setOnMenuItemClickListener {
                    viewModel.sendIntent(ShowInfoSelector(true))
                    false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * This restores the default toolbar palette and status bar colour for whichever screen is
     * shown next.
     */
    override fun onPause() {
        super.onPause()
        context?.getClr(R.color.color_toolbar)?.let { context?.toolbar?.setBackgroundColor(it) }
        context?.getClr(R.color.color_text)?.let { context?.toolbar?.setTitleTextColor(it) }
        context?.getClr(R.color.color_text)?.let { context?.toolbar?.setSubtitleTextColor(it) }
        context?.let { setNavigationIconTint(it.getClr(R.color.color_text)) }
        context?.changeStatusBarColor(R.color.color_toolbar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here avoids holding the destroyed view hierarchy. Any later state
        // emission therefore skips setContent through the safe call.
        binding = null
    }

    companion object {
        /**
         * The employee is stored under "worker", the key onResume reads. If salaryData or its
         * employee is null, null is stored, and the screen then shows an empty title and sends
         * ReadArgs(null).
         */
        fun newInstance(scheme: SalarySchemeUi): WorkerSalaryFragment {
            val fragment = WorkerSalaryFragment()
            val args = Bundle()
            args.putParcelable("worker", scheme.salaryData?.employee)
            fragment.arguments = args
            return fragment
        }
    }

}
