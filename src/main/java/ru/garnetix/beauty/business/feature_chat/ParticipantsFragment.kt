/*
 * Shows a chat dialog's participants in a list and lets an admin open the screen for adding more
 * people. The dialog and user list arrive in the arguments bundle built by newInstance.
 * onViewCreated reads them once and drops removed users. The filtered list is then written to the
 * saved-state bundle, so a recreated fragment restores it instead of rereading the arguments. The
 * adapter is built in onCreate, before any view exists, and is filled in setupList once the view
 * is ready.
 */
package ru.garnetix.beauty.business.feature_chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_chat.adapters.UsersAdapter

class ParticipantsFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * BlankViewModel is created lazily on first access and is scoped to this fragment.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    private var dialog: Dialog? = null
    private var adapter: UsersAdapter? = null
    private var users: ArrayList<ChatUser>? = null
    /**
     * Holds the inflated root so later callbacks can look up child views; it stays null until
     * onCreateView runs.
     */
    private var fragmentView: View? = null


    override fun onResume() {
        super.onResume()

        // Only activities implementing DrawerImpl have their drawer disabled; other hosts are left
        // as they are.
        if (activity is DrawerImpl) {
            (activity as DrawerImpl).disableDrawer()
        }

        context?.setCurrentTitle(App.getStr(R.string.group_participants))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_participants, container, false)

        AnalyticsHelper.sendView("Список участников", this)

        return fragmentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The click listener ignores every click, so tapping a participant does nothing.
        adapter = UsersAdapter(createItemClick())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that arrive before the view exists or without arguments are ignored.
        if (fragmentView != null && arguments != null) {
            when (requestCode) {
                2313112 -> onUpdateDialog(data)
            }
        }
    }

    private fun onUpdateDialog(data: Intent?) {
        dialog = data?.getParcelable("dialog", Dialog::class.java)
        // Writing the dialog back into arguments means a later onViewCreated without saved state
        // reads the updated dialog, not the one first passed to newInstance.
        arguments?.putParcelable("dialog", dialog)
    }

    private fun createItemClick() =
        SimpleItemClickListener { _: View?, _: Int -> }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On first creation the list comes from arguments and removed users are skipped, so 5
        // incoming users with 1 removed leaves 4. A restored fragment takes the already filtered
        // list from saved state.
        if (savedInstanceState == null) {
            dialog = arguments?.getParcelableExtra("dialog", Dialog::class.java)
            val incomingUsers = arguments?.getParcelableArrayListExtra("users", ChatUser::class.java)
            users = ArrayList()
            if (incomingUsers != null) {
                for (user in incomingUsers) {
                    if (!user.isRemoved()) this.users?.add(user)
                }
            }
        } else {
            restore(savedInstanceState)
        }

        setupList(users!!)

        // This runs after users is filled, because isAdmin searches that list.
        if (!isAdmin()) {
            fragmentView?.findViewById<View>(R.id.add_participant)?.visibility = View.GONE
        }

        fragmentView!!.findViewById<View>(R.id.add_participant).setOnClickListener(this)

        fragmentView?.findViewById<TextView>(R.id.participants_count)?.apply {
            // The count shows the dialog's userCount, not the size of the filtered list.
            text = App.getStr(R.string.participants_count_with_column, dialog!!.userCount.toString())
        }
    }

    fun restore(savedState: Bundle) {
        dialog = savedState.getParcelableExtra("dialog", Dialog::class.java)

        users = savedState.getParcelableArrayListExtra("users", ChatUser::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("dialog", dialog)
        // Saving the filtered list lets restore skip the removal filter.
        outState.putParcelableArrayList("users", users)
    }

    private fun isAdmin(): Boolean {
        // The first entry whose id matches the stored user id decides the result. If the current
        // user is missing, or was filtered out as removed, the result is false.
        for (user in users.orEmpty()) {
            if (user.id == Preferences.getInstance().userId) {
                return user.isAdmin()
            }
        }
        return false
    }

    private fun setupList(users: ArrayList<ChatUser>?) {
        val list = fragmentView?.findViewById<RecyclerView>(R.id.rvUsers)

        list?.apply {
            layoutManager = LinearLayoutManager(this@ParticipantsFragment.context)
        }

        list?.applyClipToPadding()
        list?.itemAnimator = DefaultItemAnimator()
        adapter?.setAll(users ?: ArrayList())
        list?.adapter = adapter
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.add_participant -> parent?.replaceFragment(ChooseParticipantsMain.newInstance(dialog, 2))
        }
    }

    companion object {

        fun newInstance(dialog: Dialog?, users: ArrayList<ChatUser>?): Fragment {
            // The keys "dialog" and "users" must match those read in onViewCreated and restore.
            val bundle = Bundle().apply {
                putParcelable("dialog", dialog)
                putParcelableArrayList("users", users)
            }
            val fragment = ParticipantsFragment().apply {
                arguments = bundle
            }

            return fragment
        }
    }
}
