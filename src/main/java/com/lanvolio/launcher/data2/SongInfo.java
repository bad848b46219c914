/*
 * Mutable holder for a song's id, artist, title, data, display name and duration, with a getter
 * and a setter for each field.
 */
package com.lanvolio.launcher.data2;

public class SongInfo {

    private long mId;
    private String mArtist;
    private String mTitle;
    private String mData;
    private String mDisplayName;
    /**
     * Duration is a long with no unit fixed here; it is stored exactly as passed.
     */
    private long mDuration;


    /**
     * Sets all six fields, so none is left at its default after construction.
     */
    public SongInfo(long mId, String mArtist, String mTitle, String mData, String mDisplayName, long mDuration) {
        this.mId = mId;
        this.mArtist = mArtist;
        this.mTitle = mTitle;
        this.mData = mData;
        this.mDisplayName = mDisplayName;
        this.mDuration = mDuration;
    }

    /**
     * Getter and setter names keep the fields' m prefix, as in getmArtist and setmArtist, so
     * callers must use these exact names.
     */
    public String getmArtist() {
        return mArtist;
    }

    public String getmData() {
        return mData;
    }

    public String getmDisplayName() {
        return mDisplayName;
    }

    public long getmDuration() {
        return mDuration;
    }

    public long getmId() {
        return mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    public void setmData(String mData) {
        this.mData = mData;
    }

    public void setmDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
