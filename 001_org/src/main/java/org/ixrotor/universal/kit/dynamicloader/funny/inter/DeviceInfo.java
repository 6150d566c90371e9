/*
 * Plain holder for a device's brand, location, network type and OS strings, passed into each
 * FunnyDataServerInterface query; it does no validation, so any field may stay null.
 */
package org.ixrotor.universal.kit.dynamicloader.funny.inter;

public class DeviceInfo {

    private String brand;
    private String location;
    private String netType;
    private String os;

    public String getBrand() {
        return brand;
    }

    public String getLocation() {
        return location;
    }

    public String getNetType() {
        return netType;
    }

    public String getOs() {
        return os;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
