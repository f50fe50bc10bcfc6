// Stand-in for the LoopMe ad SDK (ad service, not rebuilt): a load error.
package com.loopme;

public class LoopMeError {
	private final String message;

	public LoopMeError(String message) {
		this.message = message;
	}
}
