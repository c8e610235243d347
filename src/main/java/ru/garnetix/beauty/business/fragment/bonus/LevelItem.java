/*
 * Holds one level's cashback, check and more values as plain mutable fields, set by the
 * constructor or setters and returned unchanged by the getters, with no validation.
 */
package ru.garnetix.beauty.business.fragment.bonus;

public class LevelItem {
    private int cashback;
    private float check;
    private int more;

    public LevelItem(int cashback, float check, int more) {
        this.cashback = cashback;
        this.check = check;
        this.more = more;
    }

    public int getCashback() {
        return cashback;
    }

    public float getCheck() {
        return check;
    }

    public int getMore() {
        return more;
    }

    public void setCashback(int cashback) {
        this.cashback = cashback;
    }

    public void setCheck(float check) {
        this.check = check;
    }

    public void setMore(int more) {
        this.more = more;
    }
}
