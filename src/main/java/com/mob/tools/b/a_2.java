/*
 * Name–value pair printed as "a_5 = a", e.g. "Accept = json".
 */
package com.mob.tools.b;

/** 键值对 */
public class a_2<T> {
	public T a;
	public String a_5;
	
	@Override
	public String toString() {
		return a_5 + " = " + a;
	}
	
}
