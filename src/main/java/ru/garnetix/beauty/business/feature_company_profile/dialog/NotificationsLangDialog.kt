/*
 * Dialog for picking a notification language for clients or for masters, depending on the type
 * argument. newInstance stores the type and the id of the current language in the arguments, and
 * onCreate reads the type back. onCreateDialog builds the layout and attaches the lazily created
 * adapter. It then fills the shared items list from preferences, or from the repository on the IO
 * dispatcher when the cached list is null or empty. A row click passes the chosen Lang to the
 * parent fragment through onActivityResult, with a request code chosen by type, and then closes
 * the dialog.
 */
package ru.garnetix.beauty.business.feature_company_profile.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_company_profile.R

class NotificationsLangDialog : DialogFragment() {

    companion object {
        /**
         * The type "clients" selects the clients message and request code 31212. Any other type,
         * including null, selects the masters message and 31213.
         */
        fun newInstance(type: String, langId: Int) = NotificationsLangDialog().apply {
            arguments = Bundle().apply { putString("type", type); putInt("id", langId) }
        }
    }

    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
    }

    /**
     * Built lazily on first use in onCreateDialog. If no id argument is present, -1 is used, so no
     * row is checked.
     */
    internal val langAdapter: LangSimpleAdapter by lazy {
        LangSimpleAdapter(
            arguments?.getInt("id", -1) ?: -1,
            object : SimpleItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The position indexes items, which is the same list instance given to the
                    // adapter, so a row and its Lang stay aligned.
                    val data = Intent().putExtra("lang", items[position] as Parcelable)
                    // Only the parent fragment gets the result. Without a parent fragment the
                    // choice is lost, but the dialog still closes.
                    parentFragment?.onActivityResult(
                        if (type == "clients") 31212 else 31213,
                        Activity.RESULT_OK,
                        data,
                    )
                    dismiss()
                }
            },
        )
    }
    /**
     * Shared by the loader and the click handler. It is cleared and refilled in place, never
     * replaced, so the adapter keeps the same reference.
     */
    internal var items = arrayListOf<Lang>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = LayoutInflater.from(requireActivity())
            .inflate(R.layout.dialog_notifications_lang, null, false)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(layout)
        layout.findViewById<TextView>(R.id.message)
            .text =
                getString(
                    if (type == "clients") {
                        R.string.specify_clients_notifications_lang
                    } else {
                        R.string.specify_masters_notifications_lang
                    },
                )
        layout.findViewById<RecyclerView>(R.id.rvLang)?.adapter = langAdapter
        layout.findViewById<View>(R.id.cancel_button).setOnClickListener { dismissAllowingStateLoss() }
        lifecycleScope.launch {
            // Cached languages take priority over a network request
            val notificationsLang = Preferences.getInstance().notificationsLang
            if (!notificationsLang.isNullOrEmpty()) {
                items.clear()
                items.addAll(notificationsLang)
                langAdapter.setItems(items)
                return@launch
            }
            val langsResult = withContext(Dispatchers.IO) { Repository.getInstance().getLangs() }
            // On failure the list stays empty and no error is shown, so only cancel or a touch
            // outside closes the dialog.
            if (langsResult.isSuccess) {
                val response = langsResult.getOrThrow()
                // Adapter updates and notifyDataSetChanged run on the main thread.
                withContext(Dispatchers.Main) {
                    items.clear()
                    items.addAll(response.data.list)
                    langAdapter.setItems(items)
                }
            }
        }
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Overrides the transparent background set just above with the rounded-corner drawable.
        dialog.window?.setBackgroundDrawableResource(
            ru.garnetix.beauty.business.common.R.drawable.background_rounded_corners_dialog
        )
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}
