/*
 * Shows the screen for choosing a project and sends each tap to a next screen or an external app.
 * onResume clears the title and sets the drawer from whether arguments were given.
 * onActivityCreated attaches this fragment as the click listener once the layout exists, and
 * onClick dispatches on the tapped view's id.
 */
package ru.garnetix.beauty.business.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.dialog.GarnetixDialog
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.permission.AccessFragment

class AddProjectFragment : ChildFragment(), View.OnClickListener {

    /**
     * Casts the host activity on each read, so it is null while the fragment is detached, and
     * every ?. call below then does nothing.
     */
    override val context: BeautyActivity?
        get() = activity as BeautyActivity?

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle("")
        // Any arguments Bundle, even an empty one, disables the drawer; only a fragment created
        // without arguments enables it.
        if (arguments == null) {
            context?.enableDrawer()
        } else {
            context?.disableDrawer()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_choose_project, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view is already set here because onCreateView runs earlier in the lifecycle and
        // returns the inflated layout.
        view!!.findViewById<RelativeLayout>(R.id.rl_project).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_access).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.garnetixPLay).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.rl_project) {
            // Both menu rows open their screen with no arguments and ask for a redraw, without a
            // transition animation.
            context?.setFragmentWithoutTransition(
                f = ChooseTypeFragment(),
                args = null,
                needReDraw = true
            )
        }
        if (view.id == R.id.rl_access) {
            context?.setFragmentWithoutTransition(
                f = AccessFragment(),
                args = null,
                needReDraw = true
            )
        }
        if (view.id == R.id.garnetixPLay) {
            // Opens the installed "ru.garnetix" app through its launch intent; otherwise shows
            // GarnetixDialog instead.
            if (Beauty.isAppInstalled("ru.garnetix")) {
                val input = context?.packageManager?.getLaunchIntentForPackage("ru.garnetix")
                startActivity(input)
            } else GarnetixDialog().show(childFragmentManager, GarnetixDialog::class.java.simpleName)
        }
    }

}
