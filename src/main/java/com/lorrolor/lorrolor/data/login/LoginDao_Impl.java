/*
 * Reads and writes LoginEntity rows in the Login table through Room. Each write runs one adapter
 * or shared statement inside its own transaction. Each read takes a pooled RoomSQLiteQuery, maps
 * the cursor through readAll or readFirst, and releases the query when done. Insert and update
 * both fill their parameters through bindAll, so ALL_COLUMNS, the placeholders and the bind
 * indexes must stay in the same order. Reads come back as a LiveData that re-queries on table
 * changes, an Rx Single, a plain list, one row or null, or a count.
 */
package com.lorrolor.lorrolor.data.login;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Implements LoginDao with hand-bound statements run against the Room database, in the style of
 * the other DAO implementations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoginDao_Impl implements LoginDao {
  // Position n in this list is parameter n set by bindAll. Adding a column means changing this
  // string, both statements' placeholders, bindAll and readAll together.
  private static final String ALL_COLUMNS = "(`id`,`userId`,`token`,`userName`,`firstname`,`fullName`,`setupToken`,`default_categoryid`)";

  private final RoomDatabase __db;

  // With INSERT OR REPLACE, inserting an entity whose id already exists replaces that row instead
  // of failing.
  private final EntityInsertionAdapter<LoginEntity> __insertionAdapterOfLoginEntity;

  private final EntityDeletionOrUpdateAdapter<LoginEntity> __deletionAdapterOfLoginEntity;

  private final EntityDeletionOrUpdateAdapter<LoginEntity> __updateAdapterOfLoginEntity;

  // This statement is shared and reused, so every acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LoginDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginEntity = new EntityInsertionAdapter<LoginEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Login` " + ALL_COLUMNS + " VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginEntity value) {
        bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfLoginEntity = new EntityDeletionOrUpdateAdapter<LoginEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Login` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginEntity value) {
        // The delete matches on the primary key alone, so only the passed entity's id matters.
        stmt.bindString(1, value.getLoginId());
      }
    };
    this.__updateAdapterOfLoginEntity = new EntityDeletionOrUpdateAdapter<LoginEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict aborts the statement with an exception, and the
        // surrounding transaction is then never marked successful.
        return "UPDATE OR ABORT `Login` SET `id` = ?,`userId` = ?,`token` = ?,`userName` = ?,`firstname` = ?,"
            + "`fullName` = ?,`setupToken` = ?,`default_categoryid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginEntity value) {
        bindAll(stmt, value);
        // Parameter 9 is the WHERE id. Parameter 1 comes from the same getter, so an update never
        // changes a row's id, and an entity with no matching row updates nothing.
        stmt.bindString(9, value.getLoginId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Login";
      }
    };
  }

  private static void bindAll(SupportSQLiteStatement stmt, LoginEntity value) {
    // The id is bound without a null check because the entity marks it non-null and defaults it to
    // an empty string.
    stmt.bindString(1, value.getLoginId());
    bindNullable(stmt, 2, value.getUserId());
    bindNullable(stmt, 3, value.getToken());
    bindNullable(stmt, 4, value.getUsername());
    bindNullable(stmt, 5, value.getFirstname());
    bindNullable(stmt, 6, value.getFullName());
    bindNullable(stmt, 7, value.getSetupToken());
    bindNullable(stmt, 8, value.getDefaultCategoryId());
  }

  // A null field is stored as SQL NULL rather than being handed to bindString.
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public LiveData<List<LoginEntity>> getLogins() {
    final String _sql = "SELECT * FROM login";
    // The second argument is the number of ? placeholders, zero here; the query object comes from
    // Room's shared pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the callable whenever a write invalidates the login table; false means
    // the query is not wrapped in a transaction. Every re-run reuses the same pooled statement,
    // which is released in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"login"}, false, new Callable<List<LoginEntity>>() {
      @Override
      public List<LoginEntity> call() throws Exception {
        return readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<LoginEntity> getLoginSingle(final String id) {
    final RoomSQLiteQuery _statement = byId("SELECT * FROM login WHERE id = ?", id);
    return RxRoom.createSingle(new Callable<LoginEntity>() {
      @Override
      public LoginEntity call() throws Exception {
        final LoginEntity _result = readFirst(_statement);
        // An RxJava Single cannot emit null, so an empty result is turned into an
        // EmptyResultSetException delivered as an error.
        if (_result == null) {
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LoginEntity getLogin(final String id) {
    // For a null id this binds NULL, and id = NULL is never true in SQL, so the result is null.
    final RoomSQLiteQuery _statement = byId("SELECT * FROM login WHERE id = ?", id);
    try {
      return readFirst(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LoginEntity getLoginByUserName(final String userName) {
    // byId binds any single string parameter, here the userName. If several rows share a userName,
    // the first row the cursor yields is returned.
    final RoomSQLiteQuery _statement = byId("SELECT * FROM login WHERE userName = ?", userName);
    try {
      return readFirst(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<LoginEntity> getLoginsRaw() {
    // Runs the same query as getLogins, but once on the calling thread; an empty table gives an
    // empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM login", 0);
    try {
      return readAll(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<LoginEntity> getAllIds() {
    // Only id is selected, so readAll cannot be used here: its getColumnIndexOrThrow calls would
    // throw for the other columns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM login", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LoginEntity> _result = new ArrayList<LoginEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LoginEntity _item = new LoginEntity();
        // Each returned entity has only loginId set; its other fields keep their defaults.
        _item.setLoginId(_cursor.getString(0));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countLogins() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Count(*) FROM login", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row; the zero branch only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in finally after it ends, so it
    // goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // endTransaction rolls back unless this line was reached, so an exception in the statement
      // undoes the write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void insert(final LoginEntity loginEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoginEntity.insert(loginEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LoginEntity loginEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count that handle returns is not used, so zero matching rows is not
      // reported.
      __updateAdapterOfLoginEntity.handle(loginEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LoginEntity loginEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id is absent deletes nothing and does not throw.
      __deletionAdapterOfLoginEntity.handle(loginEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private static RoomSQLiteQuery byId(String sql, String arg) {
    // One placeholder; arg is bound to parameter 1 as text, or as NULL when absent.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    if (arg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, arg);
    }
    return _statement;
  }

  // Reads every matching row and keeps the first. Since id is the primary key, a by-id query
  // matches at most one row.
  private LoginEntity readFirst(RoomSQLiteQuery statement) {
    final List<LoginEntity> rows = readAll(statement);
    return rows.isEmpty() ? null : rows.get(0);
  }

  private List<LoginEntity> readAll(RoomSQLiteQuery statement) {
    // Room's guard against running a blocking query inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      // Indexes are looked up by name once per query, so the mapping does not depend on the column
      // order of SELECT *. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfFirstname = CursorUtil.getColumnIndexOrThrow(_cursor, "firstname");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfSetupToken = CursorUtil.getColumnIndexOrThrow(_cursor, "setupToken");
      final int _cursorIndexOfDefaultCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_categoryid");
      final List<LoginEntity> _result = new ArrayList<LoginEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LoginEntity _item = new LoginEntity();
        // No isNull check is needed because id is the non-null primary key.
        _item.setLoginId(_cursor.getString(_cursorIndexOfId));
        _item.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _item.setToken(_cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken));
        _item.setUsername(_cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName));
        _item.setFirstname(_cursor.isNull(_cursorIndexOfFirstname) ? null : _cursor.getString(_cursorIndexOfFirstname));
        _item.setFullName(_cursor.isNull(_cursorIndexOfFullName) ? null : _cursor.getString(_cursorIndexOfFullName));
        _item.setSetupToken(_cursor.isNull(_cursorIndexOfSetupToken) ? null : _cursor.getString(_cursorIndexOfSetupToken));
        _item.setDefaultCategoryId(_cursor.isNull(_cursorIndexOfDefaultCategoryId) ? null : _cursor.getString(_cursorIndexOfDefaultCategoryId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here; callers own the statement and release it, which lets
      // getLogins reuse it on each re-run.
      _cursor.close();
    }
  }

  // Every column is bound and read as a plain string, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
