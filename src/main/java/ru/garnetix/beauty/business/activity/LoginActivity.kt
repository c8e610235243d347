/*
 * Runs the sign-in flow. A fresh start shows the welcome screen and, until the presentation has
 * been shown once, puts the presentation over it. Fragment results drive the rest:
 * "CREATE_PASSWORD" opens password creation with the phone and code it carries, and "OPEN_MAIN"
 * opens the main screen.
 */
package ru.garnetix.beauty.business.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.main.MainActivity
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.LoginImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.feature_auth.CreatePasswordFragment
import ru.garnetix.beauty.business.feature_auth.welcome.WelcomeFragment
import ru.garnetix.beauty.business.module.presentation.PresentationFragment

class LoginActivity : BaseActivity(), LoginImpl {

    override val layoutId: Int = R.layout.activity_auth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarVisibility(false)

        // The listeners are registered on every creation and tied to this activity's lifecycle, so
        // they also work after recreation.
        supportFragmentManager.setFragmentResultListener(
            "CREATE_PASSWORD",
            this
        ) { _, result ->
            replaceFragment(
                CreatePasswordFragment.newInstance(
                    result.getString("phone"),
                    result.getString("code")
                )
            )
        }

        supportFragmentManager.setFragmentResultListener(
            "OPEN_MAIN",
            this
        ) { _, _ ->
            startApp()
        }

        // After recreation the fragment manager restores the fragments, so the start screens are
        // added only once.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(WelcomeFragment.newInstance())
            if (!Repository.getInstance().isPresentationShown) {
                replaceFragment(PresentationFragment.newInstance(), false)
            }
        }
    }

    override fun startApp() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing here means back from the main screen does not return to sign-in.
        finish()
    }

    /**
     * Nothing to do here, since the user is already on the sign-in screen.
     */
    override fun logout() = Unit

    companion object {
        fun getStartIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }
}
