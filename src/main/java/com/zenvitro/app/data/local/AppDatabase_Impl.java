/*
 * Opens a version 1 database with one data table, response_cache. On first creation it builds that
 * table and stores the schema's identity hash. On every open it checks the table on disk against
 * the expected columns and starts change tracking for that table. Registered callbacks are relayed
 * on create, open and destructive migration. cacheDao lazily creates the one DAO that all callers
 * share, and clearAllTables empties the table outside the main thread.
 */
package com.zenvitro.app.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase: creates and validates the response_cache table that
 * CacheDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile CacheDao _cacheDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version; the first hash string passed after this delegate must equal the
    // one that createAllTables stores, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // cache_key is the primary key, so the table holds at most one row per key; updated_at is
        // stored as an INTEGER and payload as TEXT, and none of the three may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `response_cache` (`cache_key` TEXT NOT NULL, `payload` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`cache_key`))");
        // The identity hash stored here is checked on every open, so a schema change without a
        // version bump fails fast.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id leaves exactly one identity row, even if creation runs
        // over an existing row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c8bcfe78456e86186b011b6dd8a1dd5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the data table is dropped, so every cached response is lost; each registered
        // callback is then told about the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `response_cache`");
        // mCallbacks is null when no callback was registered, hence the null check; onCreate and
        // onOpen follow the same pattern.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker is set up before the callbacks run,
        // so a callback's onOpen already sees a tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsResponseCache = new HashMap<String, TableInfo.Column>(3);
        // The arguments give the column's type, whether it is not null, its position in the
        // primary key (1 for cache_key, 0 for a column outside the key) and its default value
        // (null here).
        _columnsResponseCache.put("cache_key", new TableInfo.Column("cache_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponseCache.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponseCache.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResponseCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResponseCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResponseCache = new TableInfo("response_cache", _columnsResponseCache, _foreignKeysResponseCache, _indicesResponseCache);
        // Compares the table on disk with the entity, column by column.
        final TableInfo _existingResponseCache = TableInfo.read(db, "response_cache");
        // Any difference, such as a missing column, a changed type or a nullable payload, fails
        // validation with a message that lists the expected and found shapes, and Room will not
        // open the database.
        if (!_infoResponseCache.equals(_existingResponseCache)) {
          return new RoomOpenHelper.ValidationResult(false, "response_cache(com.zenvitro.app.data.local.CachedResponseEntity).\n"
                  + " Expected:\n" + _infoResponseCache + "\n"
                  + " Found:\n" + _existingResponseCache);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9c8bcfe78456e86186b011b6dd8a1dd5", "7065041b60f59e76875c9f81fc66f12c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only response_cache is observed; the empty maps mean there are no FTS shadow tables or views
    // to link to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "response_cache");
  }

  @Override
  public void clearAllTables() {
    // The assertion throws on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, and the finally block ends that transaction, checkpoints
      // the write-ahead log and vacuums the file, even when the delete throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `response_cache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the vacuum is skipped while an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Type converters that CacheDao needs are taken from its implementation, so Room can check
    // that they are supplied.
    _typeConvertersMap.put(CacheDao.class, CacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because this schema declares no auto migrations; getAutoMigrations likewise returns an
    // empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Created once, on first use, and shared by every caller.
  @Override
  public CacheDao cacheDao() {
    // Same double-checked pattern as the lock in the DAO getter: a volatile read for the fast
    // path, and a second check under the lock so only one CacheDao_Impl is built.
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDao_Impl(this);
        }
        return _cacheDao;
      }
    }
  }
}
