package com.talvobex.game.ninja.entity;

public final class Layout {
    public int x;
    public int y;
    public int width;
    public int height;
    public int maxWidth;
    public int maxHeight;
    public int angle;

    public Layout() {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        // Default maximum size of 24 by 24.
        maxWidth = 24;
        maxHeight = 24;
        angle = 0;
    }
}
