package com.talvobex.game.ninja.entity;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Holds the whole game state and advances it one frame per update call; state 1 is running, 0
 * paused, 3 the game over delay and 2 finished.
 */
public final class GameModel
{	
	// Aktualny stan gry
	public int state = 1;
	// Wynik
	private int score = 0;
	// Klasa
	private int level = 1;
	// Pozostale zycie
	private int health = 8;
	// Spawns counted towards the next level
	private int stepCounter = 0;
	
	private Random random = new Random();
	
	private int bonusCount = 0;
	/**
	 * Spawn distance: with scrollSpeed -40, spawnTimer grows 40 per frame, so a platform appears
	 * every 30 frames.
	 */
	private int spawnInterval = 1200;
	
	// Distance scrolled since the last spawn
	private int spawnTimer = 0;
	// Scrolling speed
	private int scrollSpeed = -40;
	/**
	 * Scroll speed saved before the combo power up forces -90; 0 means nothing to restore.
	 */
	private int savedScroll = 0;
	
	public Sequence spikes;
	public Slider trap;
	public LinkedList enemies;
	public LinkedList coins;
	public int comboCount;
	public int coinCount;
	private int rewardStage = 0;
	
	// Current ninja state
	private Blade ninja;
	// Target vertical movement of the ninja
	private int targetY;
	// Platforms
	private LinkedList platforms;
	// Bonus event
    private Layout bonusEvent;
	private Wave powerUp;
	// Panel with buttons and health meter
	private Hero panel;
	// Current screen object
	private Coord screen;
	// Current accelerometer tilt meter value
	private int 	tilt;
	// Delay after game over before the state changes
	private int gameOverTimer = 0;
	// Background scroller
	public Scroller background;
	// Popups
	public ScorePopup popups;
    
	// The actual class difficulty
	private int difficulty;
	
	public GameModel(Coord screen, int difficulty)
	{
		Log.v("UIModel", "screen Width=" + screen.width + ",screen Height=" + screen.height);
		this.screen = screen;
		// Add UI
		this.panel = new Hero(screen, screen.height - 27, screen.width - 6, screen.height - 12);
    	// Add UI animated background
	    this.background = new Scroller(screen.width, screen.height);
    	this.background.setSpeed(2);
    	this.popups = new ScorePopup(screen.width, screen.height);
    	this.difficulty = difficulty;
		// Add ninja
	    this.ninja = new Blade((screen.width - 32) / 2, screen.height * 3 / 4);
	    this.targetY = 80;
		// Starting platform
	    this.platforms = new LinkedList();
	    // Starting platform centered at the bottom edge, 100 wide.
	    this.platforms.add(new Player((screen.width - 100) / 2, screen.height, 0, 1, 1, 0, 0));
	    this.bonusEvent = new Layout();
	    this.powerUp = new Wave();
	    this.trap = new Slider(screen.height);
	    enemies = new LinkedList();
	    // Three enemy slots with staggered initial delays so they do not all appear together.
	    enemies.add(new Power(400));
	    enemies.add(new Power(800));
	    enemies.add(new Power(1250));
	    spikes = new Sequence();
	    coins = new LinkedList();
	    comboCount = 0;
	    coinCount = 0;
	}

	/**
	 * A roll value of 3 selects the airborne animations 3..5, anything else the grounded 0..2; the
	 * tilt sign picks left, right or still.
	 */
	private void updateNinjaAnim(int roll64degrees) 
	{
		if (roll64degrees == 3)
		{
			if (tilt > 0) {
		    	ninja.setAnim(5);
		    }
		    else if (tilt < 0) {
		    	ninja.setAnim(4);
		    }
		    else {
		    	ninja.setAnim(3);
		    }
		}
		else 
		{
			if (tilt > 0) {
		    	ninja.setAnim(2);
		    }
		    else if (tilt < 0) {
		    	ninja.setAnim(1);
		    }
		    else {
		    	ninja.setAnim(0);
		    }
		}
	}
	
