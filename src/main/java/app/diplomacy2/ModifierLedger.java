/*
 * Stores the timed effects one empire holds toward others, each tagged with the id of the empire
 * it concerns, and combines them with baseline rules computed on demand. getModifiers returns the
 * matching stored effects followed by the output of every ModifierKind rule, and total and
 * getRelation sum those values. Baseline entries are rebuilt on every call and never stored.
 */
package app.diplomacy2;

import game.core.Empire;
import game.core.GalaxyManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ModifierLedger implements Serializable
{
    public ArrayList<TimedEffect> modifiers;
    public final Entity owner;

    public ModifierLedger(Entity myEntity)
    {
        owner = myEntity;
        modifiers = new ArrayList<>();
    }

    public void add(TimedEffect modifier)
    {
        modifiers.add(modifier);
    }

    public ArrayList<Modifier> getModifiers(Entity forEntity)
    {
        ArrayList<Modifier> list = new ArrayList<>();

        for (TimedEffect e : modifiers)
        {
            // Entities are cast to Empire, so any other Entity type throws ClassCastException.
            if(e.ownerId == ((Empire)forEntity).empireId)
            {
                list.add(e);
            }
        }

        Empire emp = (Empire)owner;

        ArrayList<DiplomaticModifier> baselineModifiers = new ArrayList<>();

        Empire neutral = GalaxyManager.neutralEmpire;

        // No baseline entries are produced when either side is the neutral empire, but stored
        // effects still count.
        if(emp != neutral && forEntity != neutral)
        {
            for (DiplomaticModifier.ModifierKind kind : DiplomaticModifier.ModifierKind.values())
            {
                kind.apply(emp, (Empire)forEntity, baselineModifiers);
            }
        }

        for (DiplomaticModifier d : baselineModifiers)
        {
            list.add(d);
        }

        return list;
    }

    public int total(Entity id)
    {
        int tot = 0;

        for (Modifier dm : getModifiers(id))
        {
            tot += dm.getValue();
        }

        return tot;
    }

    /**
     * The total under the name the relation panels use.
     */
    public int getRelation(Entity id)
    {
        return total(id);
    }

    public void removeFor(Entity id)
    {
        // Removing through the iterator lets matching effects be dropped while looping without a
        // ConcurrentModificationException.
        for(Iterator<TimedEffect> i = modifiers.iterator(); i.hasNext(); )
        {
            TimedEffect m = i.next();

            if(m.ownerId == ((Empire)id).empireId)
            {
                i.remove();
            }
        }
    }
}
