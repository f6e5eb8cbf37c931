/*
 * A platform 100 wide and 20 high. Its vertical position is kept in tenths of a pixel so that
 * small moves add up, while x moves in whole pixels. It also carries a frame counter for
 * animation, a hit counter that counts down from 10, a cooldown counter and two elevator values
 * that it only returns to callers.
 */
package com.talvobex.game.ninja.entity;

public final class Player {
    private int x;
    private int width;
    private int y;
    private int height;
    private int kind;
    private int frame;
    private int frameCount;
    private int frameTicks;
    private int hitCounter;
    private int cooldown;
    private int elevator;
    private int elevatorX;
    private int multiplier;

    public Player(int x, int top, int kind, int frameCount, int frameTicks, int elevator, int elevatorX) {
        this.x = x;
        // y is stored in tenths of a pixel, so getTop() returns the given top.
        y = top * 10;
        width = 100;
        height = 20;
        this.kind = kind;
        this.frameCount = frameCount;
        this.frameTicks = frameTicks;
        hitCounter = 10;
        cooldown = 5;
        frame = 0;
        this.elevator = elevator;
        this.elevatorX = elevatorX;
        multiplier = 1;
    }

    public final int getY() {
        return y;
    }

    /**
     * Takes tenths of a pixel, so moveY(25) followed by moveY(5) adds 3 to getTop.
     */
    public final void moveY(int tenths) {
        y += tenths;
    }

    public final int getLeft() {
        return x;
    }

    public final void moveX(int dx) {
        x += dx;
    }

    public final int getRight() {
        // Every platform is 100 wide.
        return x + width;
    }

    public final int getTop() {
        return y / 10;
    }

    public final int getBottom() {
        // Every platform is 20 high.
        return y / 10 + height;
    }

    public final int getKind() {
        return kind;
    }

    public final void resetKind() {
        kind = 0;
    }

    /**
     * Decrements on every call. It returns true only on the call that reaches 0, which is the 10th
     * from new. Later calls go negative and return false.
     */
    public final boolean isHitDepleted() {
        hitCounter--;
        if(hitCounter == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True once any hit has been counted, that is, once the counter has left 10.
     */
    public final boolean isHitCounterActive() {
        if(hitCounter == 10) {
            return false;
        } else {
            return true;
        }
    }

    public final void decrementCooldown() {
        cooldown--;
    }

    /**
     * At 5 the cooldown is idle and nothing happens until decrementCooldown starts it. From 4,
     * calls return true four times while it counts 3, 2, 1, 0. The next call resets it to 5 and
     * returns false.
     */
    public final boolean tickCooldown() {
        if(cooldown == 5) {
            return false;
        }
        if(cooldown <= 0) {
            cooldown = 5;
            return false;
        } else {
            cooldown--;
            return cooldown < 5;
        }
    }

    /**
     * Returns frame/frameTicks before advancing, wrapping after frameCount*frameTicks calls; e.g.
     * frameTicks 3, frameCount 4 gives 0,0,0,1,...,3 then 0. frameTicks 0 throws, though frame
     * still advances.
     */
    public final int nextFrameIndex() {
        int i;
        try {
            i = frame / frameTicks;
        } finally {
            frame++;
            if(frame == frameCount * frameTicks) {
                frame = 0;
            }
        }
        return i;
    }

    public final int getElevator() {
        return elevator;
    }

    public final int getElevatorX() {
        return elevatorX;
    }
}
