// Stand-in for the Koo live-classroom SDK's ShapeList (the shapes of one whiteboard page); not served.
package com.renlania.doc;

import com.renlania.docs.Shape;

import java.util.ArrayList;

public class ShapeList extends ArrayList<Shape> {
}
