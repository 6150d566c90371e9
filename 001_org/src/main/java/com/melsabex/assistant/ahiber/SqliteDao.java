/*
 * Runs named SQL statements from SqlMapLoader against an Android SQLite database. Each call looks
 * up a mapped statement by id and expected type, then bindParams (or buildBatches for lists)
 * replaces #name# placeholders with quoted, escaped text taken from the input, and
 * executeStatements or queryRaw runs the result. Insert and delete of a list run all chunks inside
 * one transaction and report the element count, or 0 on failure. Select turns cursor rows into
 * scalars, maps or setter-filled instances of the configured return class, and optionally caches
 * them under the statement id plus bound SQL. Insert and delete pass the statement's refresh list
 * to the cache's evict. The nested open helper runs the "db_base.create" or "db_base.update"
 * script and records the old version that executeStatements uses to skip sections.
 */
package com.melsabex.assistant.ahiber;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util.log.ErrorLogger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * SQLite implementation of the AHiber database component.
 */
public class SqliteDao extends AbstractHiber<SQLiteDatabase> {
	/**
	 * Created once in the constructor; openDatabase asks it for the writable database, which is
	 * where onCreate or onUpgrade of DbOpenHelper can fire.
	 */
	private SQLiteOpenHelper openHelper;
	/**
	 * Set only by onUpgrade. It stays 0 otherwise, so during a fresh create only sections marked
	 * with a negative version are skipped.
	 */
	private int oldVersion;

	public SqliteDao(Context context, DatabaseConfig config) {
		super(config);
		this.openHelper = new DbOpenHelper(context);
	}

