package com.ralrivio.ac.makerealmoneyonline.common.datamodel;

public class MaindataModel
{
    String userId, url, img, videoId;

    public MaindataModel(String userId, String url, String img, String videoId)
    {
        this.userId = userId;
        this.url = url;
        this.img = img;
        this.videoId = videoId;
    }

    public String getVideoId() { return videoId; }

    public String getUserId()
    {
        return userId;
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
