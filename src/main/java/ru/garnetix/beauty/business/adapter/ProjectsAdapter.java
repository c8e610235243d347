/*
 * Shows a list of projects followed by one extra cell for adding a project. The add cell appears
 * only when at least one project exists. Each project shows an icon, a count badge and a status
 * background. One project can be highlighted through setSelection. Project taps report the
 * position, and a tap on the add cell calls onProjectAdd.
 */
package ru.garnetix.beauty.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.ProjectClickListener;
import ru.garnetix.beauty.business.model.Project;

public class ProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Project> projects = new ArrayList<>();
    /**
     * -1 means no project is highlighted.
     */
    private int selectedPosition = -1;

    private final ProjectClickListener listener;

    public ProjectsAdapter(ProjectClickListener projectClickListener) {
        this.listener = projectClickListener;
    }

    /**
     * Keeps the passed list itself, not a copy.
     */
    public void setProjects(ArrayList<Project> projects) {
        this.projects = projects;
        notifyDataSetChanged();
    }

    /**
     * A full refresh also covers the add cell. Going from an empty list to one project changes the
     * count from 0 to 2.
     */
    public void addProject(Project project) {
        projects.add(project);
        notifyDataSetChanged();
    }

    /**
     * The position must be an existing project index, below projects.size().
     */
    public void update(Project project, int position) {
        projects.set(position, project);
        notifyItemChanged(position);
    }

    /**
     * Rebinding the old position first clears its highlight; rebinding the new one draws it. For
     * example, moving the selection from 2 to 0 rebinds rows 2 and 0.
     */
    public void setSelection(int position) {
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource id returned by getItemViewType.
        if (viewType == R.layout.list_item_add_project) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_project, parent, false);
            return new ViewHolderAddProject(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_project, parent, false);
            return new ViewHolderProject(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add cell has nothing to bind.
        if (holder instanceof ViewHolderProject) {
            Project project = projects.get(position);
            ViewHolderProject viewHolder = (ViewHolderProject) holder;

            ImageLoader.getInstance().displayImage(project.getImage(), viewHolder.projectIcon, Beauty.getPhotoOptions());
            setupBadges(project, viewHolder);

            // Not moderated takes priority over on review; any other project gets the created
            // background.
            if (project.isNoModerated()) {
                viewHolder.projectStatus.setBackground(Beauty.getImage(R.drawable.bkg_deleted));
            } else if (project.isOnReview()) {
                viewHolder.projectStatus.setBackground(Beauty.getImage(R.drawable.bkg_updated));
            } else {
                viewHolder.projectStatus.setBackground(Beauty.getImage(R.drawable.bkg_created));
            }

            setupSelectedIcon(position, viewHolder);
        }
    }

    private void setupBadges(Project project, ViewHolderProject viewHolder) {
        // A count of 0 hides the badge; otherwise the number is shown as text.
        if (project.getOverall() == 0) {
            viewHolder.badge.setVisibility(View.GONE);
        } else {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setText(String.valueOf(project.getOverall()));
        }
    }

    private void setupSelectedIcon(int position, ViewHolderProject viewHolder) {
        // This converts 2 dp to pixels; at density 3.0 it gives 6 px of padding around the
        // selected icon.
        int dimension = (int) (Beauty.getDensity() * 2f);
        int margin = (int) Beauty.getDimen(R.dimen.middle_margin);
        int smallIconMargin = (int) Beauty.getDimen(R.dimen.small_icon_margin);

        // Both branches set the background and both paddings, so a reused holder never keeps an
        // old highlight.
        if (position == selectedPosition) {
            viewHolder.projectIcon.setBackground(Beauty.getImage(R.drawable.background_project_selection));
            viewHolder.projectIcon.setPadding(dimension, dimension, dimension, dimension);
            viewHolder.itemView.setPadding(margin, margin, margin, margin);

        } else {
            viewHolder.projectIcon.setBackground(null);
            viewHolder.projectIcon.setPadding(0, 0, 0, 0);
            viewHolder.itemView.setPadding(smallIconMargin, smallIconMargin, smallIconMargin, smallIconMargin);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last project is the add cell. With 3 projects, position 3 is
        // the add cell.
        return position == projects.size() ? R.layout.list_item_add_project : R.layout.list_item_project;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the add cell.
        return projects.isEmpty() ? 0 : projects.size() + 1;
    }


    class ViewHolderProject extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView projectIcon;
        private final TextView badge;
        private final ImageView projectStatus;

        public ViewHolderProject(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            projectIcon = (ImageView) itemView.findViewById(R.id.project_icon);
            badge = (TextView) itemView.findViewById(R.id.badge);
            projectStatus = (ImageView) itemView.findViewById(R.id.project_status);
        }

        @Override
        public void onClick(View v) {
            // The add cell is last, so this position indexes projects directly.
            listener.onProjectClick(v, getAdapterPosition());
        }
    }

    class ViewHolderAddProject extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolderAddProject(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The add cell reports no position.
            listener.onProjectAdd();
        }
    }
}
