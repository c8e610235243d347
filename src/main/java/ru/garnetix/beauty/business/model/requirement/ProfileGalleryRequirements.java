/*
 * Supplies the profile gallery's requirement list and its header image. The list holds four Items,
 * each pairing a require_interior_N drawable with its message text. The header image is the
 * require_interior drawable. The Requirements constructor calls both overrides once and caches
 * what they return.
 */
package ru.garnetix.beauty.business.model.requirement;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.Item;

public class ProfileGalleryRequirements extends Requirements {

    @Override
    protected ArrayList<Item> createRequirementsArray() {
        // The order of the adds is the display order, so the _1 entry is at index 0 and the _4
        // entry at index 3.
        ArrayList<Item> requirements = new ArrayList<>();
        requirements.add(new Item(R.drawable.require_interior_1, Beauty.getStr(R.string.message_require_interior_1), ""));
        requirements.add(new Item(R.drawable.require_interior_2, Beauty.getStr(R.string.message_require_interior_2), ""));
        requirements.add(new Item(R.drawable.require_interior_3, Beauty.getStr(R.string.message_require_interior_3), ""));
        requirements.add(new Item(R.drawable.require_interior_4, Beauty.getStr(R.string.message_require_interior_4), ""));
        return requirements;
    }

    @Override
    protected int getImageResId() {
        return R.drawable.require_interior;
    }
}
