/*
 * Shows the online-booking screen for the checked project and keeps it in step with the server.
 * onActivityCreated takes the model from saved state or from the "online_record" argument. If
 * there is still none, getOnlineEntryStatus fetches it, and the onlineEntry listener builds an
 * OnlineEntryModel from the response's "data" field and calls setupContent. Otherwise setupContent
 * runs straight away. The model is shared state read with !! by setupContent, setupOnlineEntry,
 * the click handlers and saveOnlineEntryParams, so they must run only after it is set. Sending for
 * moderation and a result with request code 2134 both refetch the status, which renders the screen
 * again.
 */
package ru.garnetix.beauty.business.fragment.online

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import org.apache.http.HttpEntity
import org.apache.http.entity.mime.MultipartEntityBuilder
import org.json.JSONException
import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.online.OnlineListAdapterNew
import ru.garnetix.beauty.business.adapter.online.OnlineListClickListener
import ru.garnetix.beauty.business.adapter.online.OnlinePayDataSource
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.dialog.MessageDialog
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.model.OnlineEntryModel
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.preferences.Preferences
import ru.garnetix.beauty.business.ui.web.WebFragment
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

/**
 * onCheckedChanged ignores which button changed and whether it is checked, and always posts the
 * current min time through saveOnlineEntry.
 */
class OnlineEntryFragment : ChildFragment(), CompoundButton.OnCheckedChangeListener {

    private lateinit var project: Project
    private lateinit var link: String

    /**
     * Runs at construction, so project and link keep the project that was checked then, while
     * getOnlineEntryStatus and saveOnlineEntry read checkedProject again at call time. The link is
     * the link_company string followed directly by the project ID.
     */
    init {
        project = ProjectsDao.getInstance().checkedProject
        link = Beauty.getStr(R.string.link_company).toString() + ProjectsDao.getInstance().checkedProject.ID.toString()
    }

    private var fragmentView: View? = null
    private var onlineListAdapterNew: OnlineListAdapterNew? = null
    private var recycler: RecyclerView? = null

    private var model: OnlineEntryModel? = null
    private var webView: WebView? = null
    private var statusText: TextView? = null
    private var messageText: TextView? = null
    private var textViewInfoBlocking: TextView? = null
    private var buttonEnableBooking: Button? = null
    private var settings: MaterialCardView? = null

    private var imageTransition: ImageView? = null
    private var imageCopy: ImageView? = null
    private var imageShare: ImageView? = null

    private var btnInfo: MaterialCardView? = null
    private var linkText: TextView? = null
    private var separator: View? = null

