/*
 * Base of every opinion entry: a display label and a signed integer value.
 */
package app.diplomacy2;

import java.io.Serializable;

public abstract class Modifier implements Serializable
{
    public abstract String getText();
    public abstract int getValue();
}
