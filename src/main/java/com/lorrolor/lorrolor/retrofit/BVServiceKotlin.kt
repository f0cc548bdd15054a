/*
 * Retrofit endpoints for reading password details and updating the password. Each is a
 * form-encoded POST whose fields come from the map and whose result is wrapped in ApiResponse.
 */
package com.lorrolor.lorrolor.retrofit

import com.lorrolor.lorrolor.profile.model.PasswordDetail
import com.lorrolor.lorrolor.util.async.api.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BVServiceKotlin {

    @POST("/api/api-get-password-details.asp")
    @FormUrlEncoded
    suspend fun passwordDetails(
            @FieldMap fields: Map<String, String>
    ): ApiResponse<PasswordDetail>

    @POST("/api/api-update-password.asp")
    @FormUrlEncoded
    suspend fun passwordUpdate(
            @FieldMap fields: Map<String, String>
    ): ApiResponse<Unit>

}
