/*
 * Byte range of one download segment: inclusive start and end offsets, the number of bytes already
 * written, and the count received in the current check period. fastjson serializes it through
 * these getters and setters when progress is saved.
 */
package com.galvafen.sdk.common.manager.download;

public class Burst {
    private long startIndex;
    private long endIndex;
    private volatile long downloaded;
    private long downloadLast;


    public Burst() {

    }

    public Burst(long startIndex, long endIndex, long downloaded, long downloadLast) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.downloaded = downloaded;
        this.downloadLast = downloadLast;
    }


    public long getDownloadLast() {
        return this.downloadLast;
    }

    public long getDownloaded() {
        return this.downloaded;
    }

    public long getEndIndex() {
        return this.endIndex;
    }

    public long getStartIndex() {
        return this.startIndex;
    }

    public boolean isComplete() {
        // Complete once the next offset passes the inclusive end; for example, start 100 and end
        // 199 need downloaded equal to 100.
        return this.startIndex + this.downloaded == this.endIndex + 1L;
    }

    public void setDownloadLast(long downloadLast) {
        this.downloadLast = downloadLast;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setEndIndex(long endIndex) {
        this.endIndex = endIndex;
    }

    public void setStartIndex(long startIndex) {
        this.startIndex = startIndex;
    }
}
