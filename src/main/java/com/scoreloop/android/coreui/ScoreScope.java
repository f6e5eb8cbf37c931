package com.scoreloop.android.coreui;

/**
 * Defines constants for the currently selected highscore scope.
 * 
 */
enum ScoreScope {
	/**
	 * The scores around the current user have been requested.
	 */
	ME,

	/**
	 * Scores of other users are currently requested.
	 */
	OTHER;
}
