// Stand-in for the obfuscated RTMPT client's service call (org.c.c.c.d, a Red5-style
// IPendingServiceCall) in the Koo live-classroom SDK: the method name and its arguments.
package org.c.c.c;

public class d {
    private final String method;
    private final Object[] args;

    public d(String method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    /** The call's arguments. */
    public Object[] getArguments() {
        return args;
    }

    /** The service method name ("connect" for the connect result). */
    public String getServiceMethodName() {
        return method;
    }
}