	private void applyAction(int id, int x, int y)
	{
		// Przywrocenie szybkosci przesuniecia tla
		if (id == 1 || id == 2 || id == 6) {
			// Picking up a power up while the combo power up runs brings back the saved scroll
			// speed first.
			if (powerUp.isActive() && powerUp.getType() == 3) {
				restoreScroll();
			}
		}
		if (id == 1)
		{
			powerUp.setType(1);
			powerUp.setActive(true);
			background.setSpeed(6);
			// Odtwarzanie dzwieku
			SoundPlayer.playSound(12);
		}
		else if (id == 2)
		{	
			// Turning the old power up off first resets the background speed before the new one
			// sets 4.
			if (powerUp.isActive()) {
				powerUp.setActive(false);
				background.setSpeed(2);
			}
			powerUp.setType(2);
			powerUp.setActive(true);
			// Odtwarzanie dzwieku
			SoundPlayer.playSound(12);
			background.setSpeed(4);
		}
		else if (id == 3)
		{
			trap.start(ninja.getTop() + 24);
			// Odtwarzanie dzwieku
			SoundPlayer.playSound(12);
		}
		else if (id == 4)
		{
			changeHealth(2);
			popups.addPopup(x + 3, y - 10, 1);
		}
		else if (id == 5)
		{
			changeHealth(4);
			popups.addPopup(x + 3, y - 10, 3);
		}
		
		// Type 3 is handled by the trap itself, so the panel launches only for the other kinds.
		if (id == 1 || id == 2 || id == 4 || id == 5 || id == 6)
		{
			this.panel.launch(id, x, y);
		}
	}
	
	/**
	 * Takes a float but health is int, so the compound add truncates; only losses light up the
	 * meter.
	 */
	private void changeHealth(float change)
	{
		// Changing the remaining health
		health += change;
		if (health > 8) 
		{
			health = 8;
		}
		else if (health < 0) 
		{
			health = 0;
		}
		// Lighting up the health meter
		if (change < 0) {
			this.panel.startHurt();
		}
	}
	
	/**
	 * nextInt(14) gives 0..13; 1..6 each map to themselves, so each effect has chance 1/14 and
	 * plain 0 has 8/14.
	 */
	private int randomElevator() 
	{
		int effect = 0;
		int num = random.nextInt(14);
		switch (num) {
		case 1:
			effect = 1;
			break;
			
		case 2:
			effect = 2;
			break;
			
		case 3:
			effect = 3;
			break;
			
		case 4:
			effect = 4;
			break;
			
		case 5:
			effect = 5;
			break;
			
		case 6:
			effect = 6;
			break;
			
		default:
			effect = 0;
			break;
		}
		return effect;
	}
	
	/**
	 * Returns 1, 2 or 3, each with chance one third.
	 */
	private int randomBonusType() {
		int id = random.nextInt(3);
		switch (id) {
		case 0:
			return 1;
			
		case 1:
			return 2;
			
		default:
			return 3;
		}
	}
	
	private void restoreScroll() {
		if (savedScroll != 0) {
			scrollSpeed = savedScroll;
			savedScroll = 0;
		}
	}
	
	/**
	 * Runs only while playing, so repeated hits in the same frame do not restart the 450-frame
	 * delay.
	 */
	private void gameOver() 
	{
		if (state == 1) {
    		// Odtwarzanie dzwieku
    		SoundPlayer.playSound(7);
			state = 3;
			ninja.setAnim(13);
			scrollSpeed = 0;
			background.setSpeed(0);
			gameOverTimer = 450;
			panel.startFinish();
		}
	}
	
	// Screen touched by player
	public final int onTouch(int x, int y)
	{
		// Defaults to 2 so touches in other states report id 2; a game over touch reports 0.
		int id = 2;
		int result = 0;
		if (state == 3)
		{
			// After game over only the finish button is checked
			if (panel.isFinished() && panel.hitZone(x, y) == 4) {
				state = 2;
			}
		}
		else
		{
			if (state == 0) {
				// Resuming a paused game
				state = 1;
			}
			else 
			{
	    		id = panel.hitZone(x, y);
	    		if (id == 1) {
					// Pause the game
					state = 0;
	    		}
	    		else if (id == 3) {
	    			// Check if combo reach max level
	    	    	if (isComboReady()) {
	    	    		// Set combo power up
						powerUp.setType(3);
						powerUp.setActive(true);
	    	    		ninja.setAnim(3);
		    	    	// Saved here so restoreScroll can undo the -90 boost when the power up
		    	    	// ends or another is taken.
		    	    	savedScroll = scrollSpeed;
						scrollSpeed = -90;
			    		background.setSpeed(9);
			    		// Odtwarzanie dzwieku
			    		SoundPlayer.playSound(12);
			    		// The combo meter is spent on activation and must refill to 40.
			    		comboCount = 0;
	    	    	}
	    	    	else {
	    	    		id = 0;
	    	    	}
	    		}
	    		else {
	    			id = 0;
	    		}
			}
			result = id;
		}
		return result;
	}
	
