package game.core;

/**
 * The leaderboard connection callbacks set CONNECTED and DISCONNECTED.
 */
public enum ConnectionState {
	CONNECTED,
	CONNECTING,
	DISCONNECTED
}
