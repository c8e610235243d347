/*
 * Edits the SMS history filter and hands it back to SmsHistoryFragment. The arguments "filter",
 * "status", "order" and "date" seed the state. Only status and period can be changed here, while
 * filter and order pass through untouched. Status names come from the server as id/value pairs and
 * are kept in insertion order. The parallel lists list and keys are built from them once the
 * answer arrives. Tapping Save in the toolbar menu sends the state as an Intent result and pops
 * the child back stack.
 */
package ru.garnetix.beauty.business.fragment.sms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class SmsFilterFragment : ChildFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Status names and their ids at matching positions, copied from map after the server answers.
     * They stay uninitialized until then.
     */
    private lateinit var list: ArrayList<String>
    private lateinit var keys: ArrayList<Int>

    private val project = ProjectsDao.getInstance().checkedProject
    private val listItems = arrayOf("Вчера", "Сегодня", "Завтра", "Неделя", "Месяц")
    /**
     * A LinkedHashMap keeps the server's order, so list and keys line up position by position.
     */
    private var map: MutableMap<Int, String> = LinkedHashMap()
    private var filter = 0
    /**
     * Holds a status id minus one, with -1 meaning no status chosen. For example, id 5 is stored
     * as 4.
     */
    private var status: Int = -1
    private var order = 0
    /**
     * Index into listItems. The default is replaced by the "date" argument, which getInt turns
     * into 0 when missing.
     */
    private var period = 1
    private lateinit var fragmentView: View


    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Фильтр Смс")
        (context as? BeautyActivity)?.disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.sms_filter))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sms_filter, container, false)
        fragmentView = view

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        filter = requireArguments().getInt("filter")
        status = requireArguments().getInt("status")
        order = requireArguments().getInt("order")
        // The value must lie between 0 and 4, or listItems[period] in setupView and the dialogs
        // throws.
        period = requireArguments().getInt("date")

        setHasOptionsMenu(true)

        // The status list arrives asynchronously, so the listeners are live before list is set;
        // showStatusDialog guards against that.
        query()
        setupListeners()
    }

    private fun query() {
        val query = Queries.getSmsStatusesFilter(project.id)
        MultiPartQuery(query, context as AppCompatActivity?,
                createSmsListener()).execute()
    }

    private fun createSmsListener(): HttpResponseListener? {

        return object : HttpResponseListener {
            override fun onAnswerReceived(answer: JSONObject) {
                val array = JSON(answer).getArray("data")
                if (array.size() != 0) {
                    for (i in 0 until array.size()) {
                        val obj = array.getJSONObject(i)
                        // A repeated id overwrites the earlier value instead of adding a second
                        // row.
                        map[obj.getInt("id")] = obj.getString("value")
                    }
                }

                list = ArrayList(map.values)
                keys = ArrayList(map.keys)
                setupView()
            }

            override fun onError(errorMessage: String, errorCode: Int) {
                Beauty.showToast(errorMessage)
            }
        }
    }

    private fun setupView() {
        val periodValue = requireView().findViewById<TextView>(R.id.value_period)
        // The period label is set only after the status request succeeds; on error it stays as
        // laid out.
        periodValue.text = listItems[period]

        if (status != -1) {
            val statusValue = requireView().findViewById<TextView>(R.id.value_status)
            // status holds an id minus one, so its position in list is looked up by id.
            statusValue.text = list.getOrNull(keys.indexOf(status + 1)) ?: ""
        }
    }

    /**
     * Each of the three rows routes to onClick, which dispatches on the view id.
     */
    fun setupListeners() {
        requireView().findViewById<RelativeLayout>(R.id.content_status).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.content_period).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_filter_clear).setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu clicks go through the toolbar listener to onMenuItemClick rather than
        // onOptionsItemSelected.
        context?.getToolbar()?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.entry_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            saveSettings()
        }
        // Returns false even after saving, so the click is reported as not handled.
        return false
    }

    /**
     * Keys match the arguments read in onActivityCreated, so the receiver can reopen this screen
     * with the same values.
     */
    private fun saveSettings() {
        val intent = Intent()
        intent.putExtra("filter", filter)
        intent.putExtra("status", status)
        intent.putExtra("order", order)
        intent.putExtra("date", period)

        wrapper.sendResultToTarget(SmsHistoryFragment::class.java, 229966,
                Activity.RESULT_OK, intent)

        wrapper.childFragmentManager.popBackStack()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.content_status -> {
                showStatusDialog()
            }
            R.id.content_period -> {
                showPeriodDialog()
            }
            R.id.btn_filter_clear -> {
                resetFilter()
            }
            else -> {
            }
        }
    }

    private fun showStatusDialog() {
        // Does nothing until the status answer has filled list.
        if (!::list.isInitialized) return
        val value = list.toTypedArray()
        var chosen = status

        // The checked row is found by id. With keys [3,5,7] and status 4, indexOf(5) is 1, so the
        // second row is checked. When status is -1, indexOf gives -1 and no row is preselected.
        // Picking row 2 sets chosen to 7 - 1 = 6.
        val dialog = AlertDialog.Builder(requireContext())
                .setTitle("Выберите статус")
                .setSingleChoiceItems(value, keys.indexOf(status + 1)) { _, index -> chosen = keys[index] - 1 }
                .setPositiveButton("OK") { dialog, _ ->
                    status = chosen
                    // Cancelling leaves status unchanged, since only OK copies chosen into it.
                    if (status != -1) {
                        val statusValue = requireView().findViewById<TextView>(R.id.value_status)
                        // status holds an id minus one, so its position in value is looked up by id.
                        statusValue.text = value.getOrNull(keys.indexOf(status + 1)) ?: ""
                    }
                    dialog.cancel()
                }
                .setNegativeButton("Отмена") { dialog, _ -> dialog.cancel() }
                .create()
        dialog.show()
    }

    private fun showPeriodDialog() {
        // The working copy is committed only by OK, so Cancel keeps the old period.
        var chosen = period
        val dialog = AlertDialog.Builder(requireContext())
                .setTitle("Выберите период")
                .setSingleChoiceItems(listItems, period) { _, index -> chosen = index }
                .setPositiveButton("OK") { dialog, _ ->
                    period = chosen
                    val periodValue = requireView().findViewById<TextView>(R.id.value_period)
                    periodValue.text = listItems[period]
                    dialog.cancel() }
                .setNegativeButton("Отмена") { dialog, _ -> dialog.cancel() }
                .create()
        dialog.show()
    }

    /**
     * The status label and the period label are both blanked. The state returns to no status and
     * period 1, while filter and order are kept.
     */
    private fun resetFilter() {
        val status = requireView().findViewById<TextView>(R.id.value_status)
        status.text = ""
        val periodValue = requireView().findViewById<TextView>(R.id.value_period)
        periodValue.text = ""
        this.status = -1
        period = 1
    }

}
