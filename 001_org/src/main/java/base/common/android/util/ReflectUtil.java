package base.common.android.util;

import java.lang.reflect.Method;

import app.util.log.ErrorLogger;

/**
 * Calls a method by name, hidden or not; returns null when the class or method cannot be had.
 */
public class ReflectUtil {

    /**
     * Null paramTypes means a method without parameters.
     */
    public static Object invokeMethod(String className, String methodName, Object target,
                                      Class<?>[] paramTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName,
                    paramTypes == null ? new Class<?>[0] : paramTypes);
            method.setAccessible(true);
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (Exception e) {
            ErrorLogger.debug("ReflectUtil", methodName + ": " + e);
            return null;
        }
    }
}
