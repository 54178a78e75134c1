/*
 * Spreads a two-stage infection across the galaxy. A spore drifts, loses hit points each tick, and
 * turns into an infection on the first new star it crosses that its lineage has not infected. It
 * can also take over a non-neutral StateActor it meets, checked every 30th tick. An infection sits
 * on its host. A star is held for the neutral empire, while a ship is driven through
 * MindControlState. Every 200 ticks it releases a new spore from the same mother. All spores of
 * one lineage share InfectionData through the mother, and each Infection counts itself into the
 * mother at construction and out of it in onDeath.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Game;
import game.core.Link.ActorLink;
import game.core.Link.FactionLink;
import game.core.Renderer;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.MindControlState;
import game.pathfinding.AStarPathfinder;

import util.text.Strings;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.FlameEffect;

public class Infection extends StateActor
{
    public enum InfectionState
    {
        SPORE,
        INFECTION,
    }

    public InfectionState infectionState;
    /**
     * Ticks left before the next spore; only counts down while infecting.
     */
    private int infectionTimer;
    private static final int INFECTION_INTERVAL = 200;
    private FactionLink infectedStar = null;
    private ActorLink infectedActor = null;
    private final ActorLink origin;
    /**
     * transient, so it is not saved and starts null again after loading.
     */
    private transient Star lastStarCache = null;
    /**
     * Per-tick hit point loss while a spore, drawn once between 0.001 and 0.020.
     */
    private double hpLossRate;

    public static final long serialVersionUID = 1L;

    public Infection(Vector2 location, InfectionMother origin)
    {
        super(null, "biohazard.png", 0.045f, 0.045f, 0.001f, AStarPathfinder.createAStarIfPossible(), "Infection", 1, true, true, false);
        // Counted into the mother before anything else, keeping the mother alive while this spore
        // exists.
        origin.addInfection();
        this.origin = new ActorLink(origin);
        infectionState = InfectionState.SPORE;
        infectionTimer = INFECTION_INTERVAL;
        this.x = location.x;
        this.y = location.y;
        this.angle = MathUtils.random(6.2831855f);
        hpLossRate = MathUtils.random(0.001f, 0.020f);
        // getData reads through origin, so origin must be assigned above before the name is built.
        name = Strings.newStringBuilder("Spore [").append(getData().name).append(":").append(getData().getSpores()).append("]").toString();
        this.setMaxSpeed();
        setOwner(Game.neutralEmpire);
    }

    private InfectionData getData() {
        return ((InfectionMother)origin.get()).getData();
    }

    private void infectActor(StateActor actor) {
        this.x = actor.x;
        this.y = actor.y;
        setColor(GalColor.RED);
        infectionState = InfectionState.INFECTION;
        infectedActor = new ActorLink(actor);
        this.name = Strings.appendToString(Strings.newStringBuilder("Ship infection of ["), getData().name, "]");
        this.maxHitPoints = 2;
        this.hitPoints = 2;
        // The host ship is then steered by this infection's mind-control state rather than its
        // own.
        strategicState = new MindControlState(this, actor);
    }

    private void infectStar(Star star) {
        this.x = star.x;
        this.y = star.y;
        setColor(GalColor.RED);
        infectionState = InfectionState.INFECTION;
        infectedStar = new FactionLink(star);
        getData().addInfectedStar(star);
        this.maxHitPoints = 2;
        this.hitPoints = 2;
        this.name = Strings.appendToString(Strings.newStringBuilder("Planetary infection of ["), getData().name, "]");
    }

    @Override
    public void activity()
    {
        super.activity();
        switch(infectionState) {
        case SPORE: {
            angle += 0.001f;
            move();
            Star star = Game.findStarWithin(getX(), getY(), width, null);
            // Reacts only when the star under the spore differs from last tick's and the lineage
            // has not already taken it, so a spore spawned on an infected star ignores it.
            if (star != lastStarCache && star != null && !getData().hasInfectedStar(star)) {
                infectStar(star);
            }
            lastStarCache = star;
            int age = getAge();
            // The actor search runs only on every 30th tick of age, for example ages 30, 60, 90.
            if (age % 30 == 0) {
                Actor actor = Game.findEnemyActorNear(getX(), getY(), this, width / 2f);
                // Neutral-owned actors are skipped, which includes other infections since they are
                // all neutral.
                if (actor != null && actor.getOwner() != Game.neutralEmpire && actor.isStateActor()) {
                    infectActor((StateActor)actor);
                }
            }
            // Decay only happens as a spore; an infection keeps its 2 hit points.
            this.hitPoints -= hpLossRate;
            break;
        }
        case INFECTION: {
            if (infectedActor != null) {
                if (infectedActor.get() == null) {
                    // When the host ship no longer exists, hit points drop below zero and the
                    // return skips spore production for this tick.
                    hitPoints = -1;
                    return;
                }
                x = ((Actor)infectedActor.get()).x;
                y = ((Actor)infectedActor.get()).y;
                angle = ((Actor)infectedActor.get()).angle;
            }
            if (infectedStar != null) {
                // Any owner other than the neutral empire is overwritten each tick, so a captured
                // infected star reverts at once.
                if (((Star)infectedStar.get()).getOwner() != Game.neutralEmpire)
                    ((Star)infectedStar.get()).setOwner(Game.neutralEmpire);
                x = ((Star)infectedStar.get()).x;
                y = ((Star)infectedStar.get()).y;
            }
            // The timer starts at 200 and is checked before it is decremented, so the first spore
            // comes on the 201st infected tick and one every 200 ticks after.
            if (infectionTimer == 0) {
                infectionTimer = INFECTION_INTERVAL;
                Infection spore = new Infection(getPosition(), (InfectionMother)origin.get());
                // Queued in pendingActors rather than added directly, and the lineage's spore
                // count is raised with it.
                Game.pendingActors.add(spore);
                getData().incrementSpores();
            }
            infectionTimer--;
            break;
        }
       }
    }

    @Override
    public void draw() {
        switch(infectionState) {
        case SPORE: {
            // Spores are drawn unrotated. The heading is saved, zeroed for the draw and restored
            // so movement is unaffected.
            float angle = this.angle;
            this.angle = 0;
            super.draw();
            this.angle = angle;
            break;
        }
        case INFECTION: {
            // An infection is drawn only as a circle sized from twice the width, in the lineage's
            // translucent color.
            Renderer.drawCircle(x, y, width * 2f, getData().color, true, false);
            break;
        }
        }
    }

    @Override
    public ActorState getDefaultState()
    {
        return super.getDefaultState();
    }

    @Override
    public boolean isMonster()
    {
        return true;
    }

    @Override
    public void onDeath()
    {
        for(int i = 0; i < 2; ++i) {
            FlameEffect effect = new FlameEffect(getX(), getY(), MathUtils.random(0, 6.2831855f),
                    0.002f,
                    GalColor.GREEN,
                    MathUtils.random(80, 120),
                    -1);
            Game.effects.add(effect);
        }
        ((InfectionMother)origin.get()).removeInfection();
        owner.removeStateActor(this);
    }

    @Override
    public boolean receiveFire(int shipState, float damage)
    {
        return super.receiveFire(shipState, damage);
    }
}
