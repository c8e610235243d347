/*
 * Base for requirement screens: the constructor fills items and image from the two abstract hooks,
 * and the getters return those cached values.
 */
package ru.garnetix.beauty.business.model.requirement;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.entity.Item;

public abstract class Requirements {
    private ArrayList<Item> items;
    private int image;

    /**
     * The hooks run during super construction, before any subclass field initializers, so
     * overrides must not rely on subclass instance fields.
     */
    public Requirements(){
        items = createRequirementsArray();
        image = getImageResId();
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public int getImage() {
        return image;
    }

    protected abstract ArrayList<Item> createRequirementsArray();
    protected abstract int getImageResId();
}