    override fun onResume() {
        super.onResume()
        context!!.setCurrentTitle(Beauty.getStr(R.string.online_entry))
        if (context is BeautyActivity)
            (context as BeautyActivity).enableDrawer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The adapter is made here, not in onCreateView, so the same instance outlives view
        // recreation; setupContent attaches it to the list.
        onlineListAdapterNew = OnlineListAdapterNew(clickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every view is kept in a nullable field. Most later uses null-check them, but
        // setupContent dereferences linkText with !! when measuring the text.
        fragmentView = inflater.inflate(R.layout.fragment_online_entry, container, false)

        webView = fragmentView!!.findViewById(R.id.webView)
        statusText = fragmentView!!.findViewById(R.id.mainTitleStatus)
        messageText = fragmentView!!.findViewById(R.id.descriptionStatus)
        textViewInfoBlocking = fragmentView!!.findViewById(R.id.textViewInfoBlocking)
        buttonEnableBooking = fragmentView!!.findViewById(R.id.btn_enable_online_booking_pay)
        settings = fragmentView!!.findViewById(R.id.btnSettings)
        imageTransition = fragmentView!!.findViewById(R.id.imageOnlinePayChain)
        imageCopy = fragmentView!!.findViewById(R.id.imageOnlinePayCopy)
        imageShare = fragmentView!!.findViewById(R.id.imageOnlinePayShare)
        btnInfo = fragmentView!!.findViewById(R.id.btnInfoOnlineReview)
        linkText = fragmentView!!.findViewById(R.id.linkOnlinePayReview)
        separator = fragmentView!!.findViewById(R.id.separatorView)

        GoogleAnalyticsHelper.sendView("Онлайн-запись")

        return fragmentView
    }

    /**
     * Order matters: saved state wins over arguments, and only after both have been tried does a
     * null model trigger a network fetch instead of rendering.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        } else {
            initArguments()
        }

        if (model == null)
            getOnlineEntryStatus()
        else
            setupContent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The model is stored under the same "model" key that restore reads back.
        outState.putParcelable("model", model)
    }

    fun restore(savedState: Bundle) {
        model = savedState.getParcelable("model")
    }

    private fun initArguments() {
        if (arguments != null) {
            // Arguments fill in the model only when it is still null, so a model already set here
            // is never overwritten.
            if (model == null)
                model = arguments!!.getParcelable("online_record")
        }

    }

    private fun getOnlineEntryStatus() {
        val id = ProjectsDao.getInstance().checkedProject.ID
        val urlOnlineEntry = Queries.getOnlineEntryStatus(id)
        // The response goes to the onlineEntry listener, which renders the screen only if the
        // fragment is still added.
        MultiPartQuery(urlOnlineEntry, onlineEntry, fragmentView).execute()
    }

    /**
     * Needs model set and fragmentView inflated; onlineEntry calls it again after each status
     * fetch, so listeners and the adapter are simply set again.
     */
    private fun setupContent() {

        if (linkText != null) {
            linkText!!.text = link
        }

        if (linkText != null) {
            linkText!!.setTextColor(Color.parseColor("#0C70FF"))
        }

        val paint: TextPaint = linkText!!.paint
        // The measured pixel width of the link becomes the gradient's horizontal extent, so the
        // colour change spans exactly the drawn text.
        val width = paint.measureText(link)

        // horizontal gradient spanning the width of the link text
        val textShader: Shader = LinearGradient(0f, 0f, width, linkText!!.textSize,
                Color.parseColor("#0C70FF"),
                Color.parseColor("#4AC9FF"),
                Shader.TileMode.CLAMP)
        // The gradient runs from (0,0) to (width, textSize), so it slants slightly; for example
        // width 300 and textSize 40 give a line to (300,40). CLAMP keeps the end colours past
        // either end.
        if (linkText != null) {
            if (linkText!!.paint != null) {
                linkText!!.paint.shader = textShader
            }
        }

        if (statusText != null) {
            statusText!!.text = model!!.value
        }

        if (statusText != null) {
            statusText!!.setTextColor(model!!.color)
        }

        // The list is looked up here rather than in onCreateView, so before the first setupContent
        // the recycler is null and updateData does nothing.
        recycler = fragmentView!!.findViewById(R.id.list_online_pays_items)
        if (recycler != null) {
            recycler!!.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        }


        if (recycler != null) {
            recycler!!.setAdapter(onlineListAdapterNew)
        }

        // With nested scrolling off, the list scrolls together with the enclosing layout instead
        // of on its own.
        recycler?.isNestedScrollingEnabled = false

        updateData()

        settings?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                wrapper.setFragment(OnlineSettingsFragment(), null, true)
            }
        })

        textViewInfoBlocking?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // The reasons screen opens only for a disabled or rejected entry; is_blocked tells
                // it which of the two applies.
                if (model!!.isDisabled || model!!.isRejected) {
                    val bundle = Bundle()
                    bundle.putStringArrayList("reasons", model!!.getReasons())
                    bundle.putBoolean("is_blocked", model!!.isDisabled)
                    wrapper.setFragment(ReasonOnlineEntryFragment(), bundle, true)
                }
            }
        })

        buttonEnableBooking?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                sendForModerate()
            }
        })

        btnInfo?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                val url = resources.getString(R.string.url_online_booking)
                val title = resources.getString(R.string.title_url_online_booking)
                openWebFragment(url, title)
            }
        })

        imageTransition?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // Rebuilds the same URL as link from the captured project and hands it to whatever
                // app handles ACTION_VIEW.
                val url = Beauty.getStr(R.string.link_company).toString() + project.ID.toString()
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(i)
            }
        })

        imageCopy?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // Copies the same link that is shown in linkText.
                val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setText(link)
                Beauty.showToast(Beauty.getStr(R.string.copy_link_message))
            }
        })

        imageShare?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                Beauty.shareUserAction(Beauty.getStr(R.string.text_share_link, link, project.projectName), context)
            }
        })

        // Runs last, so visibility comes from the freshly set model.
        setupOnlineEntry(messageText, buttonEnableBooking, separator, textViewInfoBlocking)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        saveOnlineEntry()
    }

    /**
     * Three steps run in turn, and later ones override earlier ones. First, the description
     * decides whether the message and separator show. Then isActivate hides all four views. Last,
     * the rejected, disabled and link flags set the action and info views. So an active, rejected
     * entry ends with the action and info shown again, while message and separator stay hidden.
     */
    private fun setupOnlineEntry(messageText: TextView?, action: Button?, separator: View?, infoText: TextView?) {

        if (model!!.hasDestription()) {
            if (messageText != null) {
                messageText.setTextColor(model!!.color)
            }

            if (messageText != null) {
                messageText.text = Html.fromHtml(model!!.description)
            }

            if (separator != null) {
                separator.visibility = View.VISIBLE
            }

            if (messageText != null) {
                messageText.visibility = View.VISIBLE
            }
        } else {
            if (messageText != null) {
                messageText.visibility = View.GONE
            }

            if (separator != null) {
                separator.visibility = View.GONE
            }
        }

        if (model!!.isActivate) {

            if (separator != null) {
                separator.visibility = View.GONE
            }

            if (messageText != null) {
                messageText.visibility = View.GONE
            }

            if (infoText != null) {
                infoText.visibility = View.GONE
            }

            if (action != null) {
                action.visibility = View.GONE
            }
        }

        // None of the three flags set hides the action and info. isLink alone shows the action and
        // leaves info as it was. Rejected or disabled without isLink shows both.
        if (!model!!.isRejected && !model!!.isDisabled && !model!!.isLink) {
            if (action != null) {
                action.visibility = View.GONE
            }

            if (infoText != null) {
                infoText.visibility = View.GONE
            }
        } else if (model!!.isLink) {
            if (action != null) {
                action.visibility = View.VISIBLE
            }
        } else {
            if (action != null) {
                action.visibility = View.VISIBLE
            }

            if (infoText != null) {
                infoText.visibility = View.VISIBLE
            }
        }
    }

    private fun sendForModerate() {
        // The project ID comes from Preferences here, not from ProjectsDao as in the other
        // requests. The send_to_moderation string is passed as the query's last argument.
        val id = Preferences.getInstance().checkedProjectID
        val urlOnlineEntry: String? = Queries.moderate(id)
        MultiPartQuery(urlOnlineEntry,
                context as Activity?,
                createModerationListener(),
                null,
                Beauty.getStr(R.string.send_to_moderation)).execute()
    }

    private fun createModerationListener(): HttpResponseListener {
        return object : HttpResponseListener {
            @Throws(JSONException::class)
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // The response body is ignored. Success just refetches the status, which rebuilds
                // the model and runs setupContent again.
                getOnlineEntryStatus()
            }

            override fun onError(error: String, httpCode: Int) {
                // Without this check, showing the dialog through the child fragment manager would
                // fail once the fragment is detached.
                if (!isAdded) return
                val moderationResultDialog = MessageDialog()
                moderationResultDialog.setHeader(Beauty.getStr(R.string.attention))
                moderationResultDialog.setMessage(error)
                moderationResultDialog.show(getChildFragmentManager(), MessageDialog::class.java.simpleName)
            }
        }
    }

    private val onlineEntry = object : HttpResponseListener {
        @Throws(JSONException::class)
        override fun onAnswerReceived(jsonObject: JSONObject) {
            // Stops a late response from touching views after the fragment has left its activity.
            // getString throws JSONException when "data" is missing.
            if (!isAdded) return
            val json = JSON(jsonObject.getString("data"))

            model = OnlineEntryModel(json)
            setupContent()
        }

        override fun onError(error: String, httpCode: Int) {
            Beauty.showToast(error)
        }
    }

    /**
     * A successful save changes nothing on screen; only errors are reported, as a toast.
     */
    private fun saveOnlineEntryAPI(): HttpResponseListener {
        return object : HttpResponseListener {
            @Throws(JSONException::class)
            override fun onAnswerReceived(json: JSONObject) {
            }

            override fun onError(error: String, httpCode: Int) {
                Beauty.showToast(error)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Rebinds the list on every start. It has an effect only once setupContent has attached
        // the adapter.
        updateData()
    }

    /**
     * The safe cast gives null when there is no recycler or no adapter of this type, so the call
     * is skipped rather than failing.
     */
    private fun updateData() {
        (recycler?.adapter as? OnlineListAdapterNew)?.bindOnlineListPays(OnlinePayDataSource().getList())
    }

    private val clickListener = object: OnlineListClickListener {
        override fun onClick(position: Int) {
            // Each row index from 0 to 4 opens its own setup screen on the wrapper's back stack;
            // any other index does nothing.
            when (position) {
                0 -> wrapper.setFragment(PersonalAppFragment(), null, true)
                1 -> wrapper.setFragment(AppOnlineEntryFragment(), null, true)
                2 -> wrapper.setFragment(SocialFragment(), null, true)
                3 -> wrapper.setFragment(SiteOnlineEntryFragment(), null, true)
                4 -> wrapper.setFragment(LinkOnlineEntryFragment(), null, true)
            }
        }
    }

    private fun openWebFragment(url: String, title: String) {
        // The web screen opens only while the fragment has a context.
        if (context != null) {
            context!!.setFragment(WebFragment.newInstance(url, title), null, true)
        }
    }

    fun saveOnlineEntry() {
        // Posts only the mintime field built by saveOnlineEntryParams; success is ignored by
        // saveOnlineEntryAPI.
        val urlSaveOnlineEntry: String = Queries.saveOnlineEntry(ProjectsDao.getInstance().checkedProject.ID)
        MultiPartQuery(urlSaveOnlineEntry,
                context as Activity?,
                saveOnlineEntryAPI(),
                saveOnlineEntryParams(), null).execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result with this request code refetches the status, whatever the resultCode or data.
        if (requestCode == 2134) {
            getOnlineEntryStatus()
        }
    }

    fun saveOnlineEntryParams(): HttpEntity {
        val builder: MultipartEntityBuilder = MultipartEntityBuilder.create()
        // Needs a non-null model; minTime is sent as its decimal string, e.g. 30 becomes "30".
        builder.addTextBody("mintime", model!!.minTime.toString())
        return builder.build()
    }
}
