package com.fensadex.practicehelp;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Receives the 32-character student key that VerCode got back for a correct SMS code. It stores
 * the key as the student code, the default-preferences entry "CodeStudent" that Profile, Chat,
 * ChoosingGrade and Update_Grade read, then opens the main screen and closes. It has no layout of
 * its own.
 */
public class GetInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra's name comes from a string resource, so the sender must use the same resource.
        String key = getIntent().getStringExtra(getString(R.string.CodingVer8));
        // A missing or empty key leaves the stored student code as it was. The main screen opens
        // either way.
        if (key != null && key.length() > 0) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("CodeStudent", key).apply();
        }

        Intent intent = new Intent(this, Grade_Gride_View.class);
        startActivity(intent);
        finish();
    }
}
