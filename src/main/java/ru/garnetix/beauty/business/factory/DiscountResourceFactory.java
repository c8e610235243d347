/*
 * Maps a discount's moderation status and visibility to a DiscountStatusResource built from
 * drawable, color and string resource ids. Visibility chooses the resources only while
 * moderation_status is null. Once moderation_status has a value, that value decides, and
 * visibility only feeds the action label and its color through the two helpers. Several branches
 * pass 0 instead of a resource id for the later slots.
 */
package ru.garnetix.beauty.business.factory;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.DiscountStatusResource;

public class DiscountResourceFactory {

    /**
     * visibility must be non-null when moderation_status is null, and also in every moderation
     * branch that calls the helpers, since each of those calls equals on it.
     */
    public static DiscountStatusResource createStatusInfo(String moderation_status, String visibility) {
        if (moderation_status == null) {
            if (visibility.equals("created")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white,
                        R.color.body_text_2, R.color.body_text_2, R.string.discount_status_created,
                        0, getCurrentStatusLabel(visibility), getCurrentBackground(visibility));
            } else if (visibility.equals("stopped")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white,
                        R.color.body_text_2, R.color.body_text_2, R.string.discount_status_stopped,
                        0, getCurrentStatusLabel(visibility), getCurrentBackground(visibility));
            } else if (visibility.equals("archive")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white,
                        R.color.body_text_2, R.color.body_text_2, R.string.discount_status_archive,
                        0, 0, 0);
            } else  if (visibility.equals("active")){
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white,
                        R.color.body_text_2, R.color.body_text_2, R.string.discount_status_started,
                        0,  getCurrentStatusLabel(visibility), getCurrentBackground(visibility));
            }
            // Reached for any visibility other than the four handled above, such as an unknown
            // string. It gives the deleted style with 0 for the message and action slots.
            return new DiscountStatusResource(R.drawable.bkg_deleted, R.color.calendar_failure_bg,
                    R.color.calendar_failure_text, R.color.calendar_failure_text, R.string.discount_status_deleted,
                    0, 0, 0);
        } else {
            // Moderation status takes priority here. For example, "active" with visibility
            // "stopped" gives the active status text and message, plus the start action label on
            // the current_step color.
            if (moderation_status.equals("active")) {
                return new DiscountStatusResource(R.drawable.bkg_created, R.color.green_text_bkg,
                        R.color.current_step, R.color.current_step, R.string.discount_status_active,
                        R.string.discount_status_active_message, getCurrentStatusLabel(visibility),
                        getCurrentBackground(visibility));
            } else if (moderation_status.equals("moderation")) {
                // The moderation, blocked and completed branches ignore visibility and pass 0 for
                // both action slots.
                return new DiscountStatusResource(R.drawable.bkg_updated, R.color.sms_background,
                        R.color.sms_text, R.color.sms_text, R.string.discount_status_moderation,
                        R.string.discount_status_moderation_message, 0, 0);
            } else if (moderation_status.equals("blocked")) {
                return new DiscountStatusResource(R.drawable.bkg_deleted, R.color.calendar_failure_bg,
                        R.color.calendar_failure_text, R.color.calendar_failure_text, R.string.discount_status_blocked,
                        R.string.discount_status_blocked_message, 0, 0);
            } else if (moderation_status.equals("disapproved")) {
                // Disapproved uses the fixed publish label and current_step color instead of the
                // pair derived from visibility.
                return new DiscountStatusResource(R.drawable.bkg_deleted, R.color.calendar_failure_bg,
                        R.color.calendar_failure_text, R.color.calendar_failure_text, R.string.discount_status_disapproved,
                        R.string.discount_status_disapproved_message, R.string.publish, R.color.current_step);
            } else if (moderation_status.equals("completed")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white,
                        R.color.body_text_2, R.color.body_text_2, R.string.discount_status_completed,
                        0, 0, 0);
            } else if (moderation_status.equals("waiting")) {
                return new DiscountStatusResource(R.drawable.bkg_created, R.color.green_text_bkg,
                        R.color.current_step, R.color.current_step, R.string.discount_status_waiting,
                        0, getCurrentStatusLabel(visibility), getCurrentBackground(visibility));
            } else {
                // Any moderation status not listed above reuses exactly the resources of
                // visibility "active" with a null moderation status.
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white,
                        R.color.body_text_2, R.color.body_text_2, R.string.discount_status_started,
                        0,  getCurrentStatusLabel(visibility), getCurrentBackground(visibility));

            }
        }
    }

    /**
     * Only the exact string "active" gives the stop action. Every other visibility, such as
     * "created" or "stopped", gives the start action.
     */
    private static int getCurrentStatusLabel(String visibility) {
        return visibility.equals("active") ? R.string.discount_action_stopped : R.string.discount_action_start;
    }

    /**
     * Paired with getCurrentStatusLabel: the stop action gets calendar_failure_text and the start
     * action gets current_step.
     */
    private static int getCurrentBackground(String visibility) {
        return visibility.equals("active") ? R.color.calendar_failure_text : R.color.current_step;
    }

}
