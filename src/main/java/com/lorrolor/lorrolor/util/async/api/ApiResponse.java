package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.annotations.SerializedName;

/**
 *  This class is the base class deserializing all JSON responses.
 */
public class ApiResponse<T> {
  /**
   *  Various HTTP status codes
   */
  public static final int HTTP_STATUS_NO_INTERNET = -1;
  /**
   * Used when the server answered but no status block was parsed. It differs from
   * HTTP_STATUS_NO_INTERNET (-1) and from any real HTTP code.
   */
  public static final int HTTP_STATUS_UNKNOWN     = -2;

  //  API status codes and descriptions
  @SerializedName("status")
  private ApiStatus status;

  @SerializedName("response")
  private T response;

  /**
   * Gson skips transient fields, so this is never read from JSON and must be set afterwards
   * through setHttpStatusCode.
   */
  private transient int httpStatusCode;


  /**
   * Fakes a successful API response wrapping the given data.
   */
  public static <T> ApiResponse MockApiResponse(T response) {
    ApiStatus status = new ApiStatus();
    status.setStatusCode(ApiConstants.STATUS_SUCCESS);

    ApiResponse<T> mockResponse = new ApiResponse<T>();
    mockResponse.response = response;
    mockResponse.status = status;

    return mockResponse;
  }

  public ApiStatus getStatus() {
    return status;
  }

  public void setStatus(ApiStatus status) {
    this.status = status;
  }

  /**
   * Returns HTTP_STATUS_UNKNOWN (-2) when status is null. That matches an API code of -2, so check
   * getStatus() for null to tell the two apart.
   */
  public int getStatusCode() {
    if (status != null) {
        return status.getStatusCode();
    } else {
        return HTTP_STATUS_UNKNOWN;
    }
  }

  public boolean isSetupNeeded()
  {
      // Unlike getStatusCode there is no null guard, so status must have been parsed before this
      // is called.
      return (status.getStatusCode() == ApiConstants.STATUS_SETUP_NEEDED);
  }

    public String getStatusDescription() {
      // Also requires a non-null status.
      return status.getStatusDescription();
    }

  public T getResponse() {
        return response;
    }

  /**
   * Whether the API response carries version information; always false here.
   */
  public boolean isVersioned()
  {
    return false;
  }

    //  HTTP status code
    public int getHttpStatusCode() {
      /*
       *  if our HTTP status code came back OK, but we didn't get any JSON status information,
       *  make it UNKNOWN because that means our deserialization didn't go correctly; so we have an
       *  OK from the server, but don't know what kind of data we got back
       */
      if (httpStatusCode == ApiConstants.HTTP_STATUS_OK && status == null) {
          return HTTP_STATUS_UNKNOWN;
      } else {
          return httpStatusCode;
      }
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    @Override
    public String toString() {
        return "ApiResponse@" + hashCode() + "{" +
                "status=" + status +
                ", response=" + response +
                ", httpStatusCode=" + httpStatusCode +
                '}';
    }
}
