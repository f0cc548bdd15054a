/*
 * Holds the Resource of a password-change call, which starts idle (status 4) when none is given.
 */
package com.lorrolor.lorrolor.data

import com.lorrolor.lorrolor.profile.model.PasswordDetail
import com.lorrolor.lorrolor.util.async.api.ApiResponse

class ChangePasswordState(result: Resource<ApiResponse<PasswordDetail>> = Resource.idle())
    : BVState<ApiResponse<PasswordDetail>>(result)
