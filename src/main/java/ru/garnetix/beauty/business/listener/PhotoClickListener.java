/*
 * Photo-list callbacks: a click on an item view, or a delete by position.
 */
package ru.garnetix.beauty.business.listener;

import android.view.View;

public interface PhotoClickListener {
    void onPhotoClick(View v, int position);
    void onDeleteClick(int position);
}
