/*
 * Holds a video title and the points earned for it, both as strings, set in the constructor and
 * exposed through getters with no setters.
 */
package com.ralrivio.ac.makerealmoneyonline.common.datamodel;

public class HistoryDataModel
{
    String videoTitle, videoPoints;

    public HistoryDataModel(String videoTitle, String videoPoints)
    {
        this.videoTitle = videoTitle;
        this.videoPoints = videoPoints;
    }

    public String getVideoTitle()
    {
        return videoTitle;
    }

    public String getVideoPoints()
    {
        return videoPoints;
    }
}
