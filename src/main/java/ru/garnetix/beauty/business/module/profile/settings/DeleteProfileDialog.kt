/*
 * Dialog that confirms account deletion, built as an AlertDialog around a custom layout. The
 * positive button sends a deactivation request through the repository. The cancel button dismisses
 * the dialog. Each request subscription goes into a CompositeDisposable that is cleared in
 * onDestroy, so a result arriving after destruction is not delivered.
 */
package ru.garnetix.beauty.business.module.profile.settings

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.beauty.business.App
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.data.RepositoryImpl

class DeleteProfileDialog : BaseDialog() {

    /**
     * Gets one subscription per tap on the positive button; repeated taps add parallel requests.
     */
    private val disposables = CompositeDisposable()

    companion object {
        const val DELETE_ACCOUNT = "DELETE_ACCOUNT"

        fun newInstance(): DeleteProfileDialog {
            // Empty bundle; nothing is read back from arguments in this class.
            val bundle = Bundle()
            val deleteProfileDialog = DeleteProfileDialog()
            deleteProfileDialog.arguments = bundle
            return deleteProfileDialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because the AlertDialog supplies the window.
        val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_account, null)
        val builder = AlertDialog.Builder(activity).setView(view)

        // findViewById returns null when the layout has no such id, and the ?. then skips wiring
        // the listener.
        view.findViewById<View>(R.id.positive_button)?.setOnClickListener{
            // The request runs on the io scheduler and its result is delivered on the main thread.
            // The app logs out only on success. A failure shows its message and leaves the dialog
            // open.
            disposables.add(
                RepositoryImpl.getInstance()
                    .apiDeactivation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            // Receives context as it is, which is null once the dialog is
                            // detached.
                            App.logout(context)
                        },
                        { error ->
                            context?.let {
                                // Falls back to toString() when the error has no localized
                                // message; no toast is shown when detached.
                                Toast.makeText(it, error.localizedMessage ?: error.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
            )
        }

        view.findViewById<View>(R.id.cancel_button)?.setOnClickListener{
            // Allows state loss so dismissing after the state is saved does not throw.
            dismissAllowingStateLoss()
        }

        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        // Transparent window background lets the layout's own background show around its edges.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return alertDialog
    }

    override fun onDestroy() {
        // clear() disposes pending requests but leaves the container usable; it runs before
        // super.onDestroy().
        disposables.clear()
        super.onDestroy()
    }
}
