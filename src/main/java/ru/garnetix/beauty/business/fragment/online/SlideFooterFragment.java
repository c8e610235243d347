package ru.garnetix.beauty.business.fragment.online;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.Item;

/**
 * One pager slide made of an image, an optional header and a footer text.
 */
public class SlideFooterFragment extends Fragment {

    private View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (fragmentView = inflater.inflate(R.layout.fragment_personal_app_slide, container, false));
    }

    /**
     * The item is copied into arguments so the fragment can be recreated from them. The type flag
     * decides whether the header is shown.
     */
    public static SlideFooterFragment newInstance(Item item, boolean type) {
        Bundle bundle = new Bundle();
        bundle.putInt("image", item.getImageID());
        bundle.putString("title", item.getTitle());
        bundle.putString("description", item.getDescription());
        bundle.putBoolean("type", type);

        SlideFooterFragment fragment = new SlideFooterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ImageView i_image = fragmentView.findViewById(R.id.image);
        TextView title = fragmentView.findViewById(R.id.header_text);
        TextView description = fragmentView.findViewById(R.id.footer_text);

        i_image.setImageResource(getArguments().getInt("image"));
        // When type is false the header is set to GONE, so it also takes no space.
        title.setVisibility(getArguments().getBoolean("type") ? View.VISIBLE : View.GONE);
        title.setText(getArguments().getString("title"));
        description.setText(getArguments().getString("description"));
    }
}
