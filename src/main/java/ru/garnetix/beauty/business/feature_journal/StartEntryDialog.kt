/*
 * Builds the dialog that asks whether a tapped hour should start a new entry or a reservation,
 * then reports the chosen hour upward. onCreateDialog inflates the layout and reads the hour
 * labels, worker and date from the arguments before setupDialogView uses them to set permissions,
 * the radio group listener and the hour list. The radio listener keeps isEntry in step with the
 * checked button, and hourClick reads isEntry, worker, date and hourList to build the result
 * intent.
 */
package ru.garnetix.beauty.business.feature_journal

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.feature_journal.adapter.HourAdapter

class StartEntryDialog : BaseDialog(), RadioGroup.OnCheckedChangeListener {

    private var worker: Worker? = null
    private var date: String? = null
    private var isEntry = true
    private var hourList: ArrayList<String> = arrayListOf()
    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        dialogView = inflater.inflate(R.layout.dialog_choose_entry_type, null)
        val builder = AlertDialog.Builder(requireContext())
            .setView(dialogView)
        isCancelable = true
        // A missing "hourText" argument gives an empty list, so the hour chooser shows no rows.
        hourList = arguments?.getStringArrayList("hourText") ?: arrayListOf()
        worker = arguments?.getParcelableExtra("worker", Worker::class.java)
        date = arguments?.getString("date")

        val dialog = builder.create()
        // This must come after the arguments are read, because the adapter is handed hourList and
        // the permission checks compare against worker.
        setupDialogView()
        dialog.setCanceledOnTouchOutside(true)
        // The transparent window background lets only the inflated layout's own shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun setupDialogView() {
        // The listener is attached before the radio button can be checked below, so forcing
        // reservation mode also sets isEntry to false through onCheckedChanged.
        dialogView?.findViewById<RadioGroup>(R.id.choose_entry_type)
            ?.setOnCheckedChangeListener(this)
        val project = Repository.getInstance().checkedProject

        // Ограничиваем по правам возможность быстро бронировать время
        val canReserve =
            project.getJournalAccessParams()?.canEditAllReservation() ?: false ||
                    project.getJournalAccessParams()?.canEditSelfReservation() ?: false &&
                    project.workerID == (worker?.id ?: 0)

        // Ограничиваем по правам возможность создавать записи
        val canEdit = project.getJournalAccessParams()?.canEditAllJournal() ?: false ||
                project.getJournalAccessParams()?.canEditSelfJournal() ?: false &&
                project.workerID == (worker?.id ?: 0)

        dialogView?.findViewById<View>(R.id.reserve_time)?.isEnabled = canReserve
        dialogView?.findViewById<View>(R.id.create_entry)?.isEnabled = canEdit

        // Without journal rights the dialog starts on reservation, so a click can't send entry
        // mode by default.
        if (!canEdit) {
            dialogView?.findViewById<RadioButton>(R.id.reserve_time)?.isChecked = true
        }
        val hourRecycler: RecyclerView? = dialogView?.findViewById(R.id.hour_chooser)
        val hourAdapter = HourAdapter(hourClick)
        hourRecycler?.adapter = hourAdapter
        hourAdapter.hourList = hourList
    }


    /**
     * Property initializers run at construction, so this listener already exists when
     * onCreateDialog calls setupDialogView.
     */
    private val hourClick = object : SimpleItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            val intent = Intent()
            val hourBundle = Bundle()
            hourBundle.putParcelable("worker", worker)
            hourBundle.putString("date", date)
            hourBundle.putString("time", hourList[position])
            // The later put replaces the earlier one, so "time" holds the value from
            // AmPmUtils.convertFromAmPm.
            hourBundle.putString("time", AmPmUtils.convertFromAmPm(hourList[position]))

            intent.putExtra("bundle", hourBundle)
            // isEntry true sends 222 and false sends 333. The "bundle" and "mode" keys are the
            // ones WorkerJournalFragment.startEntryByHourClick reads.
            intent.putExtra("mode", if (isEntry) 222 else 333)
            // The result goes to the fragment three levels up. If any level is missing, nothing is
            // delivered but the dialog still dismisses.
            parentFragment?.parentFragment?.parentFragment?.onActivityResult(
                JournalSignals.HOUR_CHECKED,
                Activity.RESULT_OK,
                intent
            )
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
            // host's state has been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        isEntry = R.id.create_entry == checkedId
    }
}
