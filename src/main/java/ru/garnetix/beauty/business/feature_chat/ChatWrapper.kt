/*
 * Hosts the chat screen as a container fragment that places a ChatFragment built from its own
 * arguments and relays results between the chat's child screens. While resumed outside a
 * DrawerImpl activity it listens for Firebase messaging broadcasts and, when not nested in another
 * fragment, turns chat pushes into push objects sent to itself. Favorite toggling calls the API
 * and fans the new state out to the chat, settings and dialogs screens.
 */
package ru.garnetix.beauty.business.feature_chat

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import java.util.ArrayList

import ru.garnetix.beauty.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.UPDATE_DIALOG

/**
 * Container for Chat navigation that provides push capabilities and result data propagation
 */
class ChatWrapper : BaseAppFragment() {

  /**
   * Fragment-scoped BlankViewModel created on first access; it backs viewModel, whose safeApiCall,
   * runOnUi and onError drive changeFavoriteClick.
   */
  private val viewModelLazy by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

  /**
   * Created in onCreate, before onResume registers the receiver, so postPush normally finds it
   * set; while it is null, postPush drops the push.
   */
  private var factory: PushFactory? = null

  private val pushReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if (parentFragment == null) { // if we are entered to the chat, not navigating inside
        postPush(intent)
      }
    }
  }

  override val viewModel get() = viewModelLazy

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_container, container, false)
  }

  override fun onResume() {
    super.onResume()
    // Registration here and the unregister in onPause use the same DrawerImpl test, which keeps
    // the two calls paired.
    if (activity !is DrawerImpl) {
      context?.let {
        ContextCompat.registerReceiver(
          it, pushReceiver, IntentFilter("com.google.firebase.MESSAGING_EVENT"), ContextCompat.RECEIVER_NOT_EXPORTED
        )
      }
    }
  }

  private fun postPush(intent: Intent) {
    val pushData = intent.getBundleExtra("PUSH_DATA")
    // A missing bundle passes this check and is stopped by the null params below; an empty bundle
    // stops here.
    if (pushData?.isEmpty == true) {
      return
    }
    val params = pushData?.getString("params") ?: return
    val json = JSON(params)
    // The "t" field selects the push kind; only chat kinds reach the factory, and other kinds are
    // ignored.
    val src = json.getString("t")
    if (src != null && PushFactory.isChatPush(src)) {
      factory?.createPush(json)?.send(this)
    }
  }

  override fun onPause() {
    super.onPause()
    // Arguments are emptied on each pause, so values given at creation can be read only until the
    // first pause.
    if (arguments != null) arguments?.clear()
    if (activity !is DrawerImpl) {
      context?.unregisterReceiver(pushReceiver)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    factory = PushFactory()
    // Only a fresh creation adds ChatFragment with these arguments; when state is restored, no new
    // child is placed.
    if (savedInstanceState == null) {
      replaceFragmentWithoutStack(ChatFragment.newInstance(arguments))
    }

  }

  // passes the result to DialogsFragment, if it is present
  fun sendResultToDialogs(requestCode: Int, data: Intent?) {
    (activity as? BaseActivity)?.findFragmentByTag("DialogsFragment")?.onActivityResult(requestCode, Activity.RESULT_OK, data)
  }

  /**
   * Only UPDATE_DIALOG is handled, and super is not called. The dialogs list always gets
   * RESULT_OK, while the participant and settings screens receive the original resultCode.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
    if (UPDATE_DIALOG == requestCode) {
      sendResultToDialogs(requestCode, result)
      sendResultToTarget(ParticipantsFragment::class.java, requestCode, resultCode, result)
      sendResultToTarget(DialogSettingsFragment::class.java, requestCode, resultCode, result)
    }
  }

  fun changeFavoriteClick(dialog: Dialog) {
    // On success the new favorite flag is sent on the UI thread to the chat, settings and dialogs
    // screens under FAVORITE_STATE_REQUEST_CODE, with dialog_id and favorites extras; failures go
    // to onError.
    viewModel.safeApiCall({ Repository.instance.apiFavorite(dialog.id) }, { result ->
      viewModel.runOnUi {
        val favorites = result.data.favorite
        val data = Intent()
        data.putExtra("dialog_id", dialog.id)
        data.putExtra("favorites", favorites)
        sendResultToTarget(ChatFragment::class.java, FAVORITE_STATE_REQUEST_CODE, Activity.RESULT_OK, data)
        sendResultToTarget(DialogSettingsFragment::class.java, FAVORITE_STATE_REQUEST_CODE, Activity.RESULT_OK, data)
        sendResultToDialogs(FAVORITE_STATE_REQUEST_CODE, data)
      }
    }, {
      viewModel.onError(it)
    })
  }

  companion object {
    private const val FAVORITE_STATE_REQUEST_CODE = 222

    @JvmStatic
    fun newInstance(args: Bundle?): Fragment {
      // A null bundle becomes an empty one, so the fragment always has non-null arguments.
      val argumentsLocal = args ?: Bundle()
      val fragment = ChatWrapper()
      fragment.arguments = argumentsLocal
      return fragment
    }

    /**
     * Stores the created dialog both by id and as an object, plus its users; no messages are
     * passed.
     */
    fun newInstance(createdDialog: Dialog, users: ArrayList<ChatUser>): Fragment {
      val args = Bundle().apply {
        putInt("dialog_id", createdDialog.id)
        putParcelable("dialog", createdDialog)
        putParcelableArrayList("users", users)
      }
      val fragment = ChatWrapper()
      fragment.arguments = args
      return fragment
    }

    /**
     * Creates the ChatWrapper from already available dialog, users and messages
     */
    fun newInstance(
      dialog: Dialog?, usersList: ArrayList<ChatUser>,
      messages: ArrayList<Message>,
    ): Fragment {
      val args = Bundle().apply {
        // A null dialog is stored with dialog_id 0.
        putInt("dialog_id", dialog?.id ?: 0)
        putParcelable("dialog", dialog)
        putParcelableArrayList("users", usersList)
        putParcelableArrayList("messages", messages)
      }
      val fragment = ChatWrapper()
      fragment.arguments = args
      return fragment
    }
  }
}
