/*
 * Holds typed references to the views of the fragment_add_edit_mailing layout, so callers reach
 * them through fields instead of searching by id each time. An instance comes from one of the
 * inflate overloads, which inflate the layout and pass its root to bind, or from calling bind
 * directly on a root view that already exists. bind looks up every required view by id in a fixed
 * order and stops at the first one that is absent, throwing an exception that names that id. When
 * all are found, it passes them to the private constructor, which stores each in a public final
 * field. getRoot returns the same view that bind received.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.feature_mass_mailing.R;

/**
 * Every field is set once in the constructor and never reassigned, so a binding stays tied to the
 * one view tree it was built from. A freshly inflated tree needs a new binding from inflate or
 * bind. The view references cannot be swapped, but the views themselves can still be changed
 * through them.
 */
public final class FragmentAddEditMailingBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot. bind fills it with the very object it was given,
     * cast to ConstraintLayout, and clAddEdit holds that same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so bind checks only that a view with this id exists, not what
     * class it is. This is also the first lookup, so a layout missing it fails here, before the
     * root is ever cast.
     */
    @NonNull
    public final View channelDescriptionSeparator;

    /**
     * Not looked up by id. bind stores the root itself here, so clAddEdit and getRoot() return the
     * same object, and a change made through one shows through the other.
     */
    @NonNull
    public final ConstraintLayout clAddEdit;

    /**
     * Typed as CardView despite its prefix. The view under R.id.clAudience must be a CardView or a
     * subclass of it. Otherwise bind fails with a ClassCastException, not with the missing-view
     * exception.
     */
    @NonNull
    public final CardView clAudience;

    /**
     * Found by R.id.cl_container, a snake-case id. The camel-case form of that id gives the field
     * its name.
     */
    @NonNull
    public final ConstraintLayout clContainer;

    /**
     * A ConstraintLayout found by its own id. Like every field here, it is non-null once bind
     * returns, because each lookup is checked before the constructor runs.
     */
    @NonNull
    public final ConstraintLayout clEmptyAudience;

    /**
     * Looked up separately from emptyDescrText. bind does not check that one view lies inside the
     * other, only that both ids resolve somewhere under the root.
     */
    @NonNull
    public final ConstraintLayout clEmptyDescr;

    /**
     * Found by R.id.cl_main, not by an id spelled like the field.
     */
    @NonNull
    public final ConstraintLayout clMain;

    /**
     * ivParamsSendArrow, tvParamsSend, tvParamsSendAll and tvParamsSendDescription are separate
     * fields, each found by its own id. The binding keeps no link from this container to them.
     */
    @NonNull
    public final ConstraintLayout clParamsSend;

    /**
     * A ConstraintLayout whose contents are not tracked here. Related text such as tvReceiversText
     * and tvReceiversTextCount is bound through separate fields.
     */
    @NonNull
    public final ConstraintLayout clReceiversTotal;

    /**
     * A ConstraintLayout, while cvResumeOrStopMailing is a CardView. Each is found by its own id,
     * with no check that one contains the other.
     */
    @NonNull
    public final ConstraintLayout clResumeAvailable;

    @NonNull
    public final ConstraintLayout clSave;

    /**
     * ivStatisticArrow, statisticSeparator, tvStatistic and tvStatisticReceivers are bound as
     * separate fields. This field only gives access to the container.
     */
    @NonNull
    public final ConstraintLayout clStatistic;

    /**
     * Typed ConstraintLayout, although the cv prefix is shared with CardView fields such as
     * cvMessage. The declared type is the one bind casts to, whatever the prefix suggests.
     */
    @NonNull
    public final ConstraintLayout cvAgreement;

    /**
     * One of the ConstraintLayout-typed cv fields. A CardView under this id would make bind throw
     * a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout cvChangeChannelMain;

    @NonNull
    public final ConstraintLayout cvChatSettings;

    /**
     * cvDelayDate and the next field, cvDelayTime, are two separate ConstraintLayout lookups.
     * Either one being absent stops bind.
     */
    @NonNull
    public final ConstraintLayout cvDelayDate;

    @NonNull
    public final ConstraintLayout cvDelayTime;

    @NonNull
    public final ConstraintLayout cvMailingStart;

    /**
     * Three of the cv fields are CardView: this one, cvResumeOrStopMailing and cvStartMailing.
     * Every other cv field is a ConstraintLayout.
     */
    @NonNull
    public final CardView cvMessage;

    /**
     * stopOrResumeText is a separate TextView found by its own id. The binding keeps no link
     * between the two.
     */
    @NonNull
    public final CardView cvResumeOrStopMailing;

    @NonNull
    public final ConstraintLayout cvSendingTimeEnd;

    @NonNull
    public final ConstraintLayout cvSendingTimeStart;

    @NonNull
    public final CardView cvStartMailing;

    @NonNull
    public final ConstraintLayout cvStatus;

    @NonNull
    public final ConstraintLayout cvTimeSend;

    @NonNull
    public final ConstraintLayout cvWhatsAppSettings;

    @NonNull
    public final TextView emptyDescrText;

    /**
     * An EditText, so callers can read and replace its text. bind only locates it and sets no
     * text, filters or listeners.
     */
    @NonNull
    public final EditText etMessage;

    /**
     * The second EditText. tvName is a separate TextView found by a different id, so the two are
     * distinct views.
     */
    @NonNull
    public final EditText etName;

    /**
     * An ImageView. The binding stores no drawable or rotation state, so any arrow state lives
     * only in the view itself. ivParamsSendArrow and ivStatisticArrow are the other ImageView
     * fields.
     */
    @NonNull
    public final ImageView ivAllReceiversArrow;

    @NonNull
    public final ImageView ivParamsSendArrow;

    @NonNull
    public final ImageView ivStatisticArrow;

    /**
     * labelError, percentError, progressError and valueError form one of four matching sets, the
     * others ending in Read, Received and Send. Each set has three TextView fields and one
     * LinearProgressIndicator, and bind looks up all sixteen one by one.
     */
    @NonNull
    public final TextView labelError;

    @NonNull
    public final TextView labelRead;

    @NonNull
    public final TextView labelReceived;

    @NonNull
    public final TextView labelSend;

    /**
     * The only LinearLayout field. Its id must resolve to a LinearLayout or a subclass, or the
     * cast in bind fails.
     */
    @NonNull
    public final LinearLayout llDiapasonSendingTimeEnd;

    /**
     * A plain View, like the other separator fields. Only its presence is checked.
     */
    @NonNull
    public final View mailingDelaySeparator;

    /**
     * A MaterialSwitch. The other switches are mailingSafetySend, swMailingEndSend, swSendingDays
     * and tvAgreementSwitch, and none of them has a checked state or listener set by this class.
     */
    @NonNull
    public final MaterialSwitch mailingDelaySwitch;

    @NonNull
    public final MaterialSwitch mailingSafetySend;

    /**
     * A ConstraintLayout. tvPayText and tvPayTextSum are bound separately, so nothing here ties
     * them to this container.
     */
    @NonNull
    public final ConstraintLayout payInfo;

    @NonNull
    public final TextView percentError;

    @NonNull
    public final TextView percentRead;

    @NonNull
    public final TextView percentReceived;

    @NonNull
    public final TextView percentSend;

    /**
     * A LinearProgressIndicator. bind sets no progress or maximum, so it keeps whatever the layout
     * gives it until a caller changes it.
     */
    @NonNull
    public final LinearProgressIndicator progressError;

    @NonNull
    public final LinearProgressIndicator progressRead;

    @NonNull
    public final LinearProgressIndicator progressReceived;

    @NonNull
    public final LinearProgressIndicator progressSend;

    /**
     * A PowerSpinnerView from the skydoves library. bind only finds it, so its items, selection
     * and listeners are left to the caller.
     */
    @NonNull
    public final PowerSpinnerView psSenders;

    /**
     * A second PowerSpinnerView, found by its own id. It shares no items or state with psSenders
     * through this class.
     */
    @NonNull
    public final PowerSpinnerView psSpeedSendingVariants;

    @NonNull
    public final ConstraintLayout receiversInfo;

    /**
     * A TextView under the id remain. Its text is whatever the layout supplies until a caller sets
     * it.
     */
    @NonNull
    public final TextView remain;

    /**
     * A RecyclerView. bind attaches no adapter, so items appear only after a caller sets one.
     */
    @NonNull
    public final RecyclerView rvAudience;

    /**
     * A second RecyclerView, also returned without an adapter.
     */
    @NonNull
    public final RecyclerView rvSendingDaysWeek;

    @NonNull
    public final View saveSeparator;

    /**
     * A different object from the root, because the root is cast to ConstraintLayout and a
     * ScrollView is not one.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Like the other separator fields from here to statisticSeparator, a plain View whose only
     * requirement is that its id exists under the root.
     */
    @NonNull
    public final View separatorEndSend1;

    @NonNull
    public final View separatorSendingDays;

    @NonNull
    public final View separatorSendingDaysDescription;

    @NonNull
    public final View separatorSendingDaysList;

    @NonNull
    public final View separatorSendingMessagesValue;

    @NonNull
    public final View separatorTypeDiapasonTime;

    @NonNull
    public final View statisticSeparator;

    /**
     * Found by R.id.stop_or_resume_text, a snake-case id.
     */
    @NonNull
    public final TextView stopOrResumeText;

    /**
     * swMailingEndSend and swSendingDays are both MaterialSwitch. The cast in bind rejects a plain
     * Switch or CheckBox under these ids.
     */
    @NonNull
    public final MaterialSwitch swMailingEndSend;

    @NonNull
    public final MaterialSwitch swSendingDays;

    /**
     * The field and the id it is found by share this spelling, so renaming the id in the layout
     * also changes the name of this field.
     */
    @NonNull
    public final TextView tvAggrementDescription;

    /**
     * Declared as a MaterialSwitch despite the tv prefix used by text fields. Its checked state is
     * read through this type.
     */
    @NonNull
    public final MaterialSwitch tvAgreementSwitch;

    @NonNull
    public final TextView tvAgreementText;

    /**
     * A TextView. Neither this field nor tvParamsSendAll is linked to the other by the binding.
     */
    @NonNull
    public final TextView tvAll;

    @NonNull
    public final TextView tvAudience;

    @NonNull
    public final TextView tvAudienceDescription;

    @NonNull
    public final TextView tvChannelDescription;

    @NonNull
    public final TextView tvDateStartMailing;

    /**
     * A TextView holding only layout-supplied text until set. tvTimeSend and cvTimeSend are
     * separate fields.
     */
    @NonNull
    public final TextView tvDateTimeSend;

    @NonNull
    public final TextView tvDelayDescription;

    @NonNull
    public final TextView tvDelayedMailing;

    @NonNull
    public final TextView tvDescriptionEndSend;

    @NonNull
    public final TextView tvDescriptionSafetySend;

    @NonNull
    public final TextView tvDescriptionSender;

    @NonNull
    public final TextView tvEndSend;

    @NonNull
    public final TextView tvMailingStart;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvParamsSend;

    @NonNull
    public final TextView tvParamsSendAll;

    @NonNull
    public final TextView tvParamsSendDescription;

    /**
     * tvPayText and tvPayTextSum are plain TextViews. The binding neither parses nor formats any
     * amount.
     */
    @NonNull
    public final TextView tvPayText;

    @NonNull
    public final TextView tvPayTextSum;

    @NonNull
    public final TextView tvReceivers;

    @NonNull
    public final TextView tvReceiversStatisticCount;

    @NonNull
    public final TextView tvReceiversText;

    @NonNull
    public final TextView tvReceiversTextCount;

    /**
     * tvRemove and tvResetAudience are TextViews with no click listeners attached here.
     */
    @NonNull
    public final TextView tvRemove;

    @NonNull
    public final TextView tvResetAudience;

    @NonNull
    public final TextView tvSafetySend;

    @NonNull
    public final TextView tvSendParams;

    @NonNull
    public final TextView tvSenderValue;

    @NonNull
    public final TextView tvSendingDays;

    @NonNull
    public final TextView tvSendingDaysDescription;

    @NonNull
    public final TextView tvSendingTimeEnd;

    @NonNull
    public final TextView tvSendingTimeStart;

    @NonNull
    public final TextView tvSpeedSendingMessages;

    @NonNull
    public final TextView tvSpeedSendingMessagesDescription;

    @NonNull
    public final TextView tvSpeedSendingMessagesValue;

    @NonNull
    public final TextView tvStartDelayMailing;

    @NonNull
    public final TextView tvStatistic;

    @NonNull
    public final TextView tvStatisticReceivers;

    @NonNull
    public final TextView tvStatusValue;

    /**
     * A TextView found by R.id.tvSymbol, like the other tv fields, which are TextView except
     * tvAgreementSwitch.
     */
    @NonNull
    public final TextView tvSymbol;

    @NonNull
    public final TextView tvTimeSend;

    @NonNull
    public final TextView tvTimeStartMailing;

    @NonNull
    public final TextView tvTitleMessage;

    @NonNull
    public final TextView tvTitleSender;

    @NonNull
    public final TextView tvTitleStatus;

    @NonNull
    public final TextView tvTypeSendingTime;

    @NonNull
    public final TextView valueError;

    @NonNull
    public final TextView valueRead;

    @NonNull
    public final TextView valueReceived;

    @NonNull
    public final TextView valueSend;

    /**
     * The last field and the last lookup in bind. When several ids are absent, this one is
     * reported only if every earlier lookup succeeded.
     */
    @NonNull
    public final View viewSpaceBottom;

    /**
     * Private, so instances come only from bind, which ensures every argument is a view found
     * under rootView. The arguments are positional and many share a type. A mismatch between this
     * parameter order and the argument order at the end of bind would still compile but store
     * views in the wrong fields.
     */
    private FragmentAddEditMailingBinding(@NonNull ConstraintLayout rootView, @NonNull View channelDescriptionSeparator, @NonNull ConstraintLayout clAddEdit, @NonNull CardView clAudience, @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clEmptyAudience, @NonNull ConstraintLayout clEmptyDescr, @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clParamsSend, @NonNull ConstraintLayout clReceiversTotal, @NonNull ConstraintLayout clResumeAvailable, @NonNull ConstraintLayout clSave, @NonNull ConstraintLayout clStatistic, @NonNull ConstraintLayout cvAgreement, @NonNull ConstraintLayout cvChangeChannelMain, @NonNull ConstraintLayout cvChatSettings, @NonNull ConstraintLayout cvDelayDate, @NonNull ConstraintLayout cvDelayTime, @NonNull ConstraintLayout cvMailingStart, @NonNull CardView cvMessage, @NonNull CardView cvResumeOrStopMailing, @NonNull ConstraintLayout cvSendingTimeEnd, @NonNull ConstraintLayout cvSendingTimeStart, @NonNull CardView cvStartMailing, @NonNull ConstraintLayout cvStatus, @NonNull ConstraintLayout cvTimeSend, @NonNull ConstraintLayout cvWhatsAppSettings, @NonNull TextView emptyDescrText, @NonNull EditText etMessage, @NonNull EditText etName, @NonNull ImageView ivAllReceiversArrow, @NonNull ImageView ivParamsSendArrow, @NonNull ImageView ivStatisticArrow, @NonNull TextView labelError, @NonNull TextView labelRead, @NonNull TextView labelReceived, @NonNull TextView labelSend, @NonNull LinearLayout llDiapasonSendingTimeEnd, @NonNull View mailingDelaySeparator, @NonNull MaterialSwitch mailingDelaySwitch, @NonNull MaterialSwitch mailingSafetySend, @NonNull ConstraintLayout payInfo, @NonNull TextView percentError, @NonNull TextView percentRead, @NonNull TextView percentReceived, @NonNull TextView percentSend, @NonNull LinearProgressIndicator progressError, @NonNull LinearProgressIndicator progressRead, @NonNull LinearProgressIndicator progressReceived, @NonNull LinearProgressIndicator progressSend, @NonNull PowerSpinnerView psSenders, @NonNull PowerSpinnerView psSpeedSendingVariants, @NonNull ConstraintLayout receiversInfo, @NonNull TextView remain, @NonNull RecyclerView rvAudience, @NonNull RecyclerView rvSendingDaysWeek, @NonNull View saveSeparator, @NonNull ScrollView scrollView, @NonNull View separatorEndSend1, @NonNull View separatorSendingDays, @NonNull View separatorSendingDaysDescription, @NonNull View separatorSendingDaysList, @NonNull View separatorSendingMessagesValue, @NonNull View separatorTypeDiapasonTime, @NonNull View statisticSeparator, @NonNull TextView stopOrResumeText, @NonNull MaterialSwitch swMailingEndSend, @NonNull MaterialSwitch swSendingDays, @NonNull TextView tvAggrementDescription, @NonNull MaterialSwitch tvAgreementSwitch, @NonNull TextView tvAgreementText, @NonNull TextView tvAll, @NonNull TextView tvAudience, @NonNull TextView tvAudienceDescription, @NonNull TextView tvChannelDescription, @NonNull TextView tvDateStartMailing, @NonNull TextView tvDateTimeSend, @NonNull TextView tvDelayDescription, @NonNull TextView tvDelayedMailing, @NonNull TextView tvDescriptionEndSend, @NonNull TextView tvDescriptionSafetySend, @NonNull TextView tvDescriptionSender, @NonNull TextView tvEndSend, @NonNull TextView tvMailingStart, @NonNull TextView tvName, @NonNull TextView tvParamsSend, @NonNull TextView tvParamsSendAll, @NonNull TextView tvParamsSendDescription, @NonNull TextView tvPayText, @NonNull TextView tvPayTextSum, @NonNull TextView tvReceivers, @NonNull TextView tvReceiversStatisticCount, @NonNull TextView tvReceiversText, @NonNull TextView tvReceiversTextCount, @NonNull TextView tvRemove, @NonNull TextView tvResetAudience, @NonNull TextView tvSafetySend, @NonNull TextView tvSendParams, @NonNull TextView tvSenderValue, @NonNull TextView tvSendingDays, @NonNull TextView tvSendingDaysDescription, @NonNull TextView tvSendingTimeEnd, @NonNull TextView tvSendingTimeStart, @NonNull TextView tvSpeedSendingMessages, @NonNull TextView tvSpeedSendingMessagesDescription, @NonNull TextView tvSpeedSendingMessagesValue, @NonNull TextView tvStartDelayMailing, @NonNull TextView tvStatistic, @NonNull TextView tvStatisticReceivers, @NonNull TextView tvStatusValue, @NonNull TextView tvSymbol, @NonNull TextView tvTimeSend, @NonNull TextView tvTimeStartMailing, @NonNull TextView tvTitleMessage, @NonNull TextView tvTitleSender, @NonNull TextView tvTitleStatus, @NonNull TextView tvTypeSendingTime, @NonNull TextView valueError, @NonNull TextView valueRead, @NonNull TextView valueReceived, @NonNull TextView valueSend, @NonNull View viewSpaceBottom) {
        // bind passes the same object for rootView and clAddEdit.
        this.rootView = rootView;
        this.channelDescriptionSeparator = channelDescriptionSeparator;
        this.clAddEdit = clAddEdit;
        this.clAudience = clAudience;
        this.clContainer = clContainer;
        this.clEmptyAudience = clEmptyAudience;
        this.clEmptyDescr = clEmptyDescr;
        this.clMain = clMain;
        this.clParamsSend = clParamsSend;
        this.clReceiversTotal = clReceiversTotal;
        this.clResumeAvailable = clResumeAvailable;
        this.clSave = clSave;
        this.clStatistic = clStatistic;
        this.cvAgreement = cvAgreement;
        this.cvChangeChannelMain = cvChangeChannelMain;
        this.cvChatSettings = cvChatSettings;
        this.cvDelayDate = cvDelayDate;
        this.cvDelayTime = cvDelayTime;
        this.cvMailingStart = cvMailingStart;
        this.cvMessage = cvMessage;
        this.cvResumeOrStopMailing = cvResumeOrStopMailing;
        this.cvSendingTimeEnd = cvSendingTimeEnd;
        this.cvSendingTimeStart = cvSendingTimeStart;
        this.cvStartMailing = cvStartMailing;
        this.cvStatus = cvStatus;
        this.cvTimeSend = cvTimeSend;
        this.cvWhatsAppSettings = cvWhatsAppSettings;
        this.emptyDescrText = emptyDescrText;
        this.etMessage = etMessage;
        this.etName = etName;
        this.ivAllReceiversArrow = ivAllReceiversArrow;
        this.ivParamsSendArrow = ivParamsSendArrow;
        this.ivStatisticArrow = ivStatisticArrow;
        this.labelError = labelError;
        this.labelRead = labelRead;
        this.labelReceived = labelReceived;
        this.labelSend = labelSend;
        this.llDiapasonSendingTimeEnd = llDiapasonSendingTimeEnd;
        this.mailingDelaySeparator = mailingDelaySeparator;
        this.mailingDelaySwitch = mailingDelaySwitch;
        this.mailingSafetySend = mailingSafetySend;
        this.payInfo = payInfo;
        this.percentError = percentError;
        this.percentRead = percentRead;
        this.percentReceived = percentReceived;
        this.percentSend = percentSend;
        this.progressError = progressError;
        this.progressRead = progressRead;
        this.progressReceived = progressReceived;
        this.progressSend = progressSend;
        this.psSenders = psSenders;
        this.psSpeedSendingVariants = psSpeedSendingVariants;
        this.receiversInfo = receiversInfo;
        this.remain = remain;
        this.rvAudience = rvAudience;
        this.rvSendingDaysWeek = rvSendingDaysWeek;
        this.saveSeparator = saveSeparator;
        this.scrollView = scrollView;
        this.separatorEndSend1 = separatorEndSend1;
        this.separatorSendingDays = separatorSendingDays;
        this.separatorSendingDaysDescription = separatorSendingDaysDescription;
        this.separatorSendingDaysList = separatorSendingDaysList;
        this.separatorSendingMessagesValue = separatorSendingMessagesValue;
        this.separatorTypeDiapasonTime = separatorTypeDiapasonTime;
        this.statisticSeparator = statisticSeparator;
        this.stopOrResumeText = stopOrResumeText;
        this.swMailingEndSend = swMailingEndSend;
        this.swSendingDays = swSendingDays;
        this.tvAggrementDescription = tvAggrementDescription;
        this.tvAgreementSwitch = tvAgreementSwitch;
        this.tvAgreementText = tvAgreementText;
        this.tvAll = tvAll;
        this.tvAudience = tvAudience;
        this.tvAudienceDescription = tvAudienceDescription;
        this.tvChannelDescription = tvChannelDescription;
        this.tvDateStartMailing = tvDateStartMailing;
        this.tvDateTimeSend = tvDateTimeSend;
        this.tvDelayDescription = tvDelayDescription;
        this.tvDelayedMailing = tvDelayedMailing;
        this.tvDescriptionEndSend = tvDescriptionEndSend;
        this.tvDescriptionSafetySend = tvDescriptionSafetySend;
        this.tvDescriptionSender = tvDescriptionSender;
        this.tvEndSend = tvEndSend;
        this.tvMailingStart = tvMailingStart;
        this.tvName = tvName;
        this.tvParamsSend = tvParamsSend;
        this.tvParamsSendAll = tvParamsSendAll;
        this.tvParamsSendDescription = tvParamsSendDescription;
        this.tvPayText = tvPayText;
        this.tvPayTextSum = tvPayTextSum;
        this.tvReceivers = tvReceivers;
        this.tvReceiversStatisticCount = tvReceiversStatisticCount;
        this.tvReceiversText = tvReceiversText;
        this.tvReceiversTextCount = tvReceiversTextCount;
        this.tvRemove = tvRemove;
        this.tvResetAudience = tvResetAudience;
        this.tvSafetySend = tvSafetySend;
        this.tvSendParams = tvSendParams;
        this.tvSenderValue = tvSenderValue;
        this.tvSendingDays = tvSendingDays;
        this.tvSendingDaysDescription = tvSendingDaysDescription;
        this.tvSendingTimeEnd = tvSendingTimeEnd;
        this.tvSendingTimeStart = tvSendingTimeStart;
        this.tvSpeedSendingMessages = tvSpeedSendingMessages;
        this.tvSpeedSendingMessagesDescription = tvSpeedSendingMessagesDescription;
        this.tvSpeedSendingMessagesValue = tvSpeedSendingMessagesValue;
        this.tvStartDelayMailing = tvStartDelayMailing;
        this.tvStatistic = tvStatistic;
        this.tvStatisticReceivers = tvStatisticReceivers;
        this.tvStatusValue = tvStatusValue;
        this.tvSymbol = tvSymbol;
        this.tvTimeSend = tvTimeSend;
        this.tvTimeStartMailing = tvTimeStartMailing;
        this.tvTitleMessage = tvTitleMessage;
        this.tvTitleSender = tvTitleSender;
        this.tvTitleStatus = tvTitleStatus;
        this.tvTypeSendingTime = tvTypeSendingTime;
        this.valueError = valueError;
        this.valueRead = valueRead;
        this.valueReceived = valueReceived;
        this.valueSend = valueSend;
        this.viewSpaceBottom = viewSpaceBottom;
    }

    /**
     * Meets the ViewBinding contract with a covariant ConstraintLayout return, so callers need no
     * cast. The result is the view given to bind, the same object held in clAddEdit.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root therefore gets no layout params from a container and is
     * not attached, and the caller must add it to a view hierarchy itself.
     */
    @NonNull
    public static FragmentAddEditMailingBinding inflate(@NonNull LayoutInflater inflater) {
        // attachToParent must stay false while parent is null, because the other overload calls
        // addView on parent when that flag is true.
        return inflate(inflater, null, false);
    }

    /**
     * Uses parent only to build the root's layout params, then attaches the root if asked. A true
     * attachToParent requires a non-null parent.
     */
    @NonNull
    public static FragmentAddEditMailingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching. LayoutInflater.inflate returns the parent rather than
        // the inflated root when it attaches, and bind needs the inflated root.
        View root = inflater.inflate(R.layout.fragment_add_edit_mailing, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent. Layout params were already generated from
            // parent during inflation, so they match this container.
            parent.addView(root);
        }
        // bind runs after the root has been attached. If a required view is missing, the root is
        // already in parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Also works on a root inflated elsewhere. That view must be a ConstraintLayout containing
     * every required id, or an exception is thrown and no binding is returned.
     */
    @NonNull
    public static FragmentAddEditMailingBinding bind(@NonNull View rootView) {
        // Set before each search, so after a break it still holds the id of the view that was not
        // found.
        int id;
        // Labeled block: any break jumps to the error path after it. The block cannot finish
        // normally, because it ends in a return.
        missingId: {
            // ViewBindings.findChildViewById returns null when no matching child view is found,
            // and the null check below sends that case to the error path with this id.
            id = R.id.channelDescriptionSeparator;
            View channelDescriptionSeparator = ViewBindings.findChildViewById(rootView, id);
            if (channelDescriptionSeparator == null) {
                break missingId;
            }

            // The root is not searched by id but cast directly. A root that is not a
            // ConstraintLayout throws ClassCastException here, after channelDescriptionSeparator
            // has been found.
            ConstraintLayout clAddEdit = (ConstraintLayout) rootView;

            // Each lookup from here repeats the pattern: set id, search, break on null. The
            // generic result is cast to the declared type, so a view that exists but has another
            // class throws ClassCastException at the assignment instead of taking the missing-view
            // path.
            id = R.id.clAudience;
            CardView clAudience = ViewBindings.findChildViewById(rootView, id);
            if (clAudience == null) {
                break missingId;
            }

            // The id is the snake-case cl_container, so the exception text would name
            // cl_container, not clContainer.
            id = R.id.cl_container;
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id = R.id.clEmptyAudience;
            ConstraintLayout clEmptyAudience = ViewBindings.findChildViewById(rootView, id);
            if (clEmptyAudience == null) {
                break missingId;
            }

            id = R.id.clEmptyDescr;
            ConstraintLayout clEmptyDescr = ViewBindings.findChildViewById(rootView, id);
            if (clEmptyDescr == null) {
                break missingId;
            }

            // Same mapping as cl_container: the id is cl_main, while the variable is clMain.
            id = R.id.cl_main;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.clParamsSend;
            ConstraintLayout clParamsSend = ViewBindings.findChildViewById(rootView, id);
            if (clParamsSend == null) {
                break missingId;
            }

            id = R.id.clReceiversTotal;
            ConstraintLayout clReceiversTotal = ViewBindings.findChildViewById(rootView, id);
            if (clReceiversTotal == null) {
                break missingId;
            }

            id = R.id.clResumeAvailable;
            ConstraintLayout clResumeAvailable = ViewBindings.findChildViewById(rootView, id);
            if (clResumeAvailable == null) {
                break missingId;
            }

            id = R.id.clSave;
            ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
            if (clSave == null) {
                break missingId;
            }

            id = R.id.clStatistic;
            ConstraintLayout clStatistic = ViewBindings.findChildViewById(rootView, id);
            if (clStatistic == null) {
                break missingId;
            }

            // Cast to ConstraintLayout. A CardView under R.id.cvAgreement would fail here, even
            // though some other cv ids hold CardViews.
            id = R.id.cvAgreement;
            ConstraintLayout cvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cvAgreement == null) {
                break missingId;
            }

            id = R.id.cvChangeChannelMain;
            ConstraintLayout cvChangeChannelMain = ViewBindings.findChildViewById(rootView, id);
            if (cvChangeChannelMain == null) {
                break missingId;
            }

            id = R.id.cvChatSettings;
            ConstraintLayout cvChatSettings = ViewBindings.findChildViewById(rootView, id);
            if (cvChatSettings == null) {
                break missingId;
            }

            id = R.id.cvDelayDate;
            ConstraintLayout cvDelayDate = ViewBindings.findChildViewById(rootView, id);
            if (cvDelayDate == null) {
                break missingId;
            }

            id = R.id.cvDelayTime;
            ConstraintLayout cvDelayTime = ViewBindings.findChildViewById(rootView, id);
            if (cvDelayTime == null) {
                break missingId;
            }

            id = R.id.cvMailingStart;
            ConstraintLayout cvMailingStart = ViewBindings.findChildViewById(rootView, id);
            if (cvMailingStart == null) {
                break missingId;
            }

            // Cast to CardView, so a ConstraintLayout under R.id.cvMessage would fail, unlike most
            // cv ids.
            id = R.id.cvMessage;
            CardView cvMessage = ViewBindings.findChildViewById(rootView, id);
            if (cvMessage == null) {
                break missingId;
            }

            id = R.id.cvResumeOrStopMailing;
            CardView cvResumeOrStopMailing = ViewBindings.findChildViewById(rootView, id);
            if (cvResumeOrStopMailing == null) {
                break missingId;
            }

            id = R.id.cvSendingTimeEnd;
            ConstraintLayout cvSendingTimeEnd = ViewBindings.findChildViewById(rootView, id);
            if (cvSendingTimeEnd == null) {
                break missingId;
            }

            id = R.id.cvSendingTimeStart;
            ConstraintLayout cvSendingTimeStart = ViewBindings.findChildViewById(rootView, id);
            if (cvSendingTimeStart == null) {
                break missingId;
            }

            id = R.id.cvStartMailing;
            CardView cvStartMailing = ViewBindings.findChildViewById(rootView, id);
            if (cvStartMailing == null) {
                break missingId;
            }

            id = R.id.cvStatus;
            ConstraintLayout cvStatus = ViewBindings.findChildViewById(rootView, id);
            if (cvStatus == null) {
                break missingId;
            }

            id = R.id.cvTimeSend;
            ConstraintLayout cvTimeSend = ViewBindings.findChildViewById(rootView, id);
            if (cvTimeSend == null) {
                break missingId;
            }

            id = R.id.cvWhatsAppSettings;
            ConstraintLayout cvWhatsAppSettings = ViewBindings.findChildViewById(rootView, id);
            if (cvWhatsAppSettings == null) {
                break missingId;
            }

            // Found by the snake-case id empty_descr_text, stored as emptyDescrText.
            id = R.id.empty_descr_text;
            TextView emptyDescrText = ViewBindings.findChildViewById(rootView, id);
            if (emptyDescrText == null) {
                break missingId;
            }

            // Cast to EditText. A plain TextView under this id fails the cast, since EditText is a
            // subclass of TextView and not the reverse.
            id = R.id.etMessage;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }

            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.ivAllReceiversArrow;
            ImageView ivAllReceiversArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivAllReceiversArrow == null) {
                break missingId;
            }

            id = R.id.ivParamsSendArrow;
            ImageView ivParamsSendArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivParamsSendArrow == null) {
                break missingId;
            }

            id = R.id.ivStatisticArrow;
            ImageView ivStatisticArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivStatisticArrow == null) {
                break missingId;
            }

            // The label, percent, progress and value views are looked up group by group, not set
            // by set. If several are missing, the first one reported is the earliest in this
            // order.
            id = R.id.labelError;
            TextView labelError = ViewBindings.findChildViewById(rootView, id);
            if (labelError == null) {
                break missingId;
            }

            id = R.id.labelRead;
            TextView labelRead = ViewBindings.findChildViewById(rootView, id);
            if (labelRead == null) {
                break missingId;
            }

            id = R.id.labelReceived;
            TextView labelReceived = ViewBindings.findChildViewById(rootView, id);
            if (labelReceived == null) {
                break missingId;
            }

            id = R.id.labelSend;
            TextView labelSend = ViewBindings.findChildViewById(rootView, id);
            if (labelSend == null) {
                break missingId;
            }

            id = R.id.llDiapasonSendingTimeEnd;
            LinearLayout llDiapasonSendingTimeEnd = ViewBindings.findChildViewById(rootView, id);
            if (llDiapasonSendingTimeEnd == null) {
                break missingId;
            }

            id = R.id.mailingDelaySeparator;
            View mailingDelaySeparator = ViewBindings.findChildViewById(rootView, id);
            if (mailingDelaySeparator == null) {
                break missingId;
            }

            id = R.id.mailingDelaySwitch;
            MaterialSwitch mailingDelaySwitch = ViewBindings.findChildViewById(rootView, id);
            if (mailingDelaySwitch == null) {
                break missingId;
            }

            id = R.id.mailingSafetySend;
            MaterialSwitch mailingSafetySend = ViewBindings.findChildViewById(rootView, id);
            if (mailingSafetySend == null) {
                break missingId;
            }

            id = R.id.payInfo;
            ConstraintLayout payInfo = ViewBindings.findChildViewById(rootView, id);
            if (payInfo == null) {
                break missingId;
            }

            id = R.id.percentError;
            TextView percentError = ViewBindings.findChildViewById(rootView, id);
            if (percentError == null) {
                break missingId;
            }

            id = R.id.percentRead;
            TextView percentRead = ViewBindings.findChildViewById(rootView, id);
            if (percentRead == null) {
                break missingId;
            }

            id = R.id.percentReceived;
            TextView percentReceived = ViewBindings.findChildViewById(rootView, id);
            if (percentReceived == null) {
                break missingId;
            }

            id = R.id.percentSend;
            TextView percentSend = ViewBindings.findChildViewById(rootView, id);
            if (percentSend == null) {
                break missingId;
            }

            // Cast to LinearProgressIndicator from Material Components. A framework ProgressBar
            // under this id fails the cast.
            id = R.id.progressError;
            LinearProgressIndicator progressError = ViewBindings.findChildViewById(rootView, id);
            if (progressError == null) {
                break missingId;
            }

            id = R.id.progressRead;
            LinearProgressIndicator progressRead = ViewBindings.findChildViewById(rootView, id);
            if (progressRead == null) {
                break missingId;
            }

            id = R.id.progressReceived;
            LinearProgressIndicator progressReceived = ViewBindings.findChildViewById(rootView, id);
            if (progressReceived == null) {
                break missingId;
            }

            id = R.id.progressSend;
            LinearProgressIndicator progressSend = ViewBindings.findChildViewById(rootView, id);
            if (progressSend == null) {
                break missingId;
            }

            // Cast to PowerSpinnerView. A framework Spinner under this id would fail here.
            id = R.id.psSenders;
            PowerSpinnerView psSenders = ViewBindings.findChildViewById(rootView, id);
            if (psSenders == null) {
                break missingId;
            }

            id = R.id.psSpeedSendingVariants;
            PowerSpinnerView psSpeedSendingVariants = ViewBindings.findChildViewById(rootView, id);
            if (psSpeedSendingVariants == null) {
                break missingId;
            }

            id = R.id.receiversInfo;
            ConstraintLayout receiversInfo = ViewBindings.findChildViewById(rootView, id);
            if (receiversInfo == null) {
                break missingId;
            }

            id = R.id.remain;
            TextView remain = ViewBindings.findChildViewById(rootView, id);
            if (remain == null) {
                break missingId;
            }

            // Cast to androidx RecyclerView. Both RecyclerView lookups must succeed before the
            // separators are checked.
            id = R.id.rvAudience;
            RecyclerView rvAudience = ViewBindings.findChildViewById(rootView, id);
            if (rvAudience == null) {
                break missingId;
            }

            id = R.id.rvSendingDaysWeek;
            RecyclerView rvSendingDaysWeek = ViewBindings.findChildViewById(rootView, id);
            if (rvSendingDaysWeek == null) {
                break missingId;
            }

            id = R.id.saveSeparator;
            View saveSeparator = ViewBindings.findChildViewById(rootView, id);
            if (saveSeparator == null) {
                break missingId;
            }

            // Cast to the framework ScrollView. A NestedScrollView under this id would not match,
            // since it is not a ScrollView subclass.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.separatorEndSend1;
            View separatorEndSend1 = ViewBindings.findChildViewById(rootView, id);
            if (separatorEndSend1 == null) {
                break missingId;
            }

            id = R.id.separatorSendingDays;
            View separatorSendingDays = ViewBindings.findChildViewById(rootView, id);
            if (separatorSendingDays == null) {
                break missingId;
            }

            id = R.id.separatorSendingDaysDescription;
            View separatorSendingDaysDescription = ViewBindings.findChildViewById(rootView, id);
            if (separatorSendingDaysDescription == null) {
                break missingId;
            }

            id = R.id.separatorSendingDaysList;
            View separatorSendingDaysList = ViewBindings.findChildViewById(rootView, id);
            if (separatorSendingDaysList == null) {
                break missingId;
            }

            id = R.id.separatorSendingMessagesValue;
            View separatorSendingMessagesValue = ViewBindings.findChildViewById(rootView, id);
            if (separatorSendingMessagesValue == null) {
                break missingId;
            }

            id = R.id.separatorTypeDiapasonTime;
            View separatorTypeDiapasonTime = ViewBindings.findChildViewById(rootView, id);
            if (separatorTypeDiapasonTime == null) {
                break missingId;
            }

            id = R.id.statisticSeparator;
            View statisticSeparator = ViewBindings.findChildViewById(rootView, id);
            if (statisticSeparator == null) {
                break missingId;
            }

            // Found by the snake-case id stop_or_resume_text.
            id = R.id.stop_or_resume_text;
            TextView stopOrResumeText = ViewBindings.findChildViewById(rootView, id);
            if (stopOrResumeText == null) {
                break missingId;
            }

            id = R.id.swMailingEndSend;
            MaterialSwitch swMailingEndSend = ViewBindings.findChildViewById(rootView, id);
            if (swMailingEndSend == null) {
                break missingId;
            }

            id = R.id.swSendingDays;
            MaterialSwitch swSendingDays = ViewBindings.findChildViewById(rootView, id);
            if (swSendingDays == null) {
                break missingId;
            }

            id = R.id.tvAggrementDescription;
            TextView tvAggrementDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvAggrementDescription == null) {
                break missingId;
            }

            // Cast to MaterialSwitch despite the tv prefix. A plain TextView under this id throws
            // ClassCastException.
            id = R.id.tvAgreementSwitch;
            MaterialSwitch tvAgreementSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreementSwitch == null) {
                break missingId;
            }

            id = R.id.tvAgreementText;
            TextView tvAgreementText = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreementText == null) {
                break missingId;
            }

            id = R.id.tvAll;
            TextView tvAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAll == null) {
                break missingId;
            }

            id = R.id.tvAudience;
            TextView tvAudience = ViewBindings.findChildViewById(rootView, id);
            if (tvAudience == null) {
                break missingId;
            }

            id = R.id.tvAudienceDescription;
            TextView tvAudienceDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvAudienceDescription == null) {
                break missingId;
            }

            id = R.id.tvChannelDescription;
            TextView tvChannelDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvChannelDescription == null) {
                break missingId;
            }

            id = R.id.tvDateStartMailing;
            TextView tvDateStartMailing = ViewBindings.findChildViewById(rootView, id);
            if (tvDateStartMailing == null) {
                break missingId;
            }

            id = R.id.tvDateTimeSend;
            TextView tvDateTimeSend = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTimeSend == null) {
                break missingId;
            }

            id = R.id.tvDelayDescription;
            TextView tvDelayDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDelayDescription == null) {
                break missingId;
            }

            id = R.id.tvDelayedMailing;
            TextView tvDelayedMailing = ViewBindings.findChildViewById(rootView, id);
            if (tvDelayedMailing == null) {
                break missingId;
            }

            id = R.id.tvDescriptionEndSend;
            TextView tvDescriptionEndSend = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionEndSend == null) {
                break missingId;
            }

            id = R.id.tvDescriptionSafetySend;
            TextView tvDescriptionSafetySend = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionSafetySend == null) {
                break missingId;
            }

            id = R.id.tvDescriptionSender;
            TextView tvDescriptionSender = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionSender == null) {
                break missingId;
            }

            id = R.id.tvEndSend;
            TextView tvEndSend = ViewBindings.findChildViewById(rootView, id);
            if (tvEndSend == null) {
                break missingId;
            }

            id = R.id.tvMailingStart;
            TextView tvMailingStart = ViewBindings.findChildViewById(rootView, id);
            if (tvMailingStart == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvParamsSend;
            TextView tvParamsSend = ViewBindings.findChildViewById(rootView, id);
            if (tvParamsSend == null) {
                break missingId;
            }

            id = R.id.tvParamsSendAll;
            TextView tvParamsSendAll = ViewBindings.findChildViewById(rootView, id);
            if (tvParamsSendAll == null) {
                break missingId;
            }

            id = R.id.tvParamsSendDescription;
            TextView tvParamsSendDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvParamsSendDescription == null) {
                break missingId;
            }

            id = R.id.tvPayText;
            TextView tvPayText = ViewBindings.findChildViewById(rootView, id);
            if (tvPayText == null) {
                break missingId;
            }

            id = R.id.tvPayTextSum;
            TextView tvPayTextSum = ViewBindings.findChildViewById(rootView, id);
            if (tvPayTextSum == null) {
                break missingId;
            }

            id = R.id.tvReceivers;
            TextView tvReceivers = ViewBindings.findChildViewById(rootView, id);
            if (tvReceivers == null) {
                break missingId;
            }

            id = R.id.tvReceiversStatisticCount;
            TextView tvReceiversStatisticCount = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiversStatisticCount == null) {
                break missingId;
            }

            id = R.id.tvReceiversText;
            TextView tvReceiversText = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiversText == null) {
                break missingId;
            }

            id = R.id.tvReceiversTextCount;
            TextView tvReceiversTextCount = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiversTextCount == null) {
                break missingId;
            }

            id = R.id.tvRemove;
            TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
            if (tvRemove == null) {
                break missingId;
            }

            id = R.id.tvResetAudience;
            TextView tvResetAudience = ViewBindings.findChildViewById(rootView, id);
            if (tvResetAudience == null) {
                break missingId;
            }

            id = R.id.tvSafetySend;
            TextView tvSafetySend = ViewBindings.findChildViewById(rootView, id);
            if (tvSafetySend == null) {
                break missingId;
            }

            id = R.id.tvSendParams;
            TextView tvSendParams = ViewBindings.findChildViewById(rootView, id);
            if (tvSendParams == null) {
                break missingId;
            }

            id = R.id.tvSenderValue;
            TextView tvSenderValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSenderValue == null) {
                break missingId;
            }

            id = R.id.tvSendingDays;
            TextView tvSendingDays = ViewBindings.findChildViewById(rootView, id);
            if (tvSendingDays == null) {
                break missingId;
            }

            id = R.id.tvSendingDaysDescription;
            TextView tvSendingDaysDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvSendingDaysDescription == null) {
                break missingId;
            }

            id = R.id.tvSendingTimeEnd;
            TextView tvSendingTimeEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvSendingTimeEnd == null) {
                break missingId;
            }

            id = R.id.tvSendingTimeStart;
            TextView tvSendingTimeStart = ViewBindings.findChildViewById(rootView, id);
            if (tvSendingTimeStart == null) {
                break missingId;
            }

            id = R.id.tvSpeedSendingMessages;
            TextView tvSpeedSendingMessages = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedSendingMessages == null) {
                break missingId;
            }

            id = R.id.tvSpeedSendingMessagesDescription;
            TextView tvSpeedSendingMessagesDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedSendingMessagesDescription == null) {
                break missingId;
            }

            id = R.id.tvSpeedSendingMessagesValue;
            TextView tvSpeedSendingMessagesValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedSendingMessagesValue == null) {
                break missingId;
            }

            id = R.id.tvStartDelayMailing;
            TextView tvStartDelayMailing = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDelayMailing == null) {
                break missingId;
            }

            id = R.id.tvStatistic;
            TextView tvStatistic = ViewBindings.findChildViewById(rootView, id);
            if (tvStatistic == null) {
                break missingId;
            }

            id = R.id.tvStatisticReceivers;
            TextView tvStatisticReceivers = ViewBindings.findChildViewById(rootView, id);
            if (tvStatisticReceivers == null) {
                break missingId;
            }

            id = R.id.tvStatusValue;
            TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusValue == null) {
                break missingId;
            }

            id = R.id.tvSymbol;
            TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvSymbol == null) {
                break missingId;
            }

            id = R.id.tvTimeSend;
            TextView tvTimeSend = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeSend == null) {
                break missingId;
            }

            id = R.id.tvTimeStartMailing;
            TextView tvTimeStartMailing = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeStartMailing == null) {
                break missingId;
            }

            id = R.id.tvTitleMessage;
            TextView tvTitleMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleMessage == null) {
                break missingId;
            }

            id = R.id.tvTitleSender;
            TextView tvTitleSender = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleSender == null) {
                break missingId;
            }

            id = R.id.tvTitleStatus;
            TextView tvTitleStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleStatus == null) {
                break missingId;
            }

            id = R.id.tvTypeSendingTime;
            TextView tvTypeSendingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeSendingTime == null) {
                break missingId;
            }

            id = R.id.valueError;
            TextView valueError = ViewBindings.findChildViewById(rootView, id);
            if (valueError == null) {
                break missingId;
            }

            id = R.id.valueRead;
            TextView valueRead = ViewBindings.findChildViewById(rootView, id);
            if (valueRead == null) {
                break missingId;
            }

            id = R.id.valueReceived;
            TextView valueReceived = ViewBindings.findChildViewById(rootView, id);
            if (valueReceived == null) {
                break missingId;
            }

            id = R.id.valueSend;
            TextView valueSend = ViewBindings.findChildViewById(rootView, id);
            if (valueSend == null) {
                break missingId;
            }

            // The final lookup. Reaching the return below means every required id resolved.
            id = R.id.viewSpaceBottom;
            View viewSpaceBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewSpaceBottom == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so no argument is null. The root is cast
            // again for the first parameter, giving the same object as clAddEdit, and every
            // argument is matched to the constructor by position.
            return new FragmentAddEditMailingBinding((ConstraintLayout) rootView, channelDescriptionSeparator,
                    clAddEdit, clAudience, clContainer, clEmptyAudience, clEmptyDescr, clMain, clParamsSend,
                    clReceiversTotal, clResumeAvailable, clSave, clStatistic, cvAgreement, cvChangeChannelMain,
                    cvChatSettings, cvDelayDate, cvDelayTime, cvMailingStart, cvMessage, cvResumeOrStopMailing,
                    cvSendingTimeEnd, cvSendingTimeStart, cvStartMailing, cvStatus, cvTimeSend, cvWhatsAppSettings,
                    emptyDescrText, etMessage, etName, ivAllReceiversArrow, ivParamsSendArrow, ivStatisticArrow,
                    labelError, labelRead, labelReceived, labelSend, llDiapasonSendingTimeEnd,
                    mailingDelaySeparator, mailingDelaySwitch, mailingSafetySend, payInfo, percentError,
                    percentRead, percentReceived, percentSend, progressError, progressRead, progressReceived,
                    progressSend, psSenders, psSpeedSendingVariants, receiversInfo, remain, rvAudience,
                    rvSendingDaysWeek, saveSeparator, scrollView, separatorEndSend1, separatorSendingDays,
                    separatorSendingDaysDescription, separatorSendingDaysList, separatorSendingMessagesValue,
                    separatorTypeDiapasonTime, statisticSeparator, stopOrResumeText, swMailingEndSend,
                    swSendingDays, tvAggrementDescription, tvAgreementSwitch, tvAgreementText, tvAll, tvAudience,
                    tvAudienceDescription, tvChannelDescription, tvDateStartMailing, tvDateTimeSend,
                    tvDelayDescription, tvDelayedMailing, tvDescriptionEndSend, tvDescriptionSafetySend,
                    tvDescriptionSender, tvEndSend, tvMailingStart, tvName, tvParamsSend, tvParamsSendAll,
                    tvParamsSendDescription, tvPayText, tvPayTextSum, tvReceivers, tvReceiversStatisticCount,
                    tvReceiversText, tvReceiversTextCount, tvRemove, tvResetAudience, tvSafetySend, tvSendParams,
                    tvSenderValue, tvSendingDays, tvSendingDaysDescription, tvSendingTimeEnd, tvSendingTimeStart,
                    tvSpeedSendingMessages, tvSpeedSendingMessagesDescription, tvSpeedSendingMessagesValue,
                    tvStartDelayMailing, tvStatistic, tvStatisticReceivers, tvStatusValue, tvSymbol, tvTimeSend,
                    tvTimeStartMailing, tvTitleMessage, tvTitleSender, tvTitleStatus, tvTypeSendingTime,
                    valueError, valueRead, valueReceived, valueSend, viewSpaceBottom);
        }
        // Worked case: if R.id.etName is absent, the lookups through etMessage succeed, id is set
        // to R.id.etName, and the null check breaks. getResourceName then turns the int into a
        // name of the form package:id/etName. An int with no resource name would make
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent id in lookup order is reported. Adding that view may then expose
        // the next missing one on a later call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
