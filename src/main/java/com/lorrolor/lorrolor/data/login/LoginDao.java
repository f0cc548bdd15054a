/*
 * Room data access for the Login table. It reads rows as observable LiveData, as an RxJava Single,
 * or through plain blocking calls, and also counts, clears, inserts, updates and deletes rows.
 */
package com.lorrolor.lorrolor.data.login;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface LoginDao {

    /**
     * The LiveData runs the query again and emits a new list whenever the Login table changes.
     */
    @Query("SELECT * FROM login")
    LiveData<List<LoginEntity>> getLogins();

    /**
     * When no row matches the id, the Single emits an error instead of a value.
     */
    @Query("SELECT * FROM login WHERE id = :id")
    Single<LoginEntity> getLoginSingle(String id);

    /**
     * Blocking query; Room refuses it on the main thread unless main-thread queries are allowed.
     */
    @Query("SELECT * FROM login WHERE id = :id")
    @Deprecated
    LoginEntity getLogin(String id);

    /**
     * Returns null when no row has that user name.
     */
    @Query("SELECT * FROM login WHERE userName = :userName")
    LoginEntity getLoginByUserName(String userName);

    @Query("SELECT * FROM login")
    List<LoginEntity> getLoginsRaw();

    /**
     * Only the id column is selected, so every other field of the returned entities keeps its
     * default value.
     */
    @Query("SELECT id FROM login")
    List<LoginEntity> getAllIds();

    @Query("SELECT Count(*) FROM login")
    int countLogins();

    @Query("DELETE FROM Login")
    void clear();

    /**
     * REPLACE removes any row with the same primary key before inserting, so insert also
     * overwrites an existing login.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LoginEntity loginEntity);

    @Update
    void update(LoginEntity loginEntity);

    @Delete
    void delete(LoginEntity loginEntity);
}
