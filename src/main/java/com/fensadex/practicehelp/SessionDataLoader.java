package com.fensadex.practicehelp;

import android.os.Bundle;
import android.util.Log;

import com.fensadex.practicehelp.appp.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The session catalogue of each lesson, beside LessonCatalog. LessonSessionFragment and
 * TamrinSessionFragment list its rows; row i stands for session i + 1 on the server.
 *
 * The rows come from the asset file sessions.json: a JSON object whose key "<grade>-<lesson>"
 * (grade index 0..11, lesson = position in LessonCatalog's list for that grade) holds an array of
 * [session title, session description] pairs. Pairs not listed get the rows under "default".
 */
public class SessionDataLoader {

    static final String ASSET = "sessions.json";

    /**
     * Rows for the Bundle's ints "Grade_Selected" and "lessonSelected", each a map with "session"
     * (the title) and "intro_s" (the description). An unreadable file gives no rows.
     */
    public List<HashMap<String, Object>> getSessions(Bundle bundle) {
        // getInt gives 0 for a missing key, so a Bundle without these ints looks up "0-0".
        int grade = bundle.getInt("Grade_Selected");
        int lesson = bundle.getInt("lessonSelected");
        List<HashMap<String, Object>> sessions = new ArrayList<>();
        try {
            JSONObject catalogue = new JSONObject(readAsset());
            // optJSONArray gives null for an absent key. Example: "2-0" is grade index 2, first
            // lesson.
            JSONArray rows = catalogue.optJSONArray(grade + "-" + lesson);
            if (rows == null) {
                // If "default" is absent too, this throws; the catch below then returns no rows.
                rows = catalogue.getJSONArray("default");
            }
            for (int i = 0; i < rows.length(); i++) {
                // Each row must be an array of at least two strings. A bad row throws and ends the
                // loop, but rows added before it are still returned.
                JSONArray row = rows.getJSONArray(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("session", row.getString(0));
                map.put("intro_s", row.getString(1));
                sessions.add(map);
            }
        } catch (Exception e) {
            Log.d("SessionDataLoader", "no sessions for " + grade + "-" + lesson + ": " + e);
        }
        return sessions;
    }

    private String readAsset() throws java.io.IOException {
        InputStream in = AppController.getInstance().getAssets().open(ASSET);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole file is read first and decoded as UTF-8 in one go, so multi-byte
            // characters split across buffers stay intact.
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
