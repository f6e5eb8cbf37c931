/*
 * Two edges spread from a start point, 4 pixels each way per move, until the top passes 0 and the
 * bottom reaches the limit. A separate counter cycles frames 1, 2 and 3.
 */
package com.talvobex.game.ninja.entity;

public final class Slider {
    private int tickCount;
    private boolean active;
    private int stepsPerFrame;
    private int frameIndex;
    private int top;
    private int bottom;
    private int limit;

    public Slider(int limit) {
        tickCount = 0;
        active = false;
        stepsPerFrame = 5;
        frameIndex = 1;
        top = 0;
        bottom = 0;
        this.limit = limit;
    }

    public final int getTop() {
        return top;
    }

    public final void start(int position) {
        active = true;
        top = position;
        bottom = top;
        frameIndex = 1;
    }

    public final int getBottom() {
        return bottom;
    }

    public final boolean isActive() {
        return active;
    }

    public final void move() {
        if(active) {
            top -= 4;
            bottom += 4;
            // Both edges must be out. Starting at 100 with limit 480, the top passes 0 after 26
            // moves, but it goes on until the bottom reaches 480 after 95 moves.
            if(top < 0 && bottom >= limit) {
                active = false;
            }
        }
    }

    /**
     * Advances every 5 calls. start resets the frame to 1 but keeps the tick count.
     */
    public final int nextFrame() {
        tickCount++;
        if(tickCount == stepsPerFrame) {
            tickCount = 0;
            switch(frameIndex) {
                case 1:
                    frameIndex = 2;
                    break;

                case 2:
                    frameIndex = 3;
                    break;

                case 3:
                    frameIndex = 1;
                    break;
            }
        }
        return frameIndex;
    }
}
