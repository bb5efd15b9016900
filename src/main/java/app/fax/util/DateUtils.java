/*
 * Formats the current device-local date and time from Calendar.getInstance() into several fixed
 * string shapes, zero-padding one-digit fields through explicit branches rather than format
 * patterns. Calendar.MONTH is zero-based, so each method adds 1 before formatting or looking up a
 * name.
 */
package app.fax.util;

import java.util.Calendar;

public class DateUtils {

    /**
     * Produces MM/dd/yyyy: month 3 and day 5 give "03/05/" followed by the year, and month 11 with
     * day 20 gives "11/20/" and the year.
     */
    public static String getNumericDate() {
        String date = "";
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (day > 9 && month > 9) {
            date = month + "/" + day + "/" + year;
        } else if (day <= 9 && month > 9) {
            date = month + "/" + "0" + day + "/" + year;
        } else if (day > 9 && month <= 9) {
            date = "0" + month + "/" + day + "/" + year;
        } else {
            date = "0" + month + "/" + "0" + day + "/" + year;
        }
        return date;
    }

    /**
     * Gives the abbreviated month and an unpadded day, for example "Mar 5".
     */
    public static String getShortDate() {
        String date = "";
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String mName = getMonthName(month);
        date = mName + " " + day;
        return date;
    }

    /**
     * Produces 24-hour HH:mm from HOUR_OF_DAY: five past seven in the morning gives "07:05", and
     * half past two in the afternoon gives "14:30".
     */
    public static String getTime() {
        String time = "";
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        if (hours > 9 && minutes > 9) {
            time = hours + ":" + minutes;
        } else if (hours <= 9 && minutes > 9) {
            time = "0" + hours + ":" + minutes;
        } else if (hours > 9 && minutes <= 9) {
            time = hours + ":" + "0" + minutes;
        } else {
            time = "0" + hours + ":" + "0" + minutes;
        }
        return time;
    }


    public static String getTodayDate() {
        String date = "";
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        date = formatDate(year, month, day);
        return date;
    }

    /**
     * Produces yyyy-MM-dd for any year, month (1-12) and day. Only month and day are padded, so
     * month 3 and day 5 give the year followed by "-03-05".
     */
    public static String formatDate(int year, int month, int day) {
        String date = "";
        if (month < 10 && day < 10) {
            date = year + "-0" + month + "-0" + day;
        } else if (month >= 10 && day < 10) {
            date = year + "-" + month + "-0" + day;
        } else if (month < 10 && day >= 10) {
            date = year + "-0" + month + "-" + day;
        } else {
            date = year + "-" + month + "-" + day;
        }
        return date;
    }

    /**
     * Maps 1-12 to abbreviations, with "Sept" for 9; any other value keeps the initial "Jan", so 0
     * or 13 also yield "Jan".
     */
    public static String getMonthName(int month) {
        String mName = "Jan";
        switch (month) {
            case 1:
                mName = "Jan";
                break;
            case 2:
                mName = "Feb";
                break;
            case 3:
                mName = "Mar";
                break;
            case 4:
                mName = "Apr";
                break;
            case 5:
                mName = "May";
                break;
            case 6:
                mName = "Jun";
                break;
            case 7:
                mName = "Jul";
                break;
            case 8:
                mName = "Aug";
                break;
            case 9:
                mName = "Sept";
                break;
            case 10:
                mName = "Oct";
                break;
            case 11:
                mName = "Nov";
                break;
            case 12:
                mName = "Dec";
                break;
        }
        return mName;
    }
}
