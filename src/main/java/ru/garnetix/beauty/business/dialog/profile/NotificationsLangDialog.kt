/*
 * Shows the notification languages and returns the tapped one to the parent fragment. The "type"
 * argument picks both the prompt text and the request code. Languages come from the first source
 * that has them: entries already in items, the list cached in Preferences, or a network query
 * whose response is cached and then parsed. A tap puts the chosen Lang into an Intent, hands it to
 * the parent and dismisses the dialog.
 */
package ru.garnetix.beauty.business.dialog.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.adapter.LangSimpleAdapter
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSONArray
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Lang
import ru.garnetix.beauty.business.preferences.Preferences

class NotificationsLangDialog : DialogFragment() {

    private var langAdapter: LangSimpleAdapter? = null
    private var type: String? = null
    /**
     * Shared by the adapter and the click listener, which indexes it by the clicked position, so
     * it must hold the same entries the adapter shows.
     */
    private val items = ArrayList<Lang>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = requireArguments().getString("type")
        // Is -1 when the argument is missing; the adapter receives it as its starting position.
        val position = requireArguments().getInt("id", -1)

        langAdapter = LangSimpleAdapter(position, createItemClickListener())
    }

    private fun createItemClickListener(): SimpleItemClickListener {
        return object : SimpleItemClickListener() {
            override fun onItemClick(v: View, position: Int) {
                val data = Intent()
                data.putExtra("lang", items[position] as Parcelable)
                // Requires a parent fragment, as !! throws otherwise; the code is 31212 only for
                // type "clients", and any other type, null included, gets 31213.
                parentFragment!!.onActivityResult(
                    if(type == "clients") 31212 else 31213,
                    Activity.RESULT_OK,
                    data
                )
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_notifications_lang, null)
        val builder = AlertDialog.Builder(requireActivity()).setView(binding)
        val message = binding.findViewById<TextView>(R.id.message)
        message.setText(
            if (type == "clients") R.string.specify_clients_notifications_lang
            else R.string.specify_masters_notifications_lang
        )

        binding.findViewById<RecyclerView>(R.id.rvLang)?.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
            adapter = langAdapter
        }

        binding.findViewById<View>(R.id.cancel_button).setOnClickListener {
            dismissAllowingStateLoss() }
        // Loading runs only while items is empty; a later creation of the dialog by the same
        // fragment reuses the entries that are already loaded.
        if(items.isEmpty()) {
            val list = Preferences.getInstance().notificationsLang
            if (list.isNullOrEmpty()) {
                val query = MultiPartQuery(
                    Queries.getNotificationsLang(),
                    createListener(),
                    binding
                )

                query.execute()
            } else {
                items.addAll(list)
                langAdapter?.setItems(items)
            }
        }else
            langAdapter?.setItems(items)
        return builder.create()
    }
    private fun createListener(): HttpResponseListener {
        return object : HttpResponseListener() {
            /**
             * A null message is ignored, so the list simply stays empty.
             */
            override fun onError(error: String?, code: Int) {
                if(error != null) Beauty.showToast(error)
            }

            override fun onAnswerReceived(json: JSONObject) {
                val array = json
                    .getJSONObject("data")
                    .getJSONArray("list")
                // The raw list is cached as a string before parsing, so the next dialog can take
                // the Preferences branch instead of querying.
                Preferences.getInstance().setNotificationsLang( array.toString())
                val jsonArray = JSONArray(array)
                val count = jsonArray.size()
                // Each entry is appended without clearing items first; the isEmpty check in
                // onCreateDialog is what keeps the list from loading twice.
                for (i in 0 until count) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val item = Lang(jsonObject)
                    items.add(item)
                }
                langAdapter?.setItems(items)
            }
        }
    }
}
