/*
 * Orders CultureView entries by count, largest first, through one shared stateless instance.
 */
package app.ui.panels;

import java.util.Comparator;

public final class DescendingComparator
implements Comparator {
    public static final DescendingComparator INSTANCE = new DescendingComparator();

    @Override
    public final int compare(Object object, Object object2) {
        CultureView.CultureEntry cultureEntry = (CultureView.CultureEntry)object;
        CultureView.CultureEntry cultureEntry2 = (CultureView.CultureEntry)object2;
        // Negating both counts flips the natural order. With counts 7 and 3, the comparison of -7
        // and -3 is negative, so 7 sorts first.
        return Integer.compare(-cultureEntry.count, -cultureEntry2.count);
    }
}
