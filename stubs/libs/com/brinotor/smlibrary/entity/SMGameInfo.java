// Stand-in for smlibrary's SMGameInfo (the vendor game SDK's game entry, not served by any registry).
package com.brinotor.smlibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One game of the list: id, type (1 Cocos, else H5), name, picture, details and the page to load.
 */
public class SMGameInfo implements Parcelable {
    private int gid;
    private int gameType;
    private String gname;
    private String background;
    private String details;
    private String url;

    public SMGameInfo() {
    }

    protected SMGameInfo(Parcel in) {
        gid = in.readInt();
        gameType = in.readInt();
        gname = in.readString();
        background = in.readString();
        details = in.readString();
        url = in.readString();
    }

    public static final Creator<SMGameInfo> CREATOR = new Creator<SMGameInfo>() {
        @Override
        public SMGameInfo createFromParcel(Parcel in) {
            return new SMGameInfo(in);
        }

        @Override
        public SMGameInfo[] newArray(int size) {
            return new SMGameInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gid);
        dest.writeInt(gameType);
        dest.writeString(gname);
        dest.writeString(background);
        dest.writeString(details);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getGid() {
        return gid;
    }

    public int getGameType() {
        return gameType;
    }

    public String getGname() {
        return gname;
    }

    public String getBackground() {
        return background;
    }

    public String getDetails() {
        return details;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "SMGameInfo{gid=" + gid + ", gameType=" + gameType + ", gname=" + gname + ", url=" + url + "}";
    }
}
