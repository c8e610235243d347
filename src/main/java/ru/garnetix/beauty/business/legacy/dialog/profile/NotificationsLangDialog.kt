/*
 * Lets the user pick a notification language for either clients or masters and hands the choice
 * back to the parent fragment. newInstance stores the type and the preselected language id in the
 * arguments. onCreate reads the type. onCreateDialog builds the view, fills the shared items list
 * from the cached preference or from the repository, and gives that list to the adapter. A tap on
 * a row sends the chosen Lang through the parent's onActivityResult and closes the dialog, while
 * onDestroy disposes any pending load.
 */
package ru.garnetix.beauty.business.legacy.dialog.profile

import android.app.Activity.RESULT_OK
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
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.common.data.network.entity.response.LangResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.adapter.LangSimpleAdapter

class NotificationsLangDialog : DialogFragment() {

    /**
     * Holds the language request; it is created in onCreate and disposed and cleared in onDestroy,
     * so it is null outside that span.
     */
    var compositeDisposable: CompositeDisposable? = null
    private var type: String? = null
    /**
     * Languages shown by the adapter; click positions index into this list, so it must stay the
     * same list the adapter was last given.
     */
    private var items: ArrayList<Lang> = arrayListOf()

    /**
     * Built on first use in onCreateDialog, after the arguments are set; the id argument falls
     * back to -1 when absent.
     */
    private val langAdapter: LangSimpleAdapter by lazy {
        LangSimpleAdapter(
            arguments?.getInt("id", -1) ?: -1,
            createItemClickListener()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
        type = arguments?.getString("type")
    }

    private fun createItemClickListener(): SimpleItemClickListener {
        return object : SimpleItemClickListener() {
            override fun onItemClick(view: View, position: Int) {
                // The request code tells the parent which list the pick was for: 31212 when type
                // is "clients", 31213 for any other or missing type.
                Intent().apply { putExtra("lang", items[position] as Parcelable) }
                    .also { parentFragment?.onActivityResult(if (type == "clients") 31212 else 31213, RESULT_OK, it) }

                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.dialog_notifications_lang, null)
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity()).setView(view)

        view.findViewById<TextView>(R.id.message).text = getString(
            if (type == "clients") R.string.specify_clients_notifications_lang
            else R.string.specify_masters_notifications_lang
        )

        view.findViewById<RecyclerView>(R.id.rvLang)?.adapter = langAdapter

        view.findViewById<View>(R.id.cancel_button).setOnClickListener { dismissAllowingStateLoss() }

        // A non-empty list means this instance already has languages, so neither the cache nor the
        // network is asked again.
        if (items.isEmpty()) {
            val notificationsLang = Preferences.getInstance().notificationsLang
            if (!notificationsLang.isNullOrEmpty()) {
                items.addAll(notificationsLang)
                langAdapter.setItems(items)
            } else {
                // No cached languages: load them from the server
                compositeDisposable?.add(
                    RepositoryImpl.getInstance().langs
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response: LangResponse ->
                                items = response.data.list
                                // The response list replaces items rather than being appended, so
                                // positions in the click listener refer to this new list.
                                langAdapter.setItems(items)
                            },
                            { }
                        )
                )
            }
        } else langAdapter.setItems(items)

        return builder.create()
            .apply {
                // The next call replaces this transparent background with the rounded-corner
                // drawable, which is what finally shows.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setBackgroundDrawableResource(ru.garnetix.beauty.business.common.R.drawable.background_rounded_corners_dialog)
            }
    }

    companion object {

        fun newInstance(type: String, langId: Int) =
            NotificationsLangDialog().apply {
                arguments = Bundle()
                    .apply {
                        putString("type", type)
                        putInt("id", langId)
                    }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a load still in flight, so its callback will not touch the adapter after
        // the fragment is gone.
        compositeDisposable?.dispose()
        compositeDisposable = null
    }
}
