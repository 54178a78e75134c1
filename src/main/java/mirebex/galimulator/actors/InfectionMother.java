/*
 * An invisible, untouchable anchor for one infection lineage. It owns the shared InfectionData and
 * seeds a single Infection on its first activity tick. It stays alive while its infection count is
 * nonzero. Each Infection raises that count when built and lowers it on death.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.Vector2;

import game.core.Game;

public class InfectionMother extends Actor {

    public static final long serialVersionUID = 1L;
    public int infectionCount;
    /**
     * Cleared after the first tick, so only one seed Infection is ever spawned here.
     */
    public boolean firstRound = true;
    public InfectionData data;

    public InfectionMother(Vector2 location) {
        data = new InfectionData();
        this.x = location.x;
        this.y = location.y;

    }

    @Override
    public void activity() {
        if (firstRound) {
            Infection infection = new Infection(getPosition(), this);
            Game.pendingActors.add(infection);
            firstRound = false;
        }
    }

    @Override
    public boolean isUntouchable() {
        return true;
    }

    public void addInfection() {
        infectionCount++;
    }

    public void removeInfection() {
        infectionCount--;
    }

    public InfectionData getData() {
        return data;
    }

    @Override
    public void draw() {
        return;
    }

    @Override
    public boolean isAlive() {
        // The count is 0 until the seed Infection is built in the first activity tick, since that
        // constructor calls addInfection.
        return infectionCount != 0;
    }

}
