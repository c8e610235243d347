/*
 * Displays one drawable resource inside a fragment, one page per instance. newInstance puts the
 * resource id into the arguments bundle under "image". onCreateView inflates the layout and keeps
 * it in fragmentView. onActivityCreated then reads the id back, decodes it into a bitmap and sets
 * it on the ImageView. The decode step needs onCreateView to have run first, because it finds the
 * ImageView inside the stored view.
 */
package ru.garnetix.beauty.business.adapter.online;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.garnetix.beauty.business.R;

public class ImageViewFragment extends Fragment {

    private View fragmentView;

    /**
     * Passing the id through arguments instead of a field keeps it available when the system
     * recreates the fragment.
     */
    public static ImageViewFragment newInstance(int image){
        ImageViewFragment imageViewFragment = new ImageViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("image", image);
        imageViewFragment.setArguments(bundle);
        return imageViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_instance_image, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The key must match the one written in newInstance.
        int image = getArguments().getInt("image");
        ImageView imageView = fragmentView.findViewById(R.id.viewPagerImage);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), image);
        imageView.setImageBitmap(bitmap);
    }
}
