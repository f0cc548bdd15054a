/*
 * Room database over the login, service, auth header, blog and project tables at schema version 5.
 * GetInstance lazily builds one shared instance and registers migrations chaining versions 1
 * through 5, so an installed database at any of those versions is upgraded step by step and its
 * data kept. CloseInstance closes that instance and drops the cached reference, so the next
 * GetInstance reopens the file. The DAO accessors are implemented by the code Room generates for
 * this class.
 */
package com.lorrolor.lorrolor.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lorrolor.R;
import com.lorrolor.lorrolor.blogs.BlogDao;
import com.lorrolor.lorrolor.blogs.BlogListItemContent;
import com.lorrolor.lorrolor.data.login.LoginDao;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.lorrolor.lorrolor.data.services.ServiceDao;
import com.lorrolor.lorrolor.data.services.ServiceEntity;
import com.lorrolor.lorrolor.projects.model.Project;
import com.lorrolor.lorrolor.projects.model.ProjectDao;
import com.lorrolor.lorrolor.setup.model.AuthHeaderModel;
import com.lorrolor.lorrolor.setup.model.AuthHeaderModelDao;

@Database(entities = {LoginEntity.class, ServiceEntity.class, AuthHeaderModel.class, BlogListItemContent.class,
        Project.class},
        version = 5, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Cached database; it is null until the first GetInstance call and again after CloseInstance.
    private static AppDatabase Instance;
    // Version 1 to 2: creates the services table with an auto-incremented id and non-null loginId
    // and serviceId text columns, then adds a category column to Login.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            final String servicesTableName = "services";
            final String id = "id";
            final String serviceColumn = "serviceId";
            final String loginIdColumn = "loginId";
            final String loginTable = "Login";
            final String rawSQLCreateServicesTable =
                    String.format("CREATE TABLE `%s` (`%s` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `%s` " +
                            "TEXT NOT NULL, `%s` TEXT NOT NULL)", servicesTableName, id, loginIdColumn,
                            serviceColumn);

            // The column has no NOT NULL and no default, so every existing Login row gets null in
            // it.
            final String rawSQLAddCategoryIdToLogins = String.format("ALTER TABLE %s ADD COLUMN %s TEXT", loginTable,
                    "default_categoryid");

            database.execSQL(rawSQLCreateServicesTable);
            database.execSQL(rawSQLAddCategoryIdToLogins);
        }
    };

    // Version 2 to 3: adds a nullable setupToken text column to Login.
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            final String loginTable = "Login";
            final String setupTokenColumn = "setupToken";
            final String sqlAddSetupToken = String.format("ALTER TABLE %s ADD COLUMN %s TEXT", loginTable,
                    setupTokenColumn);
            database.execSQL(sqlAddSetupToken);
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS keeps this step from failing when a Project table already exists; the
            // column definitions must match the Project entity, or Room's schema check after
            // migrating fails.
            final String sqlSetupProjectTable = "CREATE TABLE IF NOT EXISTS `Project` (`projectid` INTEGER NOT NULL," +
                    " `project` TEXT NOT NULL, `display` INTEGER NOT NULL, `startdate` TEXT NOT NULL, `enddate` TEXT " +
                    "NOT NULL, `min_amount` Real NOT NULL, `total_amount` TEXT NOT NULL, `total_requests` INTEGER " +
                    "NOT NULL, `confirm_text` TEXT NOT NULL, PRIMARY KEY(`projectid`))";
            database.execSQL(sqlSetupProjectTable);
        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Version 4 to 5 creates the blog table; as with Project, these columns must match the
            // BlogListItemContent entity for Room's post-migration check to pass.
            final String createBlogTable = "CREATE TABLE IF NOT EXISTS `BlogListItemContent` (`mBlogId` INTEGER NOT " +
                    "NULL, `mPushSendTimestamp` TEXT, `ownerId` TEXT, `mShouldDisplay` INTEGER NOT NULL, " +
                    "`mThumbnailUrl` TEXT, `mTitle` TEXT, `mTimestamp` TEXT, `mStats` TEXT, `order` INTEGER NOT " +
                    "NULL, PRIMARY KEY(`mBlogId`))";

            database.execSQL(createBlogTable);
        }
    };

    // The database file name comes from string resources. Room opens the file lazily, so any
    // migrations run on the first DAO access, not during this call.
    public static AppDatabase GetInstance(Context context) {
        if (Instance == null) {
            // Opening a database whose version has no path through these migrations, or a
            // downgrade, makes Room fail on open, since no fallback is configured.
            Instance = Room.databaseBuilder(context, AppDatabase.class,
                    context.getString(R.string.sqlite_db_name))
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                    .build();
        }
        return Instance;
    }


    public static void CloseInstance() {
        if (Instance != null) {
            Instance.close();
            // Clearing the field keeps GetInstance from handing out a closed database afterwards.
            Instance = null;
        }
    }

    public abstract LoginDao getLoginDao();

    public abstract BlogDao getBlogDao();

    public abstract ServiceDao getServiceDao();

    public abstract AuthHeaderModelDao getAuthDao();

    abstract public ProjectDao getProjectDao();
}
