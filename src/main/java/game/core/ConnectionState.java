package game.core;

/**
 * The leaderboard connection callbacks set CONNECTED and DISCONNECTED.
 */
public enum ConnectionState {
	CONNECTED,
	CONNECTING,
	DISCONNECTED;

	/**
	 * Cheats are locked while scores may reach the leaderboard, that is unless disconnected.
	 */
	public boolean isLocked() {
		return this != DISCONNECTED;
	}
}
