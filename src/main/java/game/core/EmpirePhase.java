package game.core;

/**
 * The phase an empire is in. Empire and EmpireUpdater switch on the ordinals, so the order of the
 * constants is part of the rules:
 * <ul>
 * <li>0 EXPANDING: normal growth, decay and attacks.</li>
 * <li>1 FORTIFYING: slower decay, double research, attacks only queued targets or 1 time in 10.</li>
 * <li>2 DEGENERATING: no growth, double decay, no attacks, no research.</li>
 * <li>3 BLOOD_PURGE: fast growth, no border attacks, no research.</li>
 * <li>4 CRUSADING: attacks other empires but never neutral stars, no research.</li>
 * <li>5 RIOTING: factions spread and rise a hundred times faster.</li>
 * <li>6 ALL_WILL_BE_ASHES and 7 TRANSCENDING: no growth and no research.</li>
 * </ul>
 */
public enum EmpirePhase
{
    EXPANDING("Expanding", "Grows outward and fights its neighbours"),
    FORTIFYING("Fortifying", "Holds its borders and researches"),
    DEGENERATING("Degenerating", "Falls apart and forgets its technology"),
    BLOOD_PURGE("[SCARLET]Blood purge[]", "Hunts every empire of its own blood"),
    CRUSADING("[GOLD]Crusading[]", "Makes war on every other faith"),
    RIOTING("[ORANGE]Rioting[]", "Its factions rise everywhere"),
    ALL_WILL_BE_ASHES("[FIREBRICK]ALL WILL BE ASHES[]", "Burns its own worlds"),
    TRANSCENDING("[CYAN]Transcending[]", "Leaves this world behind");

    /**
     * The label with colour markup; toString returns it. No label uses [RED], which
     * ChangeStateAction keeps for its Cancel entry.
     */
    public final String label;
    /**
     * A short description of what the phase does.
     */
    public final String name;

    EmpirePhase(String label, String name)
    {
        this.label = label;
        this.name = name;
    }

    @Override
    public String toString()
    {
        return label;
    }
}
