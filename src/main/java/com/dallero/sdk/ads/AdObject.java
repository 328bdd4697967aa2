/*
 * Holds one ad returned by the server and carries it between Android components as a Parcelable.
 * parseAd builds a fresh instance from a response string. The inherited parser fills time, date,
 * code and message, and the ad fields are read from the JSON only when the code is 2001. Each ad
 * field is read in its own try, so a missing or mistyped key leaves just that field at its
 * default. parseResponse routes the base-class hook into parseAd, while setDate and getDate keep
 * the inherited date in adDate. The private Parcel constructor must read values in exactly the
 * order writeToParcel writes them, after the superclass's own part.
 */
package com.dallero.sdk.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.dallero.sdk.common.Logger;
import com.dallero.sdk.init.PublicResponse;
import com.dallero.sdk.storage.ErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields that parseAd does not fill keep Java defaults: 0 for the ints, false for closeEnable and
 * null for the strings and the logo.
 */
public class AdObject extends PublicResponse {

    private int adId;
    private int adType;
    private String iconUrl;
    private String advName;
    private String advLink;
    private String advEndPicUrl;
    private String advEndWebUrl;
    private String action;
    private String smsText;
    private int actionType;
    private String packageName;
    private int forceLink;
    private int multimediaId;
    private int orientation;
    /**
     * parseAd never sets this; only the Parcel constructor assigns it.
     */
    private Bitmap logo;
    private String startPicUrl;
    private int startPicOrientation;
    /**
     * Filled from the JSON key "tariff". AdRequester sends it back under that same key in a type 3
     * request.
     */
    private int bid;
    /**
     * Receives the inherited date through the overridden setDate, so the date travels in the
     * parcel as part of this class's own fields.
     */
    private String adDate;
    private String token;
    /**
     * parseAd reads this from "adUnitId", but AdRequester then overwrites it with the unit code it
     * asked for.
     */
    private String adUnitId;
    private boolean closeEnable;
    private String link2;

    /**
     * Used both for the parser instance in "new AdObject().parseAd(...)" and for the object that
     * parseAd returns.
     */
    public AdObject() {
        super();
    }

    /**
     * The reads must match writeToParcel field for field. adType appears twice in the stream, so
     * both reads are needed to keep the later fields aligned.
     */
    private AdObject(Parcel in) {
        // The base class reads its fields first, matching the super.writeToParcel call that begins
        // writeToParcel.
        super(in);
        adId = in.readInt();
        orientation = in.readInt();
        iconUrl = in.readString();
        advName = in.readString();
        advLink = in.readString();
        adType = in.readInt();
        advEndPicUrl = in.readString();
        advEndWebUrl = in.readString();
        adType = in.readInt();
        actionType = in.readInt();
        action = in.readString();
        smsText = in.readString();
        packageName = in.readString();
        multimediaId = in.readInt();
        forceLink = in.readInt();
        logo = in.readParcelable(Bitmap.class.getClassLoader());
        bid = in.readInt();
        startPicUrl = in.readString();
        adDate = in.readString();
        token = in.readString();
        adUnitId = in.readString();
        // The boolean travels as one byte, and any nonzero byte reads as true.
        closeEnable = in.readByte() != 0;
        link2 = in.readString();
    }

