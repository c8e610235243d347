/*
 * Builds the menu blocks for partner entries from the checked project's access flags. createMenu
 * reloads the project and collects up to two entries, one for each flag whose show is exactly
 * true. It returns them as a single list block, or an empty list when neither flag is set.
 */
package ru.garnetix.beauty.business.module.navigation.more.adapter.factories

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.more.menu.BannerUi
import ru.garnetix.beauty.business.common.entity.more.menu.ListableMenuUi
import ru.garnetix.beauty.business.common.entity.more.menu.MenuBlock
import ru.garnetix.beauty.business.common.entity.more.menu.Partition

object PartnerFactory {

    /**
     * Set from the repository the first time the object is used, then replaced on each createMenu
     * call.
     */
    var project: Project = RepositoryImpl.getInstance().getCheckedProject()

    /** Список блоков */
    fun createMenu(banners: List<BannerUi>): List<MenuBlock> {
        // Refreshing here makes each call reflect the project's current flags rather than the ones
        // read at first use.
        project = RepositoryImpl.getInstance().getCheckedProject()
        val menuPartition: MutableList<MenuBlock> = mutableListOf()

        val menu1 = mutableListOf<Partition>()
        if (project.access?.yandex?.show == true) {
            menu1 += Partition(
                title = Beauty.getStr(R.string.yandex_business),
                iconId = R.drawable.more_yandex_business_26dp_x_26dp,
                id = 827
            )
        }
        if (project.access?.yandexDirect?.show == true) {
            menu1 += Partition(
                title = Beauty.getStr(R.string.yandex_direct),
                iconId = R.drawable.ic_more_30,
                id = 4412
            )
        }
        // The block is added only when at least one flag is on, so the result holds zero or one
        // block.
        if (menu1.isNotEmpty()) menuPartition.add(ListableMenuUi(menu1))
        return menuPartition
    }
}
