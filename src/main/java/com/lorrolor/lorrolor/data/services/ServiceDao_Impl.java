/*
 * Implements ServiceDao on a RoomDatabase. The constructor builds an insertion adapter and a
 * reusable delete statement once, and each method binds its arguments, runs its SQL, and releases
 * its statement or cursor in a finally block. insert and deleteByUser run their writes inside a
 * transaction, so a failure skips setTransactionSuccessful and the transaction rolls back.
 * hasService reads through a pooled query and turns the first column of the first row into a
 * boolean. Each method asserts that the caller is not inside a suspending transaction.
 */
package com.lorrolor.lorrolor.data.services;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceDao_Impl implements ServiceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ServiceEntity> __insertionAdapterOfServiceEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUser;

  public ServiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceEntity = new EntityInsertionAdapter<ServiceEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite generates the key, while a non-zero id
        // is inserted as given; OR ABORT makes a key clash fail the statement.
        return "INSERT OR ABORT INTO `services` (`id`,`loginId`,`serviceId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceEntity value) {
        stmt.bindLong(1, value.getId());
        // Null string fields are bound as SQL NULL instead of failing in bindString.
        if (value.getLoginId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginId());
        }
        if (value.getServiceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServiceId());
        }
      }
    };
    this.__preparedStmtOfDeleteByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM services WHERE loginId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ServiceEntity... services) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the varargs goes into one transaction, so if any insert aborts, the
      // exception skips setTransactionSuccessful and endTransaction rolls back all of them.
      __insertionAdapterOfServiceEntity.insert(services);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUser(final String loginId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and release in the finally block returns it
    // so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUser.acquire();
    int _argIndex = 1;
    // A null loginId binds NULL, and loginId = NULL is never true in SQL, so that call deletes
    // nothing.
    if (loginId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loginId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUser.release(_stmt);
    }
  }

  @Override
  public boolean hasService(final String loginId, final String serviceId) {
    final String _sql = "SELECT 1 FROM services WHERE loginId = ? AND serviceId = ?";
    // The pooled query is sized for two arguments, and release in the finally block hands it back
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginId);
    }
    _argIndex = 2;
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // SELECT 1 yields 1 for a matching row, so the result is true when any row matches both ids
      // and false for an empty cursor; a null argument never matches.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The entity's columns are plain int and String, so no type converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
