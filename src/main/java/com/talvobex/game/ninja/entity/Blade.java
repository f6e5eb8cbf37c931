package com.talvobex.game.ninja.entity;

/**
 * The ninja: x is in pixels, y is the top edge in tenths of a pixel, like a platform's y.
 * The edges are in pixels.
 */
public final class Blade {
    private static final int WIDTH = 32;
    private static final int HEIGHT = 48;
    // Each frame of an animation shows for this many rendered frames.
    private static final int FRAME_TICKS = 3;

    private int x;
    private int y;
    private int state;
    private int tick;

    public Blade(int x, int top) {
        this.x = x;
        // Kept in tenths so moves smaller than a pixel add up. A top of 100 is stored as 1000.
        this.y = top * 10;
        // Starts in the air, in free fall.
        state = 3;
        tick = 0;
    }

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void shiftX(int dx) {
        x += dx;
    }

    public final void moveY(int tenths) {
        y += tenths;
    }

    /**
     * Takes the top edge in tenths, as the platform's y less the height in tenths.
     */
    public final void setY(int tenths) {
        y = tenths;
    }

    public final int getTop() {
        // Integer division truncates: a y of 1009 gives a top of 100.
        return y / 10;
    }

    public final int getBottom() {
        // Pixels: a top of 100 gives a bottom of 148.
        return getTop() + HEIGHT;
    }

    public final int getRight() {
        return x + WIDTH;
    }

    public final int getWidth() {
        return WIDTH;
    }

    public final int getHeight() {
        return HEIGHT;
    }

    /**
     * 0 to 2 stand, walk left and walk right on a platform, 3 to 5 the same in the air, 13 dead. A
     * new state restarts its animation.
     */
    public final void setAnim(int state) {
        if (this.state != state) {
            this.state = state;
            tick = 0;
        }
    }

    public final int getState() {
        return state;
    }

    /**
     * One call a rendered frame: 1-4 free fall, 5-8 left, 9-12 right, 0 standing or dead.
     */
    public final int getFrame() {
        // Each call advances tick, so call this once a frame. Ticks 0-2 show cell 0, 9-11 cell 3,
        // and 12 wraps to cell 0.
        int cell = (tick++ / FRAME_TICKS) % 4;
        switch (state) {
            case 3:
                return 1 + cell;
            case 1:
            case 4:
                return 5 + cell;
            case 2:
            case 5:
                return 9 + cell;
            default:
                return 0;
        }
    }
}
