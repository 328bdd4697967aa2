/*
 * Holds one server reply's time, date, response code and message, and turns a JSON reply string
 * into such an object. parseResponse returns a new instance rather than filling the one it is
 * called on, and it stores time and date in ConfigPrefs as it reads them. The Parcelable parts
 * carry all four fields between Android components.
 */
package com.dallero.sdk.init;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.dallero.sdk.common.Logger;
import com.dallero.sdk.prefs.ConfigPrefs;
import com.dallero.sdk.storage.BaseModel;
import com.dallero.sdk.storage.ErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicResponse extends BaseModel implements Parcelable {

    private String time;
    private String date;
    private int responseCode;
    private String responseMessage;

    /**
     * CREATOR is the field Android's Parcel machinery looks up to rebuild the object through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PublicResponse> CREATOR = new Parcelable.Creator<PublicResponse>() {

        @Override
        public PublicResponse createFromParcel(Parcel source) {
            return new PublicResponse(source);
        }

        @Override
        public PublicResponse[] newArray(int size) {
            return new PublicResponse[size];
        }
    };

    public PublicResponse() {
        super();
    }

    /**
     * Reads the fields in the order writeToParcel writes them: time, date, code, then message.
     * Adding or reordering a field means changing both places together.
     */
    protected PublicResponse(Parcel in) {
        this.time = in.readString();
        this.date = in.readString();
        this.responseCode = in.readInt();
        this.responseMessage = in.readString();
    }


    /**
     * The code and message setters are protected, so code outside the package and subclasses gets
     * these values only through parseResponse.
     */
    protected void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    protected void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }


    @Override
    public String toString() {
        return "PublicResponse{" +
                "time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", responseCode=" + responseCode +
                ", responseMessage='" + responseMessage + '\'' +
                '}';
    }

    public PublicResponse parseResponse(Context context, String response) {
        PublicResponse publicResponse = new PublicResponse();
        // Removes only a leading "null", so a value containing "null" is left as it is. A null
        // response throws NullPointerException here, before the try.
        response = response.replaceFirst("^null", "");
        try {
            // Invalid JSON skips all four reads and returns a response with null strings and code
            // 0.
            JSONObject object = new JSONObject(response);
            // Each key has its own try, so a missing or mistyped key leaves only that field at its
            // default, and the remaining keys are still read.
            try {
                publicResponse.setTime(object.getString("time"));
                // ConfigPrefs gets the time only after getString succeeds, so a missing time key
                // leaves ConfigPrefs unchanged.
                ConfigPrefs.setRequestTime(context, publicResponse.getTime());
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11125 ------>>>", Log.WARN);
                ErrorHandler.handle(context, e);
            }

            try {
                publicResponse.setDate(object.getString("date"));
                ConfigPrefs.setRequestDate(context, publicResponse.getDate());
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11126 ------>>>", Log.WARN);
                ErrorHandler.handle(context, e);
            }

            try {
                // getInt accepts a numeric string such as "7" as well as a number. Any other value
                // throws and leaves the code at 0.
                publicResponse.setResponseCode(object.getInt("responseCode"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11127 ------>>>", Log.WARN);
                ErrorHandler.handle(context, e);
            }

            try {
                publicResponse.setResponseMessage(object.getString("responseMessage"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11128 ------>>>", Log.WARN);
                ErrorHandler.handle(context, e);
            }
        } catch (JSONException e) {
            Logger.log("<<<------ Exception on Ad : Error 11129 ------>>>", Log.WARN);
            ErrorHandler.handle(context, e);
        }
        return publicResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        dest.writeString(this.date);
        dest.writeInt(this.responseCode);
        dest.writeString(this.responseMessage);
    }
}