	public final void update()
	{
		// Every platform shifts by the scroll speed each frame; kinds 6 and 7 also drift left and
		// right.
		for (Player platform : (LinkedList<Player>) platforms) {
			// Scroll the platform
			platform.moveY(scrollSpeed);
		    int kind = platform.getKind();
		    if (kind == 6) {
		    	// Drifting left
		    	platform.moveX(-1);
		    }
		    else if (kind == 7) {
		    	// Drifting right
		    	platform.moveX(1);
		    }
		}
		// Move all coins
		for (StateSprite coin : (LinkedList<StateSprite>) coins) {
			// Animate only visible coins
			if (coin.getMode() != 0) {
				coin.update();
				coin.moveY(scrollSpeed / 10);
			}
		}
		// Check collisions with the coins
		for (StateSprite coin : (LinkedList<StateSprite>) coins) {
			int state = coin.getMode();
			if (state == 2) {
				// Already collected
				continue;
			}
			else if (state != 0) {
				if (coin.collides(ninja.getX(), ninja.getTop(), ninja.getRight(), ninja.getBottom())) {
					// Collecting regular coins
					coin.setMode(2);
					// Play sound
					SoundPlayer.playSound(20);
					// Count the gold
					coinCount++;
					// The combo meter is capped at 40; coins still count toward coinCount once it
					// is full.
					if (comboCount >= 40) {
						comboCount = 40;
						continue;
					}
					// Add combo points
					comboCount++;
					if (comboCount >= 40) {
						comboCount = 40;
					}
				}
			}
		}
		// Move the spikes
		spikes.update();
		for (Power enemy : (LinkedList<Power>) enemies) {
			// Moving enemies accelerate
			if (enemy.getState() == 1) {
				enemy.accelerate();
			}
		}
	    if (trap.isActive()) {
	    	trap.move();
	    }
		// Moving the ninja on screen
	    ninja.shiftX(tilt);
		// While the combo power up runs the ninja is moved only by the float code below, not by
		// targetY.
		if (!powerUp.isActive() || powerUp.getType() != 3) {
			ninja.moveY(targetY);
		}
	    // Moving background scene
	    if (background != null) {
	    	background.scroll();
	    }
		// Manage traps
		if (trap.isActive()) {
		    for (Player platform : (LinkedList<Player>) platforms) {
		    	// Any non-plain platform inside the trap band turns plain.
		    	if (platform.getKind() != 0 && (platform.getBottom() >= trap.getTop() && platform.getBottom() <= trap.getBottom()))
		    	{
		    		// Reset platforms inside the trap
		    		platform.resetKind();
		    	}
		    }
		    for (Power enemy : (LinkedList<Power>) enemies) {
		    	if (enemy.getState() == 1) {
			    	if (enemy.y > trap.getTop() && enemy.getBottom() < trap.getBottom()) {
			    		enemy.setState(2);
			    	}
		    	}
		    }
		    // Remove spikes
		    int spikesState = spikes.getState();
		    // Spikes in states 2 or 3 recoil once they reach the trap; state 1 is reset outright.
		    if (spikesState == 2 || spikesState == 3) {
			    if (spikes.getPosition() >= trap.getTop()) {
			    	spikes.startRecoil();
		    		// Odtwarzanie dzwieku
		    		SoundPlayer.playSound(17);
			    }
		    }
		    else if (spikesState == 1) {
		    	spikes.reset();
		    }
		}
	    // Count down power
	    if (powerUp.isActive()) {
	    	// Powerup deactivates automatically at end of duration
			if (!powerUp.advanceTimer()) {
				powerUp.setActive(false);
				restoreScroll();
				background.setSpeed(2);
	    		// Odtwarzanie dzwieku
	    		SoundPlayer.playSound(13);
			}
	    }
	    
	    // Removing elapsed platforms from top
	    if (platforms.size() > 0) {
	    	Player platform = ((Player) platforms.getFirst());
	    	// Only the first platform is checked, once per frame, relying on the list being
	    	// ordered oldest first.
	    	if (platform.getBottom() <= screen.offsetY) {
	    		platforms.remove();
		    }
	    }
	    // Checking the ninja height (has it hit the spikes, losing health)
	    int ninjaY = (ninja.getTop());
	    if (ninjaY <= spikes.getPosition()) {
	    	boolean addCheers = false;
	    	// Only the star (type 2) still lets spikes hurt; other active power ups make the ninja
	    	// immune.
	    	if (!powerUp.isActive() || powerUp.getType() == 2) {
	    		// Ignored while a power up other than the star is active
	    		this.changeHealth(-1);
	    		addCheers = true;
	    	}
	    	if (health <= 0) {
    			gameOver();
	    	}
	    	else if (ninja.getState() == 0 
	    			|| ninja.getState() == 1 
	    			|| ninja.getState() == 2) 
	    	{
	    		// Knocks the ninja down away from the spikes unless it is already in states 0..2.
	    		ninja.moveY(200);
	    	}

			this.targetY = 80;
	    	if (addCheers) {
	    		// Odtwarzanie dzwieku
	    		SoundPlayer.playSound(4);
	    	}
	    }
	    // Checking the ninja height (has it dropped below bottom edge)
	    else if (ninjaY > screen.height) {
	    	gameOver();
    	}
    	// Checking the ninja edges (keeping inside the playing space)
	    else if (ninja.getX() < screen.offsetX) {
	    	this.tilt = 0;
	    	ninja.setX(0);
	    }
	    else if (ninja.getRight() > screen.width) {
	    	this.tilt = 0;
	    	ninja.setX(screen.width - ninja.getWidth());
	    }
	    // Remove expired coins
	    else {
			// Coins are pruned only on frames with no spike, fall or edge event.
			Iterator it = coins.iterator();
			while (it.hasNext()) {
				StateSprite coin = (StateSprite) it.next();
				if (coin.getMode() != 0 && coin.getBottom() < 0) {
					it.remove();
				}
			}
	    }
	    // Ninja platform collision unless the drum beat power up is active
	    if (powerUp.isActive() && powerUp.getType() == 3) {
	    	// Stay in the air for some time
		    if (ninja.getTop() > 200) {
		    	ninja.moveY(-9);
		    }
	    }
	    else {
	    	boolean managed = false;
	    	for (Player platform : (LinkedList<Player>) platforms)
			{
				//	Checking player vs platform collision
				if (ninja.getBottom() >= platform.getTop() && ninja.getBottom() < platform.getBottom()
					&& ninja.getRight() > platform.getLeft() && ninja.getX() < platform.getRight())
				{
					if (ninja.getState() != 0 
						&& ninja.getState() != 2
						&& ninja.getState() != 1)
					{
						// Landing on the platform
						this.score += level;
						// Landing makes the ninja ride with the scroll; each landing adds the
						// current level to score.
						this.targetY = scrollSpeed;
						ninja.setY(platform.getY() - ninja.getHeight() * 10);
						if (platform.getKind() == 3 && !powerUp.isActive()) {
			    			this.changeHealth(-1);
						}
						if (health <= 0) {
			    			this.gameOver();
						}
						// Play sound
						int sound;
						updateNinjaAnim(0);
						switch (platform.getKind()) {
						case 0:
							sound = 1;
							break;
						case 1:
							sound = 2;
							break;
						case 2:
							sound = 3;
							break;
						case 3:
							// Spiked platforms hurt and sound hurt only without an active power
							// up.
							sound = !powerUp.isActive()
								? 4 : 1;
							break;
						case 4:
						case 5:
							sound = 5;
							break;
						default:
							sound = 1;
						}
						// Odtwarzanie dzwieku
			    		SoundPlayer.playSound(sound);
					}
					else if (platform.getKind() == 2) {
						// Spring platform lifts the ninja
				    	targetY = scrollSpeed - 80;
				    	ninja.moveY(-10);
						updateNinjaAnim(3);
						platform.decrementCooldown();		
					}
					else {
						// Check lateral force of the platform
				    	int platformType = platform.getKind();
				    	if (platformType == 4) {
					    	ninja.shiftX(-4);
				    	}
				    	else if (platformType == 5) {
				    		ninja.shiftX(4);
				    	}
				    	// Disappearing platforms
				    	else if (platformType == 1 
			    				&& (!(powerUp.isActive() && powerUp.getType() == 2))
			    				&& platform.isHitDepleted())
			    		{
				    		// Removing during the for-each is followed at once by break, so the
				    		// iterator is not used again.
				    		platforms.remove(platform);
				    	}
				    	updateNinjaAnim(0);
					}
					managed = true;
					break;
				}
			}
	    	if (!managed) { 	
	    		// No platform below the ninja
	    		if (targetY < scrollSpeed) {
	    			targetY += 3;
	    		}
	    		else {
	    			targetY = 80;
	    		}
	    		updateNinjaAnim(3);
	    	}
	    }	    
	    // Bonus event
		Layout bonus = bonusEvent;
		// Bonus countdown and pickup pause while the combo power up runs, unless the trap is
		// active.
		if (!powerUp.isActive() || powerUp.getType() != 3 || trap.isActive()) {
			// Decrement countdown timer
			bonus.timer--;
		    if (bonus.kind != 0 && bonus.timer > 0) {
			    if (ninja.getRight() > bonus.left && ninja.getX() < bonus.right) {
				    if ((ninja.getBottom() >= bonus.top 
				    		&& ninja.getBottom() < bonus.bottom)
				    || 	(ninja.getTop() > bonus.top 
				    			&& ninja.getTop() <= bonus.bottom)) {
			    		// Odtwarzanie dzwieku
			    		SoundPlayer.playSound(6);
				    	this.score += bonus.kind;
				    	this.applyAction(bonus.kind, bonus.left, bonus.top);
				    	// Remove event (disabling the collision check)
				    	bonus.kind = 0;
				    }
	    	    }
	    	}  
		}
		else {
			// During the combo power up each frame retriggers the trap at the ninja position.
			applyAction(3, -1, -1);
		}
	    // Enemies
	    for (Power enemy : (LinkedList<Power>) enemies) {
		    if (enemy.getState() != 0) {
		    	if (enemy.getState() == 2) {
		    		// Enemy in destruction mode
		    		enemy.tick();
		    	}
			    else if (ninja.getTop() - 4 <= enemy.getBottom() && ninja.getBottom() >= enemy.y 
			    		&& ninja.getRight() + 4> enemy.x && ninja.getX() - 4 < enemy.getRight()) {
			    	// Ninja touches the enemy
			    	int sound = 0;
			    	// Power ups 1 and 3 destroy enemies on contact; otherwise contact costs 2
			    	// health and pushes the ninja 20 left.
			    	if (powerUp.isActive() && (powerUp.getType() == 1 || powerUp.getType() == 3)) {
			    	    // The power up destroys the enemy
						enemy.setState(2);
		    			sound = 16;
			    	}
			    	else {
	    				// Hit and lose health
						this.changeHealth(-2);
				    	ninja.setX(ninja.getX() - 20);
		    			enemy.setState(0);
		    			sound = 4;
		    		}
		    		// Odtwarzanie dzwieku
		    		SoundPlayer.playSound(sound);
		    	}    
		    	else if (enemy.getBottom() > screen.height + 20 || enemy.y < screen.offsetY - 20) {							
			    	// Remove enemies that left the screen
				    enemy.setState(0);
			    }
		    }
	    }
	    
	    // Moving the panel button
	    if (panel.isMoving()) {
	    	panel.updateMove();
	    }
	    boolean finished = false;
	    int currentScore = this.getScore();
	    // Score milestones trigger the meter warning
	    if (panel.getMilestone() == 0 && currentScore >= 500) {
	    	panel.setMilestone(500);
	    	finished = true;
	    }
	    else if (panel.getMilestone() == 500) {
		    if (currentScore >= 1000) {
		    	panel.setMilestone(1000);
		    	finished = true;
		    }
	    }
	    else if (panel.getMilestone() == 1000) {
		    if (currentScore >= 1500) {
		    	panel.setMilestone(1500);
		    	finished = true;
		    }
	    }
	    else if (panel.getMilestone() == 1500) {
		    if (currentScore >= 2000) {
		    	panel.setMilestone(2000);
		    	finished = true;
		    }
	    }
	    else if (panel.getMilestone() == 2000) {
		    if (currentScore >= 2500) {
		    	panel.setMilestone(2500);
		    	finished = true;
		    }
	    }
	    else if (panel.getMilestone() == 2500) {
		    if (currentScore >= 3000) {
		    	panel.setMilestone(3000);
		    	finished = true;
		    }
	    }
	    else if (panel.getMilestone() == 3000) {
		    if (currentScore >= 3500) {
		    	panel.setMilestone(3500);
		    	finished = true;
		    }
	    }
	    else if (panel.getMilestone() == 3500) {
		    if (currentScore >= 4000) {
		    	panel.setMilestone(4000);
		    	finished = true;
		    }
	    }
	    else if (panel.getMilestone() == 4000) {
		    if (currentScore >= 4500) {
		    	panel.setMilestone(4500);
		    	finished = true;
		    }
	    }
	    else if (panel.getMilestone() == 4500) {
		    if (currentScore >= 5000) {
		    	panel.setMilestone(5000);
		    	finished = true;
		    }
	    }
	    else if (panel.getMilestone() == 5000) {
		    if (currentScore >= 5500) {
		    	panel.setMilestone(5500);
		    	finished = true;
		    }
	    }
	    if (finished) {
    		// Odtwarzanie dzwieku
    		SoundPlayer.playSound(15);
	    }
	    // Scene change for every 73 collected coins
        if (!panel.isSceneChanging())
        {
        	if (!panel.isSceneLineShown()) {
        		finished = false;
	        	// rewardStage rises by one per 73 coins; for example 150 coins give 2, so two
	        	// scene changes occur in turn.
	        	int coinBonus = (coinCount / 73);
	        	if (coinBonus > rewardStage) {
	        		rewardStage++;
        	    	finished = true;
	        	}
	        	if (finished) {
	        		panel.setSceneLine(true);
	        	}
        	}
        	else {
        		panel.moveSceneLine();
        		if (ninja.getBottom() > panel.getSceneLineY()) {
        			panel.setSceneLine(false);
        			panel.startSceneChange();
    	    		// Odtwarzanie dzwieku
    	    		SoundPlayer.playSound(18);
        		}
        	}
        }
	    panel.toggleRotation();
	    // After game over nothing new is spawned.
	    if (state == 3) {
		    return;
	    }
	    // Next platform spawn countdown
	    spawnTimer -= scrollSpeed;
	    if (spawnTimer >= spawnInterval) {
    		spawnTimer -= spawnInterval;
		    // Add platform
		    int kind;
		    int elevator;
		    int frameCount;
		    int frameTicks;
				    
		    // nextInt(20): 0..8 are still platforms of kinds 1, 2 and 0, 9..16 two-frame kinds 4, 5, 7
		    // and 6 with a random elevator, 17..19 kind 0 with a random elevator.
		    switch (this.random.nextInt(20)) {
		    case 0:
		    case 1:
		    case 2:
		    	elevator = 0;
		    	kind = 1;
		    	frameCount = 1;
		    	frameTicks = 1;
		    	break;

		    case 3:
		    case 4:
		    case 5:
		    	elevator = 0;
		    	kind = 2;
		    	frameCount = 1;
		    	frameTicks = 1;
		    	break;
		    	
		    case 6:
		    case 7:
		    case 8:
		    	elevator = 0;
		    	kind = 0;
		    	frameCount = 1;
		    	frameTicks = 1;
		    	break;
		    	
		    case 9:
		    case 10:
		    	elevator = randomElevator();
		    	kind = 4;
		    	frameCount = 2;
		    	frameTicks = 15;
		    	break;
		    	
		    case 11:
		    case 12:
		    	elevator = randomElevator();
		    	kind = 5;
		    	frameCount = 2;
		    	frameTicks = 15;
		    	break;

		    case 13:
		    case 14:
		    	elevator = randomElevator();
		    	kind = 7;
		    	frameCount = 2;
		    	frameTicks = 15;
		    	break;
		    	
		    case 15:
		    case 16:
		    	elevator = randomElevator();
		    	kind = 6;
		    	frameCount = 2;
		    	frameTicks = 15;
		    	break;

		    default:
		    	elevator = randomElevator();
		    	kind = 0;
		    	frameCount = 1;
		    	frameTicks = 1;
		    }
			// Where the elevator stands on the new platform
			int elevatorX = random.nextInt(60) + 5;
		    // screen.width must exceed 100 or nextInt throws; the platform is kept inside the right
		    // edge.
		    int x = random.nextInt(screen.width - 100);
			int spawnY = (screen.height + 48 + 35);
			Player platform = new Player(x, spawnY, kind, frameCount, frameTicks, elevator, elevatorX);
			platforms.add(platform);
			// Add coins above the platform
			int z = x;
			int realLevel = spawnY - 25;
			// Up to three coins 35 apart, each with chance two thirds; the middle one is raised 10
			// half the time.
			for (int k = 0; k < 3; k++) {			
			    if (random.nextInt(3) != 0) 
			    {
			    	int coinY = k == 1 && random.nextInt(2) == 0 
			    		? realLevel - 10 : realLevel;
			    	coins.add(new StateSprite(z, coinY));
			    }
			    z += 25 + 10;
			} 
		    // Add bonus event
		    if (bonus.timer <= 0) {
		    	switch (this.random.nextInt(13)) {
		    	case 0:
		    	case 1:
		    		bonus.kind = 1;
		    		break;

		    	case 2:
		    	case 3:
		    		bonus.kind = 2;
		    		break;

		    	case 4:
		    	case 5:
		    		bonus.kind = 3;
		    		break;

		    	case 6:
		    	case 7:
		    	case 8:
		    		// Heal bonuses (4, 5) are swapped for a random power up when health is already
		    		// full or nearly full.
		    		bonus.kind = health == 8
		    			? randomBonusType() : 4;
		    		break;

		    	case 9:
		    	case 10:
		    		bonus.kind = health == 8 || health + 1 == 8
		    		? randomBonusType() : 5;
		    		break;

		    	case 11:
		    		bonus.kind = 4;
		    		break;

		    	case 12:
		    		bonus.kind = randomBonusType();
		    		break;
		    		
		    	default:
		    		bonus.kind = 0;
		    		break;
		    	}
		    	if (bonus.kind != 0) {
		    		if (bonus.kind == 6) {
		    			bonus.angle++;
		    		}
		    		// Ukladmy parametry nastepnego "bonusu"
		    		int left;
			    	int top;
		    		if (bonus.kind != 6) {
			    		// Bonus area needs screen.width over 100 and screen.height over 120; its hit box is
			    		// 24 square.
			    		left = random.nextInt(screen.width - 100) + 20;
			    		top = random.nextInt(screen.height - 120) + 30;			    		
		    		}
		    		else {
		    			left = random.nextInt(100) + 80;
		    			top = random.nextInt(80) + 100;
		    		}
		    		bonus.left = left;
		    		bonus.top = top;
			    	bonus.right = bonus.left + 24;
			    	bonus.bottom = bonus.top + 24; 
		    		bonus.timer = 450;
		    		bonusCount++;
		    	}
		    }
		    // Checking class progress
	    	stepCounter++;
		    // Every 40 spawns raises the level; scroll speeds up by 10 at levels 20, 60 and 200.
		    if (stepCounter == 40) {
		    	// Zwiekszmy poziom trudnosci gry
		    	stepCounter = 0;
		    	level++;
		    	// No further scroll change after level is higher than the last level
		    	if (level <= 200) {
			    	if (level == 20) {
			    		scrollSpeed -= 10;
			    	}
			    	else if (level == 60) {
			    		scrollSpeed -= 10;
			    	}
			    	else if (level == 200) {
			    		scrollSpeed -= 10;
			    	}
			    	if (level >= 2 && this.difficulty == 0) {
			    		// Switching to normal difficulty
			    		difficulty = 1;
			    	}
				    int state = ninja.getState();
				    if (state == 0 || state == 2 || state == 1) {
			    		this.targetY = scrollSpeed;
				    }
			    }
		    }
    	}
	    
		for (Power enemy : (LinkedList<Power>) enemies) {
			// The post-decrement means start drops every frame, and the slot fires once it reaches
			// 0 or below.
			if (enemy.start-- <= 0 && enemy.start <= 0
			&& enemy.getState() == 0) {	
				int cooldown = enemy.getInitial();
				int type = 0;
	    		// Types 1..4 each have chance 3/18; the other 6/18 give no enemy and a 30-frame
	    		// wait.
	    		int num = random.nextInt(18);
				switch (num) {
				case 0:
				case 1:
				case 2:
					type = 1;
					break;
					
				case 3:
				case 4:
				case 5:
					type = 2;
					break;
				
				case 6:
				case 7:
				case 8:
					type = 3;
					break;
					
				case 9:
				case 10:
				case 11:
					type = 4;
					break;
				}
				
				if (type == 0) {
					// Wait just a bit before next enemy check
					enemy.start = 30;
					continue;
				}
				// Spawn an enemy at the top of the screen
				enemy.y = 3;
				// x falls in 30..289.
				enemy.x = random.nextInt(260) + 30;
				// Respawn delay shrinks 10 per level but never below 100 frames.
				enemy.start = cooldown - level * 10;
				if (enemy.start <= 100) {
					enemy.start = 100;
				}
				enemy.setPhase(type);
				enemy.setState(1);
    			// Odtwarzanie dzwieku
    			SoundPlayer.playSound(14);
			}
		}
		// Spawn new spikes
		if (spikes.getState() == 0 && spikes.getTimer() >= 250) {
			// Chance of spawning a spike strip
			boolean ok = false;
			switch (this.random.nextInt(3)) {
			case 0:
			case 1:
				ok = true;
				break;
			}
			if (ok) {
				int id = getScore();
				int range;
				// Spike length grows with score bands; one draw decides both the roll outcome and
				// the longer range.
				if (id < 500) {
					ok = random.nextInt(4) == 0;
					range = !ok ? 20 : 30;
				}
				else if (id >= 500 && id <= 1500) {
					ok = random.nextInt(4) == 0;
					range = !ok ? 40 : 50;
				}
	    		else if (id >= 1500 && id <= 2500) {
					ok = random.nextInt(4) == 0;
					range = !ok ? 70 : 70;			
	    		}
	    		else {
					ok = random.nextInt(3) == 0;
					range = !ok ? 100 : 120;
	    		}
	    		spikes.start(range);
	    		// Odtwarzanie dzwieku
	    		SoundPlayer.playSound(17);
			}
			else {
				// Reset the delay before the next check
				spikes.resetTimer();
			}
		}
	}
	
