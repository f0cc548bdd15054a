/*
 * An ApiResponse that also carries an ApiVersion read from the JSON "version" field and always
 * reports itself as versioned.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.annotations.SerializedName;

public class VersionedApiResponse<T> extends ApiResponse<T> {

    @SerializedName("version")
    private ApiVersion apiVersion;

    public ApiVersion getVersion() {
        return apiVersion;
    }

    @Override
    public boolean isVersioned() {
        return true;
    }
}
