/*
 * DatedItem subclass whose constructors only store a format pattern as its name, defaulting to
 * "{Y}/{M}/{D} {h}:{m}".
 */
package unnamed;

import java.util.Calendar;

public final class DateFormatter extends DatedItem
{
	public DateFormatter()
		{
			this("{Y}/{M}/{D} {h}:{m}");
		}

	private DateFormatter(
		String format)
		{
			this(format,null);
		}

	private DateFormatter(
		String format,
		Calendar clock)
		{
			setName(format);
		}
}
