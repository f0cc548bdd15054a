/*
 * Implements BlogDao on Room for the BlogListItemContent table, where rows are grouped by owner
 * through the ownerId column. Inserts and deletes each run inside their own transaction, which is
 * marked successful only after the write and is ended in a finally block, so a throw rolls the
 * work back. The constructor builds the insertion adapter and the two delete statements once, and
 * each delete call acquires, binds, executes and releases its statement. Both list reads run the
 * same owner-filtered query and map each cursor row back into a BlogListItemContent in ascending
 * order of the order column.
 */
package com.lorrolor.lorrolor.blogs;

import android.database.Cursor;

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

@SuppressWarnings("unchecked")
public final class BlogDao_Impl implements BlogDao {
  private final RoomDatabase __db;

  /**
   * Binds one entity's fields to the INSERT OR REPLACE statement and runs it for a single row or
   * for each item in a list.
   */
  private final EntityInsertionAdapter<BlogListItemContent> __insertionAdapterOfBlogListItemContent;

  /**
   * Shared statements are reused across calls, so each use must release the statement it acquired.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BlogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlogListItemContent = new EntityInsertionAdapter<BlogListItemContent>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that clashes with an existing one on a uniqueness
        // constraint replaces that row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `BlogListItemContent` (`mBlogId`,`mPushSendTimestamp`,`mShouldDisplay`,`mThumbnailUrl`,`mTitle`,`mTimestamp`,`mStats`,`ownerId`,`order`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlogListItemContent value) {
        stmt.bindLong(1, value.getBlogId());
        if (value.mPushSendTimestamp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mPushSendTimestamp);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. The reads turn any nonzero value back into true.
        _tmp = value.shouldDisplay() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimestamp());
        }
        if (value.getStats() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStats());
        }
        if (value.ownerId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.ownerId);
        }
        stmt.bindLong(9, value.order);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From BlogListItemContent WHERE mBlogId = ? and ownerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From BlogListItemContent WHERE ownerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertSingle(final BlogListItemContent blogs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlogListItemContent.insert(blogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends BlogListItemContent> blogs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so either every row is committed or, if any
      // insert throws, none is.
      __insertionAdapterOfBlogListItemContent.insert(blogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String ownerId, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL: the blog id fills the first placeholder (mBlogId) and the
    // owner fills the second.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null owner is bound as NULL, and in SQL "ownerId = NULL" matches no row, so the delete
    // then removes nothing.
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so the next call can reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final String ownerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // As in delete, a null owner matches no row, so no rows are removed.
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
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
  public List<BlogListItemContent> allBlogs(final String id) {
    final String _sql = "Select * From BlogListItemContent Where ownerId = ? Order by `order` asc";
    // The second argument is the number of placeholders to bind, one here for the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches no row through "ownerId = ?", so the method returns an empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up column positions once before the loop. getColumnIndexOrThrow throws if the table
      // lacks a named column.
      final int _cursorIndexOfMBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "mBlogId");
      final int _cursorIndexOfMPushSendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "mPushSendTimestamp");
      final int _cursorIndexOfMShouldDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "mShouldDisplay");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mThumbnailUrl");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mTitle");
      final int _cursorIndexOfMTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "mTimestamp");
      final int _cursorIndexOfMStats = CursorUtil.getColumnIndexOrThrow(_cursor, "mStats");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // Presizes the list to the row count so it does not grow while rows are added.
      final List<BlogListItemContent> _result = new ArrayList<BlogListItemContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BlogListItemContent _item;
        _item = new BlogListItemContent();
        final int _tmpMBlogId;
        _tmpMBlogId = _cursor.getInt(_cursorIndexOfMBlogId);
        _item.setBlogId(_tmpMBlogId);
        // Keeps SQL NULL as a Java null instead of reading it as a string.
        if (_cursor.isNull(_cursorIndexOfMPushSendTimestamp)) {
          _item.mPushSendTimestamp = null;
        } else {
          _item.mPushSendTimestamp = _cursor.getString(_cursorIndexOfMPushSendTimestamp);
        }
        final boolean _tmpMShouldDisplay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMShouldDisplay);
        // Any nonzero stored value reads as true, matching the 1 or 0 written at insert.
        _tmpMShouldDisplay = _tmp != 0;
        _item.setShouldDisplay(_tmpMShouldDisplay);
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _item.mThumbnailUrl = null;
        } else {
          _item.mThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _item.mTitle = null;
        } else {
          _item.mTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        String _tmpMTimestamp = null;
        if (_cursor.isNull(_cursorIndexOfMTimestamp)) {
          _tmpMTimestamp = null;
        } else {
          _tmpMTimestamp = _cursor.getString(_cursorIndexOfMTimestamp);
        }
        _item.setTimestamp(_tmpMTimestamp);
        if (_cursor.isNull(_cursorIndexOfMStats)) {
          _item.mStats = null;
        } else {
          _item.mStats = _cursor.getString(_cursorIndexOfMStats);
        }
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.ownerId = null;
        } else {
          _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.order = _tmpOrder;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BlogListItemContent> allBlogsX(final String id) {
    // Runs the same query, binding and row mapping as allBlogs, so both return the same list for
    // the same id.
    final String _sql = "Select * From BlogListItemContent Where ownerId = ? Order by `order` asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "mBlogId");
      final int _cursorIndexOfMPushSendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "mPushSendTimestamp");
      final int _cursorIndexOfMShouldDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "mShouldDisplay");
      final int _cursorIndexOfMThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mThumbnailUrl");
      final int _cursorIndexOfMTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mTitle");
      final int _cursorIndexOfMTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "mTimestamp");
      final int _cursorIndexOfMStats = CursorUtil.getColumnIndexOrThrow(_cursor, "mStats");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final List<BlogListItemContent> _result = new ArrayList<BlogListItemContent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BlogListItemContent _item;
        _item = new BlogListItemContent();
        final int _tmpMBlogId;
        _tmpMBlogId = _cursor.getInt(_cursorIndexOfMBlogId);
        _item.setBlogId(_tmpMBlogId);
        if (_cursor.isNull(_cursorIndexOfMPushSendTimestamp)) {
          _item.mPushSendTimestamp = null;
        } else {
          _item.mPushSendTimestamp = _cursor.getString(_cursorIndexOfMPushSendTimestamp);
        }
        final boolean _tmpMShouldDisplay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMShouldDisplay);
        _tmpMShouldDisplay = _tmp != 0;
        _item.setShouldDisplay(_tmpMShouldDisplay);
        if (_cursor.isNull(_cursorIndexOfMThumbnailUrl)) {
          _item.mThumbnailUrl = null;
        } else {
          _item.mThumbnailUrl = _cursor.getString(_cursorIndexOfMThumbnailUrl);
        }
        if (_cursor.isNull(_cursorIndexOfMTitle)) {
          _item.mTitle = null;
        } else {
          _item.mTitle = _cursor.getString(_cursorIndexOfMTitle);
        }
        String _tmpMTimestamp = null;
        if (_cursor.isNull(_cursorIndexOfMTimestamp)) {
          _tmpMTimestamp = null;
        } else {
          _tmpMTimestamp = _cursor.getString(_cursorIndexOfMTimestamp);
        }
        _item.setTimestamp(_tmpMTimestamp);
        if (_cursor.isNull(_cursorIndexOfMStats)) {
          _item.mStats = null;
        } else {
          _item.mStats = _cursor.getString(_cursorIndexOfMStats);
        }
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _item.ownerId = null;
        } else {
          _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.order = _tmpOrder;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    // Counts rows with a non-null mBlogId across every owner, because the query has no ownerId
    // filter.
    final String _sql = "Select Count(mBlogId) From BlogListItemContent";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A count query returns one row. The else branch still gives 0 if the cursor is empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The table needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
