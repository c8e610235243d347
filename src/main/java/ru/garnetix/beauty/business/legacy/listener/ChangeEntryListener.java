/*
 * Callbacks a change-entry screen reports: deletion, remind time, review request and comment
 * clicks.
 */
package ru.garnetix.beauty.business.legacy.listener;

public interface ChangeEntryListener {

	void onDelete(int id);

	void onRemindTimeClicked(int remindTime, int id);

	void onReviewRequestClicked(int reviewId, int entryId);

	void onCommentClicked(int entryId, int dpCommented);
}
