/*
 * Value holder for a failure: a domain string and integer code fixed at construction, plus
 * optional data attached later through setErrorData.
 */
package com.lormerio;

public class DataFetcherError {
    String errorDomain;
    int errorCode;
    Object errorData;

    public DataFetcherError(String errorDomain, int errorCode) {
        super();
        this.errorDomain = errorDomain;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getErrorData() {
        return errorData;
    }

    public String getErrorDomain() {
        return errorDomain;
    }

    public void setErrorData(Object errorData) {
        this.errorData = errorData;
    }

}
