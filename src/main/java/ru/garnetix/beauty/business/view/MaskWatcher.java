/*
 * Text watcher that inserts a mask's literal characters among typed digits, where each X in the
 * mask is one digit slot.
 */
package ru.garnetix.beauty.business.view;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.commons.lang.StringUtils;

/**
 * Класс для форматирования ввода по маске
 */

public class MaskWatcher implements TextWatcher {

    private String mask;
    private int maxCount;
    private boolean isRunning = false;
    private boolean isDeleting = false;

    public void setMaskWatcher(String mask)
    {
        this.mask = mask;
        this.maxCount = StringUtils.countMatches(mask,"X");
    }


    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Deletions are left untouched so that literals can be erased.
        isDeleting = count > after;
    }


    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s)
    {

        // isRunning stops the append or insert below from re-entering this method.
        if (isRunning || isDeleting) {
            return;
        }
        isRunning = true;

        String ch = s.toString().replaceAll("\\D","");

        int editableCount = s.length();
        // Formatting stops once the digits fill every X or the text reaches the mask's length.
        if (editableCount == 0 || ch.length() >= maxCount || mask.length() <= editableCount) {
            isRunning = false;
            return;
        }

        // With mask XXX-XX, 123 becomes 123- here, and 1234 (literal missing) becomes 123-4 in the
        // branch below.
        if (mask.charAt(editableCount) !='X') {
            s.append(mask.charAt(editableCount));
        } else if (mask.charAt(editableCount-1) !='X') {
            s.insert(editableCount-1, mask, editableCount-1, editableCount);
        }

        isRunning = false;

    }
}
