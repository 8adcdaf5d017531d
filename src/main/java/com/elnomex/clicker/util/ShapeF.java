/*
 * Describes a hit-test shape, either a circle or an axis-aligned rectangle, centred on the
 * inherited PointF coordinates. It can test whether a point lies inside, build a scaled and
 * shifted copy, and give its rectangle bounds.
 */
package com.elnomex.clicker.util;

import android.graphics.PointF;
import android.graphics.RectF;

public class ShapeF extends PointF {
    public enum ShapeType {
        CIRCULE, RECTANGLE
    }

    public ShapeType shapeType;
    public float radius;
    public float width;
    public float height;

    public ShapeF(float radius, float x, float y) {
        super(x, y);
        this.radius = radius;
        this.shapeType = ShapeType.CIRCULE;
    }

    public ShapeF(float width, float height, float x, float y) {
        super(x, y);
        this.width = width;
        this.height = height;
        this.shapeType = ShapeType.RECTANGLE;
    }

    public boolean contains(float x, float y) {
        if(shapeType == ShapeType.CIRCULE) {
            // A bounding-box check rejects far points before the square root. For example, with
            // radius 10 at (0,0), the point (6,8) passes the box and has distance 10, so it counts
            // as inside.
            if(Math.abs(this.x - x) < radius && Math.abs(this.y - y) < radius) {
                double distance = Math.sqrt((this.x - x)*(this.x - x) + (this.y - y)*(this.y - y));
                return distance <= radius;
            }
        }

        if(shapeType == ShapeType.RECTANGLE) {
            // Width and height are full extents, so each offset is compared with half of them; a
            // point exactly on an edge is outside.
            if(Math.abs(this.x - x) < width/2 && Math.abs(this.y - y) < height/2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Multiplies size and centre by scale, then adds the translation. For example, a circle of
     * radius 5 at (10,20), with scale 2 and translation (3,4), becomes radius 10 at (23,44).
     */
    public static ShapeF getScaledTransformedShape(ShapeF shape, float scale, float translateX, float translateY) {
        return shape.shapeType == ShapeType.RECTANGLE ?
                new ShapeF(shape.width * scale, shape.height * scale, shape.x * scale + translateX, shape.y * scale + translateY)
                : new ShapeF(shape.radius * scale, shape.x * scale + translateX, shape.y * scale + translateY);
    }

    /**
     * A circle leaves width and height at zero, so for it this returns an empty rectangle at the
     * centre.
     */
    public RectF getRectF() {
        return new RectF(x - width/2, y - height/2, x + width/2, y + height/2);
    }

}
