package com.talvobex.game.ninja.entity;

import android.graphics.Point;

public final class Hero {
    private int fadeAlpha;
    private int tick;
    private int phase;
    private int moveState;
    private int animState;
    private int animTick;
    private int hitType;
    private int fadeTick;
    private int shockPhase;
    private int attackPhase;
    private int attackTick;
    private final int shieldFrames = 4;
    private final int attackFrames = 8;
    private final int jumpFrames = 3;
    private final int gestureFrames = 5;
    private int comboCount;
    private Point position;
    private boolean fading;
    private boolean attacking;
    private int tickR;
    private int toggleState;

    private int selectedSlot;
    Coord screen;
    private Point startPos;
    private Point targetPos;
    private int zone1X;
    private int zone1Y;
    private int zone3X;
    private int zone3Y;
    private int zone4X;
    private int zone4Y;
    private int velocityX;
    private int velocityY;
    private int stepTick;
    private int stepIndex;

    private boolean finishing;
    private int finishTick;
    private int finishDelay;

    public Hero(Coord coord, int startY, int targetX, int targetY) {
        fading = false;
        fadeAlpha = 0;
        attacking = false;
        comboCount = 1;

        tickR = 0;

        finishTick = 0;
        finishing = false;
        finishDelay = 0;

        screen = coord;
        tick = 0;
        phase = 0;
        position = new Point();
        moveState = 0;
        startPos = new Point(180, startY);
        targetPos = new Point(targetX, targetY);
        animTick = 0;
        animState = 0;
        hitType = 0;
        fadeTick = 0;
        shockPhase = 0;
        fading = false;
        attackTick = 0;
        attackPhase = 0;
        attacking = false;
        
        zone1X = 10;
        zone1Y = 20;
        // Zone 3 sits 90 in from the right and 120 up from the bottom; zone 4 centres a 185 wide
        // strip 100 up from the bottom.
        zone3X = screen.width - 30 - 60;
        zone3Y = screen.height - 60 - 60;
        zone4X = (screen.width - 185) / 2;
        zone4Y = screen.height - 40 - 60;
        
        selectedSlot = 1;
        toggleState=0;
    }

    /**
     * Zones 1 and 2 share the same 40 by 60 box; unknown zones give 0.
     */
    private int getBottomEdge(final int zone) {
        int result = 0;

        switch(zone) {
            case 1:
            case 2:
                result = zone1Y + 60;
                break;

            case 3:
                result = zone3Y + 60;
                break;

            case 4:
                result = zone4Y + 40;
                break;
        }
        return result;
    }

    private int getRightEdge(final int zone) {
        int result = 0;
        switch(zone) {
            case 1:
            case 2:
                result = zone1X + 40;
                break;

            case 3:
                result = zone3X + 60;
                break;

            case 4:
                result = zone4X + 185;
                break;
        }
        return result;
    }

    /**
     * Zone 1 is tested before zone 4 with a 30 pixel margin; every other point counts as zone 3.
     */
    public final int hitZone(int i, int j) {
        if (!((i < getLeftEdge(1) - 30) || (i > getRightEdge(1) + 30) || (j < getTopEdge(1) - 30) || (j > getBottomEdge(1) + 30))) {
            return 1;
        }
        
        if (!((i < getLeftEdge(4) - 30) || (i > getRightEdge(4) + 30) || (j < getTopEdge(4) - 30) || (j > getBottomEdge(4) + 30))) {
            return 4;   
        }

        return 3;
    }

    public final void startPhase() {
        tick = 0;
        phase = 1;
    }

    public final void setHitType(int i) {
        hitType = i;
        animState = 1;
    }

    /**
     * Velocity is one eighth of the distance from the origin, so eight steps bring the point back
     * to it. Modes 4 and 5 use the target point, others the start.
     */
    public final void launch(int i, int j, int k) {
        moveState = i;
        position.x = j;
        position.y = k;

        int x0, y0;
        
        if (i == 4 || i == 5) {
            x0 = targetPos.x;
            y0 = targetPos.y;
        } else {
            x0 = startPos.x;
            y0 = startPos.y;
        }
        // Integer division, so e.g. a distance of 100 gives 12 per step and ends 4 short.
        velocityX = (j - x0) / 8;
        velocityY = (k - y0) / 8;

        stepTick = 0;
        stepIndex = 0;
    }

    public final void setFading(boolean flag) {
        fading = flag;
        if(fading) {
            // Fade starts at the screen height and falls by 3 per update, so taller screens fade
            // longer.
            fadeAlpha = screen.height;
            shockPhase = 1;
        }
    }

    /**
     * Phase 1 lasts 4 calls, then phase 2 lasts 4 more, then it returns to 0.
     */
    public final int advancePhase() {
        if(phase != 0) {
            tick++;
            if(tick == 4) {
                tick = 0;
                switch(phase) {
                    case 1:
                        phase = 2;
                        break;

                    default:
                        phase = 0;
                        break;

                    case 2:
                        phase = 0;
                        break;
                }
            }
            return phase;
        } else {
            return 0;
        }
    }

