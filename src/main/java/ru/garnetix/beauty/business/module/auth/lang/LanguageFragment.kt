/*
 * Lets the user pick an app language and applies it by restarting the app. The list comes from
 * LangAdapter, seeded with the stored language and region. The toolbar's change-language item
 * reads the adapter's current pair, stores it, and sets the default locale and the resource
 * configuration. It then records the pair in Crashlytics, clears the reminder-owner settings and
 * relaunches the launcher activity in a fresh process. Everything that must survive is written
 * before the restart, because the process is ended right after.
 */
package ru.garnetix.beauty.business.module.auth.lang

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Locale

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil

class LanguageFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Lazy, so the stored language and region are read when the list is first attached, not when
     * the fragment is constructed.
     */
    private val langAdapter by lazy {
        LangAdapter(Preferences.getInstance().appLang, RepositoryImpl.getInstance().region)
    }

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.language))
        (context as? BaseActivity)?.toolbar?.visibility = View.VISIBLE
        (context as BeautyActivity).disableDrawer()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // This fragment is also set as the toolbar's menu click listener, so item taps reach
        // onMenuItemClick below.
        inflater.inflate(R.menu.change_lang_menu, menu)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_language, container, false)
        view.findViewById<RecyclerView>(R.id.rvLang).adapter = langAdapter
        return view
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_change_lang -> {
                changeAppLang(langAdapter.currentLang, langAdapter.currentRegion)
                FirebaseCrashlytics.getInstance()
                    .setCustomKey("selected_lang", langAdapter.currentLang)
                FirebaseCrashlytics.getInstance()
                    .setCustomKey("selected_region", langAdapter.currentRegion)
                // Called only after the new locale is in place.
                DateUtil.updateResources()
                resetPreferences()
                // Must stay last: triggerRebirth ends the process, so nothing after it would run.
                activity?.let { triggerRebirth(it) }
            }
        }
        // Returns true for every item, marking the click as handled even for ids other than
        // menu_change_lang.
        return true
    }

    private fun changeAppLang(lang: String, region: String) {
        Preferences.getInstance().appLang = lang
        RepositoryImpl.getInstance().region = region

        // For example, lang "en" and region "US" give the locale en_US, which becomes the JVM
        // default and the locale of this context's resources.
        val locale = Locale(lang, region)
        Locale.setDefault(locale)
        val resources = context?.resources
        val configuration = Configuration(resources?.configuration)
        configuration.setLocale(locale)
        resources?.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun triggerRebirth(context: Context) {
        val packageManager =
            context.packageManager
        val intent =
            packageManager.getLaunchIntentForPackage(context.packageName)
        val componentName = intent?.component
        // The restart intent starts the launcher activity as the root of a new task, clearing the
        // old one.
        val restartIntent = Intent.makeRestartActivityTask(componentName)
        context.startActivity(restartIntent)
        // Ending the process makes the relaunched activity start in a new process, so no state
        // built under the old locale stays in memory.
        Runtime.getRuntime().exit(0)
    }

    /*
    При смене языка - нужно по ведению записей и напоминаний сбрасывать и требовать задать заново настройку
     */
    private fun resetPreferences() {
        Preferences.getInstance().defaultRemindersOwner = ""
        Preferences.getInstance().remindersOwner = ""
    }
}
