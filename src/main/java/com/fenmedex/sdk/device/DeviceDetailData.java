/*
 * Plain holder for the detail fields of one device. Its constructor and most setters are
 * package-private, so only code in this package builds and fills it while callers outside see
 * getters; setRssi is the one public setter. Reference fields left unset stay null and numeric
 * ones stay 0.
 */
package com.fenmedex.sdk.device;

public class DeviceDetailData {

    private int TimeZone;
    private String Server;
    private String Version;
    private String NickName;
    private long UpTime;
    private String Ssid;
    private int Rssi;
    private DeviceType Type;
    private String NewVersion;
    private String IP;

    /**
     * Package-private, so instances come only from code in com.fenmedex.sdk.device.
     */
    DeviceDetailData() {
    }

    public int getTimeZone() {
        return TimeZone;
    }

    void setTimeZone(int timeZone) {
        TimeZone = timeZone;
    }

    public String getServer() {
        return Server;
    }

    void setServer(String server) {
        Server = server;
    }

    public String getVersion() {
        return Version;
    }

    void setVersion(String version) {
        Version = version;
    }

    public String getNickName() {
        return NickName;
    }

    void setNickName(String nickName) {
        NickName = nickName;
    }

    public long getUpTime() {
        return UpTime;
    }

    void setUpTime(long upTime) {
        UpTime = upTime;
    }

    public String getSsid() {
        return Ssid;
    }

    void setSsid(String ssid) {
        Ssid = ssid;
    }

    public int getRssi() {
        return Rssi;
    }

    /**
     * The only public setter, so code outside the package can change rssi on an instance it
     * receives.
     */
    public void setRssi(int rssi) {
        Rssi = rssi;
    }

    public DeviceType getType() {
        return Type;
    }

    void setType(DeviceType type) {
        Type = type;
    }

    public String getNewVersion() {
        return NewVersion;
    }

    void setNewVersion(String newVersion) {
        NewVersion = newVersion;
    }

    public String getIP() {
        return IP;
    }

    void setIP(String IP) {
        this.IP = IP;
    }

    @Override
    public String toString() {
        // String concatenation prints null for any unset string field or Type.
        return "TimeZone=" + TimeZone +
                ", Server='" + Server + '\'' +
                ", Version='" + Version + '\'' +
                ", NickName='" + NickName + '\'' +
                ", UpTime=" + UpTime +
                ", Ssid='" + Ssid + '\'' +
                ", Rssi=" + Rssi +
                ", Type=" + Type +
                ", NewVersion='" + NewVersion + '\'' +
                ", IP='" + IP;
    }
}
