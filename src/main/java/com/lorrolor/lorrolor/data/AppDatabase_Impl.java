/*
 * Implements AppDatabase for Room. createOpenHelper wraps a delegate that creates and drops the
 * tables and writes the identity hash into room_master_table. RoomOpenHelper calls that delegate
 * when the file is created, opened or moved to another version. The table list TABLES is shared by
 * dropping, invalidation tracking and clearing, so any new table has to appear there and in
 * createAllTables. Each DAO getter builds its implementation on first use and then returns that
 * same instance; this uses double-checked locking on the database object.
 */
package com.lorrolor.lorrolor.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lorrolor.lorrolor.blogs.BlogDao;
import com.lorrolor.lorrolor.blogs.BlogDao_Impl;
import com.lorrolor.lorrolor.data.login.LoginDao;
import com.lorrolor.lorrolor.data.login.LoginDao_Impl;
import com.lorrolor.lorrolor.data.services.ServiceDao;
import com.lorrolor.lorrolor.data.services.ServiceDao_Impl;
import com.lorrolor.lorrolor.projects.model.ProjectDao;
import com.lorrolor.lorrolor.projects.model.ProjectDao_Impl;
import com.lorrolor.lorrolor.setup.model.AuthHeaderModelDao;
import com.lorrolor.lorrolor.setup.model.AuthHeaderModelDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Room database of AppDatabase, version 5: creates the tables of its five entities (with the
 * columns the DAO implementations and the migrations use) and hands out one DAO of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into room_master_table and passed to RoomOpenHelper as both the identity hash and the
  // legacy hash. An existing file is opened only if its stored hash matches.
  private static final String IDENTITY_HASH = "6c1b3f0a5e2d4c8b9a7f1e0d2c3b4a59";

  // volatile, so a DAO assigned inside the synchronized block is seen fully by threads that read
  // the field without taking the lock.
  private volatile LoginDao _loginDao;

  private volatile BlogDao _blogDao;

  private volatile ServiceDao _serviceDao;

  private volatile AuthHeaderModelDao _authHeaderModelDao;

  private volatile ProjectDao _projectDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The delegate carries schema version 5. When a file has another version, RoomOpenHelper
    // applies the migrations from the configuration or, where a destructive fallback applies,
    // calls dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes each statement harmless on a file that already has the table. In
        // Login only id is required; every other column may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Login` (`id` TEXT NOT NULL, `userId` TEXT, `token` TEXT, `userName` TEXT, "
            + "`firstname` TEXT, `fullName` TEXT, `setupToken` TEXT, `default_categoryid` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `services` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loginId` TEXT, `serviceId` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `AuthHeaderModel` (`username` TEXT NOT NULL, `token` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`username`))");
        // The column name order is quoted because ORDER is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BlogListItemContent` (`mBlogId` INTEGER NOT NULL, `mPushSendTimestamp` TEXT, `ownerId` TEXT, "
            + "`mShouldDisplay` INTEGER NOT NULL, `mThumbnailUrl` TEXT, `mTitle` TEXT, `mTimestamp` TEXT, `mStats` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`mBlogId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Project` (`projectid` INTEGER NOT NULL, `project` TEXT NOT NULL, `display` INTEGER NOT NULL, "
            + "`startdate` TEXT NOT NULL, `enddate` TEXT NOT NULL, `min_amount` REAL NOT NULL, `total_amount` TEXT NOT NULL, "
            + "`total_requests` INTEGER NOT NULL, `confirm_text` TEXT NOT NULL, PRIMARY KEY(`projectid`))");
        // The single row with id 42 holds the hash, and INSERT OR REPLACE keeps it at one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Drops exactly the tables named in TABLES, in that order.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Keeps this connection as mDatabase and sets up change tracking on it, so observed
        // queries learn about writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Read by dropAllTables, the invalidation tracker and clearAllTables.
  private static final String[] TABLES = {"Login", "services", "AuthHeaderModel", "BlogListItemContent", "Project"};

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The two empty maps mean there are no views or shadow tables, so the tracker watches the five
    // tables by name only.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // false fits the schema above, which declares no foreign keys.
    performClear(false, TABLES);
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, for Room to check
    // against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LoginDao.class, LoginDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlogDao.class, BlogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceDao.class, ServiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AuthHeaderModelDao.class, AuthHeaderModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProjectDao.class, ProjectDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LoginDao getLoginDao() {
    // If two threads call this first at the same time, both may see null. Only one builds the DAO
    // inside the lock; the other then finds it set on the second check and returns the same
    // instance.
    if (_loginDao == null) {
      synchronized (this) {
        if (_loginDao == null) {
          _loginDao = new LoginDao_Impl(this);
        }
      }
    }
    return _loginDao;
  }

  @Override
  public BlogDao getBlogDao() {
    if (_blogDao == null) {
      synchronized (this) {
        if (_blogDao == null) {
          _blogDao = new BlogDao_Impl(this);
        }
      }
    }
    return _blogDao;
  }

  @Override
  public ServiceDao getServiceDao() {
    if (_serviceDao == null) {
      synchronized (this) {
        if (_serviceDao == null) {
          _serviceDao = new ServiceDao_Impl(this);
        }
      }
    }
    return _serviceDao;
  }

  // Serves AuthHeaderModelDao under the shorter name getAuthDao, with the same once-only creation.
  @Override
  public AuthHeaderModelDao getAuthDao() {
    if (_authHeaderModelDao == null) {
      synchronized (this) {
        if (_authHeaderModelDao == null) {
          _authHeaderModelDao = new AuthHeaderModelDao_Impl(this);
        }
      }
    }
    return _authHeaderModelDao;
  }

  @Override
  public ProjectDao getProjectDao() {
    // This is the same once-only pattern as the other getters, so every caller shares one
    // ProjectDao_Impl.
    if (_projectDao == null) {
      synchronized (this) {
        if (_projectDao == null) {
          _projectDao = new ProjectDao_Impl(this);
        }
      }
    }
    return _projectDao;
  }
}
