/*
 * Parses the cash flow block of a dashboard response into two DashboardValue parts, read from
 * "debt" and "cred", plus a balance string.
 */
package ru.garnetix.beauty.business.model.dashboard;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class Cashflow {

    private DashboardValue debt, cred;
    private String balance;

    public Cashflow(JSON value){
        debt = new DashboardValue(value.getJSONObject("debt"));
        cred = new DashboardValue(value.getJSONObject("cred"));

        balance = value.getString("balance");
        // A null balance becomes "0", so callers get text to display instead of null.
        if( balance == null ){
            balance = "0";
        }
    }

    public DashboardValue getDebt() {
        return debt;
    }

    public DashboardValue getCred() {
        return cred;
    }

    public String getBalance() {
        return balance;
    }
}