	//=====================================================
	// Sensor methods
	//=====================================================
	// Updating ninja tilt from accelerometer
	public final void onTilt(float gravity)
	{
        // Real values of accelerometer are from -10 to 10
        // Tilt is inverted: negative readings move right; the dead zone is -1.5 to 1.5, and
        // exactly 5 matches no branch, leaving tilt unchanged.
        if (gravity < -5) {
        	this.tilt = 10 + difficulty;
        }
        else if (gravity >= -5 && gravity < -4) {
        	this.tilt = 8 + difficulty;
        }
        else if (gravity >= -4 && gravity < -3) {
        	this.tilt = 6 + difficulty;
        }
        else if (gravity >= -3 && gravity < -2) {
        	this.tilt = 5 + difficulty;
        }
        else if (gravity >= -2 && gravity < -1.5) {
        	this.tilt = 4 + difficulty;
        }
        else if (gravity >= -1.5 && gravity < 1.5) {
        	this.tilt = 0;
        }
        else if (gravity >= 1.5 && gravity < 2) {
        	this.tilt = -4 - difficulty;
        }
        else if (gravity >= 2 && gravity < 3) {
        	this.tilt = -5 - difficulty;
        }
        else if (gravity >= 3 && gravity < 4) {
        	this.tilt = -6 - difficulty;
        }
        else if (gravity >= 4 && gravity < 5) {
        	this.tilt = -8 - difficulty;
        }
        else if (gravity > 5) {
        	this.tilt = -10 - difficulty;
        }
	}

