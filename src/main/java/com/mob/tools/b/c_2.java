/*
 * Callback that receives the body stream of a GET response with status 200.
 */
package com.mob.tools.b;

import java.io.InputStream;

public interface c_2 {

	public void onResponse(InputStream in) throws Throwable;

}
