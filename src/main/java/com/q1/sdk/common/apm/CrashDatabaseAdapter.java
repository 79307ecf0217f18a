/*
 * Stores crash reports as JSON rows in a local SQLite table so they can be read back and removed
 * once sent. A shared adapter for each application context comes from getInstance. insert
 * serializes a ReportBean with a creation time and returns the new row id. queryHistoryList
 * rebuilds every stored row as a CrashDBBean carrying that id, and delete removes one row by id.
 * All three lock on the same DatabaseHelper, so reads and writes through one adapter never
 * overlap, and each first offers the call to PatchProxy, returning its result when isSupported is
 * true.
 */
package com.q1.sdk.common.apm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.CrashDBBean;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one-argument constructor opens DATABASE_NAME, while the two-argument one lets a caller open
 * a separately named file with the same schema.
 */
public class CrashDatabaseAdapter {

    /**
     * The enum Table.
     */
    public enum Table {
        /**
         * Events table.
         */
        EVENTS("crash_events");

        public static ChangeQuickRedirect changeQuickRedirect;

        private final String mTableName;

        Table(String tableName) {
            this.mTableName = tableName;
        }

        public String getName() {
            return this.mTableName;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int DB_VERSION = 1;
    private static final String DATABASE_NAME = "q1sdk_android_crash.db";

    private static final String KEY_CRASH_EVENT_DATA = "crash_event_data";
    /**
     * Filled with System.currentTimeMillis() at insert time; queryHistoryList does not read it
     * back.
     */
    private static final String KEY_CREATED_AT = "create_at";

    /**
     * Column order matters: queryHistoryList reads index 0 as the id and index 1 as the JSON
     * payload, so reordering these columns would break that read.
     */
    private static final String CREATE_EVENTS_TABLE =
            "CREATE TABLE " + Table.EVENTS.getName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    KEY_CRASH_EVENT_DATA + " TEXT NOT NULL, " +
                    KEY_CREATED_AT + " LONG NOT NULL)";

    /**
     * One adapter per Context key, guarded by synchronizing on the map itself; getInstance only
     * stores the application context here, so repeated calls reuse one adapter.
     */
    private static final Map<Context, CrashDatabaseAdapter> sInstances = new HashMap<Context, CrashDatabaseAdapter>();

    /**
     * Also serves as the lock for all database access through this adapter.
     */
    private final DatabaseHelper mDb;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static CrashDatabaseAdapter getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 495, new Class[0], CrashDatabaseAdapter.class);
        if (patchProxyResult.isSupported) {
            return (CrashDatabaseAdapter) patchProxyResult.result;
        }
        // Lookup and put happen under one lock so two threads calling at once cannot create two
        // adapters for the same context.
        synchronized (sInstances) {
            CrashDatabaseAdapter ret;
            Context appContext = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
            if (!sInstances.containsKey(appContext)) {
                ret = new CrashDatabaseAdapter(appContext);
                sInstances.put(appContext, ret);
            } else {
                ret = sInstances.get(appContext);
            }
            return ret;
        }
    }


    /**
     * Instantiates a new Crash database adapter.
     *
     * @param context the context
     */
    public CrashDatabaseAdapter(Context context) {
        this(context, DATABASE_NAME);
    }

    /**
     * Instantiates a new Crash database adapter.
     *
     * @param context the context
     * @param dbName  the db name
     */
    public CrashDatabaseAdapter(Context context, String dbName) {
        mDb = new DatabaseHelper(context, dbName);
    }

