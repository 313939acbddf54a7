/*
 * Base for named loggers kept in a static map from name to instance. Each constructor registers
 * the instance under the name its subclass returns from a(). Log methods turn their input into
 * text and pass it to the shared b_2 dispatcher, along with the logger's name, a Log priority and
 * a type flag. Loading the class also installs the c_2 handler.
 */
package com.mob.tools.a;

import android.util.Log;

import java.util.HashMap;

public abstract class e_2 {
	
	private static HashMap<String, e_2> a;
	
	private static b_2 a_5;
	
	static {
		a = new HashMap<String, e_2>();
		a_5 = new b_2();
		c_2.a();
	}
	
	/** 获取日志记录器，若找不到指定的记录器，则返回其中的一个，若没有任何一个记录器，则按需新建一个，否则返回null */
	protected static final e_2 a(final String name, boolean generate) {
		e_2 logger = a.get(name);
		if (logger == null) {
			// Unknown names fall back to the first registered logger; a new anonymous logger is
			// made only if the map is empty and generate is true, and its constructor registers
			// it, so later lookups find it.
			logger = a.get("__FIRST__");
		}
		if (logger == null && generate) {
			logger = new e_2() {
				@Override
				protected String a() {
					return name;
				}
			};
		}
		return logger;
	}
	
	public e_2() {
		a.put(a(), this);
		// The size is 1 only right after the first registration, so only the first logger is also
		// filed under __FIRST__.
		if (a.size() == 1) {
			a.put("__FIRST__", this);
		}
	}
	
	protected abstract String a();
	
	/** 发送一条error类型的日志 */
	public final int a(Throwable t) {
		String str = Log.getStackTraceString(t);
        return a_5.a(a(), Log.ERROR, 1, str);
    }
	
	/** 发送一条info类型的日志 */
	public final int b(Object format, Object... args) {
		String msg = format.toString();
        // Formatting runs only when arguments are given: b("50%") is logged unchanged, while b("%d
        // items", 3) gives "3 items".
        if (args.length > 0) {
        	msg = String.format(msg, args);
        }
        return a_5.a(a(), Log.INFO, 0, msg);
    }
	
	/** 发送一条debug类型的日志 */
	public final int a(Object format, Object... args) {
		String msg = format.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		return a_5.a(a(), Log.DEBUG, 0, msg);
    }
	
	/** 发送一条warn类型的日志 */
	public final int c(Throwable t) {
        String msg = Log.getStackTraceString(t);
        return a_5.a(a(), Log.WARN, 0, msg);
    }
	
	/** 发送一条debug类型的日志 */
	public final int b(Throwable t) {
        String msg = Log.getStackTraceString(t);
        return a_5.a(a(), Log.DEBUG, 0, msg);
    }
	
}
