package ru.garnetix.beauty.business.model;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import ru.garnetix.beauty.business.Beauty;

/**
 * Класс ресурсов для статуса скидок
 */
public class DiscountStatusResource {

    /**
     * Иконка
     */
    private int badge;

    /**
     * Бэкграунд
     */
    private int backgroundColor;

    /**
     * Цвет внутреннего текста
     */
    private int internalText;

    /**
     * Цвет внешнего текста
     */
    private int externalText;

    /**
     * Данные
     */
    private int label;

    /**
     * Доп. сообщение
     */
    private int message;

    /**
     * Текст внутри кнопки
     */
    private int btnText;

    /**
     * Бэкграунд кнопки
     */
    private int btnColor;

    /**
     * Constructor
     *
     * @param badge           иконка
     * @param backgroundColor цвет бэкграунда
     * @param internalText    цвет внутреннего текста
     * @param externalText    цвет внешнего текста
     * @param label           данные
     * @param message         доп. сообщение
     * @param btnText         текст внутри кнопки
     * @param btnColor        цвет бэкграунда кнопки
     */
    public DiscountStatusResource(int badge, int backgroundColor, int internalText,
                                  int externalText, int label, int message, int btnText, int btnColor) {

        // Every field is an Android resource id. Colors, strings and drawables are resolved on
        // each getter call.
        this.btnText = btnText;
        this.badge = badge;
        this.backgroundColor = backgroundColor;
        this.internalText = internalText;
        this.externalText = externalText;
        this.label = label;
        this.message = message;
        this.btnColor = btnColor;
    }

    /**
     * Возвращает иконку
     *
     * @return drawable иконка
     */
    public Drawable getBadge() {
        return Beauty.getImage(badge);
    }

    /**
     * Возвращает цвет бэкграунда
     *
     * @return цвет бэкграунда
     */
    public int getBackgroundColor() {
        return Beauty.getClr(backgroundColor);
    }

    /**
     * Возвращает цвет внутреннего текста
     *
     * @return цвет внутреннего текста
     */
    public int getInternalText() {
        return Beauty.getClr(internalText);
    }

    /**
     * Возвращает цвет внешнего текста
     *
     * @return цвет внешнего текста
     */
    public int getExternalText() {
        return Beauty.getClr(externalText);
    }

    /**
     * Возвращает данные
     *
     * @return данные
     */
    public String getLabel() {
        return Beauty.getStr(label);
    }

    /**
     * Возвращает дополнительные сообщения
     *
     * @return дополнительные сообщения
     */
    public String getMessage() {
        // A message id of 0 means there is no message. An empty string is returned instead of a
        // resource lookup.
        return message == 0 ? "" : Beauty.getStr(message);
    }

    /**
     * Возвращает текст внутри кнопки
     *
     * @return текст кнопки
     */
    public int getBtnText() {
        // Unlike the other getters, this returns the raw string resource id, not resolved text.
        return btnText;
    }

    /**
     * Создает бэкграунд для кнопки
     *
     * @return бэкграунд
     */
    public StateListDrawable createBackground() {
        // StateListDrawable uses the first state set that matches. The pressed state must
        // therefore be added before the empty state set, because the empty set matches every
        // state.
        StateListDrawable states = new StateListDrawable();

        GradientDrawable pressedDrawable = new GradientDrawable();
        // Alpha 90 out of 255 makes the pressed background about 35% opaque.
        pressedDrawable.setAlpha(90);
        // Corner radius of 2 dp, converted to pixels with the display density.
        pressedDrawable.setCornerRadius(2 * Beauty.getDensity());
        pressedDrawable.setColor(Beauty.getClr(btnColor));
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);

        // Separate drawable instance so the pressed alpha does not affect the default look.
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setCornerRadius(2 * Beauty.getDensity());
        defaultDrawable.setColor(Beauty.getClr(btnColor));
        states.addState(new int[]{}, defaultDrawable);

        return states;
    }


}