	// Updating ninja tilt from a roll value
	public final void onRoll(float roll)
	{
        // Same mapping over roll, with a dead zone of -20..20 and a step size that grows with
        // difficulty.
        if (roll < -200) {
        	this.tilt = 10 + difficulty;
        }
        else if (roll >= -200 && roll < -140) {
        	this.tilt = 9 + difficulty;
        }
        else if (roll >= -140 && roll < -100) {
        	this.tilt = 8 + difficulty;
        }
        else if (roll >= -100 && roll < -60) {
        	this.tilt = 6 + difficulty;
        }
        else if (roll >= -60 && roll < -20) {
        	this.tilt = 4 + difficulty;
        }
        else if (roll >= -20 && roll <= 20) {
        	this.tilt = 0;
        }
        else if (roll > 20 && roll <= 60) {
        	this.tilt = -4 - difficulty;
        }
        else if (roll > 60 && roll <= 100) {
        	this.tilt = -6 - difficulty;
        }
        else if (roll > 100 && roll <= 140) {
        	this.tilt = -8 - difficulty;
        }
        else if (roll > 140 && roll <= 200) {
        	this.tilt = -9 - difficulty;
        }
        else if (roll > 200) {
        	this.tilt = -10 - difficulty;
        }
	}

	//=====================================================
	// UI handler methods
	//=====================================================
	// If combo power is ready
	public final boolean isComboReady() {
		return (comboCount >= 40);
	}
	
