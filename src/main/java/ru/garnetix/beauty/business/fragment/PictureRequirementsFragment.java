/*
 * Shows the photo requirements for the screen that opened it and lets the user pick an image.
 * Arguments select the target, the worker flag, the mode and the maximum count, and the factory
 * turns mode and worker into the list items and the hint image. In SINGLE mode the pick goes
 * through the crop library's chooser and a square crop, and the cropped path is sent back under
 * "image". In any other mode a multi-photo picker returns paths that are sent back under "images".
 * Each result goes to the target named by "type", with SINGLE or MULTIPLE as its request code, and
 * then this fragment pops itself.
 */
package ru.garnetix.beauty.business.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soundcloud.android.crop.Crop;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.RequirementsAdapter;
import ru.garnetix.beauty.business.factory.RequirementsFactory;
import ru.garnetix.beauty.business.model.requirement.Requirements;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.PermissionUtils;

public class PictureRequirementsFragment extends ChildFragment implements View.OnClickListener {

    /**
     * WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_LOGO are the codes matched in
     * onRequestPermissionsResult.
     */
    public static final int READ_EXTERNAL_STORAGE = 22;
    public static final int WRITE_EXTERNAL_STORAGE = 33;
    public static final int READ_EXTERNAL_LOGO = 55;

    /**
     * These picking modes also serve as the request codes of the result sent to the target, so the
     * receiver can tell a single cropped image from a list of paths.
     */
    public static final int MULTIPLE = 88;
    public static final int SINGLE = 99;

    private View fragmentView;
    private boolean isWorker;
    private String targetClass;
    /**
     * Starts as SINGLE and is replaced by the "mode" argument, which also falls back to SINGLE
     * when it is absent.
     */
    private int mode = SINGLE;
    private RequirementsAdapter adapter;
    private RequirementsFactory factory;
    /**
     * The upper limit given to the multi-photo picker; it is read from "count", so it is 0 when
     * that argument is missing.
     */
    private int maxPossibleCount;

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.pictures_requirements));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        factory = new RequirementsFactory();
        adapter = new RequirementsAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_picture_requirements, container, false);
        GoogleAnalyticsHelper.sendView("\u0422\u0440\u0435\u0431\u043e\u0432\u0430\u043d\u0438\u044f \u043a \u0444\u043e\u0442\u043e");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must not be null here, so the fragment has to be created with a bundle.
        targetClass = getArguments().getString("type");
        isWorker = getArguments().getBoolean("worker");
        mode = getArguments().getInt("mode", SINGLE);
        maxPossibleCount = getArguments().getInt("count");
        RecyclerView list = fragmentView.findViewById(R.id.requirements_list);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        fragmentView.findViewById(R.id.choose_photo_button).setOnClickListener(this);
        setupFragmentView();
    }

    private void setupFragmentView() {
        Requirements requirements = factory.createRequirements(mode, isWorker);
        adapter.setItems(requirements.getItems());
        ImageView hint = fragmentView.findViewById(R.id.image_hint);
        hint.setImageResource(requirements.getImage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Crop results arrive in two steps: a picked image starts a crop, and the crop result is
        // passed on whatever its result code, so errors can be shown.
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }
        // 233 is the file picker's photo request code
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && result != null) {
            ArrayList<String> filePathList = new ArrayList<>();
            filePathList.addAll(result.getStringArrayListExtra("SELECTED_PHOTOS"));
            Intent data = new Intent();
            data.putStringArrayListExtra("images",
                    result.getStringArrayListExtra("SELECTED_PHOTOS"));
            getWrapper().sendResultToTarget(targetClass, MULTIPLE, Activity.RESULT_OK, data);
            popBackStackImmediate();
        }
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file named cropped, replacing any earlier output.
        Uri destination = Uri.fromFile(new File(getContext().getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(getContext());
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            String uri = Crop.getOutput(result).getPath();
            Intent data = new Intent();
            data.putExtra("image", uri);
            getWrapper().sendResultToTarget(targetClass, SINGLE, Activity.RESULT_OK, data);
            popBackStackImmediate();
        } else if (resultCode == Crop.RESULT_ERROR) {
            Beauty.showToast(Crop.getError(result).getMessage());
        }
    }

    private void checkPermissionLogo() {
        if (PermissionUtils.isGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(
                    getContext(),
                    READ_EXTERNAL_LOGO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Beauty.getStr(R.string.permission_rationale_external));
        } else {
            startImageChooser();
        }
    }

    private void checkPermissionGallery() {
        if (PermissionUtils.isGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(
                    getContext(),
                    WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Beauty.getStr(R.string.permission_rationale_external));
        } else {
            startPicker();
        }
    }

    /**
     * Continues the pick once the requested permission is granted; a denial leaves the screen
     * unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (requestCode == WRITE_EXTERNAL_STORAGE && PermissionUtils.isPermissionGranted(
                permissions, results, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startPicker();
        }
        if (requestCode == READ_EXTERNAL_LOGO && PermissionUtils.isPermissionGranted(
                permissions, results, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startImageChooser();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.choose_photo_button) {
            // SINGLE takes the single image chooser path; any other mode, MULTIPLE included, takes
            // the multi-photo picker path.
            if (mode == SINGLE) {
                checkPermissionLogo();
            } else {
                checkPermissionGallery();
            }
        }
    }

    private void startPicker() {
        getContext().setCustomActivityStart(true);
        // Passing this fragment to pickPhoto sends the picker's result back to this
        // onActivityResult, where the max count set here limits how many paths it can hold.
        FilePickerBuilder.getInstance()
                .setMaxCount(maxPossibleCount)
                .setActivityTheme(R.style.Theme_Garnetix_Base)
                .pickPhoto(this);
    }

    private void startImageChooser() {
        // Starts the crop library's image picker through the activity; its REQUEST_PICK result
        // leads on to beginCrop.
        Crop.pickImage(getContext());
    }

}
