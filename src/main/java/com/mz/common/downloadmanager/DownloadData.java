package com.mz.common.downloadmanager;

/** One creative file to download: its url, the file name it is saved under, when it was queued (epoch ms). */
public class DownloadData {
    private String url;
    private String fileName;
    private String createDate;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
