/*
 * Serializable record of one app upgrade entry: channel and package, a start, end and target
 * version, a display name, update text and type, download location and size. Each field has a
 * getter and setter and nothing else reads or checks it, and toString prints the fields in one
 * line.
 */
package com.evlalia.learn.model.po;

import java.io.Serializable;

/**
 * 升级
 **/
public class UpDate implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing
     * or retyping a field changes it and older serialized copies then fail to deserialize.
     */
    private String channelNo;
    private long createTime;
    /**
     * endVersion is a double while startVersion and targetVersion are ints, so comparing them
     * promotes the int to double, e.g. 3 against 3.0 compares equal.
     */
    private double endVersion;
    private int id;
    private String packageName;
    private String remark;
    private int startVersion;
    private int targetVersion;
    private String versionName;
    private String updateContent;
    /**
     * updateType is a bare int; its meaning is not fixed anywhere in this class and setters accept
     * any value.
     */
    private int updateType;
    private String uploadAddress;
    /**
     * The size is kept as text, so it must be parsed before any arithmetic.
     */
    private String versionSize;

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setEndVersion(double endVersion) {
        this.endVersion = endVersion;
    }

    public double getEndVersion() {
        return endVersion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public int getStartVersion() {
        return startVersion;
    }

    public void setStartVersion(int startVersion) {
        this.startVersion = startVersion;
    }

    public int getTargetVersion() {
        return targetVersion;
    }

    public void setTargetVersion(int targetVersion) {
        this.targetVersion = targetVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getVersionSize() {
        return versionSize;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }

    /**
     * Lists every field except versionName; strings are wrapped in single quotes and a null string
     * prints as null.
     */
    @Override
    public String toString() {
        return "UpDate{" +
                "channelNo='" + channelNo + '\'' +
                ", createTime=" + createTime +
                ", endVersion=" + endVersion +
                ", id=" + id +
                ", packageName='" + packageName + '\'' +
                ", remark='" + remark + '\'' +
                ", startVersion=" + startVersion +
                ", targetVersion=" + targetVersion +
                ", updateContent='" + updateContent + '\'' +
                ", updateType=" + updateType +
                ", uploadAddress='" + uploadAddress + '\'' +
                ", versionSize='" + versionSize + '\'' +
                '}';
    }
}
