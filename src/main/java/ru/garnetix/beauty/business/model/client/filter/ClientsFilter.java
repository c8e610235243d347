/*
 * Groups the client-list filters into one ordered list and keeps a typed reference to each, so
 * callers can reach one filter directly or walk all of them to build tags or check whether any is
 * active. The workers filter is created only when the project checked in ProjectsDao is not in
 * worker mode, so its getter can return null. Parceling writes each sub-filter in a fixed order,
 * and the Parcel constructor reads them back in that same order, checking worker mode again to
 * decide whether the workers filter is in the stream. reset disables every filter, which through
 * FilterItem.setEnabled also restores each one's defaults.
 */
package ru.garnetix.beauty.business.model.client.filter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.model.Project;

public class ClientsFilter implements Cloneable, Parcelable {
    private ArrayList<FilterItem> filterItems;

    private WorkersFilter workersFilter;
    private ServicesFilter servicesFilter;
    private DashboardFilter dashboardFilter;
    private GenderFilter genderFilter;
    private PeriodFilter periodFilter;
    private AdditionalFilter additionalFilter;
    private BirthDayFilter birthDayFilter;

    public ClientsFilter() {
        // Requires a checked project; the worker-mode test decides whether the list has six or
        // seven items.
        final Project currentProject = ProjectsDao.getInstance().getCheckedProject();

        filterItems = new ArrayList<>();

        if (!currentProject.isWorkerMode()) {
            workersFilter = new WorkersFilter();
            filterItems.add(workersFilter);
        }

        servicesFilter = new ServicesFilter();
        filterItems.add(servicesFilter);

        dashboardFilter = new DashboardFilter();
        filterItems.add(dashboardFilter);

        genderFilter = new GenderFilter();
        filterItems.add(genderFilter);

        periodFilter = new PeriodFilter();
        filterItems.add(periodFilter);

        additionalFilter = new AdditionalFilter();
        filterItems.add(additionalFilter);

        birthDayFilter = new BirthDayFilter();
        filterItems.add(birthDayFilter);
    }

    public void reset() {
        // setEnabled(false) calls each item's reset, so this clears the values as well as the
        // flags.
        for (FilterItem item : filterItems)
            item.setEnabled(false);
    }

    public boolean isEnabled() {
        // Entries read back from a Parcel can be null, and the null check skips them.
        for (FilterItem item : filterItems)
            if (item != null && item.isEnabled()) return true;

        return false;
    }

    public ArrayList<String> getTags() {
        ArrayList<String> tags = new ArrayList<>();
        // Only enabled filters contribute, in list order, each adding all of its own short tags.
        for (FilterItem item : filterItems)
            if (item.isEnabled()) tags.addAll(item.getShortTags());

        return tags;
    }

    /**
     * Has to read in exactly the order writeToParcel writes. Each readParcelable uses the
     * sub-filter's class loader to find its CREATOR.
     */
    protected ClientsFilter(Parcel in) {
        final Project currentProject = ProjectsDao.getInstance().getCheckedProject();

        filterItems = new ArrayList<>();

        if (!currentProject.isWorkerMode()) {
            workersFilter = in.readParcelable(WorkersFilter.class.getClassLoader());
            filterItems.add(workersFilter);
        }

        servicesFilter = in.readParcelable(ServicesFilter.class.getClassLoader());
        filterItems.add(servicesFilter);

        dashboardFilter = in.readParcelable(DashboardFilter.class.getClassLoader());
        filterItems.add(dashboardFilter);

        genderFilter = in.readParcelable(GenderFilter.class.getClassLoader());
        filterItems.add(genderFilter);

        periodFilter = in.readParcelable(PeriodFilter.class.getClassLoader());
        filterItems.add(periodFilter);

        additionalFilter = in.readParcelable(AdditionalFilter.class.getClassLoader());
        filterItems.add(additionalFilter);

        birthDayFilter = in.readParcelable(BirthDayFilter.class.getClassLoader());
        filterItems.add(birthDayFilter);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it affect this filter.
     */
    public ArrayList<FilterItem> getFilterItems() {
        return filterItems;
    }

    public WorkersFilter getWorkersFilter() {
        return workersFilter;
    }

    public DashboardFilter getDashboardFilter() {
        return dashboardFilter;
    }

    public GenderFilter getGenderFilter() {
        return genderFilter;
    }

    public PeriodFilter getPeriodFilter() {
        return periodFilter;
    }

    public AdditionalFilter getAdditionalFilter() {
        return additionalFilter;
    }

    public ServicesFilter getServicesFilter() {
        return servicesFilter;
    }

    public BirthDayFilter getBirthDayFilter() {
        return birthDayFilter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Worker mode is looked up here at write time, and the Parcel constructor checks the same
        // flag to decide whether to read the workers filter.
        final Project currentProject = ProjectsDao.getInstance().getCheckedProject();

        // the workers filter exists only outside worker mode
        if (!currentProject.isWorkerMode()) {
            dest.writeParcelable(workersFilter, flags);
        }

        dest.writeParcelable(servicesFilter, flags);
        dest.writeParcelable(dashboardFilter, flags);
        dest.writeParcelable(genderFilter, flags);
        dest.writeParcelable(periodFilter, flags);
        dest.writeParcelable(additionalFilter, flags);
        dest.writeParcelable(birthDayFilter, flags);
    }

    public static final Creator<ClientsFilter> CREATOR = new Creator<ClientsFilter>() {
        @Override
        public ClientsFilter createFromParcel(Parcel in) {
            return new ClientsFilter(in);
        }

        @Override
        public ClientsFilter[] newArray(int size) {
            return new ClientsFilter[size];
        }
    };

    @Override
    public ClientsFilter clone() throws CloneNotSupportedException {
        return (ClientsFilter) super.clone();
    }
}
