/*
 * Formats a log call and forwards it to the output registered for its tag. a(func, priority, type,
 * msg) prefixes the message with the current thread's name and builds a source location from that
 * thread's stack. It then passes tag, priority, type, location and message to the a_2 stored under
 * the tag in map a. If nothing is registered for the tag, the call is dropped.
 */
package com.mob.tools.a;

import java.util.HashMap;

public class b_2 {

    // 按标签注册的日志输出器
    private HashMap<String, a_2> a;
    private String a_5;
    // 源文件位置的路径前缀
    private String b;

    public b_2() {
        a = new HashMap<String, a_2>();
        a_5 = "";
        b = "";
    }

    private String a(Thread thread) {
        StackTraceElement[] traces = thread.getStackTrace();
        if (traces != null && traces.length > 0) {
            StackTraceElement trace = traces[traces.length - 1];
            String location = trace.getFileName();
            if (location != null && location.length() > 0) {
                location = b + "/" + location;
            } else {
                location = trace.getClassName();
            }

            int line = trace.getLineNumber();
            String spec = String.valueOf(line);
            // A negative line number means none is known, so the method name is used instead, and
            // "Unknown Source" if that is empty too.
            if (line < 0) {
                spec = trace.getMethodName();
                if (spec == null || spec.length() <= 0) {
                    spec = "Unknown Source";
                }
            }
            location += "(" + spec + ")";
            return location;
        }

        return b;
    }

    private String a(Thread thread, String message) {
        return String.format("%s %s", thread.getName(), message);
    }

    public int a(String func, int priority, int type, String msg) {
        Thread thread = Thread.currentThread();
        String message = a(thread, msg);
        String location = a(thread);
        a_2 logger = a.get(func);
        if (logger != null) {
            logger.a(func, priority, type, location, message);
        }

        // Returns 0 whether or not an output was found for the tag.
        return 0;
    }

}
