/*
 * A 25 by 25 sprite with two animations that change every 5 updates. Mode 1 loops frames 1 to 3.
 * Mode 2 shows 4 and then 5, after which it falls to mode 0 with frame 0, where it stays idle.
 */
package com.talvobex.game.ninja.entity;

public final class StateSprite extends Sprite {
    private int count;
    private int maxCount;

    public StateSprite(int x, int y) {
        this.x = x;
        this.y = y;
        width = 25;
        height = 25;
        count = 0;
        maxCount = 5;
        setMode(1);
    }

    @Override
    public final void setMode(int mode) {
        // Selects each mode's first frame. Other modes keep the current frame.
        if(mode == 1) {
            frame = 1;
        } else if(mode == 2) {
            frame = 4;
        } else if(mode == 0) {
            frame = 0;
        }
        this.mode = mode;
    }

    @Override
    public final void update() {
        if(mode == 0) {
            return;
        }
        // setMode does not reset the count, so the first change after switching can come sooner
        // than 5 updates.
        count++;
        if(count < maxCount) {
            return;
        }
        count = 0;
        if(mode == 1) {
            if(frame == 1) {
                frame = 2;
            } else
            if(frame == 2) {
                frame = 3;
            } else
            if(frame == 3) {
                frame = 1;
            }
        } else
        if(mode == 2) {
            if(frame == 4) {
                frame = 5;
            } else
            if(frame == 5) {
                mode = 0;
                frame = 0;
            }
        }
    }
}
