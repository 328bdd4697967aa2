/*
 * Extends PublicResponse with a device id read from the init response. parseResponse is routed to
 * parseInitResponse. That method builds a fresh instance from the common fields the base parser
 * returns, then adds deviceId read from the same JSON.
 */
package com.dallero.sdk.init;

import android.content.Context;

import com.dallero.sdk.log.Logger;
import com.dallero.sdk.storage.ErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResponse extends PublicResponse {
    private int deviceId;

    private void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }


    /**
     * Returns a new object and leaves this instance unchanged. A missing or non-integer deviceId
     * leaves the field at 0, while the common fields are still copied.
     */
    public InitResponse parseInitResponse(Context context, String message) {
        // The explicit super call is required here, because a plain parseResponse would dispatch
        // to the override below and recurse without end.
        PublicResponse publicResponse = super.parseResponse(context, message);
        JSONObject jsonObject;
        InitResponse initResponse = new InitResponse();
        initResponse.setTime(publicResponse.getTime());
        initResponse.setDate(publicResponse.getDate());
        initResponse.setResponseCode(publicResponse.getResponseCode());
        initResponse.setResponseMessage(publicResponse.getResponseMessage());
        try {
            // The message is parsed a second time. If it cannot be parsed, the returned object
            // still holds whatever the base parser produced.
            jsonObject = new JSONObject(message);
            try {
                initResponse.setDeviceId(jsonObject.getInt("deviceId"));
            } catch (JSONException e) {
                Logger.log("<<<------ Exception on Ad : Error 11123 ------>>>", 5);
                ErrorHandler.handle(context, e);
            }
        } catch (JSONException e) {
            Logger.log("<<<------ Exception on Ad : Error 11124 ------>>>", 5);
            ErrorHandler.handle(context, e);
        }
        return initResponse;
    }

    @Override
    public PublicResponse parseResponse(Context context, String message) {
        return parseInitResponse(context, message);
    }

    @Override
    public String toString() {
        return "InitResponse{" +
                "time='" + super.getTime() + '\'' +
                ", date='" + super.getDate() + '\'' +
                ", responseCode=" + super.getResponseCode() +
                ", responseMessage='" + super.getResponseMessage() + '\'' +
                ", deviceId=" + deviceId +
                '}';
    }
}
