/*
 * Computes the Easter Sunday date for a year after 1582 from its golden number, century
 * corrections and epact. n ends as a day of March, and values above 31 are carried into April as n
 * minus 31.
 */
package de.elvevio.android.tools;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Easter {
    public static final Calendar findHolyDay(int year) {
        if (year <= 1582)
            throw new IllegalArgumentException
                    ("Algorithm invalid before April 1583");
        int golden, century, x, z, d, epact, n;
        golden = (year % 19) + 1;
        century = (year / 100) + 1;
        x =   (3 * century / 4) - 12;
        z =   ((8 * century + 5) / 25) - 5;
        d =   (5 * year / 4) - x - 10;
        epact = (11 * golden + 20 + z - x) % 30;
        if ((epact == 25 && golden > 11) ||
            (epact == 24))
            epact++;
        n = 44 - epact;
        n += ((n < 21) ? 30 : 0);
        n += (7 - ((d + n) % 7));
        // For 2024: golden is 11, century 21 and epact 19, so n starts at 25. Then d is 2517 and n
        // moves up by 6 to 31, giving March 31. An n of 33 would give April 2.
        if (n > 31)
            return new GregorianCalendar(year, GregorianCalendar.APRIL, (n - 31));
        else
            return new GregorianCalendar(year, GregorianCalendar.MARCH, n);
    }
}
