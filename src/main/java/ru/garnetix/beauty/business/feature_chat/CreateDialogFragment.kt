/*
 * Shows the participants picked for a new group chat, lets the user name the group, and creates it
 * when the toolbar menu item is pressed. The participant list comes from the "users" argument on
 * first creation, or from saved state after recreation, and is handed to the adapter once the view
 * exists. When the create call succeeds, the returned dialog is pushed to the fragment tagged
 * "DialogsFragment" through its onActivityResult. The selection screens are then popped up to
 * "ChooseParticipantsMain", and a ChatWrapper opens with the dialog, its users and its message.
 */
package ru.garnetix.beauty.business.feature_chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogCreateRequest
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_chat.adapters.UsersAdapter
import ru.garnetix.beauty.business.feature_chat.databinding.FragmentCreateDialogBinding
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.ADD_DIALOG

class CreateDialogFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; later reads use safe calls, so late
     * callbacks skip the view work.
     */
    private var binding: FragmentCreateDialogBinding? = null
    private val adapter: UsersAdapter by lazy {
        UsersAdapter(createItemClick())
    }

    /**
     * Participants shown in the list and sent in the create request; replaced as a whole from the
     * arguments or the saved state.
     */
    private var users = ArrayList<ChatUser>()

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.new_group))
        // The drawer is turned off only when the host activity implements DrawerImpl; other hosts
        // are left untouched.
        if (activity is DrawerImpl) {
            (activity as DrawerImpl?)?.disableDrawer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the next_menu item never appears.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)

        // Item clicks on the toolbar obtained from context go to onMenuItemClick instead of
        // onOptionsItemSelected.
        context?.toolbar?.setOnMenuItemClickListener(this)
        menuInflater.inflate(R.menu.next_menu, menu)
    }


    // Selected participants are only listed here, clicks do nothing
    private fun createItemClick(): SimpleItemClickListener = object : SimpleItemClickListener {
        override fun onItemClick(view: View, position: Int) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AnalyticsHelper.sendView("Создание группового чата", this)
        this.binding = FragmentCreateDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On first creation the participants come from the arguments, or an empty list if there
        // are none; after recreation, restore brings back the users and the typed name.
        if (savedInstanceState == null) {
            this.users = arguments?.let {
                Extensions.getParcelableArrayListExtra(it, "users", ChatUser::class.java)
            } ?: arrayListOf()
        } else {
            restore(savedInstanceState)
        }

        setupList(users)
        binding?.layoutParticipants?.apply {
            addParticipant.visibility = View.GONE
            // With three users the count string is formatted with "3".
            participantsCount.text =
                App.getStr(R.string.participants_count_with_column, users.size.toString())
        }
    }

    /**
     * Reads the same "users" and "title" keys that onSaveInstanceState writes; it is called from
     * onViewCreated, so binding is already set.
     */
    fun restore(savedState: Bundle) {
        users = Extensions.getParcelableArrayListExtra(savedState, "users", ChatUser::class.java)
        binding?.dialogName?.setText(savedState.getString("title"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("users", users)
        // The typed group name is saved under "title" so that restore can put it back into the
        // field.
        outState.putString("title", binding?.dialogName?.text.toString())
    }

    /**
     * Any item in this menu starts creation, because the item is not checked; returning false
     * reports the click as not consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        createDialog()
        return false
    }

    private fun createDialog() {
        showProgressDialog()
        viewModel.safeApiCall(
            {
                // The request carries the current text of the name field and the current
                // participant list.
                viewModel.repository.apiDialogCreate(
                    DialogCreateRequest.createManual(
                        binding?.dialogName?.text.toString(),
                        users
                    ),
                    3
                )
            },
            {
                // The result is handled on the UI thread, because it touches the progress dialog,
                // the back stack and navigation.
                viewModel.runOnUi {
                    hideProgressDialog()
                    val data = it.data
                    // Removes the selection screens, up to and including the one tagged
                    // "ChooseParticipantsMain", before the chat is opened.
                    parent?.popBackStackInclusive("ChooseParticipantsMain")
                    openDialog(
                        data.dialog,
                        data.usersList,
                        arrayListOf<Message>().apply {
                            // The chat starts with the dialog's message if there is one; otherwise
                            // the list is empty.
                            data.dialog?.message?.let(::add)
                        }
                    )
                }
            },
            { viewModel.onError(it) }
        )
    }

    private fun openDialog(
        dialog: Dialog?,
        usersArray: ArrayList<ChatUser>,
        messages: ArrayList<Message>
    ) {
        // The dialogs list is told only when the server returned a dialog; the chat opens even
        // when dialog is null.
        dialog?.let(::sendDialogsToFragment)
        context?.findNavigation()?.replaceFragment(
            ChatWrapper.newInstance(
                dialog,
                usersArray,
                messages
            )
        )
    }

    /**
     * Calls the list fragment's onActivityResult directly with ADD_DIALOG and RESULT_OK, with the
     * dialog in the "dialog" extra; if no fragment has the tag "DialogsFragment", nothing is sent.
     */
    private fun sendDialogsToFragment(dialog: Dialog) {
        val data = Intent()
        data.putExtra("dialog", dialog)
        (activity as BaseActivity?)
            ?.findFragmentByTag("DialogsFragment")
            ?.onActivityResult(
                ADD_DIALOG,
                Activity.RESULT_OK,
                data
            )
    }

    private fun setupList(usersArray: ArrayList<ChatUser>) {
        // Looked up through the fragment's view rather than the binding; it must run after
        // onCreateView, or rvUsers is null and only the adapter is filled.
        val rvUsers = view?.findViewById<RecyclerView>(R.id.rvUsers)
        adapter.setAll(usersArray)
        rvUsers?.adapter = adapter
        rvUsers?.applyClipToPadding()
    }

    override fun onPause() {
        super.onPause()
        // The name field is emptied only when the fragment is being removed.
        if (isRemoving) binding?.dialogName?.setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that the destroyed view is not held by the fragment.
        binding = null
    }

    companion object {
        /**
         * Stores the users under "users", the key onViewCreated reads on first creation.
         */
        fun newInstance(checkedUsers: ArrayList<ChatUser>): Fragment = CreateDialogFragment()
            .apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("users", checkedUsers)
                }
            }
    }
}
