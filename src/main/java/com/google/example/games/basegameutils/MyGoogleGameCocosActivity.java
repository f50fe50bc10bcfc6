package com.google.example.games.basegameutils;

/**
 * The Play Games shell of a Cocos2d-x game: the logic is MyGoogleGameLibgdxActivity's, so the
 * leaderboard ids set through MyGoogleGameActivity are the ones the submit code reads.
 */
public class MyGoogleGameCocosActivity extends MyGoogleGameLibgdxActivity {
}
