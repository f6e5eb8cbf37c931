/*
 * Keeps a list of "+value" popups and draws them each frame. Each popup rises 7 pixels and grows
 * from size 20 to 24, one step per draw. It is drawn as white text over a green outline and is
 * dropped 1500 ms after it was added. draw saves the paint's colour, size, flags and typeface and
 * restores them afterwards, and it saves and restores the canvas so its clip does not leak.
 */
package com.talvobex.game.ninja.entity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Vector;

public final class ScorePopup {
    private final int duration=1500; //1500ms
    private int screenWidth;
    private int screenHeight;
    private final int maxTextWidth = 120;
    private final int minTextSize=20;
    private final int maxTextSize=24;
    private final int strokeColor = Color.rgb(34, 138, 34);
    private final int textColor = Color.rgb(255, 255, 255);
    
    private Vector popups;
    private Typeface customTypeface;
    private Typeface savedTypeface;

    
    public ScorePopup(int width, int height){
        popups = new Vector();
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Nudges points near the edges inward once. An x beyond width minus 10 moves left 10, an x
     * under 3 moves right 5, and a y beyond height minus 10 moves up 10. With a width of 320, x
     * 318 becomes 308, but points further out stay off screen.
     */
    public final void addPopup(int x, int y, int value) {
        long currentTime = System.currentTimeMillis();
        
        if (x > screenWidth - 10) {
            x = x - 10;
        }
        
        if (x < 3) {
            x = x + 5;
        }
        
        if (y > screenHeight - 10) {
            y = y - 10;
        }
        
        // create new PopupEntry and add to vector
        PopupEntry newPopup = new PopupEntry(this, x, y, value, currentTime);
        popups.addElement(newPopup);
    }
    
    public final void draw(Canvas canvas, Paint paint) {
        canvas.save();
        
        canvas.clipRect(0, 0, screenWidth, screenHeight);
        
        savedTypeface = paint.getTypeface(); 
        int savedColor = paint.getColor();
        float savedTextSize = paint.getTextSize();
        int savedFlags = paint.getFlags();
        
        if (customTypeface != null) {
            paint.setTypeface(customTypeface);
        }

        // Walking from the end lets remove(i) drop an expired entry without skipping the one after
        // it.
        for(int i = popups.size() - 1; i >= 0; i--) {
            PopupEntry currentPopup = (PopupEntry) popups.get(i);
            String popupText = "+" + Integer.toString(currentPopup.value);
            
            // remove popups whose display time has passed
            if (System.currentTimeMillis() - currentPopup.startTime > duration) {
                popups.remove(i);
                continue;
            }
            
            // Starting at 20, the size reaches the cap of 24 after 4 draws.
            if (currentPopup.size < maxTextSize) {
                currentPopup.size++;
            }
            
            float scale = currentPopup.size;
            int x = currentPopup.x;

            // The new y is stored back in the entry, so the rise adds up across draws.
            currentPopup.y-=7;
            int y = currentPopup.y;
            
            paint.setColor(strokeColor);
            paint.setTextSize(1 + scale);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setFakeBoldText(false);
            
            // used to create the outline of the text
            canvas.drawText(popupText, x - 1, y - 1, paint);
            canvas.drawText(popupText, x, y - 1, paint);
            canvas.drawText(popupText, x + 1, y, paint);
            canvas.drawText(popupText, x, y + 1, paint);

            paint.setColor(textColor);
            paint.setTextSize(scale);
            canvas.drawText(popupText, x, y, paint);
        }
        
        canvas.restore();
        
        paint.setColor(savedColor);
        paint.setTextSize(savedTextSize);
        paint.setFlags(savedFlags);
        paint.setTypeface(savedTypeface);
    }
}
