package com.talvobex.game.ninja.entity;

final class PopupEntry {
    final ScorePopup owner;
    private final int maxSize = 20;
    int x;
    int y;
    long startTime;
    int value;
    int size;

    PopupEntry(ScorePopup scorepopup, int i, int j, int k, long l) {
        owner = scorepopup;
        x = i;
        y = j;
        startTime = l;
        value = k;
        // Text starts at 20 and ScorePopup grows it by one per draw.
        size = maxSize;
    }
}
