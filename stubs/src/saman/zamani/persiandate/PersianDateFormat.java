// Stand-in for the PersianDate library (not served here): Y/m/d of the date in ICU's Persian calendar.
package saman.zamani.persiandate;

import android.icu.text.SimpleDateFormat;
import android.icu.util.ULocale;

import java.util.GregorianCalendar;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        String icuPattern = pattern.replace("Y", "yyyy").replace("m", "MM").replace("d", "dd");
        return new SimpleDateFormat(icuPattern, new ULocale("en@calendar=persian"))
                .format(new GregorianCalendar(date.grgYear, date.grgMonth - 1, date.grgDay).getTime());
    }
}
