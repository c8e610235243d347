/*
 * Asks the repository for the online booking status and places one of two child screens into its
 * container, depending on whether the returned data is new. The flag `executed` is set only once a
 * child has been placed, and it is saved and restored through the instance state, so a recreated
 * fragment keeps the screen it already has instead of loading again. Load errors go to the view
 * model's global error handler, and the error view's reload hook runs the same load. Activity
 * results carrying the online update request code are passed on to the `OnlineEntryFragment`
 * child.
 */
package ru.garnetix.beauty.business.feature_online_booking

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.push.PushFactory
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_online_booking.old.OnlineEntryFragment
import ru.garnetix.beauty.business.feature_online_booking.old.TitleOnlineEntryFragment

class OnlineEntryContainer : BaseAppFragment(), ErrorView.ErrorListener {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * True once a child screen has been placed; it survives recreation through the "executed"
     * bundle key.
     */
    private var executed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is restored first, and the status is loaded unless a screen was already placed.
        savedInstanceState?.let { restore(it) }
        if (!executed) load()
    }

    private fun load() {
        viewModel.safeApiCall(
            call = {
                viewModel.repository.apiLoadOnlineBookingStatus()
            }, onSuccess = {
                viewModel.runOnUi {
                    hideErrorView()
                    // New data opens the title screen, and any other data opens the main booking
                    // screen; neither placement is kept on the back stack.
                    replaceFragmentWithoutStack(
                        if (it.data.isNew()) TitleOnlineEntryFragment()
                        else OnlineEntryFragment()
                    )
                    // This is set on the UI thread only after a successful placement, so a failed
                    // call leaves it false and the next `onCreate` loads again.
                    executed = true
                }
            }, onError = {
                viewModel.onGlobalError(it)
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in `restore`, or a recreated fragment would reload.
        outState.putBoolean("executed", executed)
    }

    fun restore(savedState: Bundle) {
        executed = savedState.getBoolean("executed")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes are dropped here and are not passed to the superclass.
        if (requestCode == PushFactory.ONLINE_UPDATE) {
            sendResultToTarget(
                OnlineEntryFragment::class.java,
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onReloadView() {
        load()
    }

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            // A null argument becomes an empty `Bundle`, so the new fragment's `arguments` is
            // never null.
            val mArgs = args ?: Bundle()
            return OnlineEntryContainer().apply {
                arguments = mArgs
            }
        }
    }

}
