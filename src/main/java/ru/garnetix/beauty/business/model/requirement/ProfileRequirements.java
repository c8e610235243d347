/*
 * Supplies the profile requirement list and its header image. The list holds three Items, pairing
 * the require_company_logo_N drawables with the message_require_logo_N texts. The header image is
 * require_company. The Requirements constructor reads both once.
 */
package ru.garnetix.beauty.business.model.requirement;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.Item;

public class ProfileRequirements extends Requirements {

    @Override
    protected ArrayList<Item> createRequirementsArray() {
        // A new list is built on every call, but the base class keeps only the one made during
        // construction.
        ArrayList<Item> requirements = new ArrayList<>();
        requirements.add(new Item(R.drawable.require_company_logo_1, Beauty.getStr(R.string.message_require_logo_1), ""));
        requirements.add(new Item(R.drawable.require_company_logo_2, Beauty.getStr(R.string.message_require_logo_2), ""));
        requirements.add(new Item(R.drawable.require_company_logo_3, Beauty.getStr(R.string.message_require_logo_3), ""));
        return requirements;
    }

    @Override
    protected int getImageResId() {
        return R.drawable.require_company;
    }
}
