/*
 * A pickup 13 wide and 25 high with three states. In state 0 it is idle, in state 1 it falls under
 * accelerate, and in state 2 tick plays phases 1 to 4 and then returns it to state 0. setState
 * resets the fall speed when entering state 1 and the phase when entering state 2. start and
 * initial both take the constructor value, but only start is public, so initial keeps the first
 * one.
 */
package com.talvobex.game.ninja.entity;

public final class Power {
    public int x;
    public int y;
    public int start;
    private int width;
    private int height;
    private int delay;
    private int state;
    private int tick;
    private int phase;
    private float fallSpeed;
    private int limit;
    private int initial;

    public Power(int start) {
        this.start = start;
        initial = start;
        width = 13;
        height = 25;
        x = 0;
        y = 0;
        delay = 3;
        state = 0;
        tick = 0;
        phase = 1;
        fallSpeed = 1.0F;
        limit = 3;
    }

    /**
     * Only in state 1: falls by the truncated fallSpeed, which grows 5% a call until it passes 5,
     * e.g. 1.0, 1.05, 1.1025 all move 1 pixel.
     */
    public final void accelerate() {
        if(state == 1) {
            y += (int)fallSpeed;
            if(fallSpeed <= 5F) {
                // Growth stops once the speed passes 5, leaving it just over 5, so a fall is at
                // most 5 pixels per call.
                fallSpeed *= 1.05F;
            }
        }
    }

    public final void setPhase(int phase) {
        this.phase = phase;
    }

    public final int getRight() {
        return x + width;
    }

    public final void setState(int state) {
        if(state == 1) {
            fallSpeed = 1.0F;
        } else if(state == 2) {
            phase = 1;
        }
        this.state = state;
    }

    public final int getBottom() {
        return y + height;
    }

    public final int getPhase() {
        return phase;
    }

    public final int getInitial() {
        return initial;
    }

    public final int getState() {
        return state;
    }

    /**
     * A phase lasts 4 calls, because the tick must pass 3. The call after phase 4 ends sets state
     * 0 and leaves the phase at 4, 16 calls after entering state 2.
     */
    public final void tick() {
        if(state == 2) {
            tick++;
            if(tick > limit) {
                tick = 0;
                if(phase == 1) {
                    phase = 2;
                } else
                if(phase == 2) {
                    phase = 3;
                } else
                if(phase == 3) {
                    phase = 4;
                } else
                {
                    state = 0;
                }
            }
        }
    }
}
