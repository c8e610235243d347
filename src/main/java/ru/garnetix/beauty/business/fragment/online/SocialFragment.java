/*
 * Shows a screen with three instruction lines, the company's link and three buttons for connecting
 * it to a VK community. The adapter is created once in onCreate. The view is inflated and kept in
 * onCreateView, then filled in onActivityCreated. onResume sets the title and disables the drawer
 * on every resume. onClick picks the action by view ID: open the external VK page, start support
 * through the host activity, or copy the link. The copy reads the text back from the link
 * TextView, so it relies on onActivityCreated having set it first.
 */
package ru.garnetix.beauty.business.fragment.online;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.online.CountedAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.preferences.Preferences;

public class SocialFragment extends ChildFragment implements View.OnClickListener{

    private View fragmentView;
    /**
     * Made in onCreate, so one adapter lasts for the whole fragment instance and is handed a fresh
     * label list each time the view is rebuilt.
     */
    private CountedAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the drawer and title are restored when the
        // screen comes back from the back stack.
        getContext().disableDrawer();
        getContext().setCurrentTitle(Beauty.getStr(R.string.social_networks));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CountedAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept so that onActivityCreated and copyToClipBoard can look up child views
        // later.
        return fragmentView = inflater.inflate(R.layout.fragment_online_social, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<String> instructions = new ArrayList<>();
        instructions.add(Beauty.getStr(R.string.vk_instruction_1));
        instructions.add(Beauty.getStr(R.string.vk_instruction_2));
        instructions.add(Beauty.getStr(R.string.vk_instruction_3));

        RecyclerView rvInstructions = fragmentView.findViewById(R.id.instructions);
        rvInstructions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvInstructions.setAdapter(adapter);
        // With nested scrolling off, the list moves with the surrounding scrollable layout instead
        // of taking scroll gestures for itself.
        rvInstructions.setNestedScrollingEnabled(false);

        // The link is the string prefix joined directly to the project ID with no separator; for
        // ID 42 the text ends in "42".
        String link = Beauty.getStr(R.string.link_company)
                + Preferences.getInstance().getCheckedProjectID();
        ((TextView) fragmentView.findViewById(R.id.link_company)).setText(link);

        adapter.setLabels(instructions);
        fragmentView.findViewById(R.id.copy_link).setOnClickListener(this);
        fragmentView.findViewById(R.id.write_support).setOnClickListener(this);
        fragmentView.findViewById(R.id.add_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, not else-ifs, but each view has one ID, so at most one action
        // runs per click.
        if (v.getId() == R.id.add_app) goToExternalLink();
        if (v.getId() == R.id.write_support) getContext().startSupport();
        if (v.getId() == R.id.copy_link) copyToClipBoard();
    }

    private void goToExternalLink() {
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://vk.com/add_community_app?aid=VK_APP_ID")
        ));
    }

    private void copyToClipBoard() {
        // Copies whatever the TextView currently shows, so the clipboard holds exactly the text
        // the user sees.
        ClipboardManager clipBoard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipBoard.setText(((TextView) fragmentView.findViewById(R.id.link_company)).getText());
        Beauty.showToast(Beauty.getStr(R.string.copy_link_message));
    }

    @Override
    public BeautyActivity getContext() {
        return (BeautyActivity) getActivity();
    }
}
