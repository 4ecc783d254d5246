/*
 * Shared constants: preference type codes and the keys under which login state, user details and
 * the point balance are stored.
 */
package com.ralrivio.ac.makerealmoneyonline.common;

public class CommonEnviornment
{
    public static final String APP_STATIC_KEY = "YOUR_APP_STATIC_KEY";

    /**
     * These type codes are passed to CommonMethods.getPreferences to choose the stored type;
     * DashboardActivity reads POINTS with PREFTYPE_INT.
     */
    public static final int PREFTYPE_BOOLEAN = 0;
    public static final int PREFTYPE_INT = 1;
    public static final int PREFTYPE_STRING = 2;

    //region Preferences Keys

    public static final String KEY_IS_LOGGED_IN_USER = "keyLoggedInUserId";
    public static final String KEY_NAME = "keyName";
    public static final String KEY_MOBILE = "keyMobile";
    public static final String KEY_TOKEN = "keyToken";
    public static final String KEY_TIMESLOT = "keyTimeSlot";
    public static final String KEY_DELIVERY_DATE = "keyDeliveryDate";
    /**
     * Written as an int at login and read back by DashboardActivity for the balance shown in its
     * toolbar.
     */
    public static final String POINTS = "points";

    //endregion


}
