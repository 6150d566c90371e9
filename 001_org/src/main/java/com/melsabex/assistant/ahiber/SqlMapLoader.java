/*
 * Builds a map from statement id to MappedStatement out of XML files in the app's assets. load
 * first reads an index file through parseIncludes, which sets the shared namespaceEnabled flag
 * from the sqlfile tag and collects the included file paths. It then runs parseMapper on each
 * path, and parseMapper hands each statement tag to parseStatement to be registered. The flag must
 * be set before the mappers are parsed, because it decides how ids are built. getStatement reads
 * the finished map, which keeps growing across load calls on the single instance.
 */
package com.melsabex.assistant.ahiber;

import android.content.Context;

import app.util.log.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SqlMapLoader {
    private boolean namespaceEnabled;
    /**
     * Keyed by the full statement id, so a later statement with the same id replaces an earlier
     * one.
     */
    private Map<String, MappedStatement> statements = new HashMap<String, MappedStatement>();
    private static SqlMapLoader instance;
    private static final byte[] LOCK = new byte[1];
    private SqlMapLoader() {

    }

    public static SqlMapLoader getInstance(){
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SqlMapLoader();
                }
            }
        }
        return instance;
    }
    /**
     * Reads the attributes of the current start tag. With namespaces enabled, namespace "user" and
     * method "find" give the id "user.find". With a null namespace or namespaces disabled the id
     * is just "find". The id is returned so parseMapper can attach the SQL text that follows.
     */
    private String parseStatement(String namespace, XmlPullParser xmlParser, int type) {
        MappedStatement statement = new MappedStatement();
        statement.setType(type);
        if (namespaceEnabled) {
            statement.setId(namespacePrefix(namespace) + xmlParser.getAttributeValue(null, "method"));
        } else {
            statement.setId(xmlParser.getAttributeValue(null, "method"));
        }
        statement.setParameterClass(xmlParser.getAttributeValue(null, "parameterClass"));
        statement.setReturnClass(xmlParser.getAttributeValue(null, "returnClass"));
        String cacheRefresh = xmlParser.getAttributeValue(null, "cacheRefreshs");
        statement.setSegment(xmlParser.getAttributeValue(null, "segment"));
        statement.setSplit(xmlParser.getAttributeValue(null,"split"));
        if (cacheRefresh != null){
            statement.setCacheRefreshs(cacheRefresh);
        }
        String cached = xmlParser.getAttributeValue(null,"cached");
        if (cached != null){
            // Matching ignores letter case: "TRUE" gives true and "yes" gives false.
            statement.setCached(cached.toLowerCase(Locale.US).equals("true"));
        } else {
            statement.setCached(false);
        }
        statements.put(statement.getId(), statement);
        return statement.getId();
    }

    /**
     * A null namespace yields an empty prefix, so the id is the bare method name.
     */
    private static String namespacePrefix(String namespace) {
        if (namespace == null)
            return "";
        else
            return namespace + '.';
    }


    private List<SqlInclude> parseIncludes(Context context,String fileName) throws IOException, XmlPullParserException {
        List<SqlInclude> sqlIncludeList = new ArrayList<SqlInclude>();
        try (InputStream is = context.getAssets().open(fileName)) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlParser = factory.newPullParser();
            xmlParser.setInput(is, null);

            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {

                    String name = xmlParser.getName();

                    if ("sqlfile".equals(name)) {
                        // Compares the namespace attribute case-insensitively, so "True" also
                        // enables prefixing, and expects the attribute to be present.
                        namespaceEnabled = "true".equals(xmlParser.getAttributeValue(null, "namespace").toLowerCase(Locale.US));
                    } else if ("include".equals(name)) {
                        SqlInclude sqlInclude = new SqlInclude();
                        // Include paths are taken relative to the ahiber asset folder:
                        // file="user.xml" opens "ahiber/user.xml".
                        sqlInclude.setFile("ahiber/" + xmlParser.getAttributeValue(null, "file"));
                        sqlIncludeList.add(sqlInclude);
                    }
                }

                eventType = xmlParser.next();
            }
        }

        return sqlIncludeList;
    }


    private void parseMapper(Context context, String fileName) throws IOException, XmlPullParserException {
        try (InputStream is = context.getAssets().open(fileName)) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlParser = factory.newPullParser();
            xmlParser.setInput(is, null);

            int eventType = xmlParser.getEventType();
            // namespace comes from the mapers tag, and currentStatementId names the statement
            // still waiting for its SQL text.
            String namespace = null;
            String currentStatementId = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = xmlParser.getName();
                    //提取namespace
                    if ("mapers".equals(name)) {
                        if (namespaceEnabled) {
                            namespace = xmlParser.getAttributeValue(namespace, "namespace");
                        } else {
                            namespace = null;
                        }
                        //提取sql
                    } else if ("insert".equals(name)) {
                        currentStatementId = parseStatement(namespace, xmlParser, MappedStatement.TYPE_INSERT);
                    } else if ("select".equals(name)) {
                        currentStatementId = parseStatement(namespace, xmlParser, MappedStatement.TYPE_SELECT);
                    } else if ("delete".equals(name)) {
                        currentStatementId = parseStatement(namespace, xmlParser, MappedStatement.TYPE_DELETE);
                    } else if ("update".equals(name)) {
                        currentStatementId = parseStatement(namespace, xmlParser, MappedStatement.TYPE_UPDATE);
                    } else if ("script".equals(name)) {
                        currentStatementId = parseStatement(namespace, xmlParser, MappedStatement.TYPE_SCRIPT);
                    }

                }
                // The first text event after a statement tag becomes that statement's SQL,
                // trimmed. The id is then reset to "", so later text such as whitespace between
                // tags finds no statement and cannot overwrite it.
                if (eventType == XmlPullParser.TEXT) {
                    MappedStatement mappedStatement = statements.get(currentStatementId);
                    if (mappedStatement != null) {
                        mappedStatement.setSql(xmlParser.getText().trim());
                        currentStatementId = "";
                    }
                }
                eventType = xmlParser.next();
            }
        }

    }

    /**
     * Returns null for an id that no loaded file defined.
     */
    public MappedStatement getStatement(String id){
        return statements.get(id);
    }
    /**
     * A parse or IO error in one included mapper is logged and skipped, so the remaining files
     * still load. A failure while reading the index file is logged and rethrown.
     */
    public void load(Context context,String fileName) throws IOException, XmlPullParserException {
        try {
	            List<SqlInclude> sqlIncludes = parseIncludes(context,fileName);
		        for (int i = 0; i < sqlIncludes.size(); i++) {
			            SqlInclude sqlInclude = sqlIncludes.get(i);
			            try {
				                parseMapper(context,sqlInclude.getFile());
				            } catch (XmlPullParserException|IOException e) {
				                ErrorLogger.log(e);
				            }
			        }
	        } catch (Exception e) {
	            ErrorLogger.log(e);
	            throw e;
	        }
    }
}
