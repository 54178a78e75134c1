// Stand-in for Play services' games service (obfuscated as d.b.b.a.i.f.l): the calls the game makes on it.
package d.b.b.a.i.f;

import android.content.Intent;
import android.os.RemoteException;

public interface l {
    /** getLeaderboardIntent(leaderboardId, timeSpan, collection) */
    Intent a3(String leaderboardId, int timeSpan, int collection) throws RemoteException;
}
