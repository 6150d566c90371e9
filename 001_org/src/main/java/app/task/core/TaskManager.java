/*
 * Singleton that moves tasks between this process and a bound service and hands incoming tasks to
 * local listeners. sendRemote pushes a task over the binder, or queues it while the binding is
 * still pending. ServiceWatcher fills in remote and state and calls flushPending once the service
 * is connected. dispatch runs dispatchLocal on the main thread, or hands the task to a main-looper
 * handler from other threads. dispatchLocal picks listeners from the handlers map by the task's
 * priority code and weight.
 */
package app.task.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.text.TextUtils;

import app.task.dispatch.TaskDispatcher;

import com.melsabex.assistant.mvcs.aidl.RemoteCallFromClient;
import com.melsabex.assistant.mvcs.aidl.RemoteCallFromService;
import com.melsabex.assistant.mvcs.aidl.Task;
import com.melsabex.assistant.mvcs.common.MvcsManager;
import com.melsabex.assistant.mvcs.common.MvcsTaskListener;
import com.melsabex.assistant.mvcs.common.TaskHandler;

import app.util.log.ErrorLogger;
import common.util.ServiceUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskManager {

    /**
     * 未连接
     */
    protected static final int CONNECT_DISCONNECTED = 1;


    /**
     * 连接中
     */
    protected static final int CONNECT_CONNECTING = 2;


    /**
     * 已连接
     */
    protected static final int CONNECT_CONNECTED = 3;

    private static volatile TaskManager instance;

    private static final byte[] lock = new byte[1];


    public interface ReadyListener{
        public void onReady();
    }

    ReadyListener listener;

    /**
     * Tasks waiting for the binding, guarded by synchronizing on the list itself; flushPending
     * removes each one once it is sent.
     */
    private volatile List<Task> pendingQueue = new LinkedList<Task>();

    /**
     * Holds one of the CONNECT_ constants; it is written in connectService and by ServiceWatcher
     * on connect and disconnect.
     */
    volatile int state = CONNECT_DISCONNECTED;

    /**
     * Set only by ServiceWatcher on connect and cleared on disconnect; while it is null, tasks
     * cannot be pushed.
     */
    volatile RemoteCallFromClient remote = null;

    private final ServiceConnection connection = new ServiceWatcher(this);
    /**
     * Local listeners keyed by name; registering a listener under a name already present replaces
     * the earlier one.
     */
    private Map<String, MvcsTaskListener> handlers = new ConcurrentHashMap<String, MvcsTaskListener>();

    private TaskHandler handler;
    private MvcsManager config;
    /**
     * Registered with the remote service on connect so the service can deliver tasks back to this
     * process.
     */
    RemoteCallFromService stub;

    private TaskManager(MvcsManager config) {
        this.config = config;
        stub = new ActionStub(this.config.getContext());
        // Tasks dispatched off the main thread are queued into this handler, which runs on the
        // main looper.
        handler = new TaskHandler(this, Looper.getMainLooper(), 10);
        if (this.config.isAutoConnect()) {
            connectService();
        }
    }


    /**
     * Only the first caller's config is used; later calls get the existing instance whatever
     * config they pass.
     */
    public static TaskManager getInstance(MvcsManager config) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TaskManager(config);
                }
            }
        }
        return instance;
    }

    final void flushPending() {
        // Copies the queue under its lock so the sends below run without holding it, while enqueue
        // can still add to the live queue.
        List<Task> pending = null;
        synchronized (pendingQueue) {
            if (pendingQueue.size() > 0) {
                pending = new LinkedList<Task>();
                pending.addAll(pendingQueue);
            }
        }

        if (pending != null) {
            ErrorLogger.info("handle pending remote: count " + pending.size());
            // Sent in submission order; index i is walked again after a removal. Sent tasks also
            // leave the live queue; unsent ones stay.
            for (int i = 0; i < pending.size(); i++) {
                Task task = pending.get(i);
                if (sendRemote(task)) {
                    pending.remove(i--);
                    synchronized (pendingQueue) {
                        pendingQueue.remove(task);
                    }
                }
            }
        }

    }

    private void enqueue(Task task) {
        synchronized (pendingQueue) {
            pendingQueue.add(task);
            ErrorLogger.info("pending remote: what " + task.getType());
        }
    }

    /**
     * 设置服务连接就绪监听
     *
     * @param listener 监听
     */
    public void setListener(ReadyListener listener) {
        this.listener = listener;
    }


    /**
     * Hands a task to local listeners and recycles it afterwards, on every path except a null
     * task. The task's callback dispatcher can claim the task through intercept, which skips
     * delivery to listeners. Otherwise the dispatcher first drops its pending copy through
     * cancelTask, which also clears the task's duplicate window.
     */
    public void dispatchLocal(Task task) {
        
        if(task == null){
            return;
        }
        
        TaskDispatcher callback = task.getCallback();
        if (callback == null ? true : !callback.intercept(task)) {
            if (callback != null) {
                callback.cancelTask(task);
            }
            // 按优先级比较分发给监听者，直到有监听者处理为止
            switch (task.getPriority()) {
                case 1:
                case 273:
                    for (MvcsTaskListener mh : handlers.values()) {
                        if (mh != null
                                && mh.getPriority() == task.getWeight()) {
                            if (mh.handleTask(task)) {
                                break;
                            }
                        }
                    }
                    break;
                case 16:
                    for (MvcsTaskListener mh : handlers.values()) {
                        if (mh != null
                                && mh.getPriority() > task.getWeight()) {
                            if (mh.handleTask(task)) {
                                break;
                            }
                        }
                    }
                    break;
                case 17:
                    for (MvcsTaskListener mh : handlers.values()) {
                        if (mh != null
                                && mh.getPriority() >= task.getWeight()) {
                            if (mh.handleTask(task)) {
                                break;
                            }
                        }
                    }
                    break;
                case 256:
                    for (MvcsTaskListener mh : handlers.values()) {
                        if (mh != null
                                && mh.getPriority() < task.getWeight()) {
                            if (mh.handleTask(task)) {
                                break;
                            }
                        }
                    }
                    break;
                case 257:
                    for (MvcsTaskListener mh : handlers.values()) {
                        if (mh != null
                                && mh.getPriority() <= task.getWeight()) {
                            if (mh.handleTask(task)) {
                                break;
                            }
                        }
                    }
                    break;
                // Code 272 reaches no listener; the task is only recycled.
                case 272:
                    break;
                // Any other code routes by label to the single listener registered under that
                // name; a blank label or an unknown name reaches nobody.
                default:
                    String name = task.getLabel();
                    if (name != null && name.trim().length() > 0) {
                        MvcsTaskListener handler = handlers.get(name);
                        if (handler != null) {
                            handler.handleTask(task);
                        }
                    }
            }
        }
        task.setRecyclable(true);
        task.recycle();
    }

    public void registerHandler(MvcsTaskListener handler) {
        if (handler != null && handler.getName() != null) {
            handlers.put(handler.getName(), handler);
        }
    }

    /**
     * Starts the service if it is not running and binds to it, but only while no remote is set and
     * the state is disconnected. A successful bindService moves the state to connecting; the
     * connection itself arrives later in ServiceWatcher. Returns false only while the state is
     * still disconnected, so it returns true during connecting even though remote is still null.
     */
    public boolean connectService() {
        boolean connected = true;
        if (remote == null && CONNECT_DISCONNECTED == state) {
            try {
                // An empty service action is rejected with a log message, and the state stays
                // disconnected.
                if (!TextUtils.isEmpty(config.getServiceAction())) {
                    Intent i = new Intent(config.getServiceAction());
                    i.setPackage(config.getContext().getPackageName());
                    if (!ServiceUtils.isServiceRunning(config.getContext(), config.getServiceName())) {
                        config.getContext().startService(i);
                    }

                    if (config.getContext().bindService(i, connection, Context.BIND_AUTO_CREATE)) {
                        state = CONNECT_CONNECTING;
                    }
                } else {
                    ErrorLogger.debug("MVCS", "try start a empty service action "
                            + "name is not allowed!!!");
                }
            } catch (Exception e) {
                ErrorLogger.debug("MVCS", e.getMessage());
            }
        }
        connected = state == CONNECT_DISCONNECTED ? false : connected;
        return connected;
    }

    public void dispatch(Task task) {
        // Off the main thread, tasks are handed to the TaskHandler built on the main
        // looper.
        boolean ismain = Looper.getMainLooper() == Looper.myLooper();
        if (ismain) {
            //任务派送到本地
            this.dispatchLocal(task);
        } else {
            handler.enqueue(task);
        }
    }

    public void unregisterHandler(MvcsTaskListener handler) {
        if (handler != null && handler.getName() != null) {
            handlers.remove(handler.getName());
        }
    }

    /**
     * 任务分配到远程服务
     */
    public boolean sendRemote(Task task) {
        // Tries to connect on every call. With a live remote the task is pushed, recycled and true
        // is returned. A push that throws returns false without queuing the task. With no remote
        // yet, the task is queued for flushPending and false is returned.
        boolean connected = connectService();
        if (connected && remote != null) {
            try {
                ErrorLogger
                        .debug(String
                                .format("=======2Task[ActionName=%1$s,What=%2$d]send to execute",
                                        task.getKey(), task.getType()));
                remote.pushTask(task);
                task.setRecyclable(true);
                task.recycle();
                return true;
            } catch (Exception e) {
                ErrorLogger.error(e);
                return false;
            }
        } else {
            this.enqueue(task);
            return false;
        }
    }
}
