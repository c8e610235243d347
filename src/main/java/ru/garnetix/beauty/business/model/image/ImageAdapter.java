/*
 * Serializable base exposing an id, a date and small, medium and big image URLs; the JSON
 * constructor ignores its argument.
 */
package ru.garnetix.beauty.business.model.image;

import java.io.Serializable;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public abstract class ImageAdapter implements Serializable {

    public ImageAdapter(JSON item) { }

    protected ImageAdapter() { }

    public abstract long getId();

    public abstract String getDate();

    public abstract String getSmall();

    public abstract String getMedium();

    public abstract String getBig();

}
