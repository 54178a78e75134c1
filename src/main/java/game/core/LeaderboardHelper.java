/*
 * Connects the game to a Google Play Games leaderboard client through static fields, and apiClient
 * and activity must be assigned before the methods are called. ConnectionListener writes
 * connection progress into Game.gameState. Its resolving flag lets only the first failure be acted
 * on until a new listener is built. showLeaderboard opens a board's screen for a connected client.
 * reportScore submits either an empire's age or the player's score, and posts an in-game message
 * when checks on the returned result pass.
 */
package game.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

import d.b.b.a.m.g.b_2;

import java.util.Objects;

import mirebex.galimulator.MainActivity;

public class LeaderboardHelper {
    /**
     * The boards the game reports to. gameId is the identifier handed to the client when showing
     * or submitting.
     */
    public enum Leaderboard {
        OLDEST("YOUR_OLDEST_LEADERBOARD_ID"),
        EMPERORSCORE("YOUR_EMPERORSCORE_LEADERBOARD_ID");

        public String gameId;

        Leaderboard(String id) {
            this.gameId = id;
        }
    }

    /**
     * Shared client for every static method. showLeaderboard dereferences it without a null check.
     */
    public static d.b.b.a.e.k.d_2 apiClient;
    public static ConnectionListener connectionListener;
    /**
     * Set once a failure has been handled, so h0 only logs later failures. Only the
     * ConnectionListener constructor resets it to false.
     */
    public static boolean resolving;
    public static MainActivity activity;

    /**
     * Largest empire age submitted to OLDEST during this process, in raw age units rather than the
     * submitted age / 100. It starts at 0.
     */
    public static int highScore;

    /**
     * Connection callbacks for apiClient. Building one clears resolving, so the next failure is
     * handled again.
     */
    public static class ConnectionListener implements d.b.b.a.e.k.d_2.a_2, d.b.b.a.e.k.d_2.b_2 {
        public final MainActivity activity;

        public ConnectionListener(MainActivity activity) {
            resolving = false;
            this.activity = activity;
        }


        @Override
        public void K(int cause) {
            System.out.println("Connection suspended?! :/");
        }


