/*
 * A timed state machine that moves position between 19 and a limit. State 1 waits 5 updates, state
 * 2 adds 3 every 3 updates up to the limit, and state 3 holds for 150 updates. State 4 is entered
 * with sound 17 and waits 5 updates, and state 5 subtracts 1 every 3 updates back to 19 before
 * returning to 0.
 */
package com.talvobex.game.ninja.entity;

public final class Sequence {
    private int position;
    private int timer;
    private int delay;
    private int state;
    private int limit;

    public Sequence() {
        position = 19;
        timer = 0;
        delay = 250;
        state = 0;
    }

    public final int getPosition() {
        return position;
    }

    /**
     * Ignored while position is above the limit. Otherwise it restarts from 19, even in the middle
     * of a run.
     */
    public final void start(int limit) {
        if(position <= limit) {
            position = 19;
            this.limit = limit;
            timer = 0;
            delay = 5;
            state = 1;
        }
    }

    public final void resetTimer() {
        timer = 0;
    }

    public final int getTimer() {
        return timer;
    }

    public final int getState() {
        return state;
    }

    /**
     * Jumps straight to the descent from the current position.
     */
    public final void startRecoil() {
        state = 5;
        timer = 0;
        delay = 3;
    }

    public final void reset() {
        state = 0;
        timer = 0;
        delay = 250;
    }

    /**
     * The timer counts even while idle and resets only when a delay expires. With limit 40, the
     * climb goes 22, 25 and so on, landing on 40 at the 7th step.
     */
    public final void update() {
        timer++;
        if(state == 0 || timer < delay) {
            return;
        }
        timer = 0;
        if(state == 1) {
            state = 2;
            delay = 3;
        } else
        if(state == 2) {
            position += 3;
            if(position >= limit) {
                position = limit;
                state = 3;
                delay = 150;
            }
        } else
        if(state == 3) {
            state = 4;
            delay = 5;
            SoundPlayer.playSound(17);
        } else
        if(state == 4) {
            state = 5;
            delay = 3;
        } else
        if(state == 5) {
            position--;
            if(position <= 19) {
                position = 19;
                state = 0;
                delay = 5;
                return;
            }
        }
    }
}
