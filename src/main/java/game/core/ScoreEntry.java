package game.core;

import java.io.Serializable;
import java.util.ArrayList;

import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import mirebex.galimulator.GalColor;

/**
 * A war between two empires, kept in Game.fleets from the declaration (or first conquest) until
 * peace. The score counts the stars taken: up when the attacker takes one, down when the defender
 * does.
 */
public class ScoreEntry implements Serializable, Inspectable
{
    public static final long serialVersionUID = 1L;

    public final Link.EmpireLink attacker;
    public final Link.EmpireLink defender;
    public int score = 0;
    public int attackerGains = 0;
    public int defenderGains = 0;
    public final int startTurn;

    public ScoreEntry(Empire attacker, Empire defender)
    {
        this.attacker = new Link.EmpireLink(attacker);
        this.defender = new Link.EmpireLink(defender);
        this.startTurn = Game.turn;
    }

    public boolean involves(Empire empire)
    {
        return attacker.empireId == empire.empireId || defender.empireId == empire.empireId;
    }

    /**
     * A war is over once either side has fallen (after a reload a fallen side is found as the
     * neutral empire).
     */
    public boolean isOver()
    {
        Empire a = attacker.get();
        Empire b = defender.get();
        return a == null || b == null || a == Game.neutralEmpire || b == Game.neutralEmpire || !a.isAlive() || !b.isAlive();
    }

    /**
     * The side that has taken fewer stars, or null while the war is even.
     */
    public Empire getLoser()
    {
        if (score > 0) {
            return defender.get();
        }
        if (score < 0) {
            return attacker.get();
        }
        return null;
    }

    public String getTitle()
    {
        return attacker.get().getColoredName() + " vs " + defender.get().getColoredName();
    }

    public String getSummary()
    {
        return "[GRAY]" + attackerGains + " : " + defenderGains + " stars, since " + (Game.turn - startTurn) / 1000 + " " + Game.currentMap.getTimeNoun() + "s[]";
    }

    /**
     * Finds the war between two empires, either way round, or null.
     */
    public static ScoreEntry find(Empire a, Empire b)
    {
        for (ScoreEntry war : Game.fleets) {
            if (war.involves(a) && war.involves(b)) {
                return war;
            }
        }
        return null;
    }

    /**
     * Records a declaration of war, unless the two are already at war.
     */
    public static void declare(Empire attacker, Empire defender)
    {
        if (attacker == Game.neutralEmpire || defender == Game.neutralEmpire || find(attacker, defender) != null) {
            return;
        }
        Game.fleets.add(new ScoreEntry(attacker, defender));
    }

    /**
     * Scores a star taken in a war; a conquest without a declared war starts one. Wars with a
     * fallen side are dropped.
     */
    public static void recordConquest(Empire winner, Empire loser)
    {
        Game.fleets.removeIf(ScoreEntry::isOver);
        if (winner == Game.neutralEmpire || loser == Game.neutralEmpire || winner == loser) {
            return;
        }
        ScoreEntry war = find(winner, loser);
        if (war == null) {
            war = new ScoreEntry(winner, loser);
            Game.fleets.add(war);
        }
        if (war.attacker.empireId == winner.empireId) {
            war.score++;
            war.attackerGains++;
        } else {
            war.score--;
            war.defenderGains++;
        }
    }

    /**
     * Peace ends the war between the two.
     */
    public static void end(Empire a, Empire b)
    {
        ScoreEntry war = find(a, b);
        if (war != null) {
            Game.fleets.remove(war);
        }
    }

    @Override
    public GalColor getTitlebarColor()
    {
        return GalColor.RED;
    }

    @Override
    public ArrayList<EditorOption> getItems()
    {
        ArrayList<EditorOption> items = new ArrayList<>();
        items.add(new InfoItem("Attacker", attacker.get().getColoredName(), "War", 500, 200));
        items.add(new InfoItem("Defender", defender.get().getColoredName(), "War", 500, 200));
        items.add(new InfoItem("Stars taken by the attacker", attackerGains + "", "Score", 500, 200));
        items.add(new InfoItem("Stars taken by the defender", defenderGains + "", "Score", 500, 200));
        items.add(new InfoItem("Score", (score >= 0 ? "+" : "") + score, "Score", 500, 200));
        return items;
    }

    @Override
    public boolean isAlive()
    {
        return Game.fleets.contains(this);
    }

    @Override
    public boolean isValid()
    {
        return false;
    }
}
