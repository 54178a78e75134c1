package game.core;

import app.ui.EmpireRecord;

/**
 * The record an empire keeps of itself (Empire.ruler); it is handed down in its successors'
 * dynasty history.
 */
public class Ruler extends EmpireRecord
{
    public static final long serialVersionUID = 1L;

    public Ruler(Empire empire)
    {
        super(empire);
    }
}
