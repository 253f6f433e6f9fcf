// Stand-in for the Tencent APM reflection helper (com.tencent.hawk.bridge.RefInvoke): plain
// reflection; a failure throws to the caller, which catches it.
package com.tencent.hawk.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RefInvoke {

    public static Object invokeStaticMethod(String className, String methodName, Class[] types, Object[] args)
            throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    public static Object getFieldObject(String className, Object obj, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static Object getStaticFieldObject(String className, String fieldName) throws Exception {
        return getFieldObject(className, null, fieldName);
    }
}
