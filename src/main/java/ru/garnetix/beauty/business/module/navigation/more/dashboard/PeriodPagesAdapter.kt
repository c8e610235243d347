/*
 * Builds the four dashboard tabs: three simple pages fed with period groups (day, week, month) and
 * one custom-period page. The stored primary and compared periods go to the page whose index
 * equals the stored dashboard group. Titles are filled in init before createPages runs, because
 * the page count comes from the titles list. instantiateItem swaps in whichever fragment the
 * FragmentManager returns, so changeComparingState reaches the live pages. saveState and restore
 * pass fragments through a Bundle using class-name-plus-index keys and a "size" entry.
 */
package ru.garnetix.beauty.business.module.navigation.more.dashboard

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.Calendar
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last7DaysPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.PastWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.YersterdayPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.legacy.fragment.dashboard.AbsPeriodPage
import ru.garnetix.beauty.business.legacy.fragment.dashboard.CustomPeriodPage
import ru.garnetix.beauty.business.legacy.fragment.dashboard.SimplePeriodPage

/**
 * Адаптер для контейнера с табами
 */
class PeriodPagesAdapter(val manager: FragmentManager) : FragmentPagerAdapter(manager){

    /**
     * Tab captions in display order. Their count of four sets how many pages createPages builds,
     * and index 3 is the custom period.
     */
    private val titles: ArrayList<String> = arrayListOf()
    /**
     * Assigned in init and replaced by restore; getCount treats null as zero pages.
     */
    private var pagerFragments: ArrayList<AbsPeriodPage>? = null

    init {
        titles.add(Beauty.getStr(R.string.day))
        titles.add(Beauty.getStr(R.string.week))
        titles.add(Beauty.getStr(R.string.month))
        titles.add(Beauty.getStr(R.string.custom_period))
        this.pagerFragments = createPages()
    }

    //Смена состояния сравнения в фрагментах
    fun changeComparingState(state: Boolean){
        // A local copy lets the null check cover the loop, since a mutable property cannot be
        // smart-cast.
        val pages = pagerFragments
        if(pages != null) {
            for (f in pages) {
                f.changeCompareState(state)
            }
        }
    }

    private fun createPages(): ArrayList<AbsPeriodPage>{
        val groups = createPeriods()
        val pages: ArrayList<AbsPeriodPage> = arrayListOf()
        // Index of the tab whose stored primary and compared periods are applied.
        val dashGroup = Preferences.getInstance().dashGroup

        val size = titles.size

        for(i in 0 until size){
            val p:AbsPeriodPage

            // Position 3 is the custom tab. Positions 0 to 2 take groups 0 to 2 from
            // createPeriods, so i = 1 gets Last7Days, CurrentWeek and PastWeek.
            if(i == 3){
                //CustomPage
                p = CustomPeriodPage()
                pages.add(p)
            }
            else{
                //Primary / Compared pages
                p = SimplePeriodPage()
                p.setPrimaryPeriods(groups[i])
                pages.add(p)
            }

            // Only the page matching the stored group gets the saved selections. If dashGroup is
            // outside 0..3, no page gets them.
            if(dashGroup == i) {
                p.setPrimary(Preferences.getInstance().primary)
                p.setCompared(Preferences.getInstance().compare)
            }


        }

        return pages
    }

    private fun createPeriods(): ArrayList<ArrayList<MainPeriod>>{
        val list: ArrayList<ArrayList<MainPeriod>> = ArrayList()
        // The same Calendar instance, taken when the adapter is built, is passed to every period
        // constructor.
        val c = Calendar.getInstance()

        // The group order must match titles 0 to 2, because createPages looks groups up by tab
        // position.
        var g = ArrayList<MainPeriod>()
        g.add(NowPeriod(c))
        g.add(YersterdayPeriod(c))
        list.add(g)

        g = ArrayList()
        g.add(Last7DaysPeriod(c))
        g.add(CurrentWeekPeriod(c))
        g.add(PastWeekPeriod(c))
        list.add(g)

        g = ArrayList()
        g.add(Last30DaysPeriod(c))
        g.add(CurrentMonthPeriod(c))
        g.add(PastMonthPeriod(c))
        list.add(g)

        return list
    }


    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(i: Int): AbsPeriodPage {
        // Throws if the list is null; getCount returns 0 in that case.
        return pagerFragments!![i]
    }

    /**
     * The pager shows the page the manager holds, restored ones included, so that page replaces
     * the one built here and saving reads what the user picked.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = super.instantiateItem(container, position) as AbsPeriodPage
        // set keeps the list size unchanged and only swaps the entry at this position.
        pagerFragments?.set(position, page)
        return page
    }

    override fun getCount(): Int {
        return if (pagerFragments == null) 0 else pagerFragments!!.size
    }

    /**
     * Повторно добавляем фрагменты из бандла не прибегая ко многократным пересозданиям
     */
    fun restore(savedInstanceState: Bundle) {
        pagerFragments = ArrayList()
        // Written by saveState. Bundle.getInt returns 0 for a missing key, so no pages are added
        // then.
        val size = savedInstanceState.getInt("size")
        for (i in 0 until size) {
            // Looks each page up under the SimplePeriodPage class name followed by its position.
            val f =
                manager.getFragment(savedInstanceState, SimplePeriodPage::class.java.simpleName + i) as SimplePeriodPage
            pagerFragments!!.add(f)
        }
    }

    /**
     * Сохраняем все фрагменты без круговой очистки
     */
    fun saveState(outState: Bundle) {
        // Walks every fragment the manager holds, not just pagerFragments, and stores each under
        // its own class name plus its index in that list.
        val frags = manager.fragments
        val size = frags.size
        for (i in 0 until size) {
            val f = frags[i]
            if (f != null)
                manager.putFragment(outState, f.javaClass.simpleName + i, f)
        }
        // restore reads this count from pagerFragments back as its loop bound.
        outState.putInt("size", pagerFragments!!.size)
    }
}
