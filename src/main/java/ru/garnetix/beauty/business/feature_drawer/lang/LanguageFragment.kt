/*
 * Hosts a language picker: a RecyclerView shows LangAdapter seeded with the stored app language
 * and region, and a toolbar menu item applies whatever pair the adapter holds at that moment.
 * Applying writes the pair to Preferences and Repository, then switches the default Locale and the
 * resources configuration. It also records the pair in Crashlytics, refreshes DateUtil, clears the
 * reminder owners and restarts the app from its launch activity. Any pause pops this screen from
 * the parent's back stack.
 */
package ru.garnetix.beauty.business.feature_drawer.lang

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_drawer.R

class LanguageFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Lazy, so the stored values are read on first use in onCreateView; the same adapter, with any
     * unsaved choice, is reused if the view is recreated.
     */
    private val langAdapter by lazy { LangAdapter(Preferences.getInstance().appLang, Repository.getInstance().region) }

    private val blankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the change-language item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()

        context?.setCurrentTitle(App.getStr(R.string.language))
        (context as DrawerImpl?)?.disableDrawer()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.change_lang_menu, menu)

        // Routes toolbar item clicks to onMenuItemClick below.
        context?.toolbar?.setOnMenuItemClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_language, container, false)

        val rvLang = view.findViewById<RecyclerView>(R.id.rvLang)

        rvLang.applyClipToPadding(App.getDimen(R.dimen.margin_16dp))

        rvLang.adapter = langAdapter

        return view
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.menu_change_lang -> {
                // The stored pair and the locale are changed before DateUtil refreshes and before
                // the process restarts.
                changeAppLang(langAdapter.currentLang, langAdapter.currentRegion)
                FirebaseCrashlytics.getInstance().setCustomKey("selected_lang", langAdapter.currentLang)
                FirebaseCrashlytics.getInstance().setCustomKey("selected_region", langAdapter.currentRegion)
                DateUtil.updateResources()
                resetPreferences()
                activity?.let { triggerRebirth(it) }
            }
        }
        // Returns true for any item, so every click is reported as handled, not only the
        // change-language one.
        return true
    }

    private fun changeAppLang(lang: String, region: String) {
        Preferences.getInstance().appLang = lang
        Repository.getInstance().region = region

        // For example, lang "es" and region "MX" give the locale es_MX.
        val myLocale = Locale(lang, region)
        Locale.setDefault(myLocale)

        val res = context?.resources

        // Copies the current configuration so that only the locale differs; if there is no
        // context, updateConfiguration is skipped.
        val config = Configuration(res?.configuration)
        config.setLocale(myLocale)
        res?.updateConfiguration(config, res.displayMetrics)
    }

    override fun onPause() {
        super.onPause()
        // Any pause, including the app going to the background, removes this screen from the
        // parent's back stack.
        parent?.popBackStack()
    }

    // Restarts the app from its launch activity and kills the current process
    fun triggerRebirth(context: Context) {
        val packageManager: PackageManager = context.packageManager
        val intent: Intent? = packageManager.getLaunchIntentForPackage(context.packageName)
        context.startActivity(Intent.makeRestartActivityTask(intent?.component))
        // exit(0) ends the process right after the new task starts, so in-memory state such as the
        // singletons is rebuilt under the new locale.
        Runtime.getRuntime().exit(0)
    }

    private fun resetPreferences() {
        // Empty strings clear both reminder owners whenever the language is applied.
        Preferences.getInstance().setDefaultRemindersOwner("")
        Preferences.getInstance().setRemindersOwner("")
    }

    /**
     * Supplies the BlankViewModel, created lazily above and scoped to this fragment.
     */
    override val viewModel get() = blankViewModel
}
