/*
 * Edits a single worker's own service through a cost field, a duration spinner in 5-minute steps,
 * an online switch and a floating-cost toggle. onActivityCreated takes the service and mode from
 * arguments or restored state, then builds the widgets in a fixed order: initWidgets (which runs
 * setupDurationChooser and then setupLayoutParams), setupWidgets, then setupFocusListener. This
 * order matters because costText is assigned only in setupLayoutParams. The chosen values live in
 * fields and widgets; getUpdatedService and the add button write them into service, and
 * createSaveParams reads them to build the request.
 */
package ru.garnetix.beauty.business.fragment.services;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class EditServiceWorker extends AbsEditService implements View.OnTouchListener {

    /**
     * Toggled by tapping the floating view and saved under "floating".
     */
    private boolean isFloating;
    private SwitchCompat online;
    private TextView floating;
    private EditText costText;
    private ImageView categoryImage;
    private View fragmentView;
    // time
    private ArrayList<String> possibleTimes;
    private Spinner length;
    /**
     * Spinner index for the initial selection, set from a matching label or from service time / 5.
     */
    private int selectedTime;
    /**
     * Minutes, equal to the selected spinner position * 5. Position 0 gives 0, which
     * validateService rejects.
     */
    private int duration;

    @Override
    protected boolean validateService() {
        // Empty text is rejected before any parsing is attempted.
        if(costText.getText().toString().equals("")) {
            Beauty.showSnack(getContext(), Beauty.getStr(R.string.setup_cost));
            return false;
        }
        // A cost that parses to zero, such as "0", gets the same message as an empty one.
        if(Float.parseFloat(FormatUtils.getCost(costText.getText().toString())) == 0) {
            Beauty.showSnack(getContext(), Beauty.getStr(R.string.setup_cost));
            return false;
        }
        if(duration == 0) {
            Beauty.showSnack(getContext(), Beauty.getStr(R.string.specify_service_duration));
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mode is reread from arguments on every resume; 999 selects the adding title, any
        // other value the editing title.
        currentMode = getArguments().getInt("mode");
        if(getContext() instanceof BeautyActivity){
            ((BeautyActivity)getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(currentMode == 999
                ? Beauty.getStr(R.string.service_adding) : Beauty.getStr(R.string.service_editing));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_add_service, container, false);
        GoogleAnalyticsHelper.sendView("Услуга изменение: мастер");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // isFloating is taken from the service only when one was passed; otherwise it keeps its
        // saved or default value.
        if(savedInstanceState != null){
            restore(savedInstanceState);
        }
        else{
            currentMode = getArguments().getInt("mode");
            service = getArguments().getParcelable("service");
            if(service != null)
                isFloating = service.isFloatingCost();
        }

        fragmentView.findViewById(R.id.service_layout).setVisibility(View.VISIBLE);
        // initWidgets must come before setupWidgets, which uses costText assigned inside it.
        initWidgets();
        setupWidgets();
        setupFocusListener();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_time", selectedTime);
        outState.putStringArrayList("possible_times", possibleTimes);
        outState.putBoolean("floating", isFloating);
        outState.putInt("duration", duration);
    }

    @Override
    public void restore(Bundle savedInstanceState) {
        super.restore(savedInstanceState);
        selectedTime = savedInstanceState.getInt("selected_time");
        possibleTimes = savedInstanceState.getStringArrayList("possible_times");
        isFloating = savedInstanceState.getBoolean("floating");
        duration = savedInstanceState.getInt("duration");
    }

    private void initWidgets(){
        online = fragmentView.findViewById(R.id.online);
        floating = fragmentView.findViewById(R.id.floating);
        categoryImage = fragmentView.findViewById(R.id.category_image);

        View view = fragmentView.findViewById(R.id.add_button);
        view.setOnClickListener(createSaveServiceClick());
        // The add button is shown only in mode 999 when the project is not in worker mode, and
        // such a new service starts online.
        if(currentMode == 999 && !project.isWorkerMode()){
            service.setOnline(true);
            view.setVisibility(View.VISIBLE);
        }

        floating.setOnClickListener(view1 -> {
            isFloating = !isFloating;
            setupFloatingBackground();
        });

        setupDurationChooser();
        // This runs last because it measures the spinner that setupDurationChooser has just
        // filled.
        setupLayoutParams();
    }

    private View.OnClickListener createSaveServiceClick(){
        return view -> {
            if(!validateService()) return;
            // moving to next step
            Bundle args = new Bundle();

            // The chooser starts with an empty checked list and the full project worker list.
            ArrayList<Worker> workers = new ArrayList<>();
            args.putParcelableArrayList("checked", workers);
            args.putParcelableArrayList("worker_list", getProjectFragment().getWorkers());
            args.putInt("mode", 1223321);
            // Time, cost and the floating flag are written into service before it is handed to the
            // next fragment.
            service.setTime(duration);
            service.setFloatingCost(isFloating);
            service.setCost(Float.parseFloat(FormatUtils.getCost(costText.getText().toString())));

            args.putParcelable("service", service);
            getWrapper().setFragment(new ChooseWorkersFragment(), args, true);
        };
    }

    @Override
    @NonNull
    protected Service getUpdatedService(){
        // The worker count is fixed at 1, and the other values come from the switch, the toggle,
        // the cost field and the spinner.
        service.setOnline(online.isChecked());
        service.setFloatingCost(isFloating);
        service.setCost(Float.parseFloat(FormatUtils.getCost(costText.getText().toString())));
        service.setTime(duration);
        service.setWorkerCount(1);
        return service;
    }
    /**
     * Builds request params for saving the service
     */
    @Override
    protected HttpEntity createSaveParams(){
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.addTextBody("id", String.valueOf(service.getID()));
        entityBuilder.addTextBody("cost", FormatUtils.getCost(costText.getText().toString()));
        entityBuilder.addTextBody("floating", isFloating ? "1" : "0");
        // Sends "1" when the switch is checked and "0" otherwise.
        entityBuilder.addTextBody("online", !online.isChecked() ? "0" : "1");
        entityBuilder.addTextBody("time", String.valueOf(duration));
        return entityBuilder.build();
    }
    /**
     * Here we assign fields that were in template or set by user
     */
    private void setupWidgets(){
        // Stores the spinner index for saved state: a time of 60 gives index 12.
        if(service.getTime() != 0)
            selectedTime = service.getTime() / 5;

        TextView serviceName = fragmentView.findViewById(R.id.service_name);
        serviceName.setText(service.getName());

        // The switch copies the service's online flag only when both time and cost are set;
        // otherwise it keeps its layout state.
        if(service.getTime() != 0 && service.getCost() != 0){
            online.setChecked(service.isOnline());
        }

        // setup category image
        Drawable drawable = BeautyUtils.getCategoryImageID(service.getCategoryID());
        if (categoryImage != null)
            categoryImage.setBackground(drawable);

        // The listener is attached after setChecked, so the initial state is not written back into
        // service.
        online.setOnCheckedChangeListener(createOnlineListener());

        costText.setText(FormatUtils.getMoneyValue(service.getCost()));

        setupFloatingBackground();
    }

    private CompoundButton.OnCheckedChangeListener createOnlineListener(){
        return (compoundButton, isChecked) -> service.setOnline(isChecked);
    }
    /**
     * Here we assign listener that will clear focus on EditText
     */
    private void setupFocusListener(){
        // Touches on the root, the switch and the spinner all go through onTouch to drop focus
        // from the cost field.
        fragmentView.setOnTouchListener(this);
        online.setOnTouchListener(this);
        length.setOnTouchListener(this);
    }

    private void setupLayoutParams(){
        // measure(0, 0) uses an unspecified spec, so the spinner reports its natural width. The
        // cost field and switch layout then share one LayoutParams with that width and the toolbar
        // height, aligned right.
        length.measure(0, 0);
        int width = length.getMeasuredWidth();

        // costText is first assigned here, so it is null until this method runs.
        costText = fragmentView.findViewById(R.id.cost_field);
        int height = (int) Beauty.getDimen(R.dimen.sub_toolbar_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout switchLayout = fragmentView.findViewById(R.id.switch_layout);
        switchLayout.setLayoutParams(layoutParams);
        costText.setLayoutParams(layoutParams);
    }

    private void setupDurationChooser(){
        length = fragmentView.findViewById(R.id.length_picker);
        initPossibleTimeList();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, possibleTimes);
        length.setAdapter(adapter);
        // A restored non-zero duration wins over selectedTime: a duration of 90 selects index 18.
        length.setSelection(duration != 0 ? duration / 5 : selectedTime);
        length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 18 gives a duration of 90.
                duration = position * 5;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupFloatingBackground(){
        if (isFloating)
            floating.setBackground(Beauty.getImage(R.drawable.background_round_accent));
        else
            floating.setBackground(Beauty.getImage(R.drawable.background_round_grey));
    }

    private void initPossibleTimeList(){
        possibleTimes = new ArrayList<>();
        String durationStr = getDuration();
        // i runs from 0 to 540 in steps of 5, giving 109 labels, the last one for 540 minutes.
        for(int i = 0; i <= 540; i += 5){
            String time = getTimeString(i);
            // The label equal to getDuration marks the service's current time as the initial
            // selection.
            if(time.equals(durationStr))
                selectedTime = i / 5;
            possibleTimes.add(time);
        }
    }

    private String getTimeString(int i){
        // Minutes are i minus whole hours: i = 95 gives hours 1 and minutes 35, each formatted by
        // DateUtil.normalizeValue.
        String hours = DateUtil.normalizeValue(i / 60);
        String minutes = DateUtil.normalizeValue(i - Integer.parseInt(hours) * 60);
        return hours + ":" + minutes;
    }
    /**
     * @return Time of service in format hh:mm
     */
    private String getDuration(){
        // A time of 135 splits into hour 2 and minutes 15 before DateUtil.createUnixTime formats
        // it.
        int time = service.getTime();
        int hour = time / 60;
        int minutes = time - hour * 60;
        return DateUtil.createUnixTime(hour, minutes);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses.
        Beauty.hideKeyboard(getContext());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Acts only on touch-down while the cost field is focused. A touch outside the field's
        // visible rectangle clears its focus and hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(costText.isFocused()) {
                Rect outRect = new Rect();
                costText.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    costText.clearFocus();
                    Beauty.hideKeyboard(getContext());
                }
            }
        }
        // Returning false lets the touched view still handle the event, so the switch and spinner
        // keep working.
        return false;
    }
}
