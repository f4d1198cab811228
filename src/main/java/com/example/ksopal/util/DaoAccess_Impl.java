/*
 * Implements DaoAccess on a Room database that stores bilet rows and parametreler rows in two
 * tables. The constructor builds one statement adapter per write operation, all bound to the same
 * database. Each write method wraps its adapter call in a transaction that commits only if the
 * call returns without throwing. fetchAllTasks and getTask return LiveData that queries again
 * whenever the bilet table changes. The parametreler getters and prmCount query once on the
 * calling thread and return directly. Every entity column is read and written as a nullable
 * string, with null mapped to SQL NULL in both directions.
 */
package com.example.ksopal.util;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAccess_Impl implements DaoAccess {
  // Database that every adapter, shared statement and query in this class runs against; it is set
  // once in the constructor and never replaced.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<bilet> __insertionAdapterOfbilet;

  private final EntityInsertionAdapter<parametreler> __insertionAdapterOfparametreler;

  private final EntityDeletionOrUpdateAdapter<parametreler> __deletionAdapterOfparametreler;

  private final EntityDeletionOrUpdateAdapter<bilet> __deletionAdapterOfbilet;

  // Shares the EntityDeletionOrUpdateAdapter type with the two delete adapters; only its SQL and
  // bindings make it an update.
  private final EntityDeletionOrUpdateAdapter<bilet> __updateAdapterOfbilet;

  private final SharedSQLiteStatement __preparedStmtOfUpdateParam;

  // Builds every adapter up front; each one compiles its SQL when first used and reuses it on
  // later calls.
  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfbilet = new EntityInsertionAdapter<bilet>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo only this statement; the exception
        // then leaves insertTask, so its transaction is never marked successful.
        return "INSERT OR ABORT INTO `bilet` (`bolgeno`,`serno`,`tip`,`drm`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, bilet value) {
        if (value.getBolgeno() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBolgeno());
        }
        if (value.getSerno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSerno());
        }
        if (value.getTip() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTip());
        }
        if (value.getDrm() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDrm());
        }
      }
    };
    this.__insertionAdapterOfparametreler = new EntityInsertionAdapter<parametreler>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `parametreler` (`url`,`bolge`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, parametreler value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        if (value.getBolge() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBolge());
        }
      }
    };
    this.__deletionAdapterOfparametreler = new EntityDeletionOrUpdateAdapter<parametreler>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by url alone, so the bolge of the passed object plays no part; a null
        // url binds NULL, and url = NULL matches no row in SQL.
        return "DELETE FROM `parametreler` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, parametreler value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfbilet = new EntityDeletionOrUpdateAdapter<bilet>(__db) {
      @Override
      public String createQuery() {
        // Matches by bolgeno only; serno, tip and drm of the passed bilet are ignored.
        return "DELETE FROM `bilet` WHERE `bolgeno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, bilet value) {
        if (value.getBolgeno() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBolgeno());
        }
      }
    };
    this.__updateAdapterOfbilet = new EntityDeletionOrUpdateAdapter<bilet>(__db) {
      @Override
      public String createQuery() {
        // bolgeno is bound both as the new value (1) and as the WHERE key (5) from the same
        // getter, so this update can change serno, tip and drm but never moves a row to a
        // different bolgeno.
        return "UPDATE OR ABORT `bilet` SET `bolgeno` = ?,`serno` = ?,`tip` = ?,`drm` = ? WHERE `bolgeno` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, bilet value) {
        if (value.getBolgeno() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBolgeno());
        }
        if (value.getSerno() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSerno());
        }
        if (value.getTip() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTip());
        }
        if (value.getDrm() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDrm());
        }
        if (value.getBolgeno() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBolgeno());
        }
      }
    };
    this.__preparedStmtOfUpdateParam = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every parametreler row gets the same url and bolge; on an empty
        // table nothing is written, so a row must already exist for the values to persist.
        final String _query = "update parametreler set url=?, bolge=?";
        return _query;
      }
    };
  }

  @Override
  public Long insertTask(final bilet note) {
    // Throws if called while a suspending transaction is open, before any blocking work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new row, boxed into Long; a conflict throws instead, so
      // the return value never signals failure.
      long _result = __insertionAdapterOfbilet.insertAndReturnId(note);
      // Marking success before endTransaction is what makes it commit; any exception skips this
      // line and endTransaction rolls back. Every write method below follows the same pattern.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertParam(final parametreler... parametreler) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs entities share one transaction, so if any insert aborts, none of them are
      // kept; an empty array commits an empty transaction.
      __insertionAdapterOfparametreler.insert(parametreler);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteParam(final parametreler... parametreler) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per element; the affected-row count is discarded, so deleting a url
      // that is not stored fails silently.
      __deletionAdapterOfparametreler.handleMultiple(parametreler);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTask(final bilet bilets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfbilet.handle(bilets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTask(final bilet bilets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The updated-row count is dropped; a bilet whose bolgeno matches nothing changes no row and
      // raises no error.
      __updateAdapterOfbilet.handle(bilets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateParam(final String yeniurl, final String yenibolge) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the finally block below hands it back even on
    // failure, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParam.acquire();
    int _argIndex = 1;
    if (yeniurl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, yeniurl);
    }
    _argIndex = 2;
    if (yenibolge == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, yenibolge);
    }
    // Binding happens before the transaction starts; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateParam.release(_stmt);
    }
  }

  @Override
  public LiveData<List<bilet>> fetchAllTasks() {
    final String _sql = "SELECT * FROM bilet";
    // Takes no bind arguments. The statement lives as long as the LiveData because the callable
    // runs it again on every change, so it is released in finalize rather than after the first
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observers get a fresh result each time a write touches the bilet table; false means the
    // query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"bilet"}, false, new Callable<List<bilet>>() {
      @Override
      public List<bilet> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name on each run, so the column order of the table does not
          // matter; a missing column throws.
          final int _cursorIndexOfBolgeno = CursorUtil.getColumnIndexOrThrow(_cursor, "bolgeno");
          final int _cursorIndexOfSerno = CursorUtil.getColumnIndexOrThrow(_cursor, "serno");
          final int _cursorIndexOfTip = CursorUtil.getColumnIndexOrThrow(_cursor, "tip");
          final int _cursorIndexOfDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "drm");
          // Sizes the list from getCount so it does not grow while filling; an empty table yields
          // an empty list, never null.
          final List<bilet> _result = new ArrayList<bilet>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final bilet _item;
            _item = new bilet();
            final String _tmpBolgeno;
            if (_cursor.isNull(_cursorIndexOfBolgeno)) {
              _tmpBolgeno = null;
            } else {
              _tmpBolgeno = _cursor.getString(_cursorIndexOfBolgeno);
            }
            _item.setBolgeno(_tmpBolgeno);
            final String _tmpSerno;
            if (_cursor.isNull(_cursorIndexOfSerno)) {
              _tmpSerno = null;
            } else {
              _tmpSerno = _cursor.getString(_cursorIndexOfSerno);
            }
            _item.setSerno(_tmpSerno);
            final String _tmpTip;
            if (_cursor.isNull(_cursorIndexOfTip)) {
              _tmpTip = null;
            } else {
              _tmpTip = _cursor.getString(_cursorIndexOfTip);
            }
            _item.setTip(_tmpTip);
            final String _tmpDrm;
            if (_cursor.isNull(_cursorIndexOfDrm)) {
              _tmpDrm = null;
            } else {
              _tmpDrm = _cursor.getString(_cursorIndexOfDrm);
            }
            _item.setDrm(_tmpDrm);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs only when the callable is garbage-collected, which releases the statement it kept for
      // repeated queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<bilet> getTask() {
    // Has no LIMIT or ORDER BY. Only the first cursor row is read, so with three bilet rows one of
    // them is emitted, in SQLite's row order. An empty table emits null.
    final String _sql = "SELECT * FROM bilet ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"bilet"}, false, new Callable<bilet>() {
      @Override
      public bilet call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBolgeno = CursorUtil.getColumnIndexOrThrow(_cursor, "bolgeno");
          final int _cursorIndexOfSerno = CursorUtil.getColumnIndexOrThrow(_cursor, "serno");
          final int _cursorIndexOfTip = CursorUtil.getColumnIndexOrThrow(_cursor, "tip");
          final int _cursorIndexOfDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "drm");
          final bilet _result;
          if(_cursor.moveToFirst()) {
            _result = new bilet();
            final String _tmpBolgeno;
            if (_cursor.isNull(_cursorIndexOfBolgeno)) {
              _tmpBolgeno = null;
            } else {
              _tmpBolgeno = _cursor.getString(_cursorIndexOfBolgeno);
            }
            _result.setBolgeno(_tmpBolgeno);
            final String _tmpSerno;
            if (_cursor.isNull(_cursorIndexOfSerno)) {
              _tmpSerno = null;
            } else {
              _tmpSerno = _cursor.getString(_cursorIndexOfSerno);
            }
            _result.setSerno(_tmpSerno);
            final String _tmpTip;
            if (_cursor.isNull(_cursorIndexOfTip)) {
              _tmpTip = null;
            } else {
              _tmpTip = _cursor.getString(_cursorIndexOfTip);
            }
            _result.setTip(_tmpTip);
            final String _tmpDrm;
            if (_cursor.isNull(_cursorIndexOfDrm)) {
              _tmpDrm = null;
            } else {
              _tmpDrm = _cursor.getString(_cursorIndexOfDrm);
            }
            _result.setDrm(_tmpDrm);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public parametreler getPrmUrl() {
    // Runs the same query as getPrmBolge; both return the whole first parametreler row, and the
    // caller reads url or bolge from it.
    final String _sql = "SELECT * FROM parametreler";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBolge = CursorUtil.getColumnIndexOrThrow(_cursor, "bolge");
      final parametreler _result;
      if(_cursor.moveToFirst()) {
        _result = new parametreler();
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpBolge;
        if (_cursor.isNull(_cursorIndexOfBolge)) {
          _tmpBolge = null;
        } else {
          _tmpBolge = _cursor.getString(_cursorIndexOfBolge);
        }
        _result.setBolge(_tmpBolge);
      } else {
        // An empty parametreler table returns null, so callers must check before reading url.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here, unlike the LiveData queries, because this statement runs exactly once.
      _statement.release();
    }
  }

  @Override
  public parametreler getPrmBolge() {
    final String _sql = "SELECT * FROM parametreler";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBolge = CursorUtil.getColumnIndexOrThrow(_cursor, "bolge");
      final parametreler _result;
      if(_cursor.moveToFirst()) {
        _result = new parametreler();
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpBolge;
        if (_cursor.isNull(_cursorIndexOfBolge)) {
          _tmpBolge = null;
        } else {
          _tmpBolge = _cursor.getString(_cursorIndexOfBolge);
        }
        _result.setBolge(_tmpBolge);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int prmCount() {
    final String _sql = "SELECT COUNT(*) from parametreler";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // COUNT(*) always yields one row, so this branch is the one taken. For example, after
        // insertParam is given two objects on an empty table, it reads 2. The 0 fallback covers
        // only a cursor with no rows.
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

  // Returns an empty list because every mapped field is a String, which SQLite stores directly
  // without a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
