package ru.garnetix.beauty.business.data.model;

/**
 * For calls whose reply carries nothing beyond the ApiError fields.
 */
public class EmptyResponse extends ApiError {

}
