/*
 * Integer load and update state codes, checked at compile time through the IntDef. ERROR is the
 * only negative value, and the annotation is kept only in source, not at runtime.
 */
package com.lorrolor.lorrolor.data.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({Status.LOADING, Status.SUCCESS, Status.UPDATE_FAILED, Status.UPDATE_SUCCESS, Status.IDLE,
        Status.ERROR, Status.IN_PROGRESS})
public @interface Status {
    int ERROR = -1;
    int LOADING = 0;
    int SUCCESS = 1;
    int UPDATE_FAILED = 2;
    int UPDATE_SUCCESS = 3;
    int IDLE = 4;
    int IN_PROGRESS = 5;
}
