// Stand-in for the photofilters library (Zomato): a curve control point, a plain value class.
package com.zomato.photofilters.geometry;

public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
