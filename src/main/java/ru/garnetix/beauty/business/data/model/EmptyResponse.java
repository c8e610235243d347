/*
 * Response with no payload beyond the fields its parent defines.
 */
package ru.garnetix.beauty.business.data.model;

import ru.garnetix.beauty.business.common.core.error.ApiError;

public class EmptyResponse extends ApiError {

}
