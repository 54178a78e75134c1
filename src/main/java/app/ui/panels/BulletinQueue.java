package app.ui.panels;

import game.core.DebugLogger;
import game.core.EventMessage;
import game.core.GameListener;

import java.util.Vector;

public class BulletinQueue {

    public Vector<DebugLogger> bulletins = new Vector<DebugLogger>();
    public java.lang.Boolean active = false;
    public float timer = 0;

    public BulletinQueue(float speed, float height, int diameter) {

    }

    public void addBulletin(DebugLogger item) {
        // Skip bulletins while more than one update runs per frame.
        if (GameListener.updatesPerFrame > 1) {
            return;
        }

        // Drop the backlog once the queue grows too large.
        if (bulletins.size() > 50) {
            // The queue is cleared once it holds more than 50 items. The notice is added to the
            // now empty queue, so the recursion runs once. Example: 51 items become the notice
            // plus the new item.
            bulletins.clear();
            addBulletin(new EventMessage("Too many bulletins! Clearing to catch up ..."));
        }
        bulletins.add(item);
    }

    public void add(DebugLogger item) {
        addBulletin(item);
    }

    public void post(DebugLogger item) {
        addBulletin(item);
    }

}
