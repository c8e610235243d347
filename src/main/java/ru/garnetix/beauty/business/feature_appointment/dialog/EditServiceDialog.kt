/*
 * A dialog for editing one appointment service's duration, base cost and discount, which keeps
 * cost, discount sum, discount percent and total in step as the user types. onCreateDialog reads
 * the service and its index from the arguments, derives the pre-discount cost, inflates the layout
 * and wires the views. The text watchers and onActivityResult all update the same four price
 * fields. Duration changes arrive as a fragment result keyed "time" on the activity's fragment
 * manager. OK writes the values into the service, publishes it with its index and dismisses.
 */
package ru.garnetix.beauty.business.feature_appointment.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue

import kotlin.math.roundToInt

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_appointment.R

class EditServiceDialog : DialogFragment() {

    private var dialogView: View? = null
    private var service: Service? = null
    /**
     * Duration in minutes; the "time" listener stores hours times 60 plus minutes.
     */
    private var duration = 0
    private var serviceIndex = 0

    /**
     * cost is the price before discount, costTotal the price after it, discountSum the absolute
     * discount and discountPercent a whole-number share of cost.
     */
    private var cost = 0f
    private var costTotal = 0f
    private var discountSum = 0f
    private var discountPercent = 0

    private var length: TextView? = null
    private var costText: EditText? = null
    private var discountText: EditText? = null
    private var percentText: TextView? = null
    private var totalText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // it stops when the fragment is destroyed; 1 hour and 30 minutes becomes 90.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time",
            this
        ) { _, bundle ->
            duration =
                bundle.getInt("hourText") * 60 + bundle.getInt(
                    "minuteText"
                )

            // length stays null until setupDurationChooser runs, so an earlier result only updates
            // duration.
            length?.let {
                length?.text = getDuration()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        service = arguments?.let { Extensions.getParcelableExtra(it, "service", Service::class.java) }
        serviceIndex = arguments?.getInt("BUNDLE_KEY_SERVICE_INDEX") ?: 0
        costTotal = service?.costValue ?: 0f
        discountSum = service?.discountSum ?: 0f
        // Rebuilds the pre-discount cost from the stored total: a total of 900 with a discount of
        // 100 gives cost 1000 and percent 10; toInt truncates, so a discount of 1 on a total of 2
        // gives 33.
        if (discountSum > 0f) {
            cost = costTotal + discountSum
            discountPercent = (discountSum * 100 / cost).toInt()
        } else {
            cost = costTotal
        }
        // Throws if the arguments hold no "service" parcelable.
        duration = service!!.realTime

        dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_edit_service, null)

        val dialog = AlertDialog.Builder(requireActivity())
            .setView(dialogView)
            .create()

        dialog.setCanceledOnTouchOutside(true)
        // Must follow the inflate, because every view lookup goes through dialogView.
        setupDialogView()
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        return dialog
    }

    /**
     * Splits minutes into hours and remainder, so 95 becomes 1 and 35 before formatting.
     */
    private fun getDuration(): String {
        val hours = duration / 60
        val minutes = duration - hours * 60
        return DateUtil.createUnixTimeWithoutAmPmFormat(
            hours,
            minutes
        )
    }

    /**
     * Order matters: setupDurationChooser assigns length, which setupLayoutParams measures, and
     * setupLayoutParams finds the fields filled below. The watchers are attached last, so the
     * initial setText calls trigger no recalculation.
     */
    private fun setupDialogView() {
        setupDurationChooser()
        setupLayoutParams()
        if (service?.isFloatingCost == true) {
            dialogView?.findViewById<View>(R.id.tv_from)?.visibility = View.VISIBLE
        }
        costText?.setText(cost.toString())
        discountText?.setText(discountSum.toString())
        percentText?.text = discountPercent.toString() + "% "
        totalText?.setText(costTotal.toString())
        dialogView?.findViewById<View>(R.id.ok_button)?.setOnClickListener {
            fixChanges()
        }
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        setupChangedListener()
    }

    private fun setupLayoutParams() {
        // measure(0, 0) uses unspecified specs, so the width follows the duration text; that width
        // sizes the cost and discount fields as well.
        length?.measure(0, 0)
        val width = length?.measuredWidth ?: 0
        val height = App.getDimen(R.dimen.size_48dp)

        costText = dialogView?.findViewById(R.id.cost_field)
        discountText = dialogView?.findViewById(R.id.discount_field)
        percentText = dialogView?.findViewById(R.id.percent_field)
        totalText = dialogView?.findViewById(R.id.total_field)

        // One LayoutParams instance is shared by the duration, cost and discount views, all
        // aligned to the parent's right.
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        length?.layoutParams = layoutParams
        costText?.layoutParams = layoutParams
        // Opens DialogEditDiscountValue with the current percent.
        percentText?.setOnClickListener {
            val dialog = DialogEditDiscountValue()
            val bundle = Bundle()
            bundle.putInt("discount", discountPercent)
            bundle.putBoolean("mode", true)
            bundle.putBoolean("type", true)
            dialog.arguments = bundle
            dialog.show(childFragmentManager, "DialogEditDiscountValue")
        }
        discountText?.layoutParams = layoutParams
    }

    private fun setupChangedListener() {
        costText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    val costInput = s.toString()
                    if (costInput != ".") {
                        // Keep at most two digits after the decimal point
                        if (costInput.contains(".")) {
                            // True when more than two characters follow the point: "12.345" has
                            // the point at 2 and length 6, and 2 - 6 = -4, so it becomes "12.34".
                            // The setText calls this watcher again with the shortened text, which
                            // then does the math, so this pass returns.
                            if (costInput.indexOf('.') - costInput.length < -3) {
                                costText?.setText(
                                    costInput.substring(0, costInput.indexOf('.') + 3)
                                )
                                costText?.setSelection(costText!!.text.length)
                                return
                            }
                        }
                        cost = s.toString().toFloat()
                        // The percent is kept and the sum recomputed: cost 200 at 10% gives a
                        // discount of 20 and a total of 180. Setting discountText then runs the
                        // discount watcher, which derives the percent again from that sum.
                        discountSum = cost * discountPercent / 100
                        costTotal = cost - discountSum
                        // Rounds the total to two decimals.
                        costTotal = (costTotal * 100).roundToInt() / 100f
                        totalText?.setText(costTotal.toString())
                        discountText?.setText(discountSum.toString())
                    }
                } else {
                    // An emptied cost field zeroes all four values.
                    costTotal = 0f
                    cost = costTotal
                    discountPercent = 0
                    discountSum = 0f
                    totalText?.setText(costTotal.toString())
                    percentText?.text = "0%"
                    discountText?.setText("0")
                }
            }
        })
        discountText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                if (s.isNotEmpty()) {
                    val discountInput = s.toString()
                    if (discountInput == ".") return
                    // Keep at most two digits after the decimal point
                    if (discountInput.contains(".")) {
                        if (discountInput.indexOf('.') - discountInput.length < -3) {
                            discountText?.setText(
                                discountInput.substring(0, discountInput.indexOf('.') + 3)
                            )
                            discountText?.setSelection(discountText?.text?.length ?: 0)
                            return
                        }
                    }
                    // A discount above cost is clamped: cost 500 with 600 typed gives a discount
                    // of 500, a total of 0 and 100%. The setText runs this watcher again with
                    // "500.0", which is not above cost, so the else branch handles it.
                    if (s.toString().toFloat() > cost) {
                        discountSum = cost
                        costTotal = 0f
                        discountPercent = 100
                        totalText?.setText("0")
                        percentText?.text = "${discountPercent}%"
                        discountText?.setText(discountSum.toString())
                    } else {
                        discountSum = s.toString().toFloat()
                        // Cost 300 with a discount of 45 gives a total of 255.0 and a percent of
                        // 15.
                        costTotal = (((cost - discountSum) * 100).roundToInt()).toFloat() / 100
                        discountPercent = Math.round(discountSum * 100 / cost)
                        totalText?.setText(costTotal.toString())
                        percentText?.text = "${discountPercent}% "
                    }
                } else {
                    // An emptied discount field restores the full cost as the total.
                    discountSum = 0f
                    costTotal = cost
                    discountPercent = 0
                    totalText?.setText(costTotal.toString())
                    percentText?.text = "0%"
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Applies a percent returned under DISCOUNT_CODE: cost 250 at 20% gives a discount of 50
        // and a total of 200. Setting discountText runs the discount watcher, which derives the
        // percent again from the sum.
        if (resultCode == Activity.RESULT_OK && requestCode == DialogEditDiscountValue.DISCOUNT_CODE) {
            discountPercent = data?.getIntExtra("discount", 0) ?: 0
            percentText?.text = "${discountPercent}% "
            discountSum = cost * discountPercent / 100
            discountText?.setText(discountSum.toString())
            costTotal = (((cost - discountSum) * 100).roundToInt()).toFloat() / 100
            totalText?.setText(costTotal.toString())
        }
    }

    private fun fixChanges() {
        // Compared with timeValue, though duration started from realTime.
        if (service?.timeValue != duration) {
            service?.changedTime = duration
        }
        // Runs after changedTime is set, so a failed check leaves that change on the service while
        // the dialog stays open.
        if (!validateService()) return

        // The discounted total and the discount sum are copied into every cost and price field of
        // the service.
        service?.discountSum = discountSum
        service?.discountCost = discountSum
        service?.costValue = costTotal
        service?.changedCost = costTotal
        service?.realDiscountSum = discountSum
        // The nested cost object is changed in place and then assigned back.
        if (service?.cost != null) {
            val cost = service?.cost
            cost?.value = costTotal
            service?.cost = cost
        }
        service?.realCost = costTotal
        service?.realPrice = costTotal.toString()
        service?.price = costTotal.toString()
        val result = Bundle()
        result.putParcelable("BUNDLE_KEY_SERVICE", service)
        result.putInt("BUNDLE_KEY_SERVICE_INDEX", serviceIndex)
        // Listeners on the activity's fragment manager under this key receive the updated service
        // and its list index.
        activity?.supportFragmentManager?.setFragmentResult(
            "FRAGMENT_RESULT_SERVICE_UPDATE",
            result
        )
        dismissAllowingStateLoss()
    }

    private fun validateService(): Boolean {
        // Only checks that the cost field is not empty.
        if (costText?.text.isNullOrEmpty()) {
            App.showToast(App.getStr(R.string.setup_cost))
            return false
        }
        return true
    }

    private fun setupDurationChooser() {
        length = dialogView?.findViewById(R.id.length_picker)
        length?.text = getDuration()
        length?.setOnClickListener {
            val hours = duration / 60
            val minutes = duration % 60
            // Lets the user pick from 0:00 to 23:55 in five-minute steps, starting at the current
            // duration, on the child fragment manager.
            CustomTimePickerDialog
                .Builder()
                .setTimeInterval(5)
                .setSelectableTimeRange(TimeRange(TimeValue(0, 0), TimeValue(23, 55)))
                .setPreselectedTime(TimeValue(hours, minutes))
                .showTimeFormat(0)
                .setIsLength(true)
                .build()
                .show(childFragmentManager, "")
        }
    }

    override fun onPause() {
        // Hides the soft keyboard before the dialog is paused.
        App.hideKeyboard(requireActivity())
        super.onPause()
    }
}
