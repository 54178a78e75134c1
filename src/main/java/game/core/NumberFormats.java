package game.core;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shared number formats for the panels. Panels in app.ui.panels reach format(int) under the name
 * NumberFormat.
 */
public class NumberFormats {
    /** One decimal, e.g. 2.5. */
    public static final DecimalFormat decimal = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    /** Thousands with up to one decimal, e.g. 4.5 for 4500. */
    public static final DecimalFormat kiloFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
    /** Whole thousands, e.g. 250 for 250000. */
    public static final DecimalFormat largeKiloFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Up to 1000 the plain number; above 100000 whole thousands plus "k" (250000 gives "250k");
     * between them thousands with one decimal plus "k" (4500 gives "4.5k").
     */
    public static String format(int value) {
        if (value > 100000) {
            return largeKiloFormat.format(value / 1000.0F) + "k";
        }
        if (value > 1000) {
            return kiloFormat.format(value / 1000.0F) + "k";
        }
        return Integer.toString(value);
    }
}
