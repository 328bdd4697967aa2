/*
 * Turns a JSON array of creative objects into CreativeItem instances and hands each one, in array
 * order, to a single CreativeDownloader. Because the downloader is shared, its download limit
 * counts across the whole list.
 */
package com.dallero.sdk.creative;

import android.content.Context;

import com.dallero.sdk.storage.ErrorHandler;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreativeListParser {
    private Context context;
    private String json;

    public CreativeListParser(Context context, String json) {
        this.context = context;
        this.json = json;
    }

    public void parseCreatives() {
        try {
            // Created once per call, so each parseCreatives call, like each new parser, starts
            // again from a started count of zero.
            CreativeDownloader creativeDownloader = new CreativeDownloader(context);
            JSONArray creativeJSON = new JSONArray(json);
            for (int k = 0; k < creativeJSON.length(); k++) {
                JSONObject itemJSON = creativeJSON.getJSONObject(k);
                CreativeItem creativeItem = new CreativeItem();
                creativeItem.setCreativeId(itemJSON.getInt("id"));
                creativeItem.setLink(itemJSON.getString("link"));
                JSONArray mediaFileJSON = itemJSON.getJSONArray("media_file");
                Vector<String> mediaFiles = new Vector<>();
                for (int m = 0; m < mediaFileJSON.length(); m++)
                    mediaFiles.add((String) mediaFileJSON.get(m));
                creativeItem.setMediaFiles(mediaFiles);
                creativeDownloader.handleCreative(creativeItem);

            }
        } catch (JSONException e) {
            // A missing key or a wrong type stops the loop at that element; creatives already
            // handed over keep downloading.
            ErrorHandler.handleError(context, e);
        }
    }
}