	/**
	 * Any exception while getting the database or querying is logged and turned into null, which
	 * select treats as a failed query.
	 */
	private Cursor queryRaw(String sql, String[] selectionArgs) {
		try {
			ErrorLogger.debug(AHiberTags.TAG, "sql=" + sql);
			SQLiteDatabase db = this.getDatabase();
			return db.rawQuery(sql, selectionArgs);
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
		return null;
	}

	/**
	 * Both failures, an unknown id or a statement of another type, return a Result with null data
	 * and a note. Callers test getData() for null and pass the note back to their own caller.
	 */
	private Result<MappedStatement> findMapper(String sqlId, int type) {
		MappedStatement state = SqlMapLoader.getInstance().getStatement(sqlId);
		if (state == null) {
			String note = "method " + sqlId + " not find";
			ErrorLogger.error("AHiber", note);
			return new Result<MappedStatement>(null, note);
		}
		if (state.getType() != type) {
			String note = "method " + sqlId + " not correct maper ";
			ErrorLogger.error("AHiber", note);
			return new Result<MappedStatement>(null, note);
		}
		return new Result<MappedStatement>(state);
	}

	/**
	 * Doubles each single quote so the value can sit inside a '...' literal. For example, O'Neil
	 * becomes O''Neil. Null becomes empty text, so a null binds as ''.
	 */
	public static String escapeSql(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("'", "''");
	}

	/**
	 * The text is split at every ';' outside a quoted literal. A failing statement is logged and the rest
	 * still run. Returns 1 if at least one statement ran without throwing, and -1 for blank input
	 * or when none ran.
	 */
	private int executeStatements(String sql) {
		if (sql == null || sql.trim().length() == 0) {
			return -1;
		}
		// The lookahead splits on a ';' only if an even number of quotes follows it to the end,
		// that is, only if the ';' is outside a literal. For example, "INSERT INTO t
		// VALUES('a;b');DELETE FROM t" yields two statements and keeps 'a;b' whole.
		String[] sqls = sql.split(";(?=(?:[^']*'[^']*')*[^']*$)");
		boolean execed = false;
		boolean skip = false;
		for (int i = 0; i < sqls.length; i++) {

			// a "#db_version=N" line runs the statements after it only when N is
			// not negative and not below the version being upgraded from
			if (sqls[i].indexOf("#db_version=") != -1) {
				// Everything after the first '=' in the piece must parse as an integer, so the
				// marker has to be its own ';'-terminated piece. Otherwise Integer.valueOf throws,
				// and nothing here catches it. Example: with oldVersion 3, "#db_version=2" skips
				// what follows and "#db_version=3" runs it.
				int sectionVersion = Integer.valueOf(sqls[i].substring(sqls[i].indexOf("=") + 1).trim());
				skip = sectionVersion < 0 || sectionVersion < oldVersion;
			} else if (!skip) {
				ErrorLogger.debug(AHiberTags.TAG, "exec sql=" + sqls[i]);
				try {
					SQLiteDatabase db = this.getDatabase();
					db.execSQL(sqls[i]);
					// Once any statement succeeds, the flag stays true even if later statements in
					// the same text fail.
					execed |= true;
				} catch (Exception e) {
					ErrorLogger.logException(e);
					execed |= false;
				}
			}
		}
		return execed ? 1 : -1;
	}

	@Override
	protected SQLiteDatabase openDatabase() {
		return openHelper.getWritableDatabase();
	}

	@Override
	public <T> Result<Integer> insert(int msgid, String state, T param) {
		// An empty statement id or a null parameter returns -1 without touching the database.
		if (TextUtils.isEmpty(state) || param == null) {
			return new Result<Integer>(msgid, -1);
		}
		// statement type 3: insert
		Result<MappedStatement> stateResult = findMapper(state, MappedStatement.TYPE_INSERT);
		if (stateResult.getData() == null) {
			return new Result<Integer>(msgid, -1, stateResult.getMessage());
		}
		MappedStatement statement = stateResult.getData();

		if (List.class.isInstance(param)) {
			int succ = 0;
			@SuppressWarnings({ "unchecked" })
			List<Object> params = (List<Object>) param;
			// A list with one element, or none, is refused, so a single row must be passed as the
			// object itself.
			if (params.size() <= 1) {
				return new Result<Integer>(msgid, -1, "Insert List size <=1 if that you should pass single object");
			}
			boolean error = false;
			List<SqlChunk> chunks = buildBatches(statement, params);
			int batchsize = chunks.size();
			if (batchsize > 0) {
				// A transaction is opened only when buildBatches produced chunks. An empty chunk
				// list runs nothing and returns 0.
				getDatabase().beginTransaction();
			}
			for (SqlChunk chunk : chunks) {

				// A chunk counts as done when executeStatements reports at least one successful
				// statement. The first failed chunk zeroes the count and stops the loop, so
				// setTransactionSuccessful is skipped and endTransaction rolls back every chunk.
				if (executeStatements(chunk.sql) == 1) {
					succ += chunk.count;
				} else {
					succ = 0;
					error = true;
					break;
				}
			}
			if (batchsize > 0 && !error) {
				getDatabase().setTransactionSuccessful();
			}
			if (batchsize > 0) {
				getDatabase().endTransaction();
			}
			// Eviction happens whether or not the batch succeeded.
			if (statement.getCacheRefreshs() != null) {
				QueryCache.getInstance().getCache().evict(statement.getCacheRefreshs().split(";"));
			}
			return new Result<Integer>(msgid, succ);

		} else {
			// A single object is bound into the statement's template. The result is
			// executeStatements' 1 or -1, not a row count.
			String dest = bindParams(statement.getSql(), null, param);
			int result = executeStatements(dest);
			if (statement.getCacheRefreshs() != null) {
				QueryCache.getInstance().getCache().evict(statement.getCacheRefreshs().split(";"));
			}
			return new Result<Integer>(msgid, result);
		}
	}

	/**
	 * A null tag means "#value#". The tag is used as a regular expression in replaceAll. For
	 * example, value 5 with "DELETE FROM t WHERE id=#value#" gives "id='5'". A map calls this
	 * method once per key with tag "#key#". Placeholders that no value fills stay in the SQL.
	 */
	@SuppressWarnings("unchecked")
	<T> String bindParams(String template, String tag, T value) {
		String sql = null;
		if (value == null) {
			return template;
		}
		if (String.class.isInstance(value) || Integer.class.isInstance(value) || Double.class.isInstance(value)
				|| Long.class.isInstance(value) || Charset.class.isInstance(value) || Float.class.isInstance(value)) {
			sql = new String(template);
			sql = sql.replaceAll(tag == null ? "#value#" : tag,
					Matcher.quoteReplacement("'" + escapeSql(String.valueOf(value)) + "'"));
		} else if (Map.class.isInstance(value)) {
			sql = new String(template);
			Map<String, Object> map = (Map<String, Object>) value;
			for (String key : map.keySet()) {
				Object replace = map.get(key);
				sql = bindParams(sql, "#" + key + "#", replace);
			}
		} else if (List.class.isInstance(value)) {
			// List and array values always fill "#value#", whatever tag is passed. For example,
			// [a, b] becomes 'a','b', ready for IN (...). An empty list or array removes the
			// placeholder.
			List<Object> list = (List<Object>) value;
			int len = list.size();
			int i = 0;
			sql = new String(template);
			if (len > 0) {
				StringBuffer buffer = new StringBuffer();
				for (i = 0; i < len; i++) {
					buffer.append("'");
					buffer.append(escapeSql(list.get(i).toString()));
					buffer.append("'");
					if (i < len - 1) {
						buffer.append(",");
					}
				}
				sql = sql.replaceAll("#value#", Matcher.quoteReplacement(buffer.toString()));
			} else {
				sql = sql.replaceAll("#value#", "");
			}
		} else if (value.getClass().isArray()) {
			int len = Array.getLength(value);
			int i = 0;
			sql = new String(template);
			if (len > 0) {
				StringBuffer buffer = new StringBuffer();
				for (i = 0; i < len; i++) {
					buffer.append("'");
					buffer.append(escapeSql(Array.get(value, i).toString()));
					buffer.append("'");
					if (i < len - 1) {
						buffer.append(",");
					}
				}
				sql = sql.replaceAll("#value#", Matcher.quoteReplacement(buffer.toString()));
			} else {
				sql = sql.replaceAll("#value#", "");
			}

		} else {
			sql = new String(template);
			// mapColumns yields "column;getter" or "column;getter;name" entries, and the third
			// part replaces the column as the placeholder name. The getter's value is stringified,
			// with byte[] decoded in the default charset. The first getter that throws stops
			// binding the remaining columns.
			List<String> mapping = mapColumns(value.getClass());
			for (int i = 0; i < mapping.size(); i++) {
				try {
					String[] mappingarr = mapping.get(i).split(";");
					String column = mappingarr[0];
					String getter = mappingarr[1];
					if (mappingarr.length == 3) {
						column = mappingarr[2];
					}
					Object paramValue = value.getClass().getMethod(getter).invoke(value);
					String newValue = "";
					if (paramValue != null) {
						if (paramValue.getClass().equals(byte[].class)) {
							newValue = new String((byte[]) paramValue);
						} else {
							newValue = paramValue.toString();
						}
					}
					// must do escape string
					newValue = escapeSql(newValue);
					sql = sql.replaceAll("#" + column + "#", Matcher.quoteReplacement("'" + newValue + "'"));
				} catch (Exception e) {

					ErrorLogger.logException(e);
					break;
				}
			}

		}
		return sql;
	}

	List<SqlChunk> buildBatches(MappedStatement statement, List<?> values) {
		String sql = statement.getSql();
		String segment = statement.getSegment();
		String split = statement.getSplit();

		List<SqlChunk> chunks = new ArrayList<SqlChunk>();
		if (values == null || TextUtils.isEmpty(sql)) {
			return chunks;
		}

		// Without a segment, each element is bound into its own copy of the statement, and the
		// copies form one chunk.
		if (TextUtils.isEmpty(segment)) {
			// Each bound copy ends with ';', so executeStatements later runs the copies one by
			// one, and the single chunk's count is the whole list size.
			StringBuilder builder = new StringBuilder();
			for (Object p : values) {
				builder.append(bindParams(sql, null, p)).append(';');
			}
			SqlChunk sqlChunk = new SqlChunk();
			sqlChunk.sql = builder.toString();
			sqlChunk.count = values.size();
			chunks.add(sqlChunk);
		} else {
			StringBuilder builder = new StringBuilder();
			String[] segments = sql.split(segment);
			if (segments == null || segments.length != 4) {
				ErrorLogger.error(AHiberTags.TAG, "sql format not right-->" + sql);
				return chunks;
			}
			String head = new String(segments[0].trim());
			String rowTemplate = new String(segments[1].trim());
			String tail = new String(segments[2].trim());
			int size = Integer.valueOf(segments[3].trim());
			int i = 0;
			String exec;
			// A head that contains a placeholder is itself the template for a chunk's first row
			// and is not appended separately. After that row, exec falls back to the row template.
			if (head.contains("#")) {
				exec = head;
			} else {
				builder.append(head);
				exec = rowTemplate;
			}
			for (Object p : values) {
				if (!TextUtils.isEmpty(split) && i > 0) {
					builder.append(split);
				}
				if (p instanceof String || p instanceof Integer || p instanceof Double || p instanceof Long
						|| p instanceof Charset || p instanceof Float) {
					// The scalar case writes into a separate string, so exec keeps its
					// placeholders for the next element.
					String bound = exec.replaceAll("#value#",
							Matcher.quoteReplacement("'" + escapeSql(String.valueOf(p)) + "'"));
					builder.append(bound);
				} else if (p instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) p;
					// Map and bean rows bind into exec itself. That is why exec is reset to the
					// row template (or the head) after every element.
					for (String key : map.keySet()) {
						Object value = map.get(key);
						exec = bindParams(exec, "#" + key + "#", value);
					}
					builder.append(exec);
				} else {
					List<String> mapping = mapColumns(p.getClass());
					for (int j = 0; j < mapping.size(); j++) {
						try {
							String[] mappingarr = mapping.get(j).split(";");
							String column = mappingarr[0];
							String getter = mappingarr[1];
							if (mappingarr.length == 3) {
								column = mappingarr[2];
							}
							Object paramValue = p.getClass().getMethod(getter).invoke(p);
							String newValue = "";
							if (paramValue != null) {
								if (paramValue.getClass() == byte.class || paramValue.getClass().equals(byte[].class)) {
									newValue = new String((byte[]) paramValue);
								} else {
									newValue = String.valueOf(paramValue);
								}
							}
							// must do escape string
							newValue = escapeSql(newValue);
							exec = exec.replaceAll("#" + column + "#", Matcher.quoteReplacement("'" + newValue + "'"));
						} catch (Exception e) {

							ErrorLogger.logException(e);
							break;
						}
					}
					builder.append(exec);
				}
				i++;
				// When a chunk reaches the per-chunk size, the tail is appended, the builder is
				// emptied and i restarts at 0 for the next chunk.
				if (i >= size) {
					SqlChunk sqlChunk = new SqlChunk();
					sqlChunk.count = i;
					sqlChunk.sql = builder.toString() + tail;
					chunks.add(sqlChunk);
					builder.delete(0, builder.length());
					// The next chunk starts as the first one did.
					if (head.contains("#")) {
						exec = head;
					} else {
						builder.append(head);
						exec = rowTemplate;
					}
					i = 0;
				} else {
					exec = rowTemplate;
				}
			}
			// Elements left over after the last full chunk form one shorter chunk. When the list
			// size is an exact multiple of the chunk size, i is 0 here and no extra chunk is made.
			if (i < size && i > 0) {
				SqlChunk sqlChunk = new SqlChunk();
				sqlChunk.count = i;
				sqlChunk.sql = builder.toString() + tail;
				chunks.add(sqlChunk);
				builder.delete(0, builder.length());
			}
		}
		return chunks;
	}

