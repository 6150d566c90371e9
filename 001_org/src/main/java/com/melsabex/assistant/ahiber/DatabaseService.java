/*
 * Bound service that runs insert, delete and query requests against a database built on its own
 * handler thread. onCreate starts that thread and queues message 1 to build the database there.
 * Each binder call either runs the operation at once and returns its Result, when the database
 * exists and the request is local, or gives the request a fresh id, queues it and returns a Result
 * holding only that id. The handler later runs the queued request and broadcasts the real Result
 * to the registered callbacks.
 */
package com.melsabex.assistant.ahiber;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;

import app.util.log.ErrorLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseService extends Service {

    /**
     * Shared by all binder threads, so each id is unique; the first id handed out is 1.
     */
    private final AtomicInteger requestCounter = new AtomicInteger();
    private final RemoteCallbackList<ResultCallback> callbacks = new RemoteCallbackList<>();
    private final ServiceStub binder = new ServiceStub(callbacks);

    /**
     * These are volatile because they are written on the main or handler thread and read on binder
     * threads.
     */
    private volatile Looper looper;
    private volatile ServiceHandler handler;
    private volatile Database database;

    private void initDatabase() {
        DatabaseConfig config = new DatabaseConfig(this);
        // Only the "sqlite" type is accepted; any other type throws on the handler thread, and
        // database stays null.
        if ("sqlite".equals(config.type)) {
            database = new SqliteDao(this, config);
        } else {
            throw new IllegalArgumentException("only support SQLite");
        }
    }

    /**
     * beginBroadcast and finishBroadcast must pair and cannot nest, so the whole broadcast runs
     * under the list's lock. A callback that throws is logged and the remaining callbacks still
     * run. Returns true once any broadcast item, even a null one, is handled without throwing.
     */
    boolean notifyCallbacks(Result result) {
        boolean hasCallback = false;
        synchronized (callbacks) {
            int num = callbacks.beginBroadcast();
            for (int i = 0; i < num; i++) {
                try {
                    ResultCallback callback = callbacks.getBroadcastItem(i);
                    if (null != callback) {
                        callback.onResult(result);
                    }
                    hasCallback = true;
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
            callbacks.finishBroadcast();
        }
        return hasCallback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("DatabaseService");
        thread.start();
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
        // Message 1 is queued before any binder call can queue work, so queued operations run
        // after the database has been built.
        Message message = handler.obtainMessage();
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        // Quitting discards messages still queued, so pending requests get no callback.
        looper.quit();
    }

    private class ServiceStub extends IDatabaseService.Stub {

        RemoteCallbackList<ResultCallback> callbacks;

        ServiceStub(RemoteCallbackList<ResultCallback> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public boolean registerCallback(ResultCallback callback) {
            return callbacks.register(callback);
        }

        @Override
        public boolean unregisterCallback(ResultCallback callback) {
            return callbacks.unregister(callback);
        }

        @Override
        public Result insert(DataMode request) {
            Result result;
            // Local requests run directly once the database is ready; others are queued
            // on the handler thread and their result goes out through the callbacks.
            if (null != database && request.isLocal()) {
                // Runs on the calling binder thread and uses the id the request already carries,
                // because no id is assigned on this path.
                result = database.insert(request.getRequestId(), request.getKey(), request.getData());
            } else {
                // Non-local requests, and local ones that arrive before the database exists, get a
                // new id so the later callback Result can be matched to this placeholder.
                int requestId = requestCounter.incrementAndGet();
                request.setRequestId(requestId);
                Message message = handler.obtainMessage();
                message.what = 11;
                message.obj = request;
                handler.sendMessage(message);

                result = new Result();
                result.setRequestId(requestId);
            }
            return result;
        }

        @Override
        public Result delete(DataMode request) {
            Result result;
            // Same split as insert, with message 12 for the handler.
            if (null != database && request.isLocal()) {
                result = database.delete(request.getRequestId(), request.getKey(), request.getData());
            } else {
                int requestId = requestCounter.incrementAndGet();
                request.setRequestId(requestId);
                Message message = handler.obtainMessage();
                message.what = 12;
                message.obj = request;
                handler.sendMessage(message);

                result = new Result();
                result.setRequestId(requestId);
            }
            return result;
        }

        @Override
        public Result update(DataMode request) {
            // Returns null for every request, so callers must handle a null Result.
            return null;
        }

        @Override
        public Result query(DataMode request) {
            Result result;

            // Same split as insert, with message 10 for the handler.
            if (null != database && request.isLocal()) {
                result = database.query(request.getRequestId(), request.getKey(), request.getData());
            } else {
                int requestId = requestCounter.incrementAndGet();
                request.setRequestId(requestId);
                Message message = handler.obtainMessage();
                message.what = 10;
                message.obj = request;
                handler.sendMessage(message);

                result = new Result();
                result.setRequestId(requestId);
            }
            return result;
        }

        @Override
        public Result clear(DataMode request) {
            return null;
        }
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 builds the database, 10 queries, 11 inserts and 12 deletes. The result of
            // each operation is broadcast rather than returned, and unknown codes are ignored.
            switch (msg.what) {
                case 1:
                    initDatabase();
                    break;
                case 10:
                    DataMode query = (DataMode) msg.obj;
                    Result r = database.query(query.getRequestId(), query.getKey(), query.getData());
                    notifyCallbacks(r);
                    break;
                case 11:
                    DataMode insert = (DataMode) msg.obj;

                    notifyCallbacks(database.insert(insert.getRequestId(), insert.getKey(), insert.getData()));
                    break;
                case 12:
                    DataMode delete = (DataMode) msg.obj;
                    Result r2 = database.delete(delete.getRequestId(), delete.getKey(), delete.getData());
                    notifyCallbacks(r2);
                    break;
            }
        }
    }
}
