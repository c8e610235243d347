/*
 * Builds the ordered list of menu blocks for a section of the "more" screen from the checked
 * project's access flags, the banners, an optional client count and optional badges. createMenu
 * first reloads the project from the repository into the shared project field and then fills one
 * list in a fixed order. It adds an optional top banner, then five groups of Partition entries,
 * with a center banner between the third and fourth groups and a bottom banner last. Each group is
 * added as a block only when it is non-empty. An entry appears only when its access flag's show is
 * exactly true, so a null project, access or flag hides it.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter.factories

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi
import ru.garnetix.beauty.business.common.entity.more.menu.ListableMenuUi
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.common.entity.more.menu.Partition
import ru.garnetix.beauty.business.common.entity.more.menu.Squarable2MenuUi
import ru.garnetix.beauty.business.common.entity.more.menu.Squarable3MenuUi
import ru.garnetix.beauty.business.common.entity.more.menu.Squarable4MenuUi

object ControlFactory {

    /**
     * Public and reassigned on every createMenu call, so after a call it holds the project that
     * call used; it is null before the first call.
     */
    var project: Project? = null

    /** Список блоков */
    fun createMenu(
        banners: List<BannerUi>,
        clientsNumber : Int? = null,
        badges: Badges? = null
    ): List<MenuBlock> {
        // Read again on each call, so the menu follows the project's current access flags and not
        // one cached when the object was created.
        project = RepositoryImpl.getInstance().getCheckedProject()
        val menuPartition: MutableList<MenuBlock> = mutableListOf()

        // find takes the first banner with this position, so at most one top banner is added even
        // if several share it, and nothing is added when none matches.
        banners.find { it.position == "control_top" }?.let { menuPartition += it }

        val listMenu1 = mutableListOf<Partition>()
        if (project?.access?.dashboard?.show == true) {
            listMenu1 += Partition(
                title = Beauty.getStr(R.string.dashboard),
                iconId = R.drawable.more_dashboard_26dp_x_26dp,
                id = 55
            )
        }
        // Skipping empty groups keeps blocks with no entries out of the result; the same check
        // guards every group below.
        if (listMenu1.isNotEmpty()) menuPartition += ListableMenuUi(listMenu1)

        val listMenu2 = mutableListOf<Partition>()
        if (project?.access?.clients?.show == true) {
            // count is passed through as given, so it stays null when the caller omits
            // clientsNumber.
            listMenu2 += Partition(
                title = Beauty.getStr(R.string.clients),
                iconId = R.drawable.more_clients_26dp_x_26dp,
                id = 3,
                count = clientsNumber
            )
        }
        // A single promotion entry stands for three flags and shows when any one of them is true,
        // for example shares false, premium false and yandex true; PromotionFactory builds the
        // entries for shares and premium.
        if (
            project?.access?.shares?.show == true ||
            project?.access?.premium?.show == true ||
            project?.access?.yandex?.show == true
        ) {
            listMenu2 += Partition(
                title = Beauty.getStr(R.string.promotion),
                iconId = R.drawable.more_promotion_26dp_x_26dp,
                id = 1112
            )
        }
        if (project?.access?.mailing?.show == true) {
            listMenu2 += Partition(
                title = Beauty.getStr(R.string.mass_mailings),
                iconId = R.drawable.more_mailing_26,
                id = 88
            )
        }
        if (listMenu2.isNotEmpty()) {
            // The block layout depends on how many entries the group ended with: clients plus
            // mailing gives size 2 and a Squarable2MenuUi, all three entries give a
            // Squarable3MenuUi, and one entry falls back to a plain list.
            when (listMenu2.size) {
                1 ->  menuPartition += ListableMenuUi(partition = listMenu2)
                2 ->  menuPartition += Squarable2MenuUi(partition = listMenu2)
                3 ->  menuPartition += Squarable3MenuUi(partition = listMenu2)
                4 ->  menuPartition += Squarable4MenuUi(partition = listMenu2)
                else -> menuPartition += ListableMenuUi(partition = listMenu2)
            }
        }

        val listMenu3 = mutableListOf<Partition>()
        if (project?.access?.sales?.show == true) {
            listMenu3 += Partition(
                title = Beauty.getStr(R.string.sales),
                iconId = R.drawable.more_sales_26dp_x_26dp,
                id = 101
            )
        }
        if (project?.access?.finance?.show == true) {
            listMenu3 += Partition(
                title = Beauty.getStr(R.string.title_more_finance),
                iconId = R.drawable.more_finances_26dp_x_26dp,
                id = 100
            )
        }
        if (project?.access?.salary?.show == true) {
            listMenu3 += Partition(
                title = Beauty.getStr(R.string.salary_title),
                iconId = R.drawable.ic_more_31,
                id = 31231
            )
        }
        if (listMenu3.isNotEmpty()) menuPartition += ListableMenuUi(listMenu3)

        // The center banner goes after the sales and finance group, and it is placed only if such
        // a banner exists.
        banners.find { it.position == "control_center" }?.let { menuPartition += it }

        val listMenu4 = mutableListOf<Partition>()
        if (project?.access?.certificates?.show == true) {
            listMenu4 += Partition(
                title = Beauty.getStr(R.string.more_certificates),
                iconId = R.drawable.more_gift_cards_26dp_x_26dp,
                id = 25
            )
        }
        if (project?.access?.bonuses?.show == true) {
            listMenu4 += Partition(
                title = Beauty.getStr(R.string.more_bonuses),
                iconId = R.drawable.more_bonuses_26dp_x_26dp,
                id = 66
            )
        }
        if (listMenu4.isNotEmpty()) menuPartition += ListableMenuUi(listMenu4)

        val listMenu5 = mutableListOf<Partition>()
        if (project?.access?.tips?.show == true) {
            listMenu5 += Partition(
                title = Beauty.getStr(R.string.title_tips),
                iconId = R.drawable.more_tips_26dp_x_26dp,
                id = 50
            )
        }
        // header holds the reviews badge value as text, so a reviews count of 5 gives "5".
        if (project?.access?.reviews?.show == true) {
            // Missing badges give an empty header.
            listMenu5 += Partition(
                title = Beauty.getStr(R.string.reviews),
                iconId = R.drawable.more_reviews_26dp_x_26dp,
                id = 16,
                header = badges?.reviews?.toString() ?: ""
            )
        }
        if (project?.access?.fines?.show == true) {
            listMenu5 += Partition(
                title = Beauty.getStr(R.string.penalties),
                iconId = R.drawable.more_bills_26dp_x_26dp,
                id = 712
            )
        }
        if (listMenu5.isNotEmpty()) menuPartition += ListableMenuUi(listMenu5)

        // The bottom banner is appended after all groups, so it stays last whichever groups are
        // present.
        banners.find { it.position == "control_bottom" }?.let { menuPartition += it }

        // The list can be empty when no banner matches and no flag is true.
        return menuPartition
    }
}
