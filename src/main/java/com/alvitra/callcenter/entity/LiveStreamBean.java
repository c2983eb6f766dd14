/*
 * Holds one live-stream record as plain fields with getters and setters, and lets it travel
 * through Android's Parcel between components. writeToParcel flattens the record into a fixed
 * sequence: all fourteen String fields first, then all six int fields. The static CREATOR rebuilds
 * a new instance by reading that same sequence back through the setters. The write order and the
 * read order form a single contract and must be edited together.
 */
package com.alvitra.callcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStreamBean implements Parcelable{

	private int id;
	private String title;
	private int orgId;
	private String orgName;
	private int vmrId;
	private String vmrNum;
	private String rtmpName;
	/**
	 * Start and end times are kept as raw strings; this class never parses or compares them, so
	 * their format is whatever the caller stored.
	 */
	private String startTime;
	private String endTime;
	private int authority;
	private String authCode;
	private int definition;
	private String imgUrl;
	private String liveId;
	private String description;
	private int status;
	private String conferenceId;
	private String rtmpUrl;
	private String liveUrl;
	private String uuid;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public int getVmrId() {
		return vmrId;
	}
	public void setVmrId(int vmrId) {
		this.vmrId = vmrId;
	}
	public String getVmrNum() {
		return vmrNum;
	}
	public void setVmrNum(String vmrNum) {
		this.vmrNum = vmrNum;
	}
	public String getRtmpName() {
		return rtmpName;
	}
	public void setRtmpName(String rtmpName) {
		this.rtmpName = rtmpName;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getAuthority() {
		return authority;
	}
	public void setAuthority(int authority) {
		this.authority = authority;
	}
	public String getAuthCode() {
		return authCode;
	}
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	public int getDefinition() {
		return definition;
	}
	public void setDefinition(int definition) {
		this.definition = definition;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getLiveId() {
		return liveId;
	}
	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getConferenceId() {
		return conferenceId;
	}
	public void setConferenceId(String conferenceId) {
		this.conferenceId = conferenceId;
	}
	public String getRtmpUrl() {
		return rtmpUrl;
	}
	public void setRtmpUrl(String rtmpUrl) {
		this.rtmpUrl = rtmpUrl;
	}
	public String getLiveUrl() {
		return liveUrl;
	}
	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	/**
	 * Writes every field, strings before ints, so the parcel holds 14 string entries followed by 6
	 * int entries. A parcel carries no field names, only positions, so a field added here needs a
	 * matching read at the same position in createFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.orgName);
		dest.writeString(this.vmrNum);
		dest.writeString(this.rtmpName);
		dest.writeString(this.startTime);
		dest.writeString(this.endTime);
		dest.writeString(this.authCode);
		dest.writeString(this.imgUrl);
		dest.writeString(this.liveId);
		dest.writeString(this.description);
		dest.writeString(this.conferenceId);
		dest.writeString(this.rtmpUrl);
		dest.writeString(this.liveUrl);
		dest.writeString(this.uuid);
		
		dest.writeInt(this.id);
		dest.writeInt(this.orgId);
		dest.writeInt(this.vmrId);
		dest.writeInt(this.authority);
		dest.writeInt(this.definition);
		dest.writeInt(this.status);
	}
	
	
	/**
	 * Android finds this factory by the field name CREATOR when it unparcels the class, so the
	 * field must stay public, static and named exactly this.
	 */
	public static final Creator<LiveStreamBean> CREATOR = new Creator<LiveStreamBean>() {

		@Override
		public LiveStreamBean[] newArray(int size) {
			return new LiveStreamBean[size];
		}

		// Reads back in exactly the order writeToParcel wrote. The first readString goes to title
		// and the fifteenth read, the first readInt, goes to id. Swapping two reads of the same
		// type breaks nothing visibly; the two fields' values simply trade places.
		@Override
		public LiveStreamBean createFromParcel(Parcel source) {
			LiveStreamBean bean = new LiveStreamBean();
			bean.setTitle(source.readString());
			bean.setOrgName(source.readString());
			bean.setVmrNum(source.readString());
			bean.setRtmpName(source.readString());
			bean.setStartTime(source.readString());
			bean.setEndTime(source.readString());
			bean.setAuthCode(source.readString());
			bean.setImgUrl(source.readString());
			bean.setLiveId(source.readString());
			bean.setDescription(source.readString());
			bean.setConferenceId(source.readString());
			bean.setRtmpUrl(source.readString());
			bean.setLiveUrl(source.readString());
			bean.setUuid(source.readString());
			
			bean.setId(source.readInt());
			bean.setOrgId(source.readInt());
			bean.setVmrId(source.readInt());
			bean.setAuthority(source.readInt());
			bean.setDefinition(source.readInt());
			bean.setStatus(source.readInt());
			return bean;
		}
	};

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	
	
}
