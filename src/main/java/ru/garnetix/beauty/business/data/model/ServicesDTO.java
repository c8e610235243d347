/*
 * Pairs a ServicesResponse with a CategoryResponse so the service list and the category list can
 * be passed on together as one value. It only stores the two references it is given, and either
 * may be null or replaced through its setter.
 */
package ru.garnetix.beauty.business.data.model;

public class ServicesDTO {
    private ServicesResponse servicesResponse;
    private CategoryResponse categoryResponse;

    public ServicesDTO(ServicesResponse servicesResponse, CategoryResponse categoryResponse) {
        this.servicesResponse = servicesResponse;
        this.categoryResponse = categoryResponse;
    }

    public ServicesResponse getServicesResponse() {
        return servicesResponse;
    }

    public void setServicesResponse(ServicesResponse servicesResponse) {
        this.servicesResponse = servicesResponse;
    }

    public CategoryResponse getCategoryResponse() {
        return categoryResponse;
    }

    public void setCategoryResponse(CategoryResponse categoryResponse) {
        this.categoryResponse = categoryResponse;
    }
}
