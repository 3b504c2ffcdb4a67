package com.taldevo.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflective access to classes, constructors, static fields and methods, including hidden ones.
 * Failures are rethrown unchecked.
 */
public final class Reflection {
    private Reflection() {
    }

    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Object newInstance(Class<?> cls, Class<?>[] parameterTypes, Object... args) {
        try {
            return cls.getConstructor(parameterTypes).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getStaticField(String className, String fieldName) {
        return getStaticField(forName(className), fieldName);
    }

    public static Object getStaticField(Class<?> cls, String fieldName) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * target is null for a static method; null parameterTypes means none.
     */
    public static Object invokeMethod(Class<?> cls, Object target, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = cls.getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
