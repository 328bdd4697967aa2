package com.fensadex.practicehelp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shown by ResultCallbacks in place of the lesson grid once a rewarded ad has been watched to the
 * end, which unlocks the lesson last tapped. Its view is one centred TextView made in code.
 */
public class tamrin_exercise_finish extends Fragment {

    public tamrin_exercise_finish() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code, with no layout resource. The empty public constructor above is what
        // Android uses to recreate this fragment.
        TextView message = new TextView(getActivity());
        message.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.BLACK);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 16 dp in pixels, e.g. 32 px at density 2.0.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        // "The ad was watched to the end. This lesson is now open for you."
        message.setText("تماشای تبلیغ کامل شد. این درس برای شما باز شد.");
        return message;
    }
}
