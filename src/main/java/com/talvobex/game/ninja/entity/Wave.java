/*
 * A timer that stays active for a duration, 715 for types 1 and 2 and 250 otherwise, with a
 * six-frame cycle that changes every 3 calls. setActive(true) restarts the frame and the elapsed
 * count.
 */
package com.talvobex.game.ninja.entity;

public final class Wave {
    private int tickCount;
    private boolean active;
    private int elapsed;
    private int duration;
    private int framesPerStep;
    private int type;
    private int frame;

    public Wave() {
        tickCount = 0;
        active = false;
        elapsed = 0;
        duration = 715;
        framesPerStep = 3;
        type = 0;
        frame = 1;
    }

    public final int getType() {
        return type;
    }

    /**
     * Leaves the elapsed count untouched, so a change during a run applies at once.
     */
    public final void setType(int type) {
        this.type = type;
        if(type == 1) {
            duration = 715;
        } else
        if(type == 2) {
            duration = 715;
        } else
        {
            duration = 250;
        }
    }

    public final void setActive(boolean active) {
        this.active = active;
        if(active) {
            frame = 1;
            elapsed = 0;
        }
    }

    public final int getDuration() {
        return duration;
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * Compares the old value before incrementing. With duration 250 it returns true for 250 calls,
     * and the 251st call deactivates and returns false. It does not check active, and elapsed
     * keeps rising.
     */
    public final boolean advanceTimer() {
        if(elapsed++ >= duration) {
            setActive(false);
        } else {
            return true;
        }
        return false;
    }

    public final int getElapsed() {
        return elapsed;
    }

    /**
     * setActive does not reset the tick count, so the first change can come sooner than 3 calls.
     */
    public final int nextFrame() {
        tickCount++;
        if(tickCount == framesPerStep) {
            tickCount = 0;
            switch(frame) {
                case 1:
                    frame = 2;
                    break;

                case 2:
                    frame = 3;
                    break;

                case 3:
                    frame = 4;
                    break;

                case 4:
                    frame = 5;
                    break;

                case 5:
                    frame = 6;
                    break;

                case 6:
                    frame = 1;
                    break;
            }
        }
        return frame;
    }
}
