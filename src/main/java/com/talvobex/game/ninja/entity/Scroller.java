/*
 * A window of height pixels sliding along a circular track 713 long. scroll advances the offset by
 * the speed and wraps at the track end, keeping endOffset at the offset plus the height, wrapped.
 * When the window crosses the end, the two part lengths split it into the piece up to the end and
 * the piece from the start. traveled sums all movement without wrapping.
 */
package com.talvobex.game.ninja.entity;

public final class Scroller {
    private int offset;
    private int endOffset;
    private int height;
    private int scrollBase;
    private int scrollDelta;
    private int lastScroll;
    private int traveled;
    private int spare;
    private int screenWidth;
    private int trackLength;
    private int startX;
    private int width;
    private int endX;
    private int reserved;

    public Scroller(int width, int height) {
        scrollBase = 0;
        scrollDelta = 0;
        lastScroll = 0;
        spare = 0;
        screenWidth = 320;
        trackLength = 713;
        this.height = height;
        this.width = width;
        startX = 0;
        endX = startX + width;
        offset = 0;
        endOffset = offset + height;
        traveled = 0;
        reserved = 0;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setSpeed(int speed) {
        scrollDelta = speed;
    }

    public final int getEndOffset() {
        return endOffset;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Without a wrap, the first part is the whole height and the second part is 0.
     */
    public final int getFirstPartLength() {
        return endOffset <= offset ? trackLength - offset : height;
    }

    public final int getSecondPartLength() {
        return endOffset <= offset ? endOffset : 0;
    }

    /**
     * For example, with height 480, offset 700 and speed 5, the offset becomes 705 and the end
     * 1185 wraps to 472. The parts are then 8 and 472, which add up to 480.
     */
    public final void scroll() {
        int i = offset + scrollDelta;
        traveled += scrollDelta;
        if(i > trackLength) {
            offset = i - trackLength;
            endOffset = offset + height;
        } else {
            offset = i;
            i = offset + height;
            if(i > trackLength) {
                endOffset = i - trackLength;
            } else {
                endOffset = i;
            }
        }
    }

    public final int getTraveled() {
        return traveled;
    }
}
