/*
 * Holds frame-by-frame state that callers advance by calling methods once per frame: a hurt flash,
 * a milestone animation, a rising scene line, a six-phase scene change, a launched move that walks
 * back toward an origin point, and a delayed finish offset. The advance methods return the current
 * phase, and 0 means idle. The constructor lays out touch zones from the Coord screen size, and
 * hitZone maps a touch point onto them. Each animation keeps its own counters, so several can run
 * at once.
 */
package com.talvobex.game.ninja.entity;

import android.graphics.Point;

public final class Hero {
    private int sceneLineY;
    private int hurtTick;
    private int hurtPhase;
    private int moveState;
    private int milestoneAnim;
    private int milestoneTick;
    private int milestone;
    private int sceneLineTick;
    private int sceneLinePhase;
    private int sceneChangePhase;
    private int sceneChangeTick;
    private final int shieldFrames = 4;
    private final int attackFrames = 8;
    private final int jumpFrames = 3;
    private final int gestureFrames = 5;
    private int scene;
    private Point position;
    private boolean sceneLineShown;
    private boolean sceneChanging;
    private int tickR;
    private int toggleState;

    private int selectedSlot;
    /**
     * Screen size used for the zone layout, as the start height of the scene line, and as the
     * finish threshold in isFinished.
     */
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
        sceneLineShown = false;
        sceneLineY = 0;
        sceneChanging = false;
        scene = 1;

        tickR = 0;

        finishTick = 0;
        finishing = false;
        finishDelay = 0;

        screen = coord;
        hurtTick = 0;
        hurtPhase = 0;
        position = new Point();
        moveState = 0;
        // The start point's x is fixed at 180. Kinds other than 4 and 5 in launch measure from
        // this point.
        startPos = new Point(180, startY);
        targetPos = new Point(targetX, targetY);
        milestoneTick = 0;
        milestoneAnim = 0;
        milestone = 0;
        sceneLineTick = 0;
        sceneLinePhase = 0;
        sceneLineShown = false;
        sceneChangeTick = 0;
        sceneChangePhase = 0;
        sceneChanging = false;
        
        // Zone 1, which zone 2 shares, is a 40 by 60 box at (10, 20). Zone 3 is a 60 by 60 box
        // ending 30 from the right and 60 from the bottom. Zone 4 is a 185 by 40 box, centred,
        // also ending 60 from the bottom. For a 320 by 480 screen, zone 3 spans x 230..290 and y
        // 360..420, and zone 4 spans x 67..252 and y 380..420.
        zone1X = 10;
        zone1Y = 20;
        zone3X = screen.width - 30 - 60;
        zone3Y = screen.height - 60 - 60;
        zone4X = (screen.width - 185) / 2;
        zone4Y = screen.height - 40 - 60;
        
