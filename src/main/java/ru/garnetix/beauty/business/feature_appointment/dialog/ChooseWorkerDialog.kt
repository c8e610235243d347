/*
 * Lets the user tick which entries to keep, one row per entry paired with its worker, and returns
 * the ticked entries. onCreate reads the "worker_list" and "entries" arguments. onCreateDialog
 * builds the view, and setupRecyclerViews builds three parallel row lists and hands two of them to
 * the adapter. OK sends the ticked entries under "entries" to the parent's onActivityResult with
 * ADD_COPY_CODE. Cancel and a tap outside close the dialog without a result.
 */
package ru.garnetix.beauty.business.feature_appointment.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.adapters.ChooseWorkerAdapter

class ChooseWorkerDialog : BaseDialog() {

    private var dialogView: View? = null
    private var adapter: ChooseWorkerAdapter? = null
    /**
     * Empty when arguments are null or the key is absent.
     */
    private var workers: ArrayList<Worker> = ArrayList()
    private var entries: ArrayList<Entry> = ArrayList()
    /**
     * Row i is described by index i of adapterWorkers, adapterEntries and checkedItemsPositions;
     * the three are always appended together, so their sizes match.
     */
    private val adapterWorkers = ArrayList<Worker>()
    /**
     * Each row starts unticked.
     */
    private val checkedItemsPositions = ArrayList<Boolean>()
    private val adapterEntries = ArrayList<Entry>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ChooseWorkerAdapter()
        workers = arguments?.run { getParcelableArrayListExtra("worker_list", Worker::class.java) }
            ?: ArrayList()
        entries = arguments?.run{ getParcelableArrayListExtra("entries", Entry::class.java) }
            ?: ArrayList()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_worker, null)
        val builder = AlertDialog.Builder(activity).setView(dialogView)
        dialogView?.findViewById<View>(R.id.ok_button)?.setOnClickListener {
            val newEntries = ArrayList<Entry>()
            // The entry of row i is kept when flag i is true. The flags are read from the same list that was
            // handed to the adapter through setVisibilities.
            for (i in checkedItemsPositions.indices) {
                if (checkedItemsPositions[i]) {
                    newEntries.add(adapterEntries[i])
                }
            }
            val data = Intent()
            // putParcelableArrayListExtra needs Parcelable elements, so Entry must be Parcelable.
            data.putParcelableArrayListExtra("entries", newEntries)
            parentFragment?.onActivityResult(RequestCodes.ADD_COPY_CODE, Activity.RESULT_OK, data)
            // Unlike dismiss, this does not throw if the host state was already saved.
            dismissAllowingStateLoss()
        }
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // These lists are fields that are only appended to, so this relies on running once per
        // dialog instance.
        setupRecyclerViews()
        return builder.create().apply {
            // Closing from outside sends nothing, like the cancel button.
            setCanceledOnTouchOutside(true)
        }
    }

    private fun setupRecyclerViews() {
        // For each entry in order, every worker with the same id adds a row. Example: entries e1
        // (worker 5) and e2 (worker 7) with workers 5 and 7 give rows (5,e1) and (7,e2). An entry
        // with no matching worker gets no row; two workers sharing an id give it two rows.
        for (entry in entries) {
            for (worker in workers) {
                if (entry.workerId == worker.id) {
                    adapterWorkers.add(worker)
                    adapterEntries.add(entry)
                    checkedItemsPositions.add(false)
                }
            }
        }
        adapter?.apply {
            // The adapter gets the same list instances, not copies.
            visibilities = checkedItemsPositions
            workers = adapterWorkers
        }

        dialogView?.findViewById<RecyclerView>(R.id.workers_list)?.apply {
            layoutManager = LinearLayoutManager(this@ChooseWorkerDialog.context)
            adapter = this@ChooseWorkerDialog.adapter
        }
    }

}
