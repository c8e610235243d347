/*
 * Declares persisted state for the bonus list filters (program, period bounds, type, period) and a
 * changed flag and count for worker services. The type and period *Name getters return string
 * resource ids, not text. The period argument to clearBonusFilters and isBonusFiltersSet is the
 * default period id that those two methods compare against.
 */
package ru.garnetix.beauty.business.common.data.preferences;

public interface ServicesPreferences {
    void setBonusProgramFilterId(Integer bonusProgramId);

    Integer getBonusProgramFilterId();

    void setBonusProgramFilterName(String bonusProgramName);

    String getBonusProgramFilterName();

    void setStartPeriodFilter(String startPeriodFilter);

    String getStartPeriodFilter();

    void setEndPeriodFilter(String endPeriodFilter);

    String getEndPeriodFilter();

    void setTypeFilter(Integer typeFilter);

    Integer getTypeFilterId();

    int getTypeFilterName();

    void setPeriodFilterId(Integer periodFilter);

    Integer getPeriodFilterId();

    int getPeriodFilterName();

    void clearBonusFilters(int period);

    boolean isBonusFiltersSet(int period);

    void setWorkerServicesChanged(boolean remove);

    boolean isWorkerServicesChanged();

    void setWorkerServicesCount(int size);

    Integer getWorkerServicesCount();
}
