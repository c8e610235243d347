/*
 * Builds the ordered block list for the "more" menu from the access flags of the currently checked
 * project and from the supplied banners. createMenu reloads the project from the repository into
 * the shared `project` field. It then appends an optional top banner, two groups, an optional
 * middle banner, three more groups and an optional bottom banner. Each group collects Partition
 * entries that pass their access checks and is wrapped in one MenuBlock only when it is non-empty.
 * The fifth group always gets its two fixed entries.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter.factories

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi
import ru.garnetix.beauty.business.common.entity.more.menu.ListableMenuUi
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.common.entity.more.menu.OnlineEntryStatus
import ru.garnetix.beauty.business.common.entity.more.menu.Partition
import ru.garnetix.beauty.business.common.entity.more.menu.Squarable2MenuUi
import ru.garnetix.beauty.business.common.entity.more.menu.Squarable3MenuUi
import ru.garnetix.beauty.business.common.entity.more.menu.Squarable4MenuUi

object SettingsFactory {

    /**
     * Overwritten by every createMenu call. When the repository has no checked project it is null,
     * and the menu then holds only banners and the fifth group's two fixed entries.
     */
    var project: Project? = null

    fun createMenu(banners: List<BannerUi>,
                   onlineEntryStatus: OnlineEntryStatus? = null
    ): MutableList<MenuBlock> {
        val menu = mutableListOf<MenuBlock>()
        // Reloading here makes each call reflect the project checked right now; anything else
        // reading `project` sees the value from the latest call.
        project = RepositoryImpl.getInstance().checkedProject

        // баннеры в начале меню
        banners.find { it.position == "menu_top" }?.let(menu::add)

        // первая группа
        mutableListOf<Partition>().apply {
            // A null project or null access skips the whole group; a null `show` also counts as
            // hidden because each flag is compared with true.
            project?.access?.let {
                // Online entry
                if (it.profile?.show == true) {
                    add(Partition(
                        Beauty.getStr(R.string.more_online_entry),
                        R.drawable.more_online_booking_26dp_x_26dp,
                        20,
                        onlineEntryStatus = onlineEntryStatus
                    ))
                }

                // Notifications
                if (it.sms?.show == true) {
                    val partition = Partition(
                        Beauty.getStr(R.string.notifications),
                        R.drawable.more_notifications_26dp_x_26dp,
                        18,
                        smsBalance = project?.smsBalance
                    )
                    add(partition)
                }
            }

            // The layout type follows the entry count: one visible entry gives ListableMenuUi, and
            // two, for example online entry plus notifications, give Squarable2MenuUi.
            if (isNotEmpty()) {
                when {
                    size == 1  -> ListableMenuUi(this)
                    size == 2  -> Squarable2MenuUi(this)
                    size == 3  -> Squarable3MenuUi(this)
                    size == 4  -> Squarable4MenuUi(this)
                    else       -> ListableMenuUi(this)
                }.let(menu::add)
            }
        }

        // вторая группа
        mutableListOf<Partition>().apply {
            project?.access?.also {
                // The same profile flag also controls the online-entry item in the first group, so
                // turning it on shows both items.
                if (it.profile?.show == true) {
                    add(Partition(Beauty.getStr(R.string.more_profile), R.drawable.more_profile_26dp_x_26dp, 15))
                }
                if (it.masters?.show == true) {
                    add(Partition(Beauty.getStr(R.string.workers), R.drawable.more_staff_26dp_x_26dp, 12))
                }
                if (it.services?.show == true) {
                    add(Partition(Beauty.getStr(R.string.services), R.drawable.more_services_26dp_x_26dp, 8))
                }
                if (it.resources?.show == true) {
                    add(Partition(Beauty.getStr(R.string.resources), R.drawable.more_resources_26dp_x_26dp, 23))
                }
                if (it.permissions?.show == true) {
                    add(Partition(Beauty.getStr(R.string.more_access_to_account), R.drawable.more_permission_26dp_x_26dp, 17))
                }
            }
            if (this.isNotEmpty()) {
                // Unlike the first group, this one always uses the list layout whatever its size.
                ListableMenuUi(this).let(menu::add)
            }
        }

        // баннеры в середине меню
        banners.find { it.position == "menu_center" }?.let(menu::add)

        // третья группа
        mutableListOf<Partition>().apply {
            project?.access?.also {
                if (it.acquiring?.show == true) {
                    add(Partition(Beauty.getStr(R.string.acquiring), R.drawable.more_acquiring_26dp_x_26dp, 1113))
                }
                if (it.integration?.show == true) {
                    add(Partition(Beauty.getStr(R.string.more_integration), R.drawable.more_integrations_26dp_x_26dp, 935))
                }
            }
            if (isNotEmpty()) {
                ListableMenuUi(this).let(menu::add)
            }
        }

        // четвертая группа
        mutableListOf<Partition>().apply {
            project?.access?.also {
                if (it.tariff?.show == true) {
                    add(Partition(Beauty.getStr(R.string.title_tariff), R.drawable.more_tariffs_26dp_x_26dp, 823))
                }
            }
            if (isNotEmpty()){
                ListableMenuUi(this).let(menu::add)
            }
        }

        // пятая группа
        mutableListOf<Partition>().apply {
            project?.access?.also {
                if (it.alerts?.show == true) {
                    add(Partition(Beauty.getStr(R.string.alerts), R.drawable.more_alerts_26dp_x_26dp, 10))
                }
            }
            // Added without any access check, so this group and these two entries appear even when
            // there is no project.
            add(Partition(Beauty.getStr(R.string.help), R.drawable.more_help_26dp_x_26dp, 1337))
            add(Partition(Beauty.getStr(R.string.title_db_web), R.drawable.more_garnetix_web_26dp_x_26dp, 1707))
            if (isNotEmpty()) {
                ListableMenuUi(this).let(menu::add)
            }
        }

        // баннеры в конце меню
        banners.find { it.position == "menu_bottom" }?.let(menu::add)

        // A new list is built on each call, so callers can change it without affecting later
        // menus.
        return menu
    }
}
