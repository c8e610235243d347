/*
 * Pairs a ServiceResponse with a WorkersResponse so both replies can be passed on as one value. It
 * only stores the two references it is given, either may be null, and the setters replace them
 * individually.
 */
package ru.garnetix.beauty.business.data.model;

public class ServiceDTO {
    private ServiceResponse serviceResponse;
    private WorkersResponse workersResponse;

    public ServiceDTO(ServiceResponse serviceResponse, WorkersResponse workersResponse) {
        this.serviceResponse = serviceResponse;
        this.workersResponse = workersResponse;
    }

    public ServiceResponse getServiceResponse() {
        return serviceResponse;
    }

    public void setServiceResponse(ServiceResponse serviceResponse) {
        this.serviceResponse = serviceResponse;
    }

    public WorkersResponse getWorkersResponse() {
        return workersResponse;
    }

    public void setWorkersResponse(WorkersResponse workersResponse) {
        this.workersResponse = workersResponse;
    }
}
