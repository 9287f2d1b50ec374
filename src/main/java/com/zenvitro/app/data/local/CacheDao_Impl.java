/*
 * Implements CacheDao on Room for the response_cache table. put upserts one row, get reads one row
 * by cache_key, and clearAll deletes every row. Each method hands a Callable to
 * CoroutinesRoom.execute, which suspends the caller while the SQL runs off the calling thread. The
 * two writes pass true so they run as transactions, and the read passes false together with a
 * cancellation signal. The insertion adapter and the delete statement are built once in the
 * constructor and reused by every call.
 */
package com.zenvitro.app.data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDao_Impl implements CacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CachedResponseEntity> __insertionAdapterOfCachedResponseEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public CacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a put whose row conflicts with an existing one on a unique constraint
    // replaces that row instead of failing, so repeated puts of one key keep the latest payload
    // and timestamp.
    this.__insertionAdapterOfCachedResponseEntity = new EntityInsertionAdapter<CachedResponseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `response_cache` (`cache_key`,`payload`,`updated_at`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CachedResponseEntity entity) {
        // Placeholder indexes start at 1 and must stay aligned with the column list in
        // createQuery; reordering one without the other writes values into the wrong columns.
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getPayload());
        statement.bindLong(3, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM response_cache";
        return _query;
      }
    };
  }

  @Override
  public Object put(final CachedResponseEntity value,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
        // rolls the write back and the exception reaches the suspended caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCachedResponseEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is compiled once and handed out by acquire; the release in the
        // outer finally returns it even when the delete or the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final String key, final Continuation<? super CachedResponseEntity> $completion) {
    final String _sql = "SELECT * FROM response_cache WHERE cache_key = ? LIMIT 1";
    // The query and its single key argument are bound before execution starts; the Callable's
    // finally releases the query together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CachedResponseEntity>() {
      @Override
      @Nullable
      public CachedResponseEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a table lacking any of the three columns throws here
          // before any row is read.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_key");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final CachedResponseEntity _result;
          // LIMIT 1 means at most one row comes back; an empty cursor, meaning no row for the key,
          // yields null rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpPayload;
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new CachedResponseEntity(_tmpKey,_tmpPayload,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because the entity's three columns bind directly as two strings and a
    // long, with no type converter involved.
    return Collections.emptyList();
  }
}
