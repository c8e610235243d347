/*
 * Returns true only when the response's nested error exists and has a non-empty message.
 */
package ru.garnetix.beauty.business.ui.services;

import android.text.TextUtils;

import ru.garnetix.beauty.business.data.model.ApiError;

public final class ServiceUtils {
  // Check errors server.
  public static boolean errorResponse(ApiError apiError) {
    return apiError.getError() != null && !TextUtils.isEmpty(apiError.getError().getMessage());
  }
}
