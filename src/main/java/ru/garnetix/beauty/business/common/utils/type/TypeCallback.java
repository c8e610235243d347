/*
 * A one-method callback interface that hands an Integer operation id to its implementer.
 */
package ru.garnetix.beauty.business.common.utils.type;

public interface TypeCallback {
    void onTypeEnd(Integer operationId);
}
