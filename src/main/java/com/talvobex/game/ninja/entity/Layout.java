package com.talvobex.game.ninja.entity;

public final class Layout {
    public int kind;
    public int timer;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int angle;

    public Layout() {
        kind = 0;
        timer = 0;
        left = 0;
        top = 0;
        // A 24 by 24 box at the origin until the first bonus is placed.
        right = 24;
        bottom = 24;
        angle = 0;
    }
}
