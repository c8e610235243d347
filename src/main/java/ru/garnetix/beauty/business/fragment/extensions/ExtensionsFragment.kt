/*
 * Shows a project's premium placement status and the actions around it. On the first resume,
 * checkState requests the project's extension. The listener then shows the empty layout or the
 * success layout with the formatted ending date, and stores the response's packets. needUpdate and
 * endingValue cache that first answer, so later resumes redraw from memory without a request; an
 * activity result with RC_PAY_EXT clears the cache. The two action buttons query the online entry
 * status and open ActiveExtensionFragment with the stored packets only for the expected status;
 * the text views open a web page, another app or a dialog.
 */
package ru.garnetix.beauty.business.fragment.extensions

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.extension.EmptyAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.dialog.GarnetixDialog
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.SimpleWebViewFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.common.utils.json.JSONArray
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.model.OnlineEntryModel
import ru.garnetix.beauty.business.model.Packet
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.utils.DateUtil
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class ExtensionsFragment : ChildFragment(), View.OnClickListener {

    /**
     * Filled by parsePastPack from the last extension response and passed as "packet" to
     * ActiveExtensionFragment; stays empty if a button is tapped before any response arrives.
     */
    private val packets = ArrayList<Packet>()

    private lateinit var appMobile: TextView

    private lateinit var fragmentView: View

    /**
     * Ending date string as received from the server; an empty string makes the cached branch of
     * checkState show the empty layout.
     */
    private var endingValue = ""
    /**
     * Read once when the fragment is created. getOnlineEntryStatus re-reads the checked project on
     * every tap, so the two can differ if the selection changes meanwhile.
     */
    private var project: Project = ProjectsDao.getInstance().checkedProject
    /**
     * True until the first request is sent, so only one resume fetches; onActivityResult sets it
     * back to force a new request.
     */
    private var needUpdate = true

    private lateinit var premiumDetail: TextView
    private lateinit var requirements: TextView

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Премиум размещение")
        if (context is BeautyActivity) {
            (context as BeautyActivity).enableDrawer()
        }
        context?.setCurrentTitle( Beauty.getStr(R.string.premium_placement))
        // Runs on every resume; fragmentView must already be inflated, since the request and the
        // cached branch both use the fragment's views.
        checkState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Either starts the extension request or redraws from endingValue. The cached branch only
     * makes a layout visible and never hides the other one.
     */
    private fun checkState() {
        //TODO зачем проверять состояние? получить все значение с сервера
        if (needUpdate) {
            val applyDiscount =
                Queries.getExtension(project.id)
            val callback = createDiscountListener()
            MultiPartQuery(applyDiscount, callback, fragmentView).execute()
            // Cleared as soon as the request starts, not when an answer arrives; after an error,
            // later resumes take the cached branch with endingValue still empty.
            needUpdate = false
        } else {
            if (endingValue == "") {
                requireView().findViewById<LinearLayout>(R.id.empty_layout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.success_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.ending).text =
                    DateUtil.createUIDate(DateUtil.getMillisWithTime(endingValue), false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept in a field because initViews, setupView and checkState's request all reach views
        // through it.
        fragmentView = inflater.inflate(R.layout.fragment_extensions_pager, container, false)
        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The list inside the empty layout gets a fixed EmptyAdapter and is not fed from packets.
        val recyclerView = fragmentView.findViewById<RecyclerView>(R.id.empty_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = EmptyAdapter()
        initViews()
        setupView()
    }

    private fun initViews() {
        appMobile = fragmentView.findViewById(R.id.premium_description)
        appMobile.setOnClickListener(this)
        premiumDetail = fragmentView.findViewById(R.id.premium_detail)
        premiumDetail.setOnClickListener(this)
        requirements = fragmentView.findViewById(R.id.requirements)
        requirements.setOnClickListener(this)

        fragmentView.findViewById<View>(R.id.button).setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.extend_btn).setOnClickListener(this)
    }

    private fun setupView() {
        // Each string resource receives the colour "#02aec4" as its format argument before being
        // rendered as HTML.
        appMobile.text = Html.fromHtml(
            Beauty.getStr(R.string.premium_placement_description, "#02aec4")
        )

        premiumDetail.text = Html.fromHtml(
            Beauty.getStr(R.string.premium_detail, "#02aec4")
        )
        requirements.text = Html.fromHtml(
            Beauty.getStr(R.string.expansion_requirements_public, "#02aec4")
        )


    }

    /**
     * Turns the "data" object into a Packet built with the true flag for the current status, and
     * rebuilds packets from its "packets" array.
     */
    private fun createDiscountListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject?) {
                val json = JSON(jsonObject?.getJSONObject("data"))
                val packet = Packet(json, true)

                // A null ending means no active extension, so the empty layout is shown and
                // endingValue keeps its previous value.
                if (packet.ending == null) {
                    requireView().findViewById<LinearLayout>(R.id.empty_layout)
                        .visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.empty_layout).visibility =
                        View.GONE

                    requireView().findViewById<RelativeLayout>(R.id.success_layout)
                        .visibility = View.VISIBLE
                    // Cached so later resumes can redraw the date without a new request.
                    endingValue = packet.ending
                    requireView().findViewById<TextView>(R.id.ending).text =
                        DateUtil.createUIDate(DateUtil.getMillisWithTime(endingValue), false)
                }

                // "data" is read a second time from the raw object, this time to get the packets
                // array.
                val array =
                    JSONArray(
                        jsonObject!!.getJSONObject("data").getJSONArray("packets")
                    )
                parsePastPack(array)

            }

            override fun onError(error: String?, code: Int) {
                Beauty.showToast(error)
            }

        }
    }

    /**
     * Replaces packets with one Packet per array element, in array order; an empty array leaves
     * the list empty.
     */
    private fun parsePastPack(parser: JSONArray) {
        packets.clear()
        for (i in 0 until parser.size()) {
            val obj = parser.getJSONObject(i)!!
            val packet = Packet(obj)
            packets.add(packet)
        }
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        when (id) {
            R.id.premium_description -> startGarnetix()
            // Both buttons run the same server check, and the screen changes only after the answer
            // arrives.
            R.id.button, R.id.extend_btn -> getOnlineEntryStatus()
            R.id.requirements -> {
                val bundle = Bundle()
                // Requirements and detail open the same web view fragment, differing only in the
                // "link" argument.
                bundle.putString("link", "https://support.salonapp.example/hc/ru/articles/115003482009")
                wrapper.setFragment(SimpleWebViewFragment(), bundle, true)
            }

            R.id.premium_detail -> {
                val bundle = Bundle()
                bundle.putString("link", "https://support.salonapp.example/hc/ru/articles/360008183234")
                wrapper.setFragment(SimpleWebViewFragment(), bundle, true)
            }
        }
    }

    private fun getOnlineEntryStatus() {
        val project = ProjectsDao.getInstance().checkedProject
        val getOnlineEntryStatus =
            Queries.getOnlineEntryStatus(project.id)
        val callback = createOnlineListener()
        // Passes the parent fragment's view instead of fragmentView; parentFragment must be
        // non-null, or !! throws.
        MultiPartQuery(getOnlineEntryStatus, callback, parentFragment!!.view).execute()
    }

    private fun createOnlineListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject?) {
                val bundle = Bundle()
                bundle.putParcelableArrayList("packet", packets)
                // Here "data" is read as a string and parsed, unlike the object read in the
                // extension listener.
                val json = JSON(jsonObject!!.getString("data"))
                val model = OnlineEntryModel(json)
                // Only the exact status string "Активна" opens ActiveExtensionFragment with the
                // packets bundle; any other value shows the error dialog.
                if (model.value == "Активна") {
                    wrapper.setFragment(ActiveExtensionFragment(), bundle, true)
                } else {
                    showMistake()
                }
            }

            override fun onError(error: String?, code: Int) {
                Beauty.showToast(error)
            }

        }
    }

    /**
     * Other request codes are ignored; setting needUpdate before calling checkState forces a fresh
     * request instead of the cached redraw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_PAY_EXT) {
            needUpdate = true
            checkState()
        }
    }

    /**
     * Not cancelable, so it closes only through its single button, whose handler does nothing
     * beyond dismissing it.
     */
    private fun showMistake() {
        val alertDialog = AlertDialog.Builder(context!!)
        alertDialog.setTitle("Ошибка")
        alertDialog.setMessage("Сначала включите онлайн-запись")
        alertDialog.setNegativeButton(android.R.string.yes
        ) { _, _ -> }
        alertDialog.setCancelable(false)
        alertDialog.show()

    }

    /**
     * Launches the "ru.garnetix" package if it is installed; otherwise shows GarnetixDialog
     * through the child fragment manager, tagged with the dialog's class name.
     */
    private fun startGarnetix() {
        if (Beauty.isAppInstalled("ru.garnetix"))
            startActivity(context!!.packageManager.getLaunchIntentForPackage("ru.garnetix"))
        else
            GarnetixDialog().show(childFragmentManager, GarnetixDialog::class.java.simpleName)
    }
}
