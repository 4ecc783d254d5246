/*
 * One video entry for the offers list: title, video URL, image path and id, all strings set in the
 * constructor. ListviewAdapter shows the title and appends the image path to a fixed base address
 * to load a thumbnail.
 */
package com.ralrivio.ac.makerealmoneyonline.common.datamodel;

public class MaindataModel
{
    String videoTitle, url, img, videoId;

    public MaindataModel(String videoTitle, String url, String img, String videoId)
    {
        this.videoTitle = videoTitle;
        this.url = url;
        this.img = img;
        this.videoId = videoId;
    }

    public String getVideoId() { return videoId; }

    public String getVideoTitle()
    {
        return videoTitle;
    }

    public String getUrl()
    {
        return url;
    }

    public String getImg()
    {
        return img;
    }

}
