/*
 * One floating score number owned by ScorePopup. It holds its position, the value shown, its
 * creation time for expiry and a text size that starts at 20.
 */
package com.talvobex.game.ninja.entity;

final class PopupEntry {
    final ScorePopup owner;
    private final int maxSize = 20;
    int x;
    int y;
    long startTime;
    int value;
    int size;

    PopupEntry(ScorePopup owner, int x, int y, int value, long startTime) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.startTime = startTime;
        this.value = value;
        size = maxSize;
    }
}
