/*
 * Declares the saved filter state for lists, with an id and a display name for category, worker,
 * bonus program and client, plus status, operation type, period id and the period's start and end
 * text. Some names are not stored but derived from the id: type and period names come back as
 * string resource ids, and the status name comes back as text. Group methods reset the filters and
 * report whether any filter differs from its default. A changed flag and a count cover a worker's
 * services.
 */
package ru.garnetix.beauty.business.data.preferences;

/**
 * Интерфейс настроек, хранящих состояние фильтров в разделе Услуги / Запись / Бонусы и тд
 */
public interface ServicesPreferences {

    void setCategoryFilterId(Integer categoryFilter);

    Integer getCategoryFilterId();

    void setWorkerFilterId(Integer workerFilterId);

    Integer getWorkerFilterId();

    void setBonusProgramFilterId(Integer bonusProgramFilterId);

    Integer getBonusProgramFilterId();

    void setClientFilterId(long clientId);

    long getClientFilterId();

    void setCategoryFilterName(String categoryFilterName);

    String getCategoryFilterName();

    void setWorkerFilterName(String workerFilterName);

    String getWorkerFilterName();

    void setBonusProgramFilterName(String programName);

    String getBonusProgramFilterName();

    void setClientFilterName(String clientName);

    String getClientFilterName();

    void setStartPeriodFilter(String startPeriod);

    String getStartPeriodFilter();

    void setEndPeriodFilter(String endPeriod);

    String getEndPeriodFilter();

    void setTypeFilter(Integer periodFilter);

    Integer getTypeFilterId();

    /**
     * Returns an Android string resource id, not text; look it up with getString.
     */
    int getTypeFilterName();

    void setPeriodFilterId(Integer periodFilterId);

    Integer getPeriodFilterId();

    int getPeriodFilterName();

    void setStatusFilter(Integer statusFilter);

    Integer getStatusFilterId();

    String getStatusFilterName();

    void clearFilters();

    /**
     * periodAllTime is the caller's value for the "all time" period. It is both the reset target
     * and the value that counts as unset.
     */
    void clearBonusFilters(int periodAllTime);

    /**
     * Compares the stored status, category and worker ids with values the caller passes in.
     */
    boolean isFiltersChanged(int statusOld, int categoryFilterId, int workerId);

    boolean isFiltersSet();

    boolean isBonusFiltersSet(int periodAllTime);

    void setWorkerServicesChanged(boolean changed);

    boolean isWorkerServicesChanged();

    void setWorkerServicesCount(int servicesCount);

    Integer getWorkerServicesCount();
}
