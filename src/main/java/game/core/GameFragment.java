/*
 * Android fragment hosting the libGDX game. Creating its view starts the game through a
 * GameListener, loads stored configuration, and gives the billing manager singleton a network
 * client. When the saved autoconnect setting is on, it marks the game as connecting and starts the
 * leaderboard API connection.
 */
package game.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import game.billing.BillingManager;

public class GameFragment extends AndroidFragmentApplication {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        GameListener listener = new GameListener();

        View gameView = initializeForView(listener);

        // Config must be loaded before the autoconnect setting is read below.
        ConfigHolder.load();

        NetworkClient networkClient = new NetworkClient(getActivity());
        BillingManager.getInstance().manager = networkClient;

        if (ConfigHolder.getBoolean("Autoconnect to play", false)) {
            Game.gameState = ConnectionState.CONNECTING;
            LeaderboardHelper.apiClient.connect();
        }

        return gameView;
    }

}
