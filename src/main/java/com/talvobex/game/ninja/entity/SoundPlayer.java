/*
 * Maps small integer sound codes to samples loaded into one shared SoundPool, plays them, and can
 * buzz the vibrator on each play. init has to run before sound is enabled, because it creates the
 * map, pool and random that playSound reads. init also turns sound on, while vibration stays off
 * until setVibrationEnabled(true). Code 0 is ignored, and codes 5 and 20 are swapped for random
 * variants at play time.
 */
package com.talvobex.game.ninja.entity;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.brpyq.yczr.gghgr.R;

import java.util.HashMap;
import java.util.Random;

public abstract class SoundPlayer 
{
	private static HashMap soundIds;
	private static SoundPool soundPool;
	private static Random random;
	private static boolean soundEnabled;
	private static Vibrator vibrator;
	private static boolean vibrationEnabled;
	public static void init(Context context)
	{
		random = new Random();
		// Up to 10 streams play at once, on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap();
		// Each load returns a pool sample id, stored under the game's sound code; codes 9 and 21
		// to 24 are the variants playSound substitutes.
		soundIds.put(1, soundPool.load(context, R.raw.normal, 1));
		soundIds.put(2, soundPool.load(context, R.raw.unstable, 1));
		soundIds.put(3, soundPool.load(context, R.raw.spring, 1));
		soundIds.put(4, soundPool.load(context, R.raw.spiked, 1));
		soundIds.put(5, soundPool.load(context, R.raw.moving, 1));
		soundIds.put(6, soundPool.load(context, R.raw.tools, 1));
		soundIds.put(7, soundPool.load(context, R.raw.gameover, 1));
		soundIds.put(8, soundPool.load(context, R.raw.nextlevel, 1));
		soundIds.put(9, soundPool.load(context, R.raw.moving2, 1));
		soundIds.put(10, soundPool.load(context, R.raw.power, 1));		
		soundIds.put(19, soundPool.load(context, R.raw.click, 1));		
		soundIds.put(12, soundPool.load(context, R.raw.power_on, 1));
		soundIds.put(13, soundPool.load(context, R.raw.power_off, 1));
		soundIds.put(14, soundPool.load(context, R.raw.drop, 1));
		soundIds.put(15, soundPool.load(context, R.raw.meterwarn, 1));	
		soundIds.put(16, soundPool.load(context, R.raw.drop_disappear, 1));	
		soundIds.put(17, soundPool.load(context, R.raw.roof, 1));	
		soundIds.put(18, soundPool.load(context, R.raw.scene_change, 1));
		soundIds.put(11, soundPool.load(context, R.raw.pause, 1));
		soundIds.put(20, soundPool.load(context, R.raw.coin_0, 1));
		soundIds.put(21, soundPool.load(context, R.raw.coin_1, 1));
		soundIds.put(22, soundPool.load(context, R.raw.coin_2, 1));
		soundIds.put(23, soundPool.load(context, R.raw.coin_3, 1));
		soundIds.put(24, soundPool.load(context, R.raw.coin_4, 1));
		// Inicjowanie uslugi wibracji
		if (vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		// Inicjujemy parametry
		soundEnabled = true;
	}
	
    public static void playSound(int soundId) 
    {
    	if (soundId == 0) {
    		return;
    	}
    	// Odtwarzanie dzwiekow
    	if (soundEnabled) {
	    	if (soundId == 5) {
	    		// Sometimes use the alternative moving sound
    			int num = random.nextInt(3);
    			if (num == 1) soundId = 9;
	    	}
	    	else if (soundId == 20) {
	    		// Pick one of the five coin sounds
    			int num = random.nextInt(5);
    			switch (num) {
    			case 0:
    				soundId = 20;
    				break;
    				
    			case 1:
    				soundId = 21;
    				break;
    				
    			case 2:
    				soundId = 22;
    				break;
    				
    			case 3:
    				soundId = 23;
    				break;
    				
    			default:
    				soundId = 24;
    				break;
    			}
	    	}
	    	
	    	try {
	    		// A code with no loaded sample makes the Integer cast unbox null; the resulting
	    		// exception is caught and logged, not passed to the caller.
	    		soundPool.play(((Integer) soundIds.get(soundId)).intValue(), 1.0f, 1.0f, 1, 0, 1.0f );
	    	}
	    	catch (Exception ex) {
	    		Log.d("PlaySounds", ex.toString());
	    	}
    	}
    	// Wibracje (not for the click sound)
    	if (soundId != 19) {
	    	if (vibrationEnabled) {
	    		if (vibrator != null) {
	    			vibrator.vibrate(25);
		    	}
	    	}
    	}
    }

    public static void setSoundEnabled(boolean enable) {
    	soundEnabled = enable;
    }
    
    public static void setVibrationEnabled(boolean enable) {
    	vibrationEnabled = enable;
    }
}