    /**
     * Android uses this creator to rebuild AdObject instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<AdObject> CREATOR = new Parcelable.Creator<AdObject>() {
        @Override
        public AdObject createFromParcel(Parcel in) {
            return new AdObject(in);
        }

        @Override
        public AdObject[] newArray(int size) {
            return new AdObject[size];
        }
    };

    public int getAdType() {
        return adType;
    }

    /**
     * Returns a new object and leaves the receiver unchanged, so any instance can serve as the
     * parser. The result always carries the base fields, and carries ad fields only for code 2001.
     */
    public AdObject parseAd(Context context, String response) {
        AdObject ad = new AdObject();

        // The base parser supplies time, date, code and message. The date lands in adDate through
        // the overridden setDate.
        PublicResponse res = super.parseResponse(context, response);
        ad.setTime(res.getTime());
        ad.setDate(res.getDate());
        ad.setResponseCode(res.getResponseCode());
        ad.setResponseMessage(res.getResponseMessage());

        // For any other code, the object is returned with only the base fields set.
        if (ad.getResponseCode() == 2001) {
            String json = response;
            // Drop a leading "null" from the response before parsing it
            json = json.replaceFirst("^null", "");
            // If the text is not a JSON object at all, the outer catch logs 11112 and the ad comes
            // back with every ad field at its default.
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Each key has its own try. For example, a response without "logo" still yields
                // id, type, name and the rest, with only iconUrl left null.
                try {
                    ad.setAdId(jsonObject.getInt("id"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11100 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setAdType(jsonObject.getInt("type"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11101 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setIconUrl(jsonObject.getString("logo"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11102 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setOrientation(jsonObject.getInt("orientation"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11103 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setAdvName(jsonObject.getString("name"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11104 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setAdvLink(jsonObject.getString("link"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11105 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setAdvEndPicUrl(jsonObject.getString("endPic"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11105 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setAdvEndWebUrl(jsonObject.getString("endWeb"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11105 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setAction(jsonObject.getString("action"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11106 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setSmsText(jsonObject.getString("smsTxt"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11106 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setActionType(jsonObject.getInt("actionType"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11107 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setPackageName(jsonObject.getString("packageName"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11108 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setForceLink(jsonObject.getInt("forceLink"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11109 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                // A failure on multimediaId, token or adUnitId goes to ErrorHandler without a log
                // line.
                try {
                    ad.setMultimediaId(jsonObject.getInt("multimediaId"));
                } catch (JSONException e) {
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setStartPicUrl(jsonObject.getString("startPicUrl"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11110 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }
                try {
                    ad.setBid(jsonObject.getInt("tariff"));
                } catch (JSONException e) {
                    Logger.log("<<<------ Exception on Ad : Error 11111 ------>>>", 5);
                    ErrorHandler.handleError(context, e);
                }

                try {
                    // AdRequester later sends this token back as "verifyToken" when it makes a
                    // type 3 request.
                    ad.setToken(jsonObject.getString("token"));
                } catch (JSONException e) {
                    ErrorHandler.handleError(context, e);
                }

                try {
                    ad.setAdUnitId(jsonObject.getString("adUnitId"));
                } catch (JSONException e) {
                    ErrorHandler.handleError(context, e);
                }

            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11112 ------>>>", 5);
                ErrorHandler.handleError(context, e);
            }
        }
        return ad;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Callers that go through the base-class parseResponse therefore receive a full AdObject,
     * typed as PublicResponse.
     */
    @Override
    public PublicResponse parseResponse(Context context, String response) {
        return parseAd(context, response);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public String getAdvName() {
        return advName;
    }

    public void setForceLink(int forceLink) {
        this.forceLink = forceLink;
    }

    public void setAdvLink(String advLink) {
        this.advLink = advLink;
    }

    public String getAdvLink() {
        return advLink;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAdvEndPicUrl(String advEndPicUrl) {
        this.advEndPicUrl = advEndPicUrl;
    }

    public String getAdvEndPicUrl() {
        return advEndPicUrl;
    }

    public void setMultimediaId(int multimediaId) {
        this.multimediaId = multimediaId;
    }

    public void setAdvEndWebUrl(String advEndWebUrl) {
        this.advEndWebUrl = advEndWebUrl;
    }

    public String getAdvEndWebUrl() {
        return advEndWebUrl;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    public String getSmsText() {
        return smsText;
    }

    public void setStartPicUrl(String startPicUrl) {
        this.startPicUrl = startPicUrl;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Stores the date in adDate instead of the base-class storage. getDate reads it from the same
     * place, so the two overrides must change together.
     */
    @Override
    public void setDate(String date) {
        adDate = date;
    }

    public int getForceLink() {
        return forceLink;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMultimediaId() {
        return multimediaId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getAdId() {
        return adId;
    }

    public String getStartPicUrl() {
        return startPicUrl;
    }

    @Override
    public String getDate() {
        return adDate;
    }

    public int getBid() {
        return bid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Lists every field except the logo bitmap.
     */
    @Override
    public String toString() {
        return "AdObject{" +
                "mId=" + adId +
                ", mAdType=" + adType +
                ", mIconUrl='" + iconUrl + '\'' +
                ", mAdvName='" + advName + '\'' +
                ", mAdvLink='" + advLink + '\'' +
                ", mAdvEndPicURL='" + advEndPicUrl + '\'' +
                ", mAdvEndWebURL='" + advEndWebUrl + '\'' +
                ", mAction='" + action + '\'' +
                ", mSmsTxt='" + smsText + '\'' +
                ", mActionType=" + actionType +
                ", packageName='" + packageName + '\'' +
                ", hasForceLink=" + forceLink +
                ", multimediaId=" + multimediaId +
                ", mOrientation=" + orientation +
                ", mStartPicUrl='" + startPicUrl + '\'' +
                ", mStartPicOrientation=" + startPicOrientation +
                ", bid=" + bid +
                ", date='" + adDate + '\'' +
                ", token='" + token + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", isCloseEnable=" + closeEnable +
                ", link2=" + link2 +
                '}';
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the private Parcel constructor: adding, removing or
     * reordering a write here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(adId);
        dest.writeInt(orientation);
        dest.writeString(iconUrl);
        dest.writeString(advName);
        dest.writeString(advLink);
        dest.writeInt(adType);
        dest.writeString(advEndPicUrl);
        dest.writeString(advEndWebUrl);
        dest.writeInt(adType);
        dest.writeInt(actionType);
        dest.writeString(action);
        dest.writeString(smsText);
        dest.writeString(packageName);
        dest.writeInt(multimediaId);
        dest.writeInt(forceLink);
        dest.writeValue(logo);
        dest.writeInt(bid);
        dest.writeString(startPicUrl);
        dest.writeString(adDate);
        dest.writeString(token);
        dest.writeString(adUnitId);
        // Written as 1 or 0, and read back with "!= 0".
        dest.writeByte((byte) (closeEnable ? 1 : 0));
        dest.writeString(link2);
    }
}