    public final int getLeftEdge(int i) {
        switch(i) {
            case 1:
            case 2:
                return zone1X;

            case 3:
                return zone3X;

            case 4:
                return zone4X;
        }
        return 0;
    }

    public final int getTopEdge(int i) {
        switch(i) {
            case 1:
            case 2:
                return zone1Y;

            case 3:
                return zone3Y;

            case 4:
                return zone4Y;
        }
        return 0;
    }

    public final boolean isMoving() {
        return moveState != 0;
    }

    /**
     * A step happens every 3 calls; the ninth step ends the move without moving.
     */
    public final void updateMove() {
        if(isMoving()) {
            stepTick++;
            if(stepTick >= 3) {
                stepTick = 0;
                if(stepIndex++ == 8) {
                    moveState = 0;
                    return;
                }
                
                position.y -= velocityY;
                position.x -= velocityX;
            }
        }
    }

    public final Point getPosition() {
        return position;
    }

    public final int getMoveAlpha() {
        // Goes from 200 at step 0 to 80 at step 8.
        return 80 + (8 - stepIndex) * 15;
    }

    public final int getMoveState() {
        return moveState;
    }

    /**
     * States 1 through 5 each last 6 calls, since the post-increment compares before counting.
     */
    public final int advanceHitAnim() {
        int i = 0;
        if (animState != 0) {
            if(animTick++ == 5) {
                animTick = 0;
                if(animState == 1) {
                    animState = 2;
                } else
                if(animState == 2) {
                    animState = 3;
                } else
                if(animState == 3) {
                    animState = 4;
                } else
                if(animState == 4) {
                    animState = 5;
                } else
                if(animState == 5) {
                    animState = 0;
                }
            }
            i = animState;
        }
        return i;
    }

    public final int getHitType() {
        return hitType;
    }

    public final boolean isFading() {
        return fading;
    }

    public final int getFadeAlpha() {
        return fadeAlpha;
    }

    public final void updateFade() {
        if(fading) {
            fadeAlpha -= 3;
            if (fadeAlpha <= 0) {
                fading = false;
                shockPhase = 0;
                fadeTick = 0;
            }
        }
    }

    /**
     * Loops through phases 1-3 every 4 calls until updateFade clears it.
     */
    public final int advanceShock() {
        if(shockPhase != 0) {
            fadeTick++;
            if(fadeTick == 4) {
                fadeTick = 0;
                if(shockPhase == 1) {
                    shockPhase = 2;
                } else
                if(shockPhase == 2) {
                    shockPhase = 3;
                } else
                if(shockPhase == 3) {
                    shockPhase = 1;
                }
            }
        }
        return shockPhase;
    }

    /**
     * The combo counts 2, 3, 1 in turn; the first attack after construction gives 2.
     */
    public final void startAttack() {
        attacking = true;
        attackPhase = 1;
        attackTick = 0;
        
        comboCount++;
        if(comboCount > 3) {
            comboCount = 1;
        }
    }

    public final boolean isAttacking() {
        return attacking;
    }

    public final int getComboCount() {
        return comboCount;
    }

    /**
     * Six phases of 3 calls each; attacking clears when phase 6 ends.
     */
    public final int advanceAttack() {
        if(attackPhase != 0) {
            attackTick++;
            if(attackTick == 3) {
                attackTick = 0;
                if(attackPhase == 1) {
                    attackPhase = 2;
                } else
                if(attackPhase == 2) {
                    attackPhase = 3;
                } else
                if(attackPhase == 3) {
                    attackPhase = 4;
                } else
                if(attackPhase == 4) {
                    attackPhase = 5;
                } else
                if(attackPhase == 5) {
                    attackPhase = 6;
                } else
                if(attackPhase == 6) {
                    attackPhase = 0;
                    attacking = false;
                }
            }
        }
        return attackPhase;
    }

    /**
     * Only swaps between 1 and 2; with the initial state 0 it never changes.
     */
    public final void toggleRotation() {
        tickR++;
        if(tickR >= 6) {
            tickR = 0;
            if(toggleState == 1) {
                toggleState = 2;
            } else
            if(toggleState == 2) {
                toggleState = 1;
            }
        }
    }

    public final void startFinish() {
        finishing = true;
        finishTick = 0;
        finishDelay = 60;
    }

    /**
     * Each call advances time. Zero for the first 59 calls, then 9 more pixels every 3 calls, e.g.
     * tick 60 gives 9, tick 63 gives 18.
     */
    public final int computeFinishOffset() {
        finishTick++;
        if (finishTick < finishDelay) {
            return 0;
        } else {
            return ((finishTick - finishDelay) / 3 + 1) * 9;
        }
    }

    public final boolean isFinishing() {
        return finishing;
    }

    /**
     * Calling this also advances the finish timer through computeFinishOffset().
     */
    public final boolean isFinished() {
        return computeFinishOffset() >= screen.height + 100;
    }
}
