/*
 * Holds a client's descriptive fields (channel, OS name and numeric OS version, phone brand,
 * package and version) as plain getter/setter properties with no validation or derived values.
 */
package org.ixrotor.playman.update.android;

import org.ixrotor.app.funny.inter.NotConfuseInterface;

public class ClientBaseInfo implements NotConfuseInterface {
    private String  channel;
    private String  clientOs;
    private int     osVersion;
    private String  phoneBrand;
    private String  pkg;
    /**
     * Starts at 0 rather than null, so getVersion returns 0 until it is set; setVersion still
     * accepts null, so callers that unbox the result must allow for that.
     */
    private Integer version = 0;

    public String getChannel() {
        return channel;
    }

    public String getClientOs() {
        return clientOs;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPkg() {
        return pkg;
    }

    public Integer getVersion() {
        return version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClientOs(String clientOs) {
        this.clientOs = clientOs;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

}
