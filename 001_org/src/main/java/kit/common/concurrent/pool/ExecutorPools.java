/*
 * Hands out one cached thread pool per name through a single shared instance; a pool is made on
 * the first request for its name and is never removed, so later requests get the same pool.
 */
package kit.common.concurrent.pool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Named thread pools: each name gets its own pool, started on first use.
 */
public class ExecutorPools {

    private static final ExecutorPools instance = new ExecutorPools();

    private final Map<String, ExecutorService> executors = new HashMap<>();

    public static ExecutorPools getInstance() {
        return instance;
    }

    /**
     * The lock guards the HashMap, so two first calls for one name cannot make two pools; null
     * also works as a name.
     */
    public synchronized ExecutorService getExecutor(String name) {
        ExecutorService executor = executors.get(name);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            executors.put(name, executor);
        }
        return executor;
    }
}
