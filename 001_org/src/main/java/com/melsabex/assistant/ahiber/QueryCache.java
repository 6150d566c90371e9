package com.melsabex.assistant.ahiber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Results of cached select statements, keyed "_" + statement id + "_" + SQL.
 */
class QueryCache {

	private static final QueryCache instance = new QueryCache();

	private final Cache cache = new Cache();

	static QueryCache getInstance() {
		return instance;
	}

	Cache getCache() {
		return cache;
	}

	static class Cache {
		private final Map<String, Object> entries = new ConcurrentHashMap<String, Object>();

		Object get(String key) {
			return entries.get(key);
		}

		void put(String key, Object value) {
			entries.put(key, value);
		}

		/**
		 * Drops the results of the named statements.
		 */
		void evict(String[] states) {
			for (String key : entries.keySet()) {
				for (String state : states) {
					if (key.startsWith("_" + state + "_")) {
						entries.remove(key);
					}
				}
			}
		}
	}
}
