/*
 * Declares Room operations on the services table that insert rows, delete every row for one login
 * id, and test whether a login id has a given service id.
 */
package com.lorrolor.lorrolor.data.services;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ServiceDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(ServiceEntity... services);

    @Query("DELETE FROM services WHERE loginId = :loginId")
    void deleteByUser(String loginId);

    @Query("SELECT 1 FROM services WHERE loginId = :loginId AND serviceId = :serviceId")
    boolean hasService(String loginId, String serviceId);
}
