/*
 * Runs an invisible, timed event that sprays meteors across the map from one randomly chosen edge.
 * The constructor posts a notification, sets 3600 energy and picks the edge. Each activity call
 * spends one energy and may queue a Meteor on Game.pendingActors. The storm stays alive while
 * energy is positive, so it lasts 3600 calls.
 */
package mirebex.galimulator.actors;

import game.core.Game;
import game.core.GameMessage;

public class MeteorStorm extends Actor
{
    public static final long serialVersionUID = 1L;

    private final float angleFudgeMax = 0.4f;
    private Edge edge;
    private int energy;
    private int startingEnergy;

    public MeteorStorm() {
        super(-999, -999, "", 0, 0, "Meteor storm");

        GameMessage message = new GameMessage("An Meteor storm is passing through! How's your insurance policy?");
        Game.notifications.add(message);

        startingEnergy = (int)(60*60);
        energy = startingEnergy;

        // (int)(Math.random()*4) yields 0 to 3, so each edge is equally likely.
        switch ((int)(Math.random()*4)) {
            case 0: edge = Edge.LEFT; break;
            case 1: edge = Edge.RIGHT; break;
            case 2: edge = Edge.TOP; break;
            case 3: edge = Edge.BOTTOM; break;
        }

        System.out.println("Storm edge is: " + edge.toString());
    }

    public void activity() {
        // Spawn chance peaks halfway through the storm's lifetime
        float chanceToSpawn = 1-(float)Math.sin((float)((float)--energy/startingEnergy*Math.PI))*0.04f;

        if (Math.random() > chanceToSpawn) {
            // Both coordinates start uniform across the map. The switch then pins the coordinate
            // for the chosen edge at 1.1 times the half-extent, just outside the map, and aims the
            // meteor inward.
            float meteorX = (float) (Math.random() * Game.mapHalfWidth()*2) - Game.mapHalfWidth();
            float meteorY = (float) (Math.random() * Game.mapHalfHeight()*2) - Game.mapHalfHeight();

            // The fudge lies in [-0.2, 0.2) rad and spreads headings around the straight-across
            // direction.
            float angleFudge = (float)(Math.random()*angleFudgeMax - angleFudgeMax/2);

            switch (edge) {
                case LEFT:
                    meteorX = -Game.mapHalfWidth()*1.1f;
                    this.angle = 0;
                    break;
                case RIGHT:
                    meteorX = Game.mapHalfWidth()*1.1f;
                    this.angle = -3.14f;
                    break;
                case TOP:
                    meteorY = Game.mapHalfHeight()*1.1f;
                    this.angle = -1.57f;
                    break;
                case BOTTOM:
                    meteorY = -Game.mapHalfHeight()*1.1f;
                    this.angle = 1.57f;
                    break;
            }

            this.angle += angleFudge;

            // The heading is built in the storm's own angle field and then handed to the meteor.
            Actor meteor = new Meteor(meteorX, meteorY, this.angle);
            Game.pendingActors.add(meteor);
        }
    }

    public void draw() {}

    public boolean isAlive() {
        return energy > 0;
    }

    public boolean isBuildable()
    {
        return true;
    }

    public boolean isSpaceOddity() {
        return true;
    }

    public enum Edge {
        LEFT, RIGHT, TOP, BOTTOM
    }
}
