// Stand-in for a piece of ShareSDK's MobTools (com.mob.tools, not on Maven Central) that the kept files in
// src/main/java/com/mob/tools call under its shrunk name: reads and writes a field by reflection, of an
// object, or (given a class name) a static one; the field may be declared in a superclass.
package com.mob.tools.c;

import java.lang.reflect.Field;

public class f_2 {
    public static Object a(String className, String fieldName) throws Throwable {
        return field(Class.forName(className), fieldName).get(null);
    }

    public static Object a(Object receiver, String fieldName) throws Throwable {
        return field(receiver.getClass(), fieldName).get(receiver);
    }

    public static void a(String className, String fieldName, Object value) throws Throwable {
        field(Class.forName(className), fieldName).set(null, value);
    }

    public static void a(Object receiver, String fieldName, Object value) throws Throwable {
        field(receiver.getClass(), fieldName).set(receiver, value);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
