/*
 * Room DAO implementation that stores one AuthHeaderModel row per username, holding a token and a
 * long time value. Insert and update each run in their own transaction on the shared RoomDatabase,
 * with prepared statements held by adapters built once in the constructor. getByUsername runs a
 * pooled one-argument query and maps at most the first row back to a model, or returns null. Bind
 * positions follow the column order username, token, time.
 */
package com.lorrolor.lorrolor.setup.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AuthHeaderModelDao_Impl implements AuthHeaderModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AuthHeaderModel> __insertionAdapterOfAuthHeaderModel;

  private final EntityDeletionOrUpdateAdapter<AuthHeaderModel> __updateAdapterOfAuthHeaderModel;

  public AuthHeaderModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Reused for every insert. OR ABORT means a constraint conflict makes the insert throw instead
    // of replacing the row.
    this.__insertionAdapterOfAuthHeaderModel = new EntityInsertionAdapter<AuthHeaderModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `AuthHeaderModel` (`username`,`token`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthHeaderModel value) {
        if (value.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsername());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        // time is a primitive long, so it is always bound and never NULL.
        stmt.bindLong(3, value.getTime());
      }
    };
    this.__updateAdapterOfAuthHeaderModel = new EntityDeletionOrUpdateAdapter<AuthHeaderModel>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause keys on the model's own username, so an update cannot rename a row. It
        // only rewrites the token and time of the row with that username.
        return "UPDATE OR ABORT `AuthHeaderModel` SET `username` = ?,`token` = ?,`time` = ? WHERE `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthHeaderModel value) {
        if (value.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsername());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        stmt.bindLong(3, value.getTime());
        // Position 4 fills the WHERE clause. A null username binds NULL, which `=` never matches,
        // so no row is updated.
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
      }
    };
  }

  @Override
  public void insert(final AuthHeaderModel mdl) {
    __db.assertNotSuspendingTransaction();
    // If the statement throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAuthHeaderModel.insert(mdl);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AuthHeaderModel mdl) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE; a model whose username matches no row changes nothing and raises
      // no error.
      __updateAdapterOfAuthHeaderModel.handle(mdl);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AuthHeaderModel getByUsername(final String name) {
    final String _sql = "Select * From AuthHeaderModel Where username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null binds NULL, and "username = NULL" matches nothing, so the result is null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread. The false flag asks DBUtil not to copy the cursor, and no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final AuthHeaderModel _result;
      // Only the first row is read; if the query returns nothing, the method returns null rather
      // than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new AuthHeaderModel(_tmpUsername,_tmpToken,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before release returns the pooled query object, so it can be reused for
      // later queries.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because no column needs a type converter: the row holds only strings and a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
