/*
 * Shows the user's projects in a RecyclerView, one row each, with name, street, a circle-cropped
 * icon, a status background, an unread badge and a highlight on the selected row. The adapter owns
 * the `projects` list and the `selection` index, and each row reads both when it is bound, so
 * every change to them must be followed by a notify call. The setters for both fields notify by
 * themselves, while in-place edits in `addProject` and `resort` notify explicitly. Clicks send the
 * project's id to the listener, and `resort` also replaces the stored projects with the reordered
 * list.
 */
package ru.garnetix.beauty.business.module.drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Badges
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.legacy.databinding.ListItemProjectBinding

class ProjectsAdapter(private val listener: NavigationDrawerFragment.ProjectClickListener)
    : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning a new list redraws every row; mutating the existing list sends no notification, so
     * code that mutates it must notify on its own.
     */
    var projects: MutableList<Project> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * -1 means no row is highlighted, because no bound position ever equals it in
     * setupSelectedIcon.
     */
    var selection: Int = -1
        set(value) {
            // refresh the previously selected row, then the new one
            notifyItemChanged(field)
            field = value
            notifyItemChanged(value)
        }
    /**
     * Badge counts are read once here when the adapter is built; later updates arrive only through
     * setBadgesData.
     */
    private var badgesData: Map<Int, Badges> = BadgesHolder.getBadgesData()

    fun setBadgesData(badgesData: Map<Int, Badges>) {
        this.badgesData = badgesData
        // Only the existing rows are rebound, because the item count does not change when badges
        // change.
        notifyItemRangeChanged(0, projects.size)
    }

    fun addProject(project: Project) {
        // The new project goes to the top and the selection is cleared; the insert notification
        // shifts the old rows down by one.
        projects.add(0, project)
        selection = -1
        notifyItemInserted(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_project, parent, false)
        return ViewHolderProject(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return projects.size
    }

    inner class ViewHolderProject(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemProjectBinding.bind(containerView)

        override fun render(pos: Int) {

            // The separator is hidden on the first row, so the list does not start with a divider.
            binding.separator.visibility = if (pos != 0) View.VISIBLE else View.GONE

            val project = projects[pos]
            binding.projectName.text = project.projectName
            Glide.with(itemView).load(project.image).apply(RequestOptions.circleCropTransform())
                    .into(binding.projectIcon)

            // Not-moderated wins over on-review: a project with both flags gets the deleted
            // background, and one with neither gets the created background.
            if (project.isNoModerated) {
                binding.projectStatus.background = Beauty.getImage(R.drawable.bkg_deleted)
            } else if (project.isOnReview) {
                binding.projectStatus.background = Beauty.getImage(R.drawable.bkg_updated)
            } else {
                binding.projectStatus.background = Beauty.getImage(R.drawable.bkg_created)
            }

            setupBadges(project)
            setupSelectedIcon(pos)

            binding.root
                    .setOnClickListener {
                        // The position is read at click time rather than using `pos`, because rows
                        // can move after binding (for example after addProject); NO_POSITION
                        // during a pending layout is ignored.
                        val current = adapterPosition
                        if (current != RecyclerView.NO_POSITION) listener.onProjectClick(projects[current].id)
                    }

            binding.projectAddress.text = projects[pos].street
        }

        private fun setupBadges(project: Project) {
            // A project with no badges entry counts as 0 and hides the badge; a count of 150 is
            // shown as "99".
            val all = badgesData[project.id]?.all ?: 0
            if (all == 0) {
                binding.badge.visibility = View.GONE
            } else {
                binding.badge.visibility = View.VISIBLE
                binding.badge.text = "${if (all > 99) 99 else all}"
            }
        }

        private fun setupSelectedIcon(position: Int) {
            // This is a 2dp ring stroke in pixels: at density 3.0 it gives 6 px of padding, so the
            // ring shows around the icon.
            val stroke = (2 * Beauty.getDensity()).toInt()
            if (position == selection) {
                containerView.setBackgroundColor(Extensions.getClr(containerView, R.color.drawer_item_selected))
                binding.projectIcon.background = Beauty.getImage(R.drawable.background_ring_stroke_blue)
                binding.projectIcon.setPadding(stroke, stroke, stroke, stroke)
            } else {
                // Both branches set the background colour, the ring and the padding, because
                // holders are recycled and any value left unset would carry a highlight into
                // another row.
                binding.projectIcon.background = null
                containerView.setBackgroundColor(Extensions.getClr(
                        containerView, R.color.drawer_item_background
                ))
                binding.projectIcon.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * There is only one row type, and the layout id is used as its value.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            else -> R.layout.list_item_project
        }
    }

    /**
     * Moves the row at `position` to the top and selects it: [A,B,C] with resort(2) becomes
     * [C,A,B] with C highlighted; all rows are rebound, then the stored projects are deleted and
     * reinserted in this order, with each rowId set to 0 first.
     */
    fun resort(position: Int) {
        selection = 0

        projects.add(0, projects.removeAt(position))
        notifyItemRangeChanged(0, projects.size)

        RepositoryImpl.getInstance().deleteAllProjects()
        projects.forEach { it.rowId = 0 }
        RepositoryImpl.getInstance().insertAll(projects)
    }
}
