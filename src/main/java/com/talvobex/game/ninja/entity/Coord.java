package com.talvobex.game.ninja.entity;

public final class Coord {
    public int x;
    public int y;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;

    public Coord(int i, int j) {
        x = i;
        y = j;
        width = i;
        height = j;
        offsetX = 0;
        // Default offset of 20 on the y axis.
        offsetY = 20;
    }
}
