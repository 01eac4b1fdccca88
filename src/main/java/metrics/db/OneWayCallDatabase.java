/*
 * A singleton SQLite helper that queues OneWayCall rows and sends them in the background.
 * writeOneWayCall stores a call and bumps a row counter that is mirrored in shared preferences;
 * past the threshold it starts a flush. flushOneWayCalls lets one background pass run at a time:
 * it reads every row, sends them as a single batch POST, then deletes rows that succeeded or
 * expired and saves the rest with one more attempt. Table access is synchronized on the instance
 * and the counter on its own lock. getInstance(Context) must run before getInstance().
 */
package metrics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.os.Handler;
import android.os.Looper;

import app.prefs.SharedPrefs;

import com.selraro.android.networkutils.network.NetworkCall;
import com.selraro.android.util.FormatUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class OneWayCallDatabase extends OrmLiteSqliteOpenHelper {
    private final static String DB_NAME = "belly_cached_metrics.db";
    private final static String SHARED_PREF_FILE = "belly_network_prefs";
    private final static String STORED_CALL_COUNT = "stored_call_count";

    private static final int DB_VER = 1;
    /**
     * Schema version handed to the helper; moving to it drops and recreates the table in
     * onUpgrade.
     */
    private static final int DB_VER_3_0_4 = 2;

    /**
     * Page size for the paged sends in syncFlushOneWayCalls and performFluidFlush.
     */
    public static final int FLUSH_COUNT = 25;
    /**
     * writeOneWayCall flushes once the counter goes above this, so the 51st stored call starts a
     * flush.
     */
    private static final int STORED_CALL_FLUSH_THRESHOLD = 50;

    private final static String TAG = FormatUtils.getSimpleClassName(OneWayCallDatabase.class);
    private static OneWayCallDatabase sInstance;

    /**
     * Claimed by flushOneWayCalls and released when a flush pass ends or hits a disk I/O error.
     */
    private AtomicBoolean mIsFlushing;
    private AtomicInteger mStoredOneWayCallCount;
    /**
     * Held across each counter change and its preferences write, so the stored value follows the
     * in-memory one in the same order.
     */
    private final Object mOneWayCallCountLock;
    private RuntimeExceptionDao<OneWayCall, String> mOneWayCallDao;
    private Context mContext;

    //Only used to initiate delayed flush.
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Throws until getInstance(Context) has created the instance.
     */
    public static synchronized OneWayCallDatabase getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("BellyMetricDatabaseManager.getInstance(Context) was not called " +
                    "before this");
        }
        return sInstance;
    }

    /**
     * Builds the instance on first use and starts a flush for rows left from earlier runs.
     */
    public static synchronized OneWayCallDatabase getInstance(Context appCtx) {
        if (sInstance == null) {
            sInstance = new OneWayCallDatabase(appCtx, true);
        }
        return sInstance;
    }

    public OneWayCallDatabase(Context appCtx, boolean shouldStartFlush) {
        super(appCtx, DB_NAME, null, DB_VER_3_0_4);
        // The context is set before the database is opened, because onUpgrade writes preferences
        // through it.
        mContext = appCtx;
        mIsFlushing = new AtomicBoolean(false);
        // Opening the database here runs onCreate or onUpgrade before the counter is read, so a
        // count reset by an upgrade is loaded as zero.
        getWritableDatabase();
        mOneWayCallCountLock = new Object();
        mStoredOneWayCallCount = new AtomicInteger(SharedPrefs.getInteger(mContext,
                SHARED_PREF_FILE, STORED_CALL_COUNT, 0));
        mOneWayCallDao = getRuntimeExceptionDao(OneWayCall.class);
        if (shouldStartFlush) {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            flushOneWayCalls();
                        }
                    }
            ).start();
        }
    }

    /**
     * In memory counter, mirrored to the shared preferences.
     */
    public int incrementAndGetOneWayCallCount() {
        synchronized (mOneWayCallCountLock) {
            // Moves the count up by one and saves the new value.
            int count = mStoredOneWayCallCount.incrementAndGet();
            SharedPrefs.putInteger(mContext, SHARED_PREF_FILE, STORED_CALL_COUNT, count);
            return count;
        }
    }

    /**
     * In memory counter, mirrored to the shared preferences.
     */
    public int decrementAndGetOneWayCallCount() {
        synchronized (mOneWayCallCountLock) {
            // Moves the count down by one and saves the new value.
            int count = mStoredOneWayCallCount.decrementAndGet();
            SharedPrefs.putInteger(mContext, SHARED_PREF_FILE, STORED_CALL_COUNT, count);
            return count;
        }
    }

    public void resetOneWayCallCount() {
        synchronized (mOneWayCallCountLock) {
            mStoredOneWayCallCount.set(0);
            SharedPrefs.putInteger(mContext, SHARED_PREF_FILE, STORED_CALL_COUNT, 0);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        try {
            // create the tables
            TableUtils.createTable(connectionSource, OneWayCall.class);
        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVer,
                          int newVer) {
        // Acts only when the target is version 2; every queued row is dropped and the saved
        // counter goes back to zero.
        if (newVer == DB_VER_3_0_4) {
            try {
                // delete the old table
                TableUtils.dropTable(connectionSource, OneWayCall.class, true);
                // create the new columns
                TableUtils.createTable(connectionSource, OneWayCall.class);
            } catch (SQLException e) {
            }
            //reset the stored one way call count
            SharedPrefs.putInteger(mContext, SHARED_PREF_FILE, STORED_CALL_COUNT, 0);
        }
    }

    /**
     * Only a newly created row raises the counter; writing a call whose id already exists updates
     * it without counting. The flush it may start runs on its own thread, so this returns without
     * waiting for the network.
     */
    public synchronized void writeOneWayCall(final OneWayCall callToWrite, boolean shouldFlush) {
        Dao.CreateOrUpdateStatus result = mOneWayCallDao.callBatchTasks(new Callable<Dao.CreateOrUpdateStatus>() {
            @Override
            public Dao.CreateOrUpdateStatus call() throws Exception {
                return mOneWayCallDao.createOrUpdate(callToWrite);
            }
        });
        if (result.isCreated()) {
            int count = incrementAndGetOneWayCallCount();
            if (shouldFlush && count > STORED_CALL_FLUSH_THRESHOLD) {
                flushOneWayCalls();
            }
        }
    }

    public synchronized List<OneWayCall> getOneWayCalls() {
        // Negative values mean no limit and no offset.
        return getOneWayCalls(-1, -1);
    }

    /**
     * Limit and offset apply only when above zero. Rows come oldest first by creation time, and
     * rows whose flushing flag is set are left out.
     */
    public synchronized List<OneWayCall> getOneWayCalls(final long limit, final long offset) {
        List<OneWayCall> results = mOneWayCallDao.callBatchTasks(new Callable<List<OneWayCall>>() {
            @Override
            public List<OneWayCall> call() throws Exception {
                QueryBuilder oneWayQuery = mOneWayCallDao.queryBuilder();
                if (limit > 0) {
                    oneWayQuery = oneWayQuery.limit(limit);
                }
                if (offset > 0) {
                    oneWayQuery = oneWayQuery.offset(offset);
                }
                return oneWayQuery.orderBy("mCreatedAt", true)
                        .where()
                        .eq("mCurrentlyFlushing", false)
                        .query();
            }
        });
        if (results != null) {
            return results;
        }

        return null;

    }

    /**
     * Returns the maintained counter, not a fresh count of rows in the table.
     */
    public int getOneWayCallCount() {
        synchronized (mOneWayCallCountLock) {
            int currentCallCount = mStoredOneWayCallCount.get();
            return currentCallCount;
        }
    }

    /**
     * Empties the table and sets the counter back to zero.
     */
    public void clearTables() {
        try {
            TableUtils.clearTable(connectionSource, OneWayCall.class);
            resetOneWayCallCount();
        } catch (SQLException e) {
        }
    }

    /**
     * The runnable runs on the main looper, but it only starts the background flush.
     */
    public void flushWithDelay(final long delayMs) {
        mHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        flushOneWayCalls();
                    }
                },
                delayMs
        );
    }

    public void flushOneWayCalls() {
        // Only the caller that switches the flag from false to true starts a pass; any other
        // caller returns at once without waiting.
        if (!mIsFlushing.compareAndSet(false, true)) {
            return;
        } else {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                performSnapshotFlush();
                            } catch (SQLiteDiskIOException sqle) {
                                // Releasing the flag after a disk I/O error lets later flushes
                                // run.
                                mIsFlushing.set(false);
                            }
                        }
                    }
            ).start();
        }
    }

    /**
     * Reads all rows under the instance lock, sends them outside it so writers are not blocked
     * during network I/O, then takes the lock again to update them. The single batch result
     * applies to every row: on success all are deleted; on failure each gets one more attempt, for
     * example three rows at 10 attempts reach 11 and are all deleted as expired.
     */
    private void performSnapshotFlush() {
        final List<OneWayCall> oneWayCalls;
        synchronized (OneWayCallDatabase.this) {
            oneWayCalls = mOneWayCallDao.callBatchTasks(new Callable<List<OneWayCall>>() {
                @Override
                public List<OneWayCall> call() throws Exception {
                    return mOneWayCallDao.queryForAll();
                }
            });
        }
        if (oneWayCalls != null && oneWayCalls.size() != 0) {
            // Runs the request on this thread and waits for its result.
            boolean success = OneWayCall.generateBatchNetworkCall(oneWayCalls)
                    .execute()
                    .isSuccessful();
            if (success) {
                for (OneWayCall call : oneWayCalls) {
                    call.setSucceded();
                }
            }

            synchronized (OneWayCallDatabase.this) {
                mOneWayCallDao.callBatchTasks(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        int result = 0;
                        for (OneWayCall oneWayCall : oneWayCalls) {
                            if (updateOrDeleteCall(oneWayCall)) {
                                result++;
                            }
                        }
                        return result;
                    }
                });
            }
            mIsFlushing.set(false);
        } else {
            //No need to flush.
            mIsFlushing.set(false);
        }
    }

    /**
     * Sends rows one by one in pages of FLUSH_COUNT, passing failCount as the offset of the next
     * page. After each page failCount is reduced by the number of rows the update pass deleted.
     * The loop ends when the counter minus failCount is no longer above zero or a page comes back
     * empty.
     */
    private void performFluidFlush() {
        int failCount = 0;
        while ((getOneWayCallCount() - failCount) > 0) {
            final List<OneWayCall> calls;
            synchronized (OneWayCallDatabase.this) {
                final int wrappedFailCount = failCount;
                calls = mOneWayCallDao.callBatchTasks(new Callable<List<OneWayCall>>() {
                    @Override
                    public List<OneWayCall> call() throws Exception {
                        // getOneWayCalls is synchronized on this same instance, which this thread
                        // already holds.
                        return getOneWayCalls(OneWayCallDatabase.FLUSH_COUNT, wrappedFailCount);
                    }
                });
            }
            if (calls != null && calls.size() != 0) {
                for (OneWayCall call : calls) {
                    NetworkCall networkCall = call.generateNetworkCall();
                    if (networkCall.execute().isSuccessful()) {
                        call.setSucceded();
                    } else {
                        failCount++;
                    }
                }

                synchronized (OneWayCallDatabase.this) {
                    failCount -= mOneWayCallDao.callBatchTasks(new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            int result = 0;
                            for (OneWayCall call : calls) {
                                if (updateOrDeleteCall(call)) {
                                    result++;
                                }
                            }
                            return result;
                        }
                    });
                }
            } else {
                break;
            }
        }
        mIsFlushing.set(false);
    }

    /**
     * Sends each row on the caller's thread while holding the instance lock, page by page. Deleted
     * rows leave the table, so the next offset is the old offset plus the page size minus the
     * deletions: 25 rows with 20 deleted give offset 0+25-20=5, which skips the 5 rows that
     * stayed. It stops at the first empty page.
     */
    public synchronized void syncFlushOneWayCalls() {
        List<OneWayCall> oneWayCalls = getOneWayCalls(FLUSH_COUNT, 0);
        int offset = 0;
        while (true) {
            int nextOffset = offset + oneWayCalls.size();
            if (nextOffset <= 0 || oneWayCalls.isEmpty()) {
                return;
            }
            for (OneWayCall call : oneWayCalls) {
                if (call.generateNetworkCall().execute().isSuccessful()) {
                    call.setSucceded();
                }
            }
            offset = nextOffset - updateCalls(oneWayCalls);
            oneWayCalls = getOneWayCalls(FLUSH_COUNT, offset);
        }
    }

    /**
     * Applies the delete-or-retry rule of updateOrDeleteCall to one call in a batch task.
     */
    public synchronized void updateSingleCall(final OneWayCall call) {
        mOneWayCallDao.callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                updateOrDeleteCall(call);
                return null;
            }
        });
    }

    /**
     * Returns how many of the calls were deleted.
     */
    public synchronized int updateCalls(final List<OneWayCall> calls) {
        return mOneWayCallDao.callBatchTasks(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int result = 0;
                for (OneWayCall call : calls) {
                    if (updateOrDeleteCall(call)) {
                        result++;
                    }
                }
                return result;
            }
        });
    }

    /**
     * A call that succeeded is deleted; any other call gets one more attempt and is deleted if
     * that expires it, or is saved otherwise. Returns true only when a delete removed exactly one
     * row, which is also the only case that lowers the counter. Saving a call whose row is gone
     * inserts it again and raises the counter.
     */
    private boolean updateOrDeleteCall(OneWayCall call) {
        if (call.didSuccede()) {
            int deleteResult = mOneWayCallDao.delete(call);
            if (deleteResult == 1) {
                decrementAndGetOneWayCallCount();
                return true;
            }
        } else {
            call.incrementAttemptCount();
            if (call.didExpire()) {
                int deleteResult = mOneWayCallDao.delete(call);
                if (deleteResult == 1) {
                    decrementAndGetOneWayCallCount();
                    return true;
                }
            } else {
                Dao.CreateOrUpdateStatus result = mOneWayCallDao.createOrUpdate(call);
                if (result.isCreated()) {
                    incrementAndGetOneWayCallCount();
                }
            }
        }
        return false;
    }

    /**
     * The counter drops only when the delete actually removed a row.
     */
    public synchronized void deleteOneWayCall(final OneWayCall call) {
        mOneWayCallDao.callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int deleteCount = mOneWayCallDao.delete(call);
                if (deleteCount == 1) {
                    decrementAndGetOneWayCallCount();
                }
                return null;
            }
        });
    }
}
