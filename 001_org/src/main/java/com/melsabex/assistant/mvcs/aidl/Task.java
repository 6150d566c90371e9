/*
 * Carries one unit of work between processes as a Parcelable, together with a key, type,
 * arguments, bundles and flags that describe it. writeToParcel and the private Parcel constructor
 * must list fields in the same order and width, because the reader follows position only. The
 * callback, extra and args fields are never written, so a task read from a parcel has them null.
 * Instances can be reused through a static singly linked pool guarded by sPoolLock. The obtain
 * methods pop and reset a pooled task or construct a new one, and recycle resets a task and pushes
 * it back only under the conditions it checks.
 */
package com.melsabex.assistant.mvcs.aidl;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.task.dispatch.TaskDispatcher;

import org.ixrotor.playman.update.android.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class Task implements Parcelable {

    private boolean retryable;
    private int weight;
    private long timestamp;
    private boolean enabled;
    private boolean recyclable;
    private boolean finished;
    /**
     * Volatile so a write from one thread is seen by others, although nothing shown here changes
     * it apart from reset and unparceling.
     */
    private volatile int state;
    private TaskDispatcher callback;

    /**
     * Guards sPool, sPoolSize and the next links of pooled tasks.
     */
    private static final Object sPoolLock = new Object();
    private static int sPoolSize = 0;
    private static final int MAX_POOL_SIZE = 100;
    private static Task sPool;
    /**
     * Links a task to the one below it while it sits in the pool; obtain sets it to null on the
     * way out.
     */
    private Task next;
    public Object extra;
    private long delay = 0;
    private byte[] payload;
    private String tag;
    private int index;
    private volatile Bundle extras;
    private long elapsed;
    private int what;
    private int position;
    private int priority;
    private Bundle params;
    private List<String> names;
    private Object[] args;
    private String label;
    private String key;
    private boolean visible = true;
    private boolean checked = true;
    private String note;

    public Task(int what) {
        this(null, what, false);
    }

    public Task(boolean retryable) {
        this(null, 0, retryable);
    }

    /**
     * Sets the starting values a fresh task has: priority 17, weight 10, enabled, not recyclable
     * and not finished.
     */
    public Task(String key, int what, boolean retryable) {
        this.what = what;
        this.key = key;
        this.retryable = retryable;
        priority = 17;
        weight = 10;
        enabled = true;
        recyclable = false;
        finished = false;
        elapsed = 0;
        timestamp = 0;
        visible = true;
        checked = true;
    }


    /**
     * Pops the pool head under the lock, resets it, detaches it and sets its type. For example,
     * with A→B pooled, obtain(5) returns A with type 5 and leaves B at the head. If the pool is
     * empty, it allocates a new task outside the lock.
     */
    public static Task obtain(final int what) {
        synchronized (sPoolLock) {
            if (sPool != null) {
                Task m = sPool;
                sPool = m.next;
                m.reset();
                m.next = null;
                sPoolSize--;
                m.setWhat(what);
                return m;
            }
        }
        return new Task(what);
    }

    /**
     * Same pop as obtain, but it sets the retryable flag instead of the type; a pooled task keeps
     * type 0 from reset.
     */
    public static Task obtainRetryable(final boolean retryable) {
        synchronized (sPoolLock) {
            if (sPool != null) {
                Task m = sPool;
                sPool = m.next;
                m.reset();
                m.next = null;
                sPoolSize--;
                m.setRetryable(retryable);
                return m;
            }
        }
        return new Task(retryable);
    }

    /**
     * Puts a task back to defaults for reuse. The names list object is kept but emptied, and
     * recyclable and retryable become false.
     */
    private void resetAll() {
        clearInfo();
        clearNames();
        timestamp = 0;
        elapsed = 0;
        args = null;
        params = null;
        position = 0;
        what = 0;
        priority = 17;
        weight = 1;
        enabled = true;
        recyclable = false;
        state = 0;
        label = null;
        key = null;
        retryable = false;
        extra = null;
        callback = null;
        visible = true;
        checked = true;
    }

    // Lazily creates the extras bundle when requested
    public Bundle getExtras(boolean create) {
        // The unlocked check is a fast path. Because extras is volatile, a reader sees a fully
        // built Bundle, and the check repeated under the lock keeps two threads from each creating
        // one. With create false, the result can be null.
        if (create && extras == null) {
            synchronized (this) {
                if (extras == null) {
                    extras = new Bundle();
                }
            }
        }
        return extras;
    }

    public void clearInfo() {
        // tag becomes the empty string here, not null.
        tag = "";
        index = 0;
        extras = null;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCallback(TaskDispatcher callback) {
        this.callback = callback;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public void clearNames() {
        if (names != null) {
            names.clear();
        }
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getKey() {
        return key;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRecyclable(final boolean recyclable) {
        this.recyclable = recyclable;
    }

    @Override
    public Task clone() {
        // Starts from obtainRetryable, so the copy may be a reused pooled task. extras, payload,
        // names, args and params are shared references, so changes through one task show in the
        // other. recyclable and state are not copied and stay at their reset or constructor
        // values.
        Task clone = Task.obtainRetryable(retryable);
        clone.timestamp = timestamp;
        clone.elapsed = elapsed;
        clone.key = key;
        clone.weight = weight;
        clone.tag = tag;
        clone.index = index;
        clone.delay = delay;
        clone.extras = extras;
        clone.payload = payload;
        clone.names = names;
        clone.enabled = enabled;
        clone.finished = finished;
        clone.priority = priority;
        clone.args = args;
        clone.params = params;
        clone.position = position;
        clone.label = label;
        clone.extra = extra;
        clone.what = what;
        clone.callback = callback;
        clone.visible = visible;
        clone.checked = checked;
        clone.note = note;
        return clone;
    }

    public int getWeight() {
        return weight;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public int getIndex() {
        return index;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public void setWhat(final int what) {
        this.what = what;
    }

    public TaskDispatcher getCallback() {
        return callback;
    }

    public String getIdentifier() {
        // Joins the key and type with a dash: key "sync" with type 3 gives "sync-3", and a null
        // key gives "null-3".
        return getKey() + "-" + getType();
    }

    public int getPriority() {
        return priority;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getPosition() {
        return position;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int computeHash() {
        // Concatenates the key, type and each argument's string form with no separators. For
        // example, key "sync", type 3 and args {7} give "sync37"; null args add nothing.
        StringBuilder sb = new StringBuilder();
        sb.append(getKey()).append(getType());
        if (getArgs() != null) {
            for (Object o : getArgs()) {
                sb.append(o);
            }
        }
        // Takes the String hashCode of the base-36 digest, so tasks with equal key, type and
        // argument strings get equal ints.
        return Md5Util.hashToBase36(sb.toString()).hashCode();
    }

    public String buildKeyString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getKey()).append(getType());
        if (getArgs() != null) {
            for (Object o : getArgs()) {
                sb.append(o);
            }
        }
        // Builds the same string as computeHash but returns the digest text itself, for callers
        // that need a string key.
        return Md5Util.hashToBase36(sb.toString());
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return what;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isChecked() {
        return checked;
    }

    public void recycle() {
        // Read before reset() clears it.
        boolean pooled = recyclable;
        // Runs even when the task is not pooled, so callers must not rely on its fields after
        // recycle.
        reset();
        synchronized (sPoolLock) {
            // The pool holds at most 100 tasks, and only a task that was marked recyclable enters
            // it. A task taken from the pool has recyclable false, so it must be marked again to
            // return.
            if (sPoolSize < MAX_POOL_SIZE) {
                if (pooled) {
                    // Pushes onto the head, so the most recently recycled task is the next one
                    // obtained.
                    next = sPool;
                    sPool = this;
                    reset();
                    sPoolSize++;
                }
            }
        }
    }

    public void reset() {
        resetAll();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every value written here is read back by Task(Parcel) in exactly this sequence, so
        // adding a field means adding it at the same spot in both.
        dest.writeLong(timestamp);
        dest.writeLong(elapsed);
        dest.writeInt(retryable ? 1 : 0);
        dest.writeInt(priority);
        dest.writeInt(weight);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(recyclable ? 1 : 0);
        dest.writeInt(finished ? 1 : 0);
        dest.writeInt(state);
        dest.writeString(tag);
        dest.writeInt(index);
        dest.writeLong(delay);
        dest.writeBundle(extras);
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(checked ? 1 : 0);
        // A null or empty payload is written as length 0, and the reader then leaves payload null.
        if (payload != null && payload.length > 0) {
            dest.writeInt(payload.length);
            dest.writeByteArray(payload);
        } else {
            dest.writeInt(0);
        }
        dest.writeStringList(names);
        dest.writeString(label);
        dest.writeString(key);
        dest.writeInt(what);
        dest.writeInt(position);
        // A 1 marker precedes a present bundle, and -1 stands for null.
        if (params != null) {
            dest.writeInt(1);
            dest.writeBundle(params);
        } else {
            dest.writeInt(-1);
        }
        dest.writeString(note);
    }

    /**
     * Reached only through CREATOR, which the stubs use to rebuild Task arguments from incoming
     * transactions.
     */
    private Task(Parcel src) {
        timestamp = src.readLong();
        elapsed = src.readLong();
        retryable = src.readInt() == 1;
        priority = src.readInt();
        weight = src.readInt();
        enabled = src.readInt() == 1;
        recyclable = src.readInt() == 1;
        finished = src.readInt() == 1;
        state = src.readInt();
        tag = src.readString();
        index = src.readInt();
        delay = src.readLong();
        extras = src.readBundle();
        visible = src.readInt() == 1;
        checked = src.readInt() == 1;
        int len = src.readInt();
        // Rejects a declared payload length larger than the bytes left, before allocating; for
        // example, a length of 1000000 with 200 bytes remaining throws BadParcelableException. A
        // length of zero or less skips the payload.
        if (len > src.dataAvail()) {
            throw new BadParcelableException("Payload length " + len + " exceeds available parcel data");
        }
        if (len > 0) {
            payload = new byte[len];
            src.readByteArray(payload);
        }
        // names is always a fresh non-null list after unparceling, even when the sender had none.
        names = new ArrayList<>();
        src.readStringList(names);
        label = src.readString();
        key = src.readString();
        what = src.readInt();
        position = src.readInt();
        // Any marker other than 1, including the -1 written for null, leaves params null.
        if (src.readInt() == 1) {
            params = src.readBundle();
        }
        note = src.readString();
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
