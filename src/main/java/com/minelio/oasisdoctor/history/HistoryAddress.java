/*
 * Mutable, serializable record of a city entry, holding an id, a city name and code, an
 * address-or-code string and a timestamp, with plain getters and setters.
 */
package com.minelio.oasisdoctor.history;

import java.io.Serializable;

public class HistoryAddress implements Serializable {
    /**
     * The fixed serialVersionUID lets instances serialized earlier still deserialize after
     * compatible edits; changing it makes Java deserialization reject old data.
     */
    private static final long serialVersionUID = -112462540512966835L;
    /**
     * Boxed Long, so unlike timeStamp it can be null.
     */
    private Long haId;
    private String cityName;
    private String cityCode;
    private String addressorcode;
    private long timeStamp;

    public HistoryAddress(Long haId, String cityName, String cityCode, String addressorcode, long timeStamp) {
        this.haId = haId;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.addressorcode = addressorcode;
        this.timeStamp = timeStamp;
    }

    /**
     * The no-arg constructor leaves haId and the strings null and timeStamp at 0 until the setters
     * run.
     */
    public HistoryAddress() {
    }

    public Long getHaId() {
        return haId;
    }

    public void setHaId(Long haId) {
        this.haId = haId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddressorcode() {
        return addressorcode;
    }

    public void setAddressorcode(String addressorcode) {
        this.addressorcode = addressorcode;
    }

    @Override
    public String toString() {
        // The timeStamp is left out, so entries that differ only in time print the same.
        return "HistoryAddress{" +
                "haId=" + haId +
                ", cityName='" + cityName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", addressorcode='" + addressorcode + '\'' +
                '}';
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
