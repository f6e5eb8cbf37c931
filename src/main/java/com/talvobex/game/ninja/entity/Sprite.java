/*
 * Base for boxed sprites whose subclasses set the position, size, mode and frame and drive them in
 * update. collides tests a rectangle against the box shrunk by the padding.
 */
package com.talvobex.game.ninja.entity;

import android.graphics.Rect;

public class Sprite {
    private int padLeft;
    private int padRight;
    private int padTop;
    private int padBottom;
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected int mode;
    protected int frame;

    public Sprite() {
        padLeft = 0;
        padRight = 0;
        padTop = 0;
        padBottom = 0;
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        mode = 0;
        frame = 0;
    }

    private int getRight() {
        return x + width;
    }

    public final int getBottom() {
        return y + height;
    }

    public final void moveY(int dy) {
        y += dy;
    }

    public final boolean collides(int left, int top, int right, int bottom) {
        // The comparisons are strict, so edges that only touch do not collide. A box spanning
        // 0..25 misses a rectangle starting at 25.
        return left < getRight() - padRight && right > x + padLeft && top < getBottom() - padBottom && bottom > y + padTop;
    }

    /**
     * The bounds include the full box and ignore the padding.
     */
    public final Rect getBounds() {
        return new Rect(x, y, getRight(), getBottom());
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }

    public final int getFrame() {
        return frame;
    }

    public void update() {
    }
}
