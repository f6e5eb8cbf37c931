/*
 * Mutable screen size, with an offset that starts at x 0 and y 20.
 */
package com.talvobex.game.ninja.entity;

public final class Coord {
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;

    public Coord(int width, int height) {
        this.width = width;
        this.height = height;
        offsetX = 0;
        offsetY = 20;
    }
}