    /**
     * Insert long.
     *
     * @param reportBean the report bean
     * @return the long
     */
    public long insert(ReportBean reportBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reportBean}, this, changeQuickRedirect, false, 496, new Class[]{ReportBean.class}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // Stays -1 whenever the insert does not complete, the same value SQLiteDatabase.insert
        // returns on failure.
        long r = -1;
        Table tab = Table.EVENTS;
        try {
            synchronized (mDb) {
                SQLiteDatabase db = this.mDb.getWritableDatabase();
                ContentValues cv = new ContentValues();
                // The whole ReportBean is stored as a JSON string; queryHistoryList turns it back
                // with GsonUtils.toBean.
                cv.put(CrashDatabaseAdapter.KEY_CRASH_EVENT_DATA, GsonUtils.toJson(reportBean));
                cv.put(CrashDatabaseAdapter.KEY_CREATED_AT, System.currentTimeMillis());
                r = db.insert(tab.getName(), null, cv);
            }
        } catch (SQLiteException e) {
            try {
                Q1LogUtils.e(Q1Tag.Q1_REPORT, "database add data failed, error msg :" + e.getMessage());
                this.mDb.deleteDatabase();
            } catch (Throwable th) {
                return r;
            }
        } catch (Throwable th) {
            return r;
        }
        return r;
    }

    /**
     * Delete.
     *
     * @param id the id
     */
    public void delete(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 497, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            synchronized (mDb) {
                SQLiteDatabase db = this.mDb.getWritableDatabase();
                // A null database is reported to Q1SDKExceptionManager instead of being deleted
                // from.
                if (db != null) {
                    // The id is bound as a parameter; an id with no matching row, such as -1 from
                    // a failed insert, deletes nothing.
                    db.delete(Table.EVENTS.getName(), "id=?", new String[]{String.valueOf(id)});
                } else {
                    Q1SDKExceptionManager.getInstance().onException("getWritableDatabase() is null", Q1Tag.Q1_OTHER);
                }
            }
        } catch (Exception e) {
            Q1LogUtils.e("database delete id(" + id + ") failed, error msg :" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Query history list.
     *
     * @return the list
     */
    public List<CrashDBBean> queryHistoryList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 498, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }

        // An empty list comes back when the database is null, the table is empty or the query
        // fails.
        List<CrashDBBean> arrayList = new ArrayList<>();
        synchronized (mDb) {
            Cursor mCursor = null;
            SQLiteDatabase mSQLiteDatabase = mDb.getWritableDatabase();
            if (mSQLiteDatabase == null) {
                return arrayList;
            }
            try {
                try {
                    // Selects every column of every row with no ordering clause, so list order
                    // follows SQLite's scan order.
                    mCursor = mSQLiteDatabase.query(Table.EVENTS.getName(), null, null, null, null, null, null);
                    if (mCursor.getCount() > 0) {
                        mCursor.moveToFirst();
                        // Walks getCount rows from the first; a row with id 7 and its JSON payload
                        // yields CrashDBBean(7, parsed ReportBean).
                        for (int i = 0; i < mCursor.getCount(); i++) {
                            int index = mCursor.getInt(0);
                            ReportBean reportBean = GsonUtils.toBean(mCursor.getString(1), ReportBean.class);
                            CrashDBBean value = new CrashDBBean(index, reportBean);
                            arrayList.add(value);
                            mCursor.moveToNext();
                        }
                    }
                    // Closed here on success; the catch blocks close it on failure, so the cursor
                    // is released on every path through the try.
                    mCursor.close();
                } catch (Exception mE) {
                    mE.printStackTrace();
                    if (mCursor != null) {
                        mCursor.close();
                    }
                }
            } catch (Throwable th) {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
            return arrayList;
        }
    }

    /**
     * The type Database helper.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Instantiates a new Database helper.
         *
         * @param context the context
         * @param name    the name
         */
        public DatabaseHelper(Context context, String name) {
            // The version passed here decides whether onUpgrade runs; raising it would drop and
            // recreate the events table, discarding stored crashes.
            super(context, name, null, 1);
        }

        /**
         * Delete database.
         */
        public void deleteDatabase() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 499, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Closes the open connection; the next getWritableDatabase call opens the file again.
            close();
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase db) {
            if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 500, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
                return;
            }
            // Runs once, when the database file is first created.
            db.execSQL(CREATE_EVENTS_TABLE);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 501, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
            // Upgrades keep no data: the table is dropped and recreated empty.
            db.execSQL("DROP TABLE IF EXISTS " + Table.EVENTS.getName());
            db.execSQL(CREATE_EVENTS_TABLE);
        }
    }
}