	/**
	 * Only a Map return class is handled, and then each row becomes a map of column name to string
	 * value and the cursor is closed. Any other class gets an empty list, and the cursor is left
	 * unread for select's next step.
	 */
	protected List<Object> mapRows(Class<?> clzz, Cursor cursor, int[] mappedIndexes) {
		List<Object> mapRows = new ArrayList<Object>();
		if (clzz != Map.class) {
			return mapRows;
		}
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < mappedIndexes.length; i++) {
				map.put(cursor.getColumnName(mappedIndexes[i]), cursor.getString(mappedIndexes[i]));
			}
			mapRows.add(map);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return mapRows;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <ResultType, InputType> Result<ResultType> select(int msgid, String state, InputType inputType) {
		List<ResultType> values = null;
		// statement type 6: select
		Result<MappedStatement> stateResult = findMapper(state, MappedStatement.TYPE_SELECT);
		if (stateResult.getData() == null) {
			return new Result<ResultType>(msgid, null, stateResult.getMessage());
		}

		// The statement is bound before the cache lookup because the bound SQL is part of the key,
		// so different inputs get different cache entries.
		String dest = bindParams(stateResult.getData().getSql(), null, inputType);
		// whether cached or not
		boolean cached = stateResult.getData().isCached();
		if (cached) {
			values = (List<ResultType>) QueryCache.getInstance().getCache().get("_" + state + "_" + dest);
			if (values != null) {
				return new Result<ResultType>(msgid, values);
			}
		}
		long start = System.currentTimeMillis();
		values = new ArrayList<ResultType>();
		Cursor cursor = queryRaw(dest, null);
		// A failed query returns null data with findMapper's message.
		if (cursor == null) {
			return new Result<ResultType>(msgid, null, stateResult.getMessage());
		}
		long end = System.currentTimeMillis();
		ErrorLogger.debug(AHiberTags.TAG, "select time=" + (end - start));
		String[] mappedColumns = cursor.getColumnNames();
		int[] mappedIndexes = new int[mappedColumns.length];
		for (int i = 0; i < mappedColumns.length; i++) {
			mappedIndexes[i] = cursor.getColumnIndex(mappedColumns[i]);
		}
		Class<?> clzz = null;
		try {
			// The return class is loaded by name. If it is unknown, the cursor is closed and an
			// empty list is returned.
			clzz = Class.forName(stateResult.getData().getReturnClass());
		} catch (ClassNotFoundException e) {

			ErrorLogger.logException(e);
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			return new Result<ResultType>(msgid, values);
		}

		// scalar define
		values = (List<ResultType>) readScalars(clzz, cursor, mappedIndexes);
		if (values.size() > 0) {
			return cacheResult(cached, state, dest, new Result<ResultType>(msgid, values));
		}
		values = (List<ResultType>) mapRows(clzz, cursor, mappedIndexes);
		if (values.size() > 0) {
			return cacheResult(cached, state, dest, new Result<ResultType>(msgid, values));
		}

		Map<String, ColumnBinding> columnBinds = new HashMap<String, ColumnBinding>();
		Map<String, String> aliasMap = new HashMap<String, String>();
		// A class-level Mapping lists field-to-column aliases. A property in this list is bound
		// even without a Persistence annotation.
		Mapping mapping = clzz.getAnnotation(Mapping.class);
		if (mapping != null && mapping.list().length > 0) {
			FieldAlias[] fields = mapping.list();
			for (FieldAlias field : fields) {
				aliasMap.put(field.field(), field.alternate());
			}
		}

		Method[] methods = clzz.getMethods();
		int methodSize = methods.length;
		Gson gson = new GsonBuilder().create();
		for (int i = 0; i < methodSize; i++) {
			Method method = methods[i];
			String methodName = method.getName();
			Class<?>[] paramType = method.getParameterTypes();
			// Only public one-argument methods whose names start with "set" are considered. The
			// property name comes from lowercasing the fifth character, so setUserName maps to
			// userName.
			if (paramType.length != 1 || !methodName.startsWith("set")) {
				continue;
			}

			String property = methodName.substring(3, 4).toLowerCase(Locale.getDefault()) + methodName.substring(4);

			Field field = findField(clzz, property);
			if (field == null) {
				continue;
			}
			Persistence persistence = field.getAnnotation(Persistence.class);
			// The property is skipped unless its field has Persistence with depersistence true or
			// the property has an alias.
			if (persistence == null || !persistence.depersistence()) {
				if (!aliasMap.containsKey(property)) {
					continue;
				}
			}
			// Column name priority is the field's own Mapping value first, then the class-level
			// alias, then the property name itself. Bindings are keyed by column, so two setters
			// naming the same column leave only the later one from getMethods.
			Mapping columnMapping = field.getAnnotation(Mapping.class);
			ColumnBinding cb = new ColumnBinding();
			if (columnMapping != null) {
				cb.parameterTypes = paramType;
				String column = columnMapping.value();

				cb.column = column;
				cb.property = property;
			} else {

				if (!aliasMap.containsKey(property)) {
					cb.parameterTypes = paramType;
					cb.property = property;
					cb.column = property;
				} else {
					cb.parameterTypes = paramType;
					String column = aliasMap.get(property);

					cb.column = column;
					cb.property = property;
				}
			}
			cb.setter = methodName;
			columnBinds.put(cb.column, cb);
		}
		int count = 0;
		// Because rows is Integer.MAX_VALUE, the loop reads every row left in the cursor.
		int rows = Integer.MAX_VALUE;
		while (cursor.moveToNext() && rows > count) {
			Object mapRow = null;
			try {
				// The return class needs an accessible no-argument constructor. If creating an
				// instance fails, that row is skipped and not added.
				mapRow = clzz.newInstance();
			} catch (Exception e) {

				ErrorLogger.logException(e);
				continue;
			}
			for (int i = 0; i < mappedIndexes.length; i++) {
				String columnName = mappedColumns[i];
				if (!columnBinds.containsKey(columnName)) {
					continue;
				}
				Class<?>[] ptypes = columnBinds.get(columnName).parameterTypes;
				String setter = columnBinds.get(columnName).setter;
				if (ptypes == null) {
					continue;
				}
				try {
					Method method = mapRow.getClass().getMethod(setter, new Class<?>[] { ptypes[0] });
					if (method != null) {
						// The cursor getter is chosen by the setter's parameter type. Boxed types
						// such as Integer fall to the final branch.
						if (ptypes[0] == int.class) {
							method.invoke(mapRow, new Object[] { cursor.getInt(mappedIndexes[i]) });
						} else if (ptypes[0] == String.class) {
							method.invoke(mapRow, new Object[] { cursor.getString(mappedIndexes[i]) });
						} else if (ptypes[0] == double.class) {
							method.invoke(mapRow, new Object[] { cursor.getDouble(mappedIndexes[i]) });
						} else if (ptypes[0] == float.class) {
							method.invoke(mapRow, new Object[] { cursor.getFloat(mappedIndexes[i]) });
						} else if (ptypes[0] == long.class) {
							method.invoke(mapRow, new Object[] { cursor.getLong(mappedIndexes[i]) });
						} else if (ptypes[0] == byte[].class) {
							method.invoke(mapRow, new Object[] { cursor.getBlob(i) });
						} else if (ptypes[0] == byte.class) {
							method.invoke(mapRow, new Object[] { cursor.getBlob(i) });
						} else {
							// object; a value that cannot be converted leaves the property unset
							try {
								// Enums are looked up by the exact stored name. Any other type is
								// parsed from the column text as JSON with Gson, so {"a":1} fills
								// a matching object. A conversion failure leaves the property
								// unset and the row is still added.
								if (ptypes[0].isEnum()) {
									method.invoke(mapRow, new Object[] { Enum.valueOf((Class<? extends Enum>) ptypes[0],
											cursor.getString(mappedIndexes[i])) });
								} else {
									Object cursorField = gson.fromJson(cursor.getString(mappedIndexes[i]), ptypes[0]);
									method.invoke(mapRow, new Object[] { cursorField });
								}
							} catch (Exception ignored) {
							}
						}
					}
				} catch (Exception e) {

					ErrorLogger.logException(e);
					continue;
				}
			}
			values.add((ResultType) mapRow);
			count += 1;
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		// When caching is on, even an empty list is stored, so later identical selects return it
		// without querying.
		return cacheResult(cached, state, dest, new Result<ResultType>(msgid, values));
	}

	/**
	 * A cached statement's rows are kept under the key select looks them up by.
	 */
	private <ResultType> Result<ResultType> cacheResult(boolean cached, String state, String dest, Result<ResultType> result) {
		if (cached) {
			QueryCache.getInstance().getCache().put("_" + state + "_" + dest, result.getData());
		}
		return result;
	}

	/**
	 * For each of the six boxed types, every column of every row is added in order, so a
	 * two-column query gives two values per row. A NULL string column becomes the text "null"
	 * through String.valueOf, and Byte keeps only the low 8 bits of the int.
	 */
	protected List<Object> readScalars(Class<?> clzz, Cursor cursor, int[] mappedIndexes) {
		List<Object> scalars = new ArrayList<Object>();
		if (!isScalarType(clzz)) {
			return scalars;
		}
		while (cursor.moveToNext()) {
			for (int i = 0; i < mappedIndexes.length; i++) {
				Object value = null;
				if (clzz == Integer.class) {
					value = cursor.getInt(mappedIndexes[i]);
				} else if (clzz == String.class) {
					value = String.valueOf(cursor.getString(mappedIndexes[i]));
				} else if (clzz == Double.class) {
					value = cursor.getDouble(mappedIndexes[i]);
				} else if (clzz == Long.class) {
					value = cursor.getLong(mappedIndexes[i]);
				} else if (clzz == Float.class) {
					value = cursor.getFloat(mappedIndexes[i]);
				} else if (clzz == Byte.class) {
					value = (byte) cursor.getInt(mappedIndexes[i]);
				} else {
					continue;
				}
				scalars.add(value);
			}

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return scalars;
	}

	/**
	 * Only the six boxed classes count. Primitive classes such as int.class return false.
	 */
	protected boolean isScalarType(Class<?> clzz) {
		if (clzz == Integer.class) {
			return true;
		} else if (clzz == String.class) {
			return true;
		} else if (clzz == Double.class) {
			return true;
		} else if (clzz == Long.class) {
			return true;
		} else if (clzz == Float.class) {
			return true;
		} else if (clzz == Byte.class) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unlike insert, delete does not check for an empty id or a null input, and it accepts a
	 * one-element list. A list is batched and run in a transaction the same way insert does it.
	 */
	@Override
	public <InputType> Result<Integer> delete(int msgid, String state, InputType inputType) {
		// statement type 4: delete
		Result<MappedStatement> stateResult = findMapper(state, MappedStatement.TYPE_DELETE);
		if (stateResult.getData() == null) {
			return new Result<Integer>(msgid, -1, stateResult.getMessage());
		}

		if (List.class.isInstance(inputType)) {
			int succ = 0;
			@SuppressWarnings("unchecked")
			List<Object> params = (List<Object>) inputType;
			boolean error = false;
			List<SqlChunk> chunks = buildBatches(stateResult.getData(), params);
			int batchsize = chunks.size();
			if (batchsize > 0) {
				getDatabase().beginTransaction();
			}
			for (SqlChunk chunk : chunks) {
				ErrorLogger.debug(AHiberTags.TAG, "insert single sql=" + chunk.sql);

				if (executeStatements(chunk.sql) == 1) {
					succ += chunk.count;
				} else {
					succ = 0;
					error = true;
					break;
				}
			}
			if (batchsize > 0 && !error) {
				getDatabase().setTransactionSuccessful();
			}
			if (batchsize > 0) {
				getDatabase().endTransaction();
			}
			if (stateResult.getData().getCacheRefreshs() != null) {
				QueryCache.getInstance().getCache().evict(stateResult.getData().getCacheRefreshs().split(";"));
			}
			return new Result<Integer>(msgid, succ);
		}
		// A null or non-list input goes through bindParams. A null leaves the template unchanged.
		String dest = bindParams(stateResult.getData().getSql(), null, inputType);
		ErrorLogger.debug(AHiberTags.TAG, "delete single sql=" + dest);
		int result = executeStatements(dest);
		if (stateResult.getData().getCacheRefreshs() != null) {
			QueryCache.getInstance().getCache().evict(stateResult.getData().getCacheRefreshs().split(";"));
		}
		return new Result<Integer>(msgid, result);
	}

	/**
	 * Unlike insert and delete, this method never evicts cache entries. Its result is
	 * executeStatements' 1 or -1.
	 */
	public <InputType> Result<Integer> execute(int msgid, String state, InputType inputType) {
		// statement type 9: plain execution
		Result<MappedStatement> stateResult = findMapper(state, MappedStatement.TYPE_SCRIPT);
		if (stateResult.getData() == null) {
			return new Result<Integer>(msgid, -1, stateResult.getMessage());
		}
		String dest = bindParams(stateResult.getData().getSql(), null, inputType);

		ErrorLogger.debug(AHiberTags.TAG, "exe sql=" + dest);
		int result = executeStatements(dest);
		return new Result<Integer>(msgid, result);
	}

	class DbOpenHelper extends SQLiteOpenHelper {

		public DbOpenHelper(Context context) {
			// The database file name and schema version come from the config that AbstractHiber
			// holds, so raising config.version is what makes SQLite call onUpgrade.
			super(context, config.name, null, config.version);
			ErrorLogger.debug("SQLiteOpenHelperImpl:" + config.version);
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			ErrorLogger.debug("create");
			// The inherited database field is given the database passed to this callback before
			// the create script runs, then the listener receives config.initSql.
			sqLiteDatabase = db;
			/**
			 * init database table define
			 */
			execute(0, "db_base.create", null);
			if (listener != null) {
				listener.onCreate(db, config.initSql);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			ErrorLogger.debug("onUpgrade");
			// The old version is stored before the update script runs, so its "#db_version=N"
			// sections are compared against it. For example, when upgrading from 2, sections
			// marked 1 are skipped and sections marked 2 or higher run.
			SqliteDao.this.oldVersion = oldVersion;
			sqLiteDatabase = db;
			execute(0, "db_base.update", null);
			if (listener != null) {
				listener.onUpgrade(db, oldVersion, newVersion);
			}
		}
	}
}
