/*
 * Shows the screen that follows project creation. onCreateView reads the checked project from
 * ProjectsDao to fill in its name and to hide the staff block for freelancers. onActivityCreated
 * stores the "promo_code" argument in wasPromo, and onClick uses it to choose between opening the
 * gifts dialog and popping the back stack. onResume hides the host toolbar and onPause shows it
 * again, so the two calls stay paired.
 */
package ru.garnetix.beauty.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.GiftsDialog;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class ProjectCreatedFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays false when no arguments were passed, so the start button then just pops the back
     * stack.
     */
    private boolean wasPromo;

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Проект создан");
        getContext().getToolbar().setVisibility(View.GONE);
        if (getContext() != null) {
            Beauty.hideKeyboard(getContext());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().getToolbar().setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Project project = ProjectsDao.getInstance().getCheckedProject();
        View view = inflater.inflate(R.layout.fragment_project_successful, container, false);
        view.findViewById(R.id.btn_start).setOnClickListener(this);
        // Freelancer projects hide the rl_stuff block, and every other project shows it.
        view.findViewById(R.id.rl_stuff).setVisibility(project.isFreelancer() ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.textView5)).setText(project.getProjectName());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            wasPromo = getArguments().getBoolean("promo_code");
        }
    }

    @Override
    public void onClick(View v) {
        if (wasPromo) {
            GiftsDialog.newInstance().show(getChildFragmentManager());
        } else {
            getContext().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Pops the activity's back stack, the same way as the non-promo branch of onClick.
     */
    public void onClose() {
        getContext().getSupportFragmentManager().popBackStack();
    }
}
