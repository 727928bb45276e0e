/*
 * Holds a name, which is null until setName, and a Calendar that Calendar.getInstance sets to the
 * current time when the object is created. getCalendar returns that same Calendar, so callers
 * change it in place.
 */
package unnamed;

import java.util.Calendar;

public abstract class DatedItem {
    private String name;
    private Calendar calendar = Calendar.getInstance();

    public final Calendar getCalendar() {
        return this.calendar;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