        @Override
        public void h0(ConnectionResult connectionResult) {
            System.out.println("Connection failed!" + connectionResult);

            // While a resolution is underway or recovery was abandoned, a further failure is
            // printed and nothing else.
            if (resolving) return;

            if (connectionResult.e2()) {
                try {
                    System.out.println("We can fix this! :/");
                    resolving = true;
                    if (connectionResult.e2()) {
                        PendingIntent resolution = connectionResult.f;
                        // A null f throws NullPointerException with message "null reference". The
                        // SendIntentException handler does not catch it.
                        Objects.requireNonNull(resolution, "null reference");
                        // Launched for a result, so the outcome returns to the activity's
                        // onActivityResult under request code 1001.
                        activity.startIntentSenderForResult(resolution.getIntentSender(), 1001, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException e) {
                    System.out.println("Some resolution intent error, sic! :/");
                    // resolving stays true on this path too.
                    apiClient.d();
                }
            } else {

                System.out.println("No way we can recover, we think");
                // DISCONNECTED is the only state where ConnectionState.isLocked is false, so this
                // unlocks cheats. resolving is set so later failures are ignored.
                Game.gameState = ConnectionState.DISCONNECTED;
                resolving = true;
            }

        }

        @Override
        public void n0(Bundle connectionHint) {
            System.out.println("We are connected!");
            // Every state except DISCONNECTED is locked, so connecting relocks cheats.
            Game.gameState = ConnectionState.CONNECTED;
        }

    }

    /**
     * Does nothing unless apiClient.k() is true. Otherwise it runs checks whose messages require a
     * non-null client, a connected client and one configured with the Games API. It then fetches
     * the board's intent for gameId and starts it for a result with request code 0.
     */
    public static void showLeaderboard(Leaderboard leaderboard) {

        if (apiClient.k()) {
            d.b.b.a.i.g.a_2 leaderboards = d.b.b.a.i.a_2.h;
            d.b.b.a.e.k.d_2 client = apiClient;
            String leaderboardId = leaderboard.gameId;
            Objects.requireNonNull((b_2) leaderboards);
            b.d.b.b_2.e(client != null, "GoogleApiClient parameter is required.");
            b.d.b.b_2.p(client.k(), "GoogleApiClient must be connected.");
            d.b.b.a.e.k.a_2<d.b.b.a.i.a_2.a_3> gamesApi = d.b.b.a.i.a_2.f;
            b.d.b.b_2.p(client.i(gamesApi),
                    "GoogleApiClient is not configured to use the Games Api. Pass Games.API into GoogleApiClient.Builder#addApi() to use this feature.");
            boolean connectedToGames = client.j(gamesApi);
            if (!connectedToGames) {
                // Throws IllegalStateException when client.j(gamesApi) is false, so a caller that
                // cannot rule this out has to guard the call.
                throw new IllegalStateException("GoogleApiClient has an optional Games.API and is not connected to Games. Use GoogleApiClient.hasConnectedApi(Games.API) to guard this call.");
            }
            Intent intent = null;
            d.b.b.a.e.n.b_2 gamesClient;
            if (connectedToGames) {
                gamesClient = (d.b.b.a.i.f.q) client.g(d.b.b.a.i.a_2.a);
            } else {
                gamesClient = null;
            }
            Objects.requireNonNull(gamesClient);
            try {
                // A RemoteException is handed to d.b.b.a.i.f.q.P and leaves intent null, so no
                // activity starts.
                intent = ((d.b.b.a.i.f.l) gamesClient.B()).a3(leaderboardId, -1, -1);
            } catch (RemoteException e) {
                d.b.b.a.i.f.q.P(e);
            }
            if (intent != null) {
                activity.startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * OLDEST submits only when the empire's age beats highScore. It sends age / 100, tagged with
     * the empire name with spaces turned into underscores. EMPERORSCORE always submits
     * Game.playerState.score with no tag.
     */
    public static void reportScore(Leaderboard leaderboard, Empire empire) {
        switch (leaderboard) {
            case OLDEST:
                // With highScore 12000 and age 15000, it sends score 150 and highScore becomes
                // 15000. An age of 12000 sends nothing.
                if (empire.getAge() > highScore) {
                    System.out.println("Yes, high score! " + empire.getAge() / 100);
                    try {
                        d.b.b.a.i.g.a_2 leaderboards = d.b.b.a.i.a_2.h;
                        d.b.b.a.e.k.d_2 client = apiClient;
                        String leaderboardId = leaderboard.gameId;
                        long score = empire.getAge() / 100;
                        // For example, "Red Star Union" is sent as "Red_Star_Union".
                        String tag = empire.name.replaceAll(" ", "_");
                        Objects.requireNonNull((b_2) leaderboards);
                        // The callback given to g gets the result. The message is posted only when
                        // S1() and its a(2) are non-null and a(2).d is true.
                        client.f(new d.b.b.a.m.g.c_2(client, leaderboardId, score, tag)).g(new d.b.b.a.e.k.i() {
                            @Override
                            public void a(d.b.b.a.e.k.h result) {
                                d.b.b.a.i.g.a_2.a_3 submission = (d.b.b.a.i.g.a_2.a_3) result;
                                if (submission != null) {
                                    if (submission.S1() != null) {
                                        if (submission.S1().a(2) != null && submission.S1().a(2).d) {
                                            // Reports age / 1000 as millennia. Age 15000 reads as
                                            // 15 millennia, while the board received 150.
                                            GameMessage2 m = new GameMessage2(empire, "Has set your highscore for oldest empire ever! " +
                                                    (empire.getAge() / 1000) + " millennia!");
                                            Game.notifications.post(m);


                                        }
                                    }

                                }
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions here are only printed, and execution continues to the
                        // highScore update below.
                        System.out.println("We caught an exception: " + e);
                    }
                    // Runs whether or not the submission went through. The same age is never
                    // resent; only a larger one triggers another submission.
                    highScore = empire.getAge();
                }
                break;
            case EMPERORSCORE:
                try {
                    d.b.b.a.i.g.a_2 leaderboards = d.b.b.a.i.a_2.h;
                    d.b.b.a.e.k.d_2 client = apiClient;
                    String leaderboardId = leaderboard.gameId;
                    // There is no local best check here, so every call for this board submits.
                    long score = Game.playerState.score;
                    Objects.requireNonNull((b_2) leaderboards);
                    client.f(new d.b.b.a.m.g.c_2(client, leaderboardId, score, null)).g(new d.b.b.a.e.k.i() {
                        @Override
                        public void a(d.b.b.a.e.k.h result) {
                            d.b.b.a.i.g.a_2.a_3 submission = (d.b.b.a.i.g.a_2.a_3) result;
                            if (submission != null) {
                                if (submission.S1() != null) {
                                    if (submission.S1().a(2) != null && submission.S1().a(2).d) {
                                        // The score is read again when the callback runs, so it
                                        // shows the value at that moment, not necessarily the one
                                        // submitted.
                                        EventMessage m = new EventMessage("That is your all time high score! " + Game.playerState.score + " points!");
                                        Game.notifications.post(m);
                                    }
                                }

                            }
                        }
                    });
                } catch (Exception e) {
                    System.out.println("We caught an exception: " + e);
                }
                break;
        }


    }
}
