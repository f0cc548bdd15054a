/*
 * Room data access for the Project table: writes go through an insertion adapter, an update
 * adapter and two reusable delete statements, each wrapped in a database transaction, and reads
 * map cursor rows onto Project objects by column name. all() returns a Flow that re-runs its query
 * whenever the Project table changes, while getById runs once on the calling thread and returns
 * the first match or null. Each blocking method first checks that it is not running inside a
 * suspending transaction.
 */
package com.lorrolor.lorrolor.projects.model;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class ProjectDao_Impl implements ProjectDao {
  /**
   * Database handle that every adapter, statement and query below is bound to.
   */
  private final RoomDatabase __db;

  /**
   * Because the statement is INSERT OR REPLACE, inserting a Project whose projectid already exists
   * replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Project> __insertionAdapterOfProject;

  private final EntityDeletionOrUpdateAdapter<Project> __updateAdapterOfProject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Project` (`projectid`,`project`,`display`,`startdate`,`enddate`,`min_amount`,`total_amount`,`total_requests`,`confirm_text`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        // Bind indices follow the column list order; each String column is bound as NULL when its
        // getter returns null, while projectid, min_amount and total_requests are bound without a
        // null check.
        stmt.bindLong(1, value.getProjectid());
        if (value.getProject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProject());
        }
        final int _tmp;
        // SQLite has no boolean type, so display is stored as 1 or 0 and read back as non-zero.
        _tmp = value.getDisplay() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getStartdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartdate());
        }
        if (value.getEnddate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnddate());
        }
        stmt.bindDouble(6, value.getMin_amount());
        if (value.getTotal_amount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotal_amount());
        }
        stmt.bindLong(8, value.getTotal_requests());
        if (value.getConfirm_text() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getConfirm_text());
        }
      }
    };
    // Updates the row whose projectid matches; if none matches nothing changes, and OR ABORT stops
    // the statement on a constraint violation.
    this.__updateAdapterOfProject = new EntityDeletionOrUpdateAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Project` SET `projectid` = ?,`project` = ?,`display` = ?,`startdate` = ?,`enddate` = ?,`min_amount` = ?,`total_amount` = ?,`total_requests` = ?,`confirm_text` = ? WHERE `projectid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        stmt.bindLong(1, value.getProjectid());
        if (value.getProject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProject());
        }
        final int _tmp;
        _tmp = value.getDisplay() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getStartdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartdate());
        }
        if (value.getEnddate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnddate());
        }
        stmt.bindDouble(6, value.getMin_amount());
        if (value.getTotal_amount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotal_amount());
        }
        stmt.bindLong(8, value.getTotal_requests());
        if (value.getConfirm_text() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getConfirm_text());
        }
        // The tenth placeholder is the WHERE key; it is the same projectid as the first, so the
        // key is written back unchanged.
        stmt.bindLong(10, value.getProjectid());
      }
    };
    // Shared statements are compiled once and handed out by acquire; each caller must release it
    // so the next call can reuse it.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From Project Where projectid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From Project";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Project> prj) {
    // Room's guard against blocking calls made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so if any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every row back; an empty list commits nothing.
      __insertionAdapterOfProject.insert(prj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Project currentProject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so updating a project that is not stored passes
      // silently.
      __updateAdapterOfProject.handle(currentProject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction begins; the finally block ends the transaction before
    // releasing the statement, and runs even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Deletes every row with one statement that takes no arguments.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<Project>> all() {
    final String _sql = "Select * From Project";
    // No arguments, so the query holds zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs each query outside a transaction; the table name array tells Room which
    // changes should re-run the callable and emit a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Project"}, new Callable<List<Project>>() {
      @Override
      public List<Project> call() throws Exception {
        // Each emission opens a fresh cursor and closes it in finally, while the query object is
        // reused across runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, and a missing column throws
          // instead of misreading data.
          final int _cursorIndexOfProjectid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
          final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
          final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
          final int _cursorIndexOfStartdate = CursorUtil.getColumnIndexOrThrow(_cursor, "startdate");
          final int _cursorIndexOfEnddate = CursorUtil.getColumnIndexOrThrow(_cursor, "enddate");
          final int _cursorIndexOfMin_amount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_amount");
          final int _cursorIndexOfTotal_amount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
          final int _cursorIndexOfTotal_requests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_requests");
          final int _cursorIndexOfConfirm_text = CursorUtil.getColumnIndexOrThrow(_cursor, "confirm_text");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Project _item;
            _item = new Project();
            final int _tmpProjectid;
            _tmpProjectid = _cursor.getInt(_cursorIndexOfProjectid);
            _item.setProjectid(_tmpProjectid);
            final String _tmpProject;
            // Nullable text columns are tested with isNull so SQL NULL maps to a Java null.
            if (_cursor.isNull(_cursorIndexOfProject)) {
              _tmpProject = null;
            } else {
              _tmpProject = _cursor.getString(_cursorIndexOfProject);
            }
            _item.setProject(_tmpProject);
            final boolean _tmpDisplay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDisplay);
            // Any non-zero value reads as true, so 1 or 2 both give true and 0 gives false.
            _tmpDisplay = _tmp != 0;
            _item.setDisplay(_tmpDisplay);
            final String _tmpStartdate;
            if (_cursor.isNull(_cursorIndexOfStartdate)) {
              _tmpStartdate = null;
            } else {
              _tmpStartdate = _cursor.getString(_cursorIndexOfStartdate);
            }
            _item.setStartdate(_tmpStartdate);
            final String _tmpEnddate;
            if (_cursor.isNull(_cursorIndexOfEnddate)) {
              _tmpEnddate = null;
            } else {
              _tmpEnddate = _cursor.getString(_cursorIndexOfEnddate);
            }
            _item.setEnddate(_tmpEnddate);
            final double _tmpMin_amount;
            _tmpMin_amount = _cursor.getDouble(_cursorIndexOfMin_amount);
            _item.setMin_amount(_tmpMin_amount);
            final String _tmpTotal_amount;
            if (_cursor.isNull(_cursorIndexOfTotal_amount)) {
              _tmpTotal_amount = null;
            } else {
              _tmpTotal_amount = _cursor.getString(_cursorIndexOfTotal_amount);
            }
            _item.setTotal_amount(_tmpTotal_amount);
            final int _tmpTotal_requests;
            _tmpTotal_requests = _cursor.getInt(_cursorIndexOfTotal_requests);
            _item.setTotal_requests(_tmpTotal_requests);
            final String _tmpConfirm_text;
            if (_cursor.isNull(_cursorIndexOfConfirm_text)) {
              _tmpConfirm_text = null;
            } else {
              _tmpConfirm_text = _cursor.getString(_cursorIndexOfConfirm_text);
            }
            _item.setConfirm_text(_tmpConfirm_text);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when the callable is finalized, because the Flow may re-run
        // it for as long as it is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Project getById(final int id) {
    final String _sql = "Select * From Project Where projectid = ?";
    // One bind slot for the id parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProjectid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectid");
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      final int _cursorIndexOfStartdate = CursorUtil.getColumnIndexOrThrow(_cursor, "startdate");
      final int _cursorIndexOfEnddate = CursorUtil.getColumnIndexOrThrow(_cursor, "enddate");
      final int _cursorIndexOfMin_amount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_amount");
      final int _cursorIndexOfTotal_amount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfTotal_requests = CursorUtil.getColumnIndexOrThrow(_cursor, "total_requests");
      final int _cursorIndexOfConfirm_text = CursorUtil.getColumnIndexOrThrow(_cursor, "confirm_text");
      final Project _result;
      // Only the first row is read; when no project has this id the result is null, so callers
      // must handle a missing project.
      if(_cursor.moveToFirst()) {
        _result = new Project();
        final int _tmpProjectid;
        _tmpProjectid = _cursor.getInt(_cursorIndexOfProjectid);
        _result.setProjectid(_tmpProjectid);
        final String _tmpProject;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmpProject = null;
        } else {
          _tmpProject = _cursor.getString(_cursorIndexOfProject);
        }
        _result.setProject(_tmpProject);
        final boolean _tmpDisplay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisplay);
        _tmpDisplay = _tmp != 0;
        _result.setDisplay(_tmpDisplay);
        final String _tmpStartdate;
        if (_cursor.isNull(_cursorIndexOfStartdate)) {
          _tmpStartdate = null;
        } else {
          _tmpStartdate = _cursor.getString(_cursorIndexOfStartdate);
        }
        _result.setStartdate(_tmpStartdate);
        final String _tmpEnddate;
        if (_cursor.isNull(_cursorIndexOfEnddate)) {
          _tmpEnddate = null;
        } else {
          _tmpEnddate = _cursor.getString(_cursorIndexOfEnddate);
        }
        _result.setEnddate(_tmpEnddate);
        final double _tmpMin_amount;
        _tmpMin_amount = _cursor.getDouble(_cursorIndexOfMin_amount);
        _result.setMin_amount(_tmpMin_amount);
        final String _tmpTotal_amount;
        if (_cursor.isNull(_cursorIndexOfTotal_amount)) {
          _tmpTotal_amount = null;
        } else {
          _tmpTotal_amount = _cursor.getString(_cursorIndexOfTotal_amount);
        }
        _result.setTotal_amount(_tmpTotal_amount);
        final int _tmpTotal_requests;
        _tmpTotal_requests = _cursor.getInt(_cursorIndexOfTotal_requests);
        _result.setTotal_requests(_tmpTotal_requests);
        final String _tmpConfirm_text;
        if (_cursor.isNull(_cursorIndexOfConfirm_text)) {
          _tmpConfirm_text = null;
        } else {
          _tmpConfirm_text = _cursor.getString(_cursorIndexOfConfirm_text);
        }
        _result.setConfirm_text(_tmpConfirm_text);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed in finally, so a throwing column lookup
      // still releases them.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converter classes are needed for this DAO, so the list is empty.
    return Collections.emptyList();
  }
}
