package com.talvobex.game.ninja.entity;

public final class Player {
    private int health;
    private int baseHealth;
    private int energy;
    private int baseEnergy;
    private int score;
    private int frame;
    private int stage;
    private int speed;
    private int hitCounter;
    private int cooldown;
    private int power;
    private int armor;
    private int multiplier;

    public Player(int i, int j, int k, int l, int i1, int j1, int k1) {
        health = i;
        // Energy is stored at ten times the given value, so getLevel() returns the original j.
        energy = j * 10;
        baseHealth = 100;
        baseEnergy = 20;
        score = k;
        stage = l;
        speed = i1;
        hitCounter = 10;
        cooldown = 5;
        frame = 0;
        power = j1;
        armor = k1;
        multiplier = 1;
    }

    public final int getEnergy() {
        return energy;
    }

    public final void addEnergy(int i) {
        energy += i;
    }

    public final int getHealth() {
        return health;
    }

    public final void addHealth(int i) {
        health += i;
    }

    public final int getTotalHealth() {
        // Reported total adds a fixed base of 100.
        return health + baseHealth;
    }

    public final int getLevel() {
        return energy / 10;
    }

    public final int getDisplayLevel() {
        // Level plus a fixed base of 20.
        return energy / 10 + baseEnergy;
    }

    public final int getScore() {
        return score;
    }

    public final void resetScore() {
        score = 0;
    }

    /**
     * Decrements on every call and is true only when it reaches exactly 0; further calls go
     * negative and stay false.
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
     * The counter starts at 10, so any call to isHitDepleted() makes this true.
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
     * 5 means idle. Below 5 it counts down and returns true; at 0 or less it resets to 5 and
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
     * Returns frame/speed before advancing, wrapping after stage*speed calls; e.g. speed 3, stage
     * 4 gives 0,0,0,1,...,3 then 0. speed 0 throws, though frame still advances.
     */
    public final int nextFrameIndex() {
        int i;
        try {
            i = frame / speed;
        } finally {
            frame++;
            if(frame == stage * speed) {
                frame = 0;
            }
        }
        return i;
    }

    public final int getPower() {
        return power;
    }

    public final int getArmor() {
        return armor;
    }
}
