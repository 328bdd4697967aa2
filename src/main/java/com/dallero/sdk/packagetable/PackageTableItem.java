/*
 * Plain data holder for one package record: a package name, string timestamps and identifiers, and
 * int fields. Each field has a getter and setter pair, and no accessor checks or converts its
 * value.
 */
package com.dallero.sdk.packagetable;

import com.dallero.sdk.storage.BaseModel;

public class PackageTableItem extends BaseModel {
    /**
     * Fields have package access, so code in this package can read and write them without the
     * accessors.
     */
    int id;
    String packageName;
    String createdAt;
    String token;
    String adUnitId;
    int advId;
    int multimediaId;
    int prizeEnable;
    /**
     * Stored as an int, while createdAt is kept as a String; neither is converted into the other
     * here.
     */
    int date;
    int bid;
    /**
     * The four status flags are ints rather than booleans, so any int is accepted. Their accessors
     * drop the "is" prefix, as in setSent and getSent.
     */
    int isSent;
    int isInstalled;
    int isRemoved;
    int isRemoveSent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setMultimediaId(int multimediaId) {
        this.multimediaId = multimediaId;
    }

    public int getMultimediaId() {
        return multimediaId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAdvId(int advId) {
        this.advId = advId;
    }

    public int getAdvId() {
        return advId;
    }


    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setPrizeEnable(int prizeEnable) {
        this.prizeEnable = prizeEnable;
    }

    public int getPrizeEnable() {
        return prizeEnable;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getDate() {
        return date;
    }

    public void setInstalled(int isInstalled) {
        this.isInstalled = isInstalled;
    }

    public int getInstalled() {
        return isInstalled;
    }

    public void setSent(int isSent) {
        this.isSent = isSent;
    }

    public int getSent() {
        return isSent;
    }

    public void setRemoved(int isRemoved) {
        this.isRemoved = isRemoved;
    }

    public int getRemoved() {
        return isRemoved;
    }

    public void setRemoveSent(int isRemoveSent) {
        this.isRemoveSent = isRemoveSent;
    }

    public int getRemoveSent() {
        return isRemoveSent;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getBid() {
        return bid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getToken() {
        return token;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String toString() {
        // Prints createdAt under the label created_at, while every other field uses its own field
        // name. The comma after bid is split across two literals but gives the same separator text
        // as the others.
        return "PackageTableItem{" +
                "id=" + id +
                ", packageName='" + packageName + '\'' +
                ", created_at='" + createdAt + '\'' +
                ", token='" + token + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", advId=" + advId +
                ", multimediaId=" + multimediaId +
                ", prizeEnable=" + prizeEnable +
                ", date=" + date +
                ", bid=" + bid + "," +
                " isSent=" + isSent +
                ", isInstalled=" + isInstalled +
                ", isRemoved=" + isRemoved +
                ", isRemoveSent=" + isRemoveSent +
                '}';
    }
}
