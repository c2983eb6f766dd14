/*
 * Describes one meeting room, filled by Gson from the room list and passed between components as a
 * Parcelable. The Parcel constructor reads the six fields in exactly the order writeToParcel
 * writes them. equals and hashCode use vmrNum alone, so rooms parsed from different answers match
 * by number.
 */
package com.norveto.alvitra.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One meeting room of the user (vmrList, Gson). type: 1 public, 2 private, 3 department (set
 * from its group). Parcelable as an item of an expandable group.
 */
public class MyConferenceBean implements Parcelable {
    private String vmrNum;
    private String name;
    private int type;
    private int capacity;
    private String guestPassword;
    private String hostPassword;

    public MyConferenceBean() {
    }

    /**
     * The read order must mirror writeToParcel field for field (string, string, int, int, string,
     * string); reordering either side or adding a field to only one of them shifts every later
     * value.
     */
    protected MyConferenceBean(Parcel in) {
        vmrNum = in.readString();
        name = in.readString();
        type = in.readInt();
        capacity = in.readInt();
        guestPassword = in.readString();
        hostPassword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(vmrNum);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(capacity);
        dest.writeString(guestPassword);
        dest.writeString(hostPassword);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR for unparcelling; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<MyConferenceBean> CREATOR = new Creator<MyConferenceBean>() {
        @Override
        public MyConferenceBean createFromParcel(Parcel in) {
            return new MyConferenceBean(in);
        }

        @Override
        public MyConferenceBean[] newArray(int size) {
            return new MyConferenceBean[size];
        }
    };

    public String getVmrNum() {
        return vmrNum;
    }

    public void setVmrNum(String vmrNum) {
        this.vmrNum = vmrNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getGuestPassword() {
        return guestPassword;
    }

    public void setGuestPassword(String guestPassword) {
        this.guestPassword = guestPassword;
    }

    public String getHostPassword() {
        return hostPassword;
    }

    public void setHostPassword(String hostPassword) {
        this.hostPassword = hostPassword;
    }

    /**
     * The same room: the slot lists of the appointment screen are compared across separately
     * parsed answers.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyConferenceBean)) return false;
        // Only the room number counts: two beans with the same vmrNum but different names or
        // passwords are equal, and two with null vmrNum are equal too.
        String other = ((MyConferenceBean) o).vmrNum;
        return vmrNum == null ? other == null : vmrNum.equals(other);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal rooms always hash alike.
        return vmrNum == null ? 0 : vmrNum.hashCode();
    }
}
