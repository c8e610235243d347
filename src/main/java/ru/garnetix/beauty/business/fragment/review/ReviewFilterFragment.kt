/*
 * Lets the user edit a review filter made of star ratings, a reply-status choice, a public-only
 * switch and a client, then passes the result back. The starting values come in through the
 * fragment arguments "stars", "reply" and "is_public", while the chosen client is kept in
 * ServicesPreferencesImpl and shared with the client-selection screen. Taps change the checkboxes,
 * switch and reply index in place. onPause copies the checked stars into checkedStars, and
 * onDestroy sends that list with the reply index and public flag to the wrapper. The wrapper
 * receives them in an Intent under request code EDIT_REVIEW.
 */
package ru.garnetix.beauty.business.fragment.review

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.model.bonus.filter.ClientBonusFragment
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class ReviewFilterFragment : ChildFragment(), View.OnClickListener {
    private lateinit var fragmentView: View
    /**
     * Holds 1 when the public switch is on and 0 when it is off, and is sent as the "is_public"
     * extra.
     */
    private var isPublic: Int = 0
    /**
     * Index into listReplies, so 0 is all, 1 is only with answer and 2 is no response, following
     * the order of listRepliesIds.
     */
    private var type: Int = 0
    private val preferences = ServicesPreferencesImpl.getInstance()
    /**
     * Star values "1" to "5" for the checked boxes, rebuilt in onPause and read by sendEdit in
     * onDestroy.
     */
    private var checkedStars: ArrayList<String> = ArrayList()
    private var listReplies: Array<String> = emptyArray()
    private val listRepliesIds = arrayOf(
        R.string.all,
        R.string.only_with_answer,
        R.string.no_response
    )

    /**
     * Each time the screen comes back it logs the analytics view, turns off the drawer when hosted
     * by BeautyActivity and resets the toolbar title.
     */
    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Фильтр отзывов")
        (context as? BeautyActivity)?.disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.review_filter))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_review_filter, container, false)
        // Fills the labels only once, so a view recreated for the same instance does not append
        // the three strings a second time.
        if (listReplies.isEmpty()) {
            for (i in listRepliesIds.indices) {
                listReplies += getString(listRepliesIds[i])
            }
        }
        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The argument is used directly as an index at the tv_reply line, so it must be 0, 1 or 2
        // or listReplies throws.
        type = requireArguments().getInt("reply")
        isPublic = requireArguments().getInt("is_public")
        (requireArguments().getStringArrayList("stars") as ArrayList<String>).forEach { s ->
            when(s) {
                "1" -> requireView().findViewById<CheckBox>(R.id.cb_star_1).isChecked = true
                "2" -> requireView().findViewById<CheckBox>(R.id.cb_star_2).isChecked = true
                "3" -> requireView().findViewById<CheckBox>(R.id.cb_star_3).isChecked = true
                "4" -> requireView().findViewById<CheckBox>(R.id.cb_star_4).isChecked = true
                "5" -> requireView().findViewById<CheckBox>(R.id.cb_star_5).isChecked = true
            }
        }
        requireView().findViewById<TextView>(R.id.tv_reply).text = listReplies[type]
        // The stored name "Все" marks that no client is chosen, and it is shown through the
        // localized all string, which is the name resetFilter writes.
        requireView().findViewById<TextView>(R.id.tv_clients).text = if (preferences.clientFilterName != "Все") preferences.clientFilterName else getString(R.string.all)
        setupListeners()
        setupIsPublic()
    }

    private fun setupIsPublic() {
        // The switch starts from the argument value, and the listener added next keeps isPublic in
        // step with later toggles, including the one made by resetFilter.
        requireView().findViewById<Switch>(R.id.sw_public).isChecked = isPublic != 0
        requireView().findViewById<Switch>(R.id.sw_public).setOnCheckedChangeListener { _, _ ->
            isPublic = if (requireView().findViewById<Switch>(R.id.sw_public).isChecked) 1 else 0
        }
    }

    fun setupListeners() {
        //клик открыть диалог с выбором ответа
        requireView().findViewById<LinearLayout>(R.id.btn_filter_reply).setOnClickListener(this)
        //клик открыть экран выбора клиента
        requireView().findViewById<LinearLayout>(R.id.btn_filter_clients).setOnClickListener(this)
        //клик очистить настройки фильтра
        requireView().findViewById<LinearLayout>(R.id.btn_filter_clear).setOnClickListener(this)
        //клик на звезды отзывов
        requireView().findViewById<RelativeLayout>(R.id.rl_star_1).setOnClickListener { ratingListener(it) }
        requireView().findViewById<RelativeLayout>(R.id.rl_star_2).setOnClickListener { ratingListener(it) }
        requireView().findViewById<RelativeLayout>(R.id.rl_star_3).setOnClickListener { ratingListener(it) }
        requireView().findViewById<RelativeLayout>(R.id.rl_star_4).setOnClickListener { ratingListener(it) }
        requireView().findViewById<RelativeLayout>(R.id.rl_star_5).setOnClickListener { ratingListener(it) }
    }

    /**
     * A tap on a whole star row flips that row's checkbox by matching the tapped view's id to the
     * five row ids. For example, tapping rl_star_3 while cb_star_3 is checked leaves it unchecked.
     */
    private fun ratingListener(v: View) {
        if (v.id == requireView().findViewById<RelativeLayout>(R.id.rl_star_1).id) {
            requireView().findViewById<CheckBox>(R.id.cb_star_1).isChecked = !requireView().findViewById<CheckBox>(R.id.cb_star_1).isChecked
        }else if (v.id == requireView().findViewById<RelativeLayout>(R.id.rl_star_2).id) {
            requireView().findViewById<CheckBox>(R.id.cb_star_2).isChecked = !requireView().findViewById<CheckBox>(R.id.cb_star_2).isChecked
        }else if (v.id == requireView().findViewById<RelativeLayout>(R.id.rl_star_3).id) {
            requireView().findViewById<CheckBox>(R.id.cb_star_3).isChecked = !requireView().findViewById<CheckBox>(R.id.cb_star_3).isChecked
        }else if (v.id == requireView().findViewById<RelativeLayout>(R.id.rl_star_4).id) {
            requireView().findViewById<CheckBox>(R.id.cb_star_4).isChecked = !requireView().findViewById<CheckBox>(R.id.cb_star_4).isChecked
        }else if (v.id == requireView().findViewById<RelativeLayout>(R.id.rl_star_5).id) {
            requireView().findViewById<CheckBox>(R.id.cb_star_5).isChecked = !requireView().findViewById<CheckBox>(R.id.cb_star_5).isChecked
        }
    }

    /**
     * Sends the reply button, client button and clear button to their actions, while the star rows
     * have their own lambdas.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.btn_filter_reply -> showReplyDialog()
            R.id.btn_filter_clients -> context?.setFragment(ClientBonusFragment(), null, true)
            R.id.btn_filter_clear -> resetFilter()
        }
    }

    /**
     * Picking an item writes its position into type right away, and OK then copies the matching
     * label into tv_reply and closes the dialog.
     */
    private fun showReplyDialog() {
        val replyDialog = AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(listReplies.map { it as CharSequence }.toTypedArray(), type) { _, position ->
                    type = position
                }
                .setPositiveButton("OK") { dialogInterface: DialogInterface, _ ->
                    requireView().findViewById<TextView>(R.id.tv_reply).text = listReplies[type]
                    dialogInterface.cancel()
                }
                .setNegativeButton("Отмена") { dialogInterface: DialogInterface, _ -> dialogInterface.cancel() }
                .create()
        replyDialog.show()
    }

    /**
     * Puts every part of the filter back to its widest setting: all reply types, the switch off,
     * no client and all five stars checked.
     */
    private fun resetFilter() {
        //сброс типа по дефолту ВСЕ
        requireView().findViewById<TextView>(R.id.tv_reply).text = "Все"
        //сброс переключателя публичности
        requireView().findViewById<Switch>(R.id.sw_public).isChecked = false
        //сброс выбранного клиента
        preferences.clientFilterId = 0L
        // Saving "Все" is what makes onActivityCreated show the localized all label later.
        preferences.clientFilterName = "Все"
        requireView().findViewById<TextView>(R.id.tv_clients).text = getString(R.string.all)
        //сброс выбранных звезд
        requireView().findViewById<CheckBox>(R.id.cb_star_5).isChecked = true
        requireView().findViewById<CheckBox>(R.id.cb_star_4).isChecked = true
        requireView().findViewById<CheckBox>(R.id.cb_star_3).isChecked = true
        requireView().findViewById<CheckBox>(R.id.cb_star_2).isChecked = true
        requireView().findViewById<CheckBox>(R.id.cb_star_1).isChecked = true
        // type is set to 0 by hand because no dialog callback runs during a reset.
        type = 0
        isPublic = 0
    }

    /**
     * The checked stars are captured here while the view still exists, because onDestroy runs
     * after the view is gone and cannot read the checkboxes.
     */
    override fun onPause() {
        super.onPause()
        checkRatingState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The result is sent as the fragment is destroyed, so the receiver gets the stars from the
        // last pause together with the current type and isPublic.
        sendEdit()
    }

    private fun sendEdit() {
        // Nothing is sent without a wrapper, and the caller then keeps its earlier filter.
        if (wrapper != null) {
            val intent = Intent()
            intent.putStringArrayListExtra("stars", checkedStars)
            intent.putExtra("reply", type)
            intent.putExtra("is_public", isPublic)
            wrapper?.sendResultToChilds(EDIT_REVIEW, Activity.RESULT_OK, intent)
        }
    }

    /**
     * Rebuilds the list from scratch in ascending order. For example, boxes 1, 3 and 5 checked
     * give ["1", "3", "5"], and no boxes checked give an empty list.
     */
    private fun checkRatingState() {
        checkedStars.clear()
        if (requireView().findViewById<CheckBox>(R.id.cb_star_1).isChecked) checkedStars.add("1")
        if (requireView().findViewById<CheckBox>(R.id.cb_star_2).isChecked) checkedStars.add("2")
        if (requireView().findViewById<CheckBox>(R.id.cb_star_3).isChecked) checkedStars.add("3")
        if (requireView().findViewById<CheckBox>(R.id.cb_star_4).isChecked) checkedStars.add("4")
        if (requireView().findViewById<CheckBox>(R.id.cb_star_5).isChecked) checkedStars.add("5")
    }

    companion object {
        /**
         * Request code that tags the result this fragment sends through sendResultToChilds.
         */
        const val EDIT_REVIEW = 909
    }
}
