/*
 * Holy site that pins its home star to the religion the star had when the site was built, converts
 * the home star's planets to it over time and strengthens defenders of that faith.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.math.MathUtils;

import game.core.Empire;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.Religion;

public class HolyArtifact extends StarArtifact {

    public static final long serialVersionUID = 1L;
    public Religion religion;

    public HolyArtifact(Star star) {
        super(star, star.getOwner());
        religion = star.religion;
        description = "Holy Site of " + religion.getName();
    }

    @Override
    public void activity() {
        super.activity();
        if (home.religion != religion)
            home.religion = religion;
        for (Star s : home.getPlanets()) {
            // Each planet has a 1% chance per tick to be converted.
            if (MathUtils.randomBoolean(0.01f)) {
                if (s.religion != religion)
                    s.setReligion(religion);
            }
        }
    }

    @Override
    public void draw() {
        Renderer.drawRegion(Renderer.getRegion("holysite.png"), (float) getCalculatedX(), (float) getCalculatedY(), 0.04f, 0.065f, angle * 0.333f, getCreator().getEffectiveColor(), true);
    }

    @Override
    public int getCombatBonus(Star s, Empire defender, Star target, boolean origindefending) {
        // 2 whenever the defending empire follows this site's religion, whatever the stars
        // involved.
        if (defender.religion == religion)
            return 2;
        else
            return 0;
    }

}
