/*
 * Central place for the service endpoints. Each API constant is the base address followed by a
 * path, fixed once when the class is first loaded.
 */
package com.ralrivio.ac.makerealmoneyonline.ServerUtils;

public class ApiLink
{
    // The system property "server.link" points the app at another server, such as the stub.
    public static String SERVER_LINK = System.getProperty("server.link", "http://app.videorewards.example/webservice/");

    /**
     * These are computed from SERVER_LINK when the class initialises, so assigning SERVER_LINK
     * later does not change them; the property must be set before first use.
     */
    public static final String API_REGISTRAION = SERVER_LINK  + "user/registration";
    public static final String API_LOGIN = SERVER_LINK  + "user/login";
    public static final String API_VIDEOLIST = SERVER_LINK  + "play/video";
    public static final String API_PAY = SERVER_LINK  + "customer/add/account/details";
    public static final String API_POINTS = SERVER_LINK  + "add/video/points";
    public static final String API_USER_HISTORY = SERVER_LINK  + "user/history";

    /**
     * These two do not use SERVER_LINK, so the server.link property has no effect on them.
     */
    public static final String API_GET_HISTORY = "http://192.168.0.10/makemoney/points.php";
    public static final String API_POST_HISTORY = "http://192.168.0.10/makemoney/videoHistory.php";
}
