/*
 * Checks that the two grade-picking screens turn the same level and class choice into the same
 * grade number, and that a grade already stored in the database sends choose_grade straight on.
 * ChoosingGrade saves its result as a string preference under the NewGradeChoos key. choose_grade
 * instead starts the next screen with an int "grade_id" extra, so each pick made on one screen is
 * repeated on the other and the two values are compared. The second test seeds the Grade_info
 * table before the screen is built, then clicks the screen's back view.
 */
package com.fensadex.practicehelp;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChooseGradeTest extends AppTestBase {

    @Test
    public void everyClassGetsTheSameIndexOnBothGradeScreens() throws Exception {
        // Indexed by level, so level 1 offers rows 1 to 3 and level 2 offers rows 1 to 9, giving
        // 12 pick pairs in all.
        int[] classes = {0, 3, 9}; // rows per level (level 0 is the placeholder)
        for (int level = 1; level <= 2; level++) {
            for (int row = 1; row <= classes[level]; row++) {
                // Each pair gets fresh activities, so no spinner state carries over from the
                // previous pair.
                ChoosingGrade choice = Robolectric.buildActivity(ChoosingGrade.class).setup().get();
                StartTest.pick(choice, R.id.spinnerGrade, level);
                StartTest.pick(choice, R.id.spinnerClass, row);
                choose_grade older = Robolectric.buildActivity(choose_grade.class).setup().get();
                StartTest.pick(older, R.id.spinnerGrade, level);
                StartTest.pick(older, R.id.spinnerClass, row);
                // The compared values are strings, so the int extra goes through String.valueOf. A
                // missing extra yields "-1", which fails unless the preference also holds "-1".
                assertEquals(prefs().getString(str(R.string.NewGradeChoos), null),
                        String.valueOf(nextStarted(older).getIntExtra("grade_id", -1)));
            }
        }
    }

    @Test
    public void theStoredGradeOpensTheMainScreenAndBackFinishes() throws Exception {
        ContentValues row = new ContentValues();
        row.put("Name", str(R.string.grade_10_3));
        // The row must exist before choose_grade is set up, because the screen reads the table
        // while starting.
        new GradeDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("Grade_info", null, row);
        choose_grade older = Robolectric.buildActivity(choose_grade.class).setup().get();
        // A stored name of grade_10_3 must give grade id 5.
        assertEquals(5, nextStarted(older).getIntExtra("grade_id", -1));

        // The back view is reached by position: the content root's first child, then its first
        // child, then that child's first child, so a change in layout nesting breaks this lookup.
        ViewGroup bar = (ViewGroup) ((ViewGroup) older.findViewById(android.R.id.content)).getChildAt(0);
        View back = ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
        back.performClick();
        assertTrue(older.isFinishing());
    }
}