	//=====================================================
	// Game loop handler
	//=====================================================
	// Counting down the delay after game over
	public final void tickGameOver() {
		if (gameOverTimer > 0) {
			gameOverTimer--;
			if (gameOverTimer <= 0) {
				state = 2;
			}
		}
	}
	
	/**
	 * After release the model cannot be updated; ninja, platforms and random are null.
	 */
	public final void release()
	{
		// Releasing memory
		screen = null;
		ninja = null;
		random = null;
		platforms.clear();
		platforms = null;
	}
	
	//=====================================================
	// Property accessors
	//=====================================================
	public final Blade getNinja() {
		return ninja;
	}

	public final Wave getPowerUp() {
		return powerUp;
	}

	public final Hero getPanel() {
		return panel;
	}

	/**
	 * Score shown is distance traveled divided by 20, separate from the landing score field.
	 */
	public final int getScore() {
		return background.getTraveled() / 20;
	}
	
	public final List getPlatforms() {
		return platforms;
	}

	public final Layout getBonusEvent() {
		return bonusEvent;
	}

	public final float getHealthFraction() {
		return health / 8.0f;
	}
	
	// UI display of powerup timeout
	public final float getPowerRatio() {
		if (!powerUp.isActive()) {
			return -1.0f;
		}
	    // Fraction of power up time left, clamped at 0; -1 signals no active power up.
	    float slide = 1.0f - (powerUp.getElapsed() * 1.0f / powerUp.getDuration());
		if (slide <= 0.0) {
			slide = 0.0f;
		}
		return slide;
	}

}
