/*
 * Lists the user's projects in the navigation drawer, one row each with a name, street address,
 * circle-cropped image, status background, count badge and selection styling. The adapter holds
 * two pieces of state, the project list and a badge map keyed by project id. Replacing either one
 * redraws every row. Binding is handed to the holder's render(pos), which reads the outer
 * adapter's list by position because ViewHolderProject is an inner class. Row 0 is always styled
 * as the selected project and has no separator above it.
 */
package ru.garnetix.beauty.business.feature_drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.feature_drawer.databinding.ListItemProjectBinding

/**
 * The listener receives the Project of whichever row is tapped.
 */
class ProjectsAdapter(private val listener: NavigationDrawerFragment.ProjectClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    var projects = listOf<Project>()
        set(value) {
            field = value
            // Every assignment rebinds all rows, even if the new list equals the old one, because
            // no diffing is done.
            notifyDataSetChanged()
        }

    /**
     * This is a snapshot taken once when the adapter is built; later counts arrive only through
     * setBadgesData.
     */
    private var badgesData: Map<Int, Badges> = BadgesHolder.getBadgesData()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_project, parent, false)
        return ViewHolderProject(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * The layout id doubles as the view type, and since there is only one type, onCreateViewHolder
     * ignores viewType.
     */
    override fun getItemViewType(position: Int) = R.layout.list_item_project

    override fun getItemCount() = projects.size

    fun setBadgesData(badgesData: Map<Int, Badges>) {
        this.badgesData = badgesData
        notifyDataSetChanged()
    }

    inner class ViewHolderProject(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemProjectBinding.bind(containerView)

        override fun render(pos: Int) {
            // The separator is hidden only on the first row, so it appears between rows and not
            // above the list.
            binding.separator.isVisible = pos != 0

            val item = projects[pos]
            binding.projectName.text = item.projectName

            Glide.with(itemView)
                .load(item.getImage())
                .apply(RequestOptions.circleCropTransform())
                .into(binding.projectIcon)
            // Status checks run in order, so a project that is both not moderated and on review
            // gets the deleted background; any other project gets the created background.
            if (item.isNoModerated()) {
                binding.projectStatus.background = App.getImage(R.drawable.bkg_deleted)
            } else if (item.isOnReview()) {
                binding.projectStatus.background = App.getImage(R.drawable.bkg_updated)
            } else {
                binding.projectStatus.background = App.getImage(R.drawable.bkg_created)
            }
            setupBadges(item)
            setupSelectedIcon(pos)
            // The tap handler looks up projects[pos] when tapped, using the position captured at
            // bind time.
            binding.root.setOnClickListener {
                listener.onProjectClick(projects[pos])
            }
            binding.projectAddress.text = projects[pos].street
        }

        private fun setupBadges(project: Project) {
            // A project with no entry in the map counts as 0 and hides the badge; for example, all
            // = 150 shows "99" and all = 5 shows "5".
            val total = badgesData[project.id]?.all ?: 0
            if (total == 0) {
                binding.badge.isGone = true
            } else {
                binding.badge.isVisible = true
                binding.badge.text = if (total > 99) "99" else total.toString()
            }
        }

        // The first project in the list is the currently selected one
        private fun setupSelectedIcon(position: Int) {
            // This converts 2 dp to pixels, truncated by toInt; at density 3.0 it gives 6 px of
            // padding, which leaves the ring background visible around the icon.
            val size = 2 * App.density
            val margin = size.toInt()
            if (position == 0) {
                containerView.setBackgroundColor(Extensions.getClr(containerView, R.color.drawer_item_selected))
                binding.projectIcon.background = App.getImage(R.drawable.background_ring_stroke_blue)
                binding.projectIcon.setPadding(margin, margin, margin, margin)
            } else {
                // Holders are recycled, so this branch resets the background, ring and padding;
                // without it a reused row would keep the selected styling.
                binding.projectIcon.background = null
                containerView.setBackgroundColor(Extensions.getClr(containerView, R.color.drawer_item_background))
                binding.projectIcon.setPadding(0, 0, 0, 0)
            }

        }
    }
}