        selectedSlot = 1;
        toggleState=0;
    }

    /**
     * Zones other than 1 to 4 give 0, as the other edge getters do.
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
     * Tests zone 1 and then zone 4, each box grown by 30 on every side. Any other point counts as
     * zone 3, so this never returns 2. For example, zone 1 spans x 10..50 and y 20..80, so (70,
     * 100) falls inside the padded box of -20..80 by -10..110 and gives 1.
     */
    public final int hitZone(int x, int y) {
        if (!((x < getLeftEdge(1) - 30) || (x > getRightEdge(1) + 30) || (y < getTopEdge(1) - 30) || (y > getBottomEdge(1) + 30))) {
            return 1;
        }
        
        if (!((x < getLeftEdge(4) - 30) || (x > getRightEdge(4) + 30) || (y < getTopEdge(4) - 30) || (y > getBottomEdge(4) + 30))) {
            return 4;   
        }

        return 3;
    }

    /**
     * Restarts the flash. advanceHurt then returns 1 for 3 calls, 2 for the next 4 and 0 from the
     * 8th call.
     */
    public final void startHurt() {
        hurtTick = 0;
        hurtPhase = 1;
    }

    /**
     * Starts the milestone animation at phase 1 but leaves milestoneTick as it is, so a restart
     * during a run keeps the current count.
     */
    public final void setMilestone(int milestone) {
        this.milestone = milestone;
        milestoneAnim = 1;
    }

    /**
     * The velocity is one eighth of the distance from the origin to (x, y), truncated to whole
     * pixels. updateMove subtracts it 8 times, so the point walks back toward the origin. With
     * origin (180, 400) and a launch to (260, 320), the velocity is (10, -10) and the point ends
     * at (180, 400). A distance of 85 gives 10 a step and stops 5 short.
     */
    public final void launch(int kind, int x, int y) {
        moveState = kind;
        position.x = x;
        position.y = y;

        int x0, y0;
        
        // Kinds 4 and 5 measure from the target point, and every other kind measures from the
        // start point. Kind 0 leaves isMoving false.
        if (kind == 4 || kind == 5) {
            x0 = targetPos.x;
            y0 = targetPos.y;
        } else {
            x0 = startPos.x;
            y0 = startPos.y;
        }
        velocityX = (x - x0) / 8;
        velocityY = (y - y0) / 8;

        stepTick = 0;
        stepIndex = 0;
    }

    public final void setSceneLine(boolean shown) {
        sceneLineShown = shown;
        if(sceneLineShown) {
            // The line starts at the screen height and rises by 3 per move, so it takes longer on
            // taller screens.
            sceneLineY = screen.height;
            sceneLinePhase = 1;
        }
    }

    /**
     * Returns the phase after this call's step, and 0 while idle.
     */
    public final int advanceHurt() {
        if(hurtPhase != 0) {
            hurtTick++;
            if(hurtTick == 4) {
                hurtTick = 0;
                switch(hurtPhase) {
                    case 1:
                        hurtPhase = 2;
                        break;

                    default:
                        hurtPhase = 0;
                        break;

                    case 2:
                        hurtPhase = 0;
                        break;
                }
            }
            return hurtPhase;
        } else {
            return 0;
        }
    }

    public final int getLeftEdge(int zone) {
        switch(zone) {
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

    public final int getTopEdge(int zone) {
        switch(zone) {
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
     * Steps once every 3 calls. The step with stepIndex at 8 ends the move without moving, so the
     * position changes 8 times and the move ends on call 27. stepIndex is left at 9.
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

    /**
     * Falls from 200 at stepIndex 0 by 15 a step to 80 at 8. After the move ends, stepIndex 9
     * gives 65.
     */
    public final int getMoveAlpha() {
        return 80 + (8 - stepIndex) * 15;
    }

    public final int getMoveState() {
        return moveState;
    }

    /**
     * The tick is compared before it is incremented, so the phase advances on every 6th call. From
     * a fresh start, phases 1 to 5 take 30 calls before it returns 0.
     */
    public final int advanceMilestoneAnim() {
        int i = 0;
        if (milestoneAnim != 0) {
            if(milestoneTick++ == 5) {
                milestoneTick = 0;
                if(milestoneAnim == 1) {
                    milestoneAnim = 2;
                } else
                if(milestoneAnim == 2) {
                    milestoneAnim = 3;
                } else
                if(milestoneAnim == 3) {
                    milestoneAnim = 4;
                } else
                if(milestoneAnim == 4) {
                    milestoneAnim = 5;
                } else
                if(milestoneAnim == 5) {
                    milestoneAnim = 0;
                }
            }
            i = milestoneAnim;
        }
        return i;
    }

    public final int getMilestone() {
        return milestone;
    }

    public final boolean isSceneLineShown() {
        return sceneLineShown;
    }

    public final int getSceneLineY() {
        return sceneLineY;
    }

    /**
     * Rises 3 pixels a call, so a 480-high screen takes 160 calls. Reaching 0 also clears the
     * phase, so advanceSceneLine then returns 0.
     */
    public final void moveSceneLine() {
        if(sceneLineShown) {
            sceneLineY -= 3;
            if (sceneLineY <= 0) {
                sceneLineShown = false;
                sceneLinePhase = 0;
                sceneLineTick = 0;
            }
        }
    }

    /**
     * Loops through phases 1-3 every 4 calls until moveSceneLine clears it.
     */
    public final int advanceSceneLine() {
        if(sceneLinePhase != 0) {
            sceneLineTick++;
            if(sceneLineTick == 4) {
                sceneLineTick = 0;
                if(sceneLinePhase == 1) {
                    sceneLinePhase = 2;
                } else
                if(sceneLinePhase == 2) {
                    sceneLinePhase = 3;
                } else
                if(sceneLinePhase == 3) {
                    sceneLinePhase = 1;
                }
            }
        }
        return sceneLinePhase;
    }

    /**
     * The scene counts 2, 3, 1 in turn; the first scene change after construction gives 2.
     */
    public final void startSceneChange() {
        sceneChanging = true;
        sceneChangePhase = 1;
        sceneChangeTick = 0;
        
        scene++;
        if(scene > 3) {
            scene = 1;
        }
    }

    public final boolean isSceneChanging() {
        return sceneChanging;
    }

    public final int getScene() {
        return scene;
    }

    /**
     * Six phases of 3 calls each; sceneChanging clears when phase 6 ends.
     */
    public final int advanceSceneChange() {
        // Returns the phase after stepping. A full change takes 18 calls from startSceneChange.
        if(sceneChangePhase != 0) {
            sceneChangeTick++;
            if(sceneChangeTick == 3) {
                sceneChangeTick = 0;
                if(sceneChangePhase == 1) {
                    sceneChangePhase = 2;
                } else
                if(sceneChangePhase == 2) {
                    sceneChangePhase = 3;
                } else
                if(sceneChangePhase == 3) {
                    sceneChangePhase = 4;
                } else
                if(sceneChangePhase == 4) {
                    sceneChangePhase = 5;
                } else
                if(sceneChangePhase == 5) {
                    sceneChangePhase = 6;
                } else
                if(sceneChangePhase == 6) {
                    sceneChangePhase = 0;
                    sceneChanging = false;
                }
            }
        }
        return sceneChangePhase;
    }

    /**
     * Every 6th call swaps toggleState between 1 and 2. Any other value is left unchanged.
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

    /**
     * The offset stays 0 for the first 60 calls of computeFinishOffset.
     */
    public final void startFinish() {
        finishing = true;
        finishTick = 0;
        finishDelay = 60;
    }

    /**
     * Each call advances the tick. At tick 60 the offset is 9, at 63 it is 18, and it grows by 9
     * every 3 calls.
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

    public final boolean isFinished() {
        // This calls computeFinishOffset, so it also advances the tick. On a 480-high screen it
        // turns true at tick 252, where the offset reaches 585.
        return computeFinishOffset() >= screen.height + 100;
    }
}
