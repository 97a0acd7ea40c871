/*
 * Reflection helpers that read a declared field, resolve a superclass type argument, check whether
 * a class can be loaded, call declared methods and create objects through a no-argument
 * constructor. Field and method lookups use getDeclared*, so they see only members declared on the
 * object's exact class, not inherited ones, and setAccessible opens private members.
 * getDeclaredFieldValue and hasClassByName catch and log their own failures, while the
 * invokeMethod overloads and newInstance pass exceptions on to the caller.
 */
package com.galvafen.sdk.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * APP 包反射工具集合
 */
public class ReflexUtils {

    /**
     * 获取对象私有属性值
     * @param obj 需反射对象
     * @param fieldName 反射属性名
     * @return 返回<T>类型
     */
    public static <T> T getDeclaredFieldValue(Object obj, String fieldName) {
        try {
            // A missing field or an access failure is logged and yields null, which cannot be told
            // apart from a field that really holds null.
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(obj);
            if (value == null) {
                return null;
            }
            // The cast is unchecked; a wrong T shows up as ClassCastException at the caller's
            // assignment.
            return (T) value;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * 获取范型类型
     * @param clazz 自身class
     * @param index 范型位置
     * @return 返回范型类型
     */
    public static Class getSuperClassGenericType(Class clazz, int index) {
        // For class A extends Base<String, Integer>, index 1 gives Integer.class; a raw
        // superclass, an out-of-range index, or an argument such as List<X> or a type variable
        // (not a Class) all give Object.class.
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class) params[index];
    }

    /**
     * 判断是否存在类
     * @param className 类名
     * @return 是否存在该类
     */
    public static boolean hasClassByName(String className) {
        try {
            // Class.forName also initializes the class, running its static initializers.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            LogUtils.e(className + " non-existent");
            return false;
        }
    }

    /**
     * 反射调用方法
     * @param instance 需要调用的类
     * @param methodName 方法名
     * @return 该方法返回值转为<T>类型
     */
    public static <T> T invokeMethod(Object instance, String methodName) throws Exception {
        LogUtils.i("Reflex:invokeMethod -> " + "className:" + instance.getClass().getName() + "  methodName:"
                + methodName);
        // Matches only a declared method with no parameters.
        Method method = instance.getClass().getDeclaredMethod(methodName);
        method.setAccessible(true);
        return (T) method.invoke(instance);
    }

    /**
     * 反射调用方法
     * @param classParams 参数类型
     * @param params      参数
     * @return 该方法返回值转为<T>类型
     */
    public static <T> T invokeMethod(Object instance, String methodName, Class[] classParams, Object[] params) throws Exception {
        LogUtils.i("Reflex:invokeMethod -> " + "className:" + instance.getClass().getName() + "  methodName:"
                + methodName);
        // classParams must match the declared parameter types exactly, primitives included; params
        // are passed as given.
        Method method = instance.getClass().getDeclaredMethod(methodName, classParams);
        method.setAccessible(true);
        return (T) method.invoke(instance, params);
    }

    /**
     * 反射调用方法(自动识别Integer、Boolean、Float、Double型，其余类型有误)
     * @return 该方法返回值转为<T>类型
     */
    public static <T> T invokeMethod(Object instance, String methodName, Object... params) throws Exception {
        LogUtils.i("Reflex:invokeMethod -> " + "className:" + instance.getClass().getName() + "  methodName:"
                + methodName);
        Class clazz = instance.getClass();
        Class[] classParams = new Class[params.length];
        // Each wrapper maps to its primitive and every other argument keeps its runtime class, so
        // (5, true) looks up m(int, boolean) and a method declared with Integer, long or an
        // interface parameter is not found; a null argument throws NullPointerException here.
        for (int i = 0; i < params.length; i++) {
            if (Integer.class.getName().equals(params[i].getClass().getName())) {
                classParams[i] = int.class;
            } else if (Boolean.class.getName().equals(params[i].getClass().getName())) {
                classParams[i] = boolean.class;
            } else if (Float.class.getName().equals(params[i].getClass().getName())) {
                classParams[i] = float.class;
            } else if (Double.class.getName().equals(params[i].getClass().getName())) {
                classParams[i] = double.class;
            } else {
                classParams[i] = params[i].getClass();
            }
        }
        Method method = clazz.getDeclaredMethod(methodName, classParams);
        method.setAccessible(true);
        return (T) method.invoke(instance, params);
    }

    /**
     * 反射实例化 无参构造
     */
    public static <T> T newInstance(String className) throws Exception {
        Class clazz = Class.forName(className);
        // The class must declare a no-argument constructor; a private one is found but newInstance
        // still throws IllegalAccessException because access is not opened.
        return (T) clazz.getDeclaredConstructor().newInstance();
    }
}
