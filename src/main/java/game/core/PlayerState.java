/*
 * Holds the player's emperor session: the ruled empire, score inputs, units and advisors, all
 * serializable with the object. setCurrentEmpire drives the session: taking an empire when none
 * was held records the name and starting size, deactivates totems, sets the multiplier from
 * difficulty, shows a dialog and grants three units. Losing the empire fixes the final score,
 * notifies listeners and shows a game-over dialog. getWeightedInfluence and getWeightedCost
 * combine the advisors' evaluations of an empire using each advisor's weights.
 */
package game.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import mirebex.galimulator.actors.Totem;

public class PlayerState implements Serializable {
    public int bonus = 0;
    public boolean flagged = false;
    public int extraScore = 0;
    public int counter = 0;
    public float scoreMultiplier = 1;
    public boolean autoPlay = true;

    public Empire currentEmpire = null;
    public String playerName;
    public int startingSize;
    public int actionCount = 0;
    public int score;
    public int reformCount = 0;
    public Vector<Empire> empires = new Vector<Empire>();
    public Vector<SettingsScreen> units = new Vector<SettingsScreen>();
    public Hashtable<Integer, Integer> armySizes = new Hashtable<Integer, Integer>();
    public List<Advisor> advisors = new ArrayList<>();

    /**
     * Starts every session with the same two advisors, each given a different pair of weights.
     */
    public PlayerState () {
        advisors.add(new Advisor("Admiral Attacksalot", 0, 0.5f));
        advisors.add(new Advisor("Admiral Defendsalot", 0.5f, 0));
    }

    /**
     * Sums each advisor's evaluate result times its influence weight; an empty advisor list gives
     * 0.
     */
    public float getWeightedInfluence(Empire e) {
        float result = 0;
        for (Advisor v : advisors) {
            result += v.evaluate(e) * v.influenceWeight;
        }
        return result;
    }

    /**
     * Same sum as getWeightedInfluence but with each advisor's cost weight.
     */
    public float getWeightedCost(Empire e) {
        float result = 0;
        for (Advisor v : advisors) {
            result += v.evaluate(e) * v.costWeight;
        }
        return result;
    }

    public Empire getCurrentEmpire () {
        return currentEmpire;
    }

    /**
     * Needs an empire; for example 30 systems, starting size 20, bonus 5 and multiplier 2 give (30
     * - 20 + 5) * 2 = 30, with the float result truncated.
     */
    public int getScore() {
        return (int) ((currentEmpire.systemCount - startingSize + bonus) * scoreMultiplier);
    }

    /**
     * Counts only units owned by the neutral empire, not every entry in units.
     */
    public int countUnits () {
        int count = 0;
        for (SettingsScreen unit : units) {
            if (unit.owner == GalaxyManager.neutralEmpire) {
                count++;
            }
        }
        return count;
    }

    public boolean hasEmpire () {
        return currentEmpire != null;
    }

    /**
     * True while the player rules an empire.
     */
    public boolean isActive () {
        return hasEmpire();
    }

    /** Seize control of an empire. */
    public void setCurrentEmpire (Empire empire) {
        // Only the changes from no empire to one and from one to none trigger anything; switching
        // between two empires just replaces the reference.
        Empire originalEmpire = currentEmpire;
        currentEmpire = empire;
        if (originalEmpire == null && empire != null) {
            // Remember the name of the player's empire
            playerName = empire.getColoredName();
            startingSize = currentEmpire.systemCount;
            for (Totem p : GalaxyManager.totems) {
                p.setActive(false);
            }
            String message = Localizer.getInstance().get("takencontrol").replace("{$1}", currentEmpire.getColoredName());
            int difficulty = (Integer) Settings.EMPEROR_DIFFICULTY.getValue();
            String difficultyText;
            if (difficulty == 2) {
                // Difficulty 2 doubles and 3 triples the score; any other value keeps the current
                // multiplier and adds no text to the dialog.
                scoreMultiplier = 2;
                difficultyText = "Normal difficulty level: [GREEN]x 2[] pts\n";
            } else if (difficulty == 3) {
                scoreMultiplier = 3;
                difficultyText = "Hard difficulty level: [GREEN]x 3[] pts\n";
            } else {
                difficultyText = "";
            }
            GalaxyManager.showDialog("Emperor!", message.replace("{$2}", difficultyText),
                    null, 0, null, true);
            // Any units from before are dropped and replaced by three new ones bound to the new
            // empire.
            units.clear();
            units.add(new SettingsScreen(empire));
            units.add(new SettingsScreen(empire));
            units.add(new SettingsScreen(empire));
        }
        // Ending a reign: with extraScore 12, systemCount 0, starting size 10, bonus 3 and
        // multiplier 2, the formula gives (0 - 10 + 3) * 2 = -14, so score and extraScore both
        // become 12.
        if (originalEmpire != null && empire == null) {
            // The reign's score is the best it reached (a fallen empire has no stars left).
            score = extraScore = Math.max(extraScore, (int) ((originalEmpire.systemCount - startingSize + bonus) * scoreMultiplier));
            // Listeners hear of game over before the dialog is built.
            for (GalaxyManager.GalaxyListener listener : GalaxyManager.listeners) {
                listener.onGameOver();
            }
            // The placeholders take the player name, starting size, score and extraScore, the last
            // two being equal at this point.
            GalaxyManager.showDialog("GAME OVER", Localizer.getInstance().get("gameover").
                            replace("{$1}", playerName).
                            replace("{$2}", startingSize + "").
                            replace("{$3}", score + "").
                            replace("{$4}", extraScore + ""),
                    null, 0, null, true);
        }
    }
}
