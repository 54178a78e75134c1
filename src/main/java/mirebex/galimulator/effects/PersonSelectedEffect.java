package mirebex.galimulator.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.Employer;
import game.core.Game;
import game.core.Job;
import game.core.Person;
import game.core.Renderer;
import game.core.Star;
import app.ui.panels.Meter;

import java.util.HashMap;

import mirebex.galimulator.GalColor;

/**
 * Shows the family power meter and job star icon for a person who is in court.
 */
public class PersonSelectedEffect extends JobSelectedEffect {
    private final Person person;

    // Since there might be two job selected effects associated with the same employer,
    // we need to allow both to draw without overlapping.
    public static int lastPrintedTime = -1;  // the last time the "printed" hashmap was reset
    public static HashMap<Employer, Integer> printed = null;  // the number of effects drawn for each Employer this frame

    public PersonSelectedEffect(Person person) {
        super(person.job);
        this.person = person;
    }

    @Override
    public void activity() {
        setJob(person.job);
        if (!person.alive) alive = false;
        // The effect dies once neither the person nor the family is in court.
        if (!person.inCourt && !person.family.inCourt) alive = false;
        super.activity();
    }

    @Override
    public void draw() {
        // Handle tracking the number of JobSelectedEffects by each employer
        if(lastPrintedTime != Game.frameCount) {
            // The first draw of each frame clears the counts; the map is created lazily on first
            // use.
            lastPrintedTime = Game.frameCount;

            if(printed == null) {
                printed = new HashMap<>();
            }
            printed.clear();
        }

        Job job = person.job;
        // With no job nothing is drawn and the employer is not counted this frame.
        if(job == null) return;
        Employer employer = job.employer;

        if(printed.containsKey(employer)) {

            printed.put(employer, printed.get(employer)+1);
        } else {
            printed.put(employer, 1);
        }

        // The n-th effect for an employer this frame is offset by (n-1)*2*unitSize; the second one
        // sits 2 unit sizes away.
        float y = printed.get(employer) - 1;
        y *= 2*Star.unitSize;

        // draw the family power meter at the effect's x/y position
        Meter p = person.family.createMeter();
        p.setCamera(Renderer.camera);

        boolean court = person.inCourt;
        // Clipping is off only while the meter and icon draw, and is switched back on afterwards.
        Renderer.setClipEnabled(false);
        p.drawAt(getX(), getY() + y, Star.unitSize / 10, true);

        // draw the job's star icon next to the meter
        TextureRegion l = Renderer.getRegion("stars" + person.job.source.iconIndex + ".png");
        Renderer.drawRegion(l, getX() + 3.5*Star.unitSize, getY() + y + Star.unitSize, 2 * Star.unitSize, 2 * Star.unitSize, 0, GalColor.WHITE, false);

        Renderer.setClipEnabled(true);
    }
}
