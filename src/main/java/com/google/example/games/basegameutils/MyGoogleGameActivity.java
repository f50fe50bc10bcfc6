package com.google.example.games.basegameutils;

/**
 * The Play Games shell of a plain Android game: the logic is MyGoogleGameLibgdxActivity's, so
 * the leaderboard ids set here are the ones the submit code reads.
 */
public class MyGoogleGameActivity extends MyGoogleGameLibgdxActivity {
}
