/*
 * Holds one language entry: the id compared against the stored app language, the short label shown
 * in the row, and its drawable resource id.
 */
package ru.garnetix.beauty.business.fragment.login.lang;

class LangItem {
    private String id;
    private String lang;
    private int langIcon;

    public LangItem(String id, String lang, int langIcon) {
        this.id = id;
        this.lang = lang;
        this.langIcon = langIcon;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public int getLangIcon() {
        return langIcon;
    }
}
