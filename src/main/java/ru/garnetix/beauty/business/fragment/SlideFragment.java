/*
 * A single page of an image-and-text presentation. newInstance stores the image resource, title
 * and description in the arguments, and onActivityCreated reads them back into the inflated views.
 */
package ru.garnetix.beauty.business.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class SlideFragment extends BaseFragment {

    private View fragmentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return fragmentView = inflater.inflate(R.layout.fragment_slide, container, false);
    }

    /**
     * src is unboxed by putInt, so it must not be null. The keys written here are the ones
     * onActivityCreated reads.
     */
    public static SlideFragment newInstance(Integer src, String title, String description) {
        Bundle bundle = new Bundle();
        bundle.putInt("image", src);
        bundle.putString("title", title);
        bundle.putString("description", description);

        SlideFragment slideFragment = new SlideFragment();
        slideFragment.setArguments(bundle);
        return slideFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ImageView splash = fragmentView.findViewById(R.id.splash);
        TextView title = fragmentView.findViewById(R.id.title);
        TextView description = fragmentView.findViewById(R.id.description);

        ConstraintLayout background = fragmentView.findViewById(R.id.slide_background);
        // Only API 19 and above get the presentation background drawable. Older devices keep
        // whatever background the layout defines.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            background.setBackground(Beauty.getImage(R.drawable.background_presentation));
        }

        splash.setImageResource(getArguments().getInt("image"));
        title.setText(getArguments().getString("title"));
        description.setText(getArguments().getString("description"));
    }
}
