/*
 * Contract for a data source that reports its own version number and name and serves four home
 * feeds; each feed takes device details, a refresh timestamp and a page size, and returns rows as
 * string-to-string maps.
 */
package org.ixrotor.universal.kit.dynamicloader.funny.inter;

import java.util.List;
import java.util.Map;

public interface FunnyDataServerInterface {

    int getVersion();

    String getVersionName();

    List<Map<String, String>> getHomeData_qutu(DeviceInfo deviceInfo, long refreshTime, int pageSize);

    List<Map<String, String>> getHomeData_video(DeviceInfo deviceInfo, long refreshTime, int pageSize);

    List<Map<String, String>> getHomeData_joke(DeviceInfo deviceInfo, long refreshTime, int pageSize);

    List<Map<String, String>> getHomeData_mm(DeviceInfo deviceInfo, long refreshTime, int pageSize);
}
