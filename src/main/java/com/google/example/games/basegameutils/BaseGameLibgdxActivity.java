/*
 * Builds a Games API client in onCreate and turns its connection callbacks into sign-in results
 * for the subclass. A connection counts as success and a failed connection as failure. Sign-in
 * starts only when beginUserInitiatedSignIn is called; nothing here connects on its own.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * The Play Games sign-in base: holds the API client and reports the answer of a sign-in through
 * onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameLibgdxActivity extends Activity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private GoogleApiClient apiClient;

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = new GoogleApiClient.Builder(this, this, this).addApi(Games.API).build();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return apiClient != null && apiClient.isConnected();
	}

	/**
	 * Needs onCreate to have run first, since apiClient is null until then.
	 */
	public void beginUserInitiatedSignIn() {
		apiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		onSignInFailed();
	}
}
