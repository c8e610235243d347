/*
 * Turns a discount's publish and status strings into one DiscountStatusResource, a bundle of
 * drawable, color and string resource ids that describe how that discount's state looks.
 * createStatusInfo picks the bundle through a fixed order of string checks. The two private
 * helpers fill the last two slots with an action label and its color, and both are derived from
 * status alone. Where a case has no message, label or action color, 0 is passed in that slot.
 */
package ru.garnetix.beauty.business.common.base.factory;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.DiscountStatusResource;

public class DiscountResourceFactory {

    /**
     * A null publish is allowed and selects the status-only branch. status must be non-null on
     * every path, because each path calls equals on it.
     */
    public static DiscountStatusResource createStatusInfo(String publish, String status) {

        if (publish == null) {
            if (status.equals("created")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white, R.color.gray_2, R.color.gray_2, R.string.discount_status_created, 0, getCurrentStatusLabel(status), getCurrentBackground(status));
            } else if (status.equals("stopped")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white, R.color.gray_2, R.color.gray_2, R.string.discount_status_stopped, 0, getCurrentStatusLabel(status), getCurrentBackground(status));
            } else if (status.equals("archive")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white, R.color.gray_2, R.color.gray_2, R.string.discount_status_archive, 0, 0, 0);
            } else if (status.equals("active")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white, R.color.gray_2, R.color.gray_2, R.string.discount_status_started, 0, getCurrentStatusLabel(status), getCurrentBackground(status));
            }
            // Any status other than the four above, with no publish value, gets the red deleted
            // look.
            return new DiscountStatusResource(R.drawable.bkg_deleted, R.color.calendar_failure_bg, R.color.red, R.color.red, R.string.discount_status_deleted, 0, 0, 0);
        } else {
            // Archive and stopped statuses are checked before publish, so they win over any
            // publish value. For example, publish "active" with status "stopped" gives the neutral
            // stopped bundle, not the green active one.
            if (status.equals("archive")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white, R.color.gray_2, R.color.gray_2, R.string.discount_status_archive, 0, 0, 0);
            } else if (status.equals("stopped")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white, R.color.gray_2, R.color.gray_2, R.string.discount_status_stopped, 0, getCurrentStatusLabel(status), getCurrentBackground(status));
            } else if (publish.equals("active")) {
                return new DiscountStatusResource(R.drawable.bkg_created, R.color.green_text_bkg, R.color.green, R.color.green, R.string.discount_status_active, R.string.discount_status_active_message, getCurrentStatusLabel(status), getCurrentBackground(status));
            } else if (publish.equals("moderation")) {
                return new DiscountStatusResource(R.drawable.bkg_updated, R.color.gray_8, R.color.sms_text, R.color.sms_text, R.string.discount_status_moderation, R.string.discount_status_moderation_message, 0, 0);
            } else if (publish.equals("blocked")) {
                return new DiscountStatusResource(R.drawable.bkg_deleted, R.color.calendar_failure_bg, R.color.red, R.color.red, R.string.discount_status_blocked, R.string.discount_status_blocked_message, 0, 0);
            } else if (publish.equals("disapproved")) {
                return new DiscountStatusResource(R.drawable.bkg_deleted, R.color.calendar_failure_bg, R.color.red, R.color.red, R.string.discount_status_disapproved, R.string.discount_status_disapproved_message, R.string.publish, R.color.green);
            } else if (publish.equals("completed")) {
                return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white, R.color.gray_2, R.color.gray_2, R.string.discount_status_completed, 0, 0, 0);
            } else if (publish.equals("waiting")) {
                return new DiscountStatusResource(R.drawable.bkg_created, R.color.green_text_bkg, R.color.green, R.color.green, R.string.discount_status_waiting, 0, getCurrentStatusLabel(status), getCurrentBackground(status));
            }
            // Any other publish value falls back to the neutral started look.
            return new DiscountStatusResource(R.drawable.bkg_neutral, R.color.white, R.color.gray_2, R.color.gray_2, R.string.discount_status_started, 0, getCurrentStatusLabel(status), getCurrentBackground(status));
        }
    }


    /**
     * Returns the label for the action that flips the state: active gives discount_action_stopped,
     * stopped gives discount_action_start, and any other status gives 0.
     */
    private static int getCurrentStatusLabel(String status) {
        return status.equals("active") ? R.string.discount_action_stopped : (status.equals("stopped") ? R.string.discount_action_start : 0);
    }

    /**
     * Red only for active, green for every other status, including those whose label is 0.
     */
    private static int getCurrentBackground(String status) {
        return status.equals("active") ? R.color.red : R.color.green;
    }
}
