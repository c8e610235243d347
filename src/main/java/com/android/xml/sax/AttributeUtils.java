package com.android.xml.sax;

import java.util.Objects;
import java.util.Optional;

import org.xml.sax.Attributes;

/**
 * Provides static methods to get additional typed data from a {@link
 * Attributes} object.
 */
public final class AttributeUtils {
    private AttributeUtils() {
    }

    /**
     * Gets the value of the specified boolean attribute. The attribute is
     * identified by its qualified name (QName).
     *
     * @param attrs attribute list
     * @param qName attribute qualified name
     * @return the boolean value represented by the attribute
     */
    public static Optional<Boolean> getBoolean(Attributes attrs, String qName) {

        // getValue gives null for a missing attribute, and Objects.equals treats null as matching
        // nothing, so a missing attribute gives an empty result.
        String str = attrs.getValue(qName);

        // Matching is exact and case-sensitive: "TRUE", "yes" or " 1" all give an empty result.
        if (Objects.equals(str, "true") || Objects.equals(str, "1")) {
            return Optional.of(true);
        } else if (Objects.equals(str, "false") || Objects.equals(str, "0")) {
            return Optional.of(false);
        }

        return Optional.empty();
    }

}
