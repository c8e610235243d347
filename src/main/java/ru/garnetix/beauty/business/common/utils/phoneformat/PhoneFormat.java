package ru.garnetix.beauty.business.common.utils.phoneformat;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.entity.MobileCode;
import ru.garnetix.beauty.business.common.preferences.Preferences;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

/**
 * Finds the calling code a phone number starts with and formats numbers by their country's mask.
 * The codes and masks are the countries the backend sent, as saved in Preferences.
 */
public class PhoneFormat {

    public static PhoneFormat instance = new PhoneFormat();

    public static PhoneFormat getInstance() {
        return instance;
    }

    /**
     * A calling code and the iso codes of the countries that share it.
     */
    public static class CallingCodeInfo {
        public String callingCode = "";
        public ArrayList<String> countries = new ArrayList<>();
        public String mask;
    }

    /**
     * The longest known calling code that the digits start with, or null when none matches.
     */
    public CallingCodeInfo findCallingCodeInfo(String phone) {
        String digits = FormatUtils.getDigits(phone);
        CallingCodeInfo info = null;
        for (MobileCode country : Preferences.getInstance().getCountries()) {
            String code = country.getClearCode();
            if (code == null || code.isEmpty() || !digits.startsWith(code)) continue;
            if (info == null || code.length() > info.callingCode.length()) {
                info = new CallingCodeInfo();
                info.callingCode = code;
                info.mask = country.getMask();
            }
            if (info.callingCode.equals(code) && country.getIso() != null) info.countries.add(country.getIso());
        }
        return info;
    }

    /**
     * The calling code, a space and the rest of the number in its country's mask, as
     * "7 900 123-45-67". A leading "+" is kept; a number with no known code is returned as given.
     */
    public String format(String phone) {
        if (phone == null) return "";
        String digits = FormatUtils.getDigits(phone);
        CallingCodeInfo info = findCallingCodeInfo(digits);
        if (info == null) return phone;
        String rest = digits.substring(info.callingCode.length());
        String formatted = info.callingCode + " " + FormatUtils.getMaskPhone(rest, info.mask);
        return (phone.trim().startsWith("+") ? "+" : "") + formatted.trim();
    }
}
