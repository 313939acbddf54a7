// Stand-in for the Koo SDK's obfuscated replay "shape" record (com.d.a); not served. The shape's
// data, as DocsList.createShape takes it.
package com.d.a;

public class ShapeRef {
    private final Object shape;

    public ShapeRef(Object shape) { this.shape = shape; }

    public Object getShapeId() { return shape; }
}
