/*
 * Describes one ad unit configuration parsed from server JSON. It is stored by AdUnitLoader and
 * sent between components as a Parcelable. parseAdUnit returns a new instance, reading each key in
 * its own try. The "type" key maps to REWARD or INTERSTITIAL, and "close_enable" becomes a
 * boolean. A nested "value" object supplies value and, for interstitial units, timeSet. setDate
 * and getDate keep the date in unitDate. The parcel carries styleId, name, unitId, type, subType,
 * value, timeSet, closeEnable and adType. id, count and unitDate are left out, so they come back
 * as defaults.
 */
package com.dallero.sdk.ads;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dallero.sdk.common.Logger;
import com.dallero.sdk.init.PublicResponse;
import com.dallero.sdk.storage.ErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUnit extends PublicResponse {
    private String unitDate;
    private int count;
    private int id;
    private int styleId;
    private String name;
    private String unitId;
    private boolean closeEnable;
    private AdUnitType type;
    private int adType;
    private String subType;
    private String value;
    /**
     * Becomes true only for an interstitial unit whose value object has type "time".
     */
    private boolean timeSet = false;

    public AdUnit() {
        super();
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Booleans come back from single
     * bytes, where nonzero means true.
     */
    private AdUnit(Parcel in) {
        styleId = in.readInt();
        name = in.readString();
        unitId = in.readString();
        // valueOf throws if the string is not an AdUnitType name. writeToParcel writes
        // type.name(), or null when type is null, which reads back as a null type.
        String typeName = in.readString();
        type = typeName == null ? null : AdUnitType.valueOf(typeName);
        subType = in.readString();
        value = in.readString();
        timeSet = in.readByte() != 0;
        closeEnable = in.readByte() != 0;
        adType = in.readInt();
    }

    public static final Parcelable.Creator<AdUnit> CREATOR = new Parcelable.Creator<AdUnit>() {
        @Override
        public AdUnit createFromParcel(Parcel in) {
            return new AdUnit(in);
        }

        @Override
        public AdUnit[] newArray(int size) {
            return new AdUnit[size];
        }
    };

    /**
     * Unlike AdObject.parseAd, this does not check a response code; it parses whatever it is
     * given. Each failed key is logged and reported, and the others still fill.
     */
    public AdUnit parseAdUnit(Context context, String response) {

        AdUnit adUnit = new AdUnit();
        String json = response;
        // Drop a leading "null" from the response before parsing it
        json = json.replaceFirst("^null", "");
        try {
            JSONObject jsonObject = new JSONObject(json);
            try {
                adUnit.setId(jsonObject.getInt("id"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11130 ------>>>", 5);
                ErrorHandler.handleError(context, e);
            }
            try {
                adUnit.setStyleId(jsonObject.getInt("style_id"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11131 ------>>>", 5);
                ErrorHandler.handleError(context, e);
            }

            try {
                adUnit.setName(jsonObject.getString("name"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11132 ------>>>", 5);
                ErrorHandler.handleError(context, e);
            }
            try {
                adUnit.setUnitId(jsonObject.getString("unitCode"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11133 ------>>>", 5);
                ErrorHandler.handleError(context, e);
            }
            // The comparison ignores case. For example, "Rewarded" gives REWARD, and any other
            // string, such as "banner", gives INTERSTITIAL. A missing key leaves type null.
            try {
                if ("rewarded".equalsIgnoreCase(jsonObject.getString("type")))
                    adUnit.setType(AdUnitType.REWARD);
                else
                    adUnit.setType(AdUnitType.INTERSTITIAL);
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11134 ------>>>", 5);
                ErrorHandler.handleError(context, e);
            }
            try {
                // Only exactly 1 enables closing. Any other value, such as 0 or 2, gives false.
                if (jsonObject.getInt("close_enable") == 1)
                    adUnit.setCloseEnable(true);
                else
                    adUnit.setCloseEnable(false);
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11135 ------>>>", 5);
                ErrorHandler.handleError(context, e);
            }
            try {
                adUnit.setSubType(jsonObject.getString("sub_type"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11136 ------>>>", 5);
                ErrorHandler.handleError(context, e);
            }

            try {
                adUnit.setAdType(jsonObject.getInt("adType"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11138 ------>>>", 5);
                ErrorHandler.handleError(context, e);
            }

            // "value" must be a nested object. For example, {"type":"time","value":"30"} on an
            // interstitial unit gives timeSet true and value "30".
            try {
                JSONObject value = jsonObject.getJSONObject("value");
                // This depends on type having been parsed above. If "type" was missing, getType is
                // null, the check fails and timeSet stays false.
                if (AdUnitType.INTERSTITIAL.equals(adUnit.getType())) {
                    adUnit.setTimeSet("time".equals(value.getString("type")));
                }

                // For an interstitial unit with no inner "type", the getString above throws first,
                // so value is not set either.
                adUnit.setValue(value.getString("value"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11137 ------>>>", 5);
                ErrorHandler.handleError(context, e);
            }
        } catch (JSONException e) {
            Logger.log("<<<------ Exception on Ad : Error 11139 ------>>>", 5);
            ErrorHandler.handleError(context, e);
        }
        return adUnit;
    }


    public String getName() {
        return name;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setType(AdUnitType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeSet(boolean timeSet) {
        this.timeSet = timeSet;
    }

    /**
     * Callers of the base-class parseResponse get a full AdUnit through this override.
     */
    @Override
    public PublicResponse parseResponse(Context context, String response) {
        return parseAdUnit(context, response);
    }

    public String getUnitId() {
        return unitId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setCloseEnable(boolean closeEnable) {
        this.closeEnable = closeEnable;
    }

    public AdUnitType getType() {
        return type;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the date in unitDate instead of the base-class storage. getDate reads it from the same
     * place.
     */
    @Override
    public void setDate(String date) {
        unitDate = date;
    }

    public boolean isTimeSet() {
        return timeSet;
    }

    public int getCount() {
        return count;
    }

    public int getAdType() {
        return adType;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getDate() {
        return unitDate;
    }

    public boolean isCloseEnable() {
        return closeEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AdUnit{" +
                "date='" + unitDate + '\'' +
                ", count=" + count +
                ", id=" + id +
                ", style_id=" + styleId +
                ", name='" + name + '\'' +
                ", unitId='" + unitId + '\'' +
                ", closeEnable=" + closeEnable +
                ", type=" + type +
                ", adType=" + adType +
                ", sub_type='" + subType + '\'' +
                ", value='" + value + '\'' +
                ", isTimeSet=" + timeSet +
                '}';
    }

    /**
     * The write order is a contract with the private Parcel constructor and must change together
     * with it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(styleId);
        dest.writeString(name);
        dest.writeString(unitId);
        // Writing the enum name, or null, lets the reader rebuild the value with
        // AdUnitType.valueOf.
        dest.writeString(type == null ? null : type.name());
        dest.writeString(subType);
        dest.writeString(value);
        dest.writeByte((byte) (timeSet ? 1 : 0));
        dest.writeByte((byte) (closeEnable ? 1 : 0));
        dest.writeInt(adType);
    }
}
