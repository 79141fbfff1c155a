// Stand-in for the PersianDate library (not served here): a Gregorian date for PersianDateFormat.
package saman.zamani.persiandate;

public class PersianDate {
    int grgDay;
    int grgMonth;
    int grgYear;

    public void setGrgDay(int grgDay) {
        this.grgDay = grgDay;
    }

    public void setGrgMonth(int grgMonth) {
        this.grgMonth = grgMonth;
    }

    public void setGrgYear(int grgYear) {
        this.grgYear = grgYear;
    }
}
