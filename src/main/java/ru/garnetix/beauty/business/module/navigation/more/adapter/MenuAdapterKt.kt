/*
 * Binds the extra widgets of a menu partition row: a moderation warning icon, a coloured
 * online-booking status label, and up to three feature or channel badges. The warning and badge
 * helpers read the checked project from the RepositoryImpl singleton at bind time, so they reflect
 * whichever project is selected when the row is drawn. Both of those helpers set visibility on
 * every path, which matters when list rows are reused.
 */
@file:JvmName("MenuAdapterKt")

package ru.garnetix.beauty.business.module.navigation.more.adapter

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.more.menu.Partition

fun displayWarning(icon: ImageView, partition: Partition) {
    // Only this partition shows the project's moderation state
    if (partition.id == 20) {
        val project = RepositoryImpl.instance.checkedProject
        // The icon is hidden by default, so a project whose moderation is set but is neither on
        // review nor unmoderated shows no icon. Orange marks on review, and red marks not
        // moderated.
        icon.visibility = View.GONE
        when {
            project.moderation == null -> {
                icon.visibility = View.GONE
            }
            project.isOnReview() -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.warning_orange_18dp_x_18dp)
            }
            project.isNoModerated() -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.warning_red_18dp_x_18dp)
            }
        }
    } else {
        icon.visibility = View.GONE
    }
}

fun setOnlineStatusText(partition: Partition, textView: TextView) {
    textView.text = partition.onlineEntryStatus?.text
    // A null status, or any code not listed below, falls through to red. For example, "active"
    // gives green and "postponed" gives yellow.
    when (partition.onlineEntryStatus?.statusCode) {
        "active" -> {
            textView.setTextColor(Beauty.getClr(R.color.green))
        }
        "moderation", "verification", "link", "conceal", "postponed" -> {
            textView.setTextColor(Beauty.getClr(R.color.yellow))
        }
        else -> {
            textView.setTextColor(Beauty.getClr(R.color.red))
        }
    }

    // The size goes back to 14sp before the length check, so a reused view that got 12sp for an
    // earlier row is restored. "On moderation" stays at 14sp because it has a space, while an
    // 11-character word without spaces drops to 12sp.
    if (!partition.onlineEntryStatus?.text.isNullOrEmpty()) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // A long single word gets a smaller font to fit
        if (!partition.onlineEntryStatus?.text?.contains(" ")!!
            && partition.onlineEntryStatus?.text?.length!! > 10
        ) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
    }
}

fun setPartitionContainsIcon(partition: Partition, imageView1: ImageView, imageView2: ImageView, imageView3: ImageView) {
    val user = RepositoryImpl.instance.checkedProject
    // Rows are matched by their localised display name, so changing those string resources changes
    // which rows get badges. Unmatched rows hide all three views.
    when (partition.name) {
        Beauty.getStr(R.string.promotion) -> {
            // Each promotion badge appears only when its access flag is exactly true. A null
            // access block hides all three badges.
            if (user.access?.shares?.show == true) {
                imageView1.setImageResource(R.drawable.sale_round_22dp_x_22dp)
            }
            if (user.access?.premium?.show == true) {
                imageView2.setImageResource(R.drawable.premium_round_22dp_x_22dp)
            }
            if (user.access?.yandex?.show == true) {
                imageView3.setImageResource(R.drawable.yandex_round_22dp_x_22dp)
            }
            imageView1.visibility = if (user.access?.shares?.show == true) View.VISIBLE else View.GONE
            imageView2.visibility = if (user.access?.premium?.show == true) View.VISIBLE else View.GONE
            imageView3.visibility = if (user.access?.yandex?.show == true) View.VISIBLE else View.GONE
        }
        Beauty.getStr(R.string.notifications), Beauty.getStr(R.string.mass_mailings) -> {
            imageView1.setImageResource(R.drawable.whatsapp_round_22dp_x_22dp)
            imageView2.setImageResource(R.drawable.telegram_round_22dp_x_22dp)
            imageView3.setImageResource(R.drawable.sms_round_22dp_x_22dp)
            imageView1.visibility = View.VISIBLE
            imageView2.visibility = View.VISIBLE
            imageView3.visibility = View.VISIBLE
        }
        else -> {
            imageView1.visibility = View.GONE
            imageView2.visibility = View.GONE
            imageView3.visibility = View.GONE
        }
    }
}
