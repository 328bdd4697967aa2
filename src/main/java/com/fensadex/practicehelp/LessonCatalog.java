/*
 * Turns an integer index into a newly built list of lesson entries. Each entry is a two-key map
 * pairing an image id, kept as a decimal string, with a title in Persian script. All data lives in
 * literals inside one method, so nothing is cached and no fields are shared. An outer switch picks
 * a branch by index; inside it a counted loop runs an inner switch on the loop counter, and that
 * inner switch decides which entry, if any, is appended. The order of the inner case labels sets
 * the order of the list.
 */
package com.fensadex.practicehelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields and keeps no state between calls, so any instance gives the same result for the
 * same index. Because the method is not static, a caller needs an instance, but the object is
 * never read or changed.
 */
public class LessonCatalog {

    /**
     * Builds the lesson list for the given grade/track index. Each entry holds the
     * drawable id as a string under "image" and the lesson title under "lesson".
     * Indices without a case inside a loop add no entry.
     */
    public List<HashMap<String, Object>> getLessonsForLevel(Integer gradeIndex) {
        // ArrayList keeps insertion order, so list positions follow the order in which the inner
        // cases run, which is ascending loop index. Duplicate titles or images are not merged.
        // Each call creates a new list and new maps, so a caller that edits or sorts the result
        // does not change what a later call returns.
        List<HashMap<String, Object>> listItem = new ArrayList<>();
        // count is only the loop bound. The number of entries added equals the number of matching
        // inner cases, which can be smaller.
        int count;
        // The parameter is an Integer, so the switch unboxes it first; a null argument throws
        // NullPointerException before any list work, and no entry is produced. There is no default
        // branch, so only 0 to 11 select data: for example, 12 or -1 skip every branch and fall
        // straight to the return.
        switch (gradeIndex) {
            // Runs 11 times and has a label for every value from 0 to 10, so it yields 11 entries,
            // and the list position of each entry equals the loop index that made it.
            case 0:
                count = 11;
                // The loop bound and the inner case labels have to be kept in step by hand. A
                // label at or above count never runs: adding case 11 here without raising count to
                // 12 would add nothing. Dropping a label below count silently shortens the list
                // and moves every later entry up one position.
                for (int i = 0; i < count; i++) {
                    // The map is created before the inner switch, so an iteration whose index has
                    // no label still allocates a map, which is then discarded unadded. Creating it
                    // inside the loop also gives every entry its own map object, so no two list
                    // slots share a map.
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            // Integer.toString stores the id as its decimal text, so a reader of
                            // "image" receives a String, not a number, and must parse it (for
                            // example with Integer.parseInt) to get the original int back. The
                            // map's value type is Object, so nothing at compile time enforces
                            // which type is stored under either key.
                            map.put("image", Integer.toString(R.drawable.level7riazi));
                            map.put("lesson", "ریاضی");
                            // The map is added only after both keys are set, so every map in the
                            // list carries both "image" and "lesson"; no entry ever has just one
                            // of them.
                            listItem.add(map);
                            // Each inner break stops fall-through. Without this one, i = 0 would
                            // also run case 1 on the same map, overwriting both keys with the case
                            // 1 values and adding that same map object a second time. The list
                            // would then hold one map twice, showing the case 1 title at both
                            // positions.
                            break;

                        case 1:
                            map.put("image", Integer.toString(R.drawable.level7olum));
                            map.put("lesson", "علوم");
                            listItem.add(map);
                            break;

                        case 2:
                            map.put("image", Integer.toString(R.drawable.level7ejtemaee));
                            map.put("lesson", "مطالعات اجتماعی");
                            listItem.add(map);
                            break;

                        case 3:
                            map.put("image", Integer.toString(R.drawable.level7farsi));
                            map.put("lesson", "فارسی");
                            listItem.add(map);
                            break;
                        case 4:
                            map.put("image", Integer.toString(R.drawable.level7arabi));
                            map.put("lesson", "عربی");
                            listItem.add(map);
                            break;
                        case 5:
                            map.put("image", Integer.toString(R.drawable.level7payamasemani));
                            map.put("lesson", "پیام آسمانی");
                            listItem.add(map);
                            break;
                        case 6:
                            map.put("image", Integer.toString(R.drawable.le7zaban));
                            map.put("lesson", "زبان انگلیسی");
                            listItem.add(map);
                            break;
                        case 7:
                            map.put("image", Integer.toString(R.drawable.le7karzaban));
                            map.put("lesson", "کتاب کار زبان");
                            listItem.add(map);
                            break;
                        case 8:
                            map.put("image", Integer.toString(R.drawable.le7ghoran));
                            map.put("lesson", "قرآن");
                            listItem.add(map);
                            break;
                        case 9:
                            map.put("image", Integer.toString(R.drawable.le7negaresh));
                            map.put("lesson", "نگارش");
                            listItem.add(map);
                            break;

                        case 10:
                            map.put("image", Integer.toString(R.drawable.le7fanavari));
                            map.put("lesson", "کاروفناوری");
                            listItem.add(map);
                            break;
                    }
                }
                // This outer break ends the branch. Without it, control falls into case 1, whose
                // loop would append its 11 entries after these, giving 22 entries for index 0.
                break;
            // Runs 11 times with labels 0 to 10, giving 11 entries at positions equal to the loop
            // index. The titles largely match those of branch 0, but in a different order: branch
            // 0 puts its second title at position 1, while here position 1 holds the title branch
            // 0 puts at position 3. A position therefore names a title only within one branch.
            case 1:
                count = 11;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            map.put("image", Integer.toString(R.drawable.level8riazi));
                            map.put("lesson", "ریاضی");
                            listItem.add(map);
                            break;

                        case 1:
                            map.put("image", Integer.toString(R.drawable.level8farsi));
                            map.put("lesson", "فارسی");
                            listItem.add(map);
                            break;

                        case 2:
                            map.put("image", Integer.toString(R.drawable.level8olum));
                            map.put("lesson", "علوم");
                            listItem.add(map);
                            break;

                        case 3:
                            map.put("image", Integer.toString(R.drawable.level8payamasemani));
                            map.put("lesson", "پیام آسمانی");
                            listItem.add(map);
                            break;
                        case 4:
                            map.put("image", Integer.toString(R.drawable.level8arabi));
                            map.put("lesson", "عربی");
                            listItem.add(map);
                            break;
                        case 5:
                            map.put("image", Integer.toString(R.drawable.level8englis));
                            map.put("lesson", "انگلیسی");
                            listItem.add(map);
                            break;
                        case 6:
                            map.put("image", Integer.toString(R.drawable.level8ejtemaye));
                            map.put("lesson", "اجتماعی");
                            listItem.add(map);
                            break;
                        case 7:
                            map.put("image", Integer.toString(R.drawable.level8englishworkbook));
                            map.put("lesson", "کتاب کار زبان");
                            listItem.add(map);
                            break;
                        case 8:
                            map.put("image", Integer.toString(R.drawable.level8quran));
                            map.put("lesson", "قرآن");
                            listItem.add(map);
                            break;
                        case 9:
                            map.put("image", Integer.toString(R.drawable.level8negaresh));
                            map.put("lesson", "نگارش");
                            listItem.add(map);
                            break;

                        case 10:
                            map.put("image", Integer.toString(R.drawable.level8fanavarienglish1));
                            map.put("lesson", "کاروفناوری");
                            listItem.add(map);
                            break;
                    }
                }
                break;
            // Runs 12 times with a label for each value from 0 to 11, so it gives 12 entries and
            // list position equals loop index throughout.
            case 2:
                count = 12;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            map.put("image", Integer.toString(R.drawable.level9riazi));
                            map.put("lesson", "ریاضی");
                            listItem.add(map);
                            break;

                        case 1:
                            map.put("image", Integer.toString(R.drawable.level9farsi));
                            map.put("lesson", "فارسی");
                            listItem.add(map);
                            break;

                        case 2:
                            map.put("image", Integer.toString(R.drawable.level9olum));
                            map.put("lesson", "علوم");
                            listItem.add(map);
                            break;

                        case 3:
                            map.put("image", Integer.toString(R.drawable.level9ejtemaee));
                            map.put("lesson", "اجتماعی");
                            listItem.add(map);
                            break;
                        case 4:
                            map.put("image", Integer.toString(R.drawable.level9arabi));
                            map.put("lesson", "عربی");
                            listItem.add(map);
                            break;
                        case 5:
                            map.put("image", Integer.toString(R.drawable.level9englishworkbook));
                            map.put("lesson", "کتاب کار انگلیسی");
                            listItem.add(map);
                            break;
                        case 6:
                            map.put("image", Integer.toString(R.drawable.level9payamasemani));
                            map.put("lesson", "پیام آسمانی");
                            listItem.add(map);
                            break;
                        case 7:
                            map.put("image", Integer.toString(R.drawable.level9defaee));
                            map.put("lesson", "دفاعی");
                            listItem.add(map);
                            break;
                        case 8:
                            map.put("image", Integer.toString(R.drawable.level9english));
                            map.put("lesson", "انگلیسی");
                            listItem.add(map);
                            break;
                        case 9:
                            map.put("image", Integer.toString(R.drawable.level9negaresh));
                            map.put("lesson", "نگارش");
                            listItem.add(map);
                            break;

                        case 10:
                            map.put("image", Integer.toString(R.drawable.level9quran));
                            map.put("lesson", "قرآن");
                            listItem.add(map);
                            break;

                        case 11:
                            map.put("image", Integer.toString(R.drawable.level9fanavari));
                            map.put("lesson", "کاروفناوری");
                            listItem.add(map);
                            break;
                    }
                }
                break;

            // Runs 15 times but has no label for 5 or 8, so only 13 entries are added. From i = 6
            // on, positions lag the loop index: i = 6 lands at position 5, i = 9 at position 7,
            // and i = 14 at position 12. So the list size is 13, not 15.
            case 3:

                count = 15;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            map.put("image", Integer.toString(R.drawable.level10rriazi));
                            map.put("lesson", "ریاضی");
                            listItem.add(map);
                            break;

                        case 1:
                            map.put("image", Integer.toString(R.drawable.level10rfizik));
                            map.put("lesson", "فیزیک");
                            listItem.add(map);
                            break;

                        case 2:
                            map.put("image", Integer.toString(R.drawable.level10rhendese));
                            map.put("lesson", "هندسه");
                            listItem.add(map);
                            break;

                        case 3:
                            map.put("image", Integer.toString(R.drawable.level10rshimi));
                            map.put("lesson", "شیمی");
                            listItem.add(map);
                            break;

                        case 4:
                            map.put("image", Integer.toString(R.drawable.level10rfarsi));
                            map.put("lesson", "فارسی");
                            listItem.add(map);
                            break;

                        // When i is 5, the inner switch finds no label, the freshly made map is
                        // dropped, and the loop moves on to this case at i = 6, which fills list
                        // position 5.
                        case 6:
                            map.put("image", Integer.toString(R.drawable.level10rarabi));
                            map.put("lesson", "عربی");
                            listItem.add(map);
                            break;
                        case 7:
                            map.put("image", Integer.toString(R.drawable.level10renglish));
                            map.put("lesson", "کتاب کار زبان");
                            listItem.add(map);
                            break;

                        // The skipped index 8 works the same way: i = 7 fills position 6 and this
                        // case at i = 9 fills position 7, so every later entry sits two places
                        // below its loop index.
                        case 9:
                            map.put("image", Integer.toString(R.drawable.level10rdini));
                            map.put("lesson", "دین و زندگی");
                            listItem.add(map);
                            break;

                        case 10:
                            map.put("image", Integer.toString(R.drawable.level10rnegaresh));
                            map.put("lesson", "نگارش");
                            listItem.add(map);
                            break;

                        case 11:
                            map.put("image", Integer.toString(R.drawable.level10stuenglish));
                            map.put("lesson", "زبان انگلیسی");
                            listItem.add(map);
                            break;
                        case 12:
                            map.put("image", Integer.toString(R.drawable.level10rolum));
                            map.put("lesson", "آزمایشگاه علوم تجربی");
                            listItem.add(map);
                            break;
                        case 13:
                            map.put("image", Integer.toString(R.drawable.level10rdefaee));
                            map.put("lesson", "دفاعی");
                            listItem.add(map);
                            break;
                        case 14:
                            map.put("image", Integer.toString(R.drawable.level10rjografy));
                            map.put("lesson", "جغرافیا");
                            listItem.add(map);
                            break;

                    }
                }
                break;
            // Uses the same count and the same labels as branch 3 (15 iterations, no 5 or 8), so
            // it also yields 13 entries with the same position shift. Its entries match branch 3
            // except at i = 2, where the image id and title differ. Changing any shared id
            // elsewhere changes both branches at once.
            case 4:
                count = 15;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            map.put("image", Integer.toString(R.drawable.level10rriazi));
                            map.put("lesson", "ریاضی");
                            listItem.add(map);
                            break;

                        case 1:
                            map.put("image", Integer.toString(R.drawable.level10rfizik));
                            map.put("lesson", "فیزیک");
                            listItem.add(map);
                            break;

                        case 2:
                            // This is the only entry that differs from branch 3. Both sit at list
                            // position 2, since i = 2 comes before the first skipped index.
                            map.put("image", Integer.toString(R.drawable.level10rzist));
                            map.put("lesson", "زیست شناسی");
                            listItem.add(map);
                            break;

                        case 3:
                            map.put("image", Integer.toString(R.drawable.level10rshimi));
                            map.put("lesson", "شیمی");
                            listItem.add(map);
                            break;

                        case 4:
                            map.put("image", Integer.toString(R.drawable.level10rfarsi));
                            map.put("lesson", "فارسی");
                            listItem.add(map);
                            break;

                        case 6:
                            map.put("image", Integer.toString(R.drawable.level10rarabi));
                            map.put("lesson", "عربی");
                            listItem.add(map);
                            break;
                        case 7:
                            map.put("image", Integer.toString(R.drawable.level10renglish));
                            map.put("lesson", "کتاب کار زبان");
                            listItem.add(map);
                            break;

                        case 9:
                            map.put("image", Integer.toString(R.drawable.level10rdini));
                            map.put("lesson", "دین و زندگی");
                            listItem.add(map);
                            break;

                        case 10:
                            map.put("image", Integer.toString(R.drawable.level10rnegaresh));
                            map.put("lesson", "نگارش");
                            listItem.add(map);
                            break;

                        case 11:
                            map.put("image", Integer.toString(R.drawable.level10stuenglish));
                            map.put("lesson", "زبان انگلیسی");
                            listItem.add(map);
                            break;
                        case 12:
                            map.put("image", Integer.toString(R.drawable.level10rolum));
                            map.put("lesson", "آزمایشگاه علوم تجربی");
                            listItem.add(map);
                            break;
                        case 13:
                            map.put("image", Integer.toString(R.drawable.level10rdefaee));
                            map.put("lesson", "دفاعی");
                            listItem.add(map);
                            break;
                        case 14:
                            map.put("image", Integer.toString(R.drawable.level10rjografy));
                            map.put("lesson", "جغرافیا");
                            listItem.add(map);
                            break;

                    }
                }
                break;
            // Runs 16 times with no labels for 5 or 8, so it adds 14 entries, and the last one,
            // from i = 15, lands at position 13. Seven entries (i = 4, 7, 9, 10, 11, 13, 14) reuse
            // the same level10r ids and titles that branches 3 and 4 use at the same loop indexes.
            // The rest (i = 0, 1, 2, 3, 6, 12, 15) use level10e ids.
            case 5:
                count = 16;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            // The title is written with no space between its two words, unlike the
                            // similar title in branch 8 at i = 4, so the two strings are not equal
                            // when compared.
                            map.put("image", Integer.toString(R.drawable.level10eriazi));
                            map.put("lesson", "ریاضی وآمار");
                            listItem.add(map);
                            break;
                        case 1:
                            map.put("image", Integer.toString(R.drawable.level10etarikh));
                            map.put("lesson", "تاریخ");
                            listItem.add(map);
                            break;
                        case 2:
                            map.put("image", Integer.toString(R.drawable.level10eeghtesad));
                            map.put("lesson", "اقتصاد");
                            listItem.add(map);
                            break;
                        case 3:
                            map.put("image", Integer.toString(R.drawable.level10ejamee));
                            map.put("lesson", "جامعه شناسی");
                            listItem.add(map);
                            break;
                        case 4:
                            map.put("image", Integer.toString(R.drawable.level10rfarsi));
                            map.put("lesson", "فارسی");
                            listItem.add(map);
                            break;
                        case 6:
                            map.put("image", Integer.toString(R.drawable.level10earabi));
                            map.put("lesson", "عربی");
                            listItem.add(map);
                            break;
                        case 7:
                            map.put("image", Integer.toString(R.drawable.level10renglish));
                            map.put("lesson", "کتاب کار زبان");
                            listItem.add(map);
                            break;
                        case 9:
                            map.put("image", Integer.toString(R.drawable.level10rdini));
                            map.put("lesson", "دین و زندگی");
                            listItem.add(map);
                            break;
                        case 10:
                            map.put("image", Integer.toString(R.drawable.level10rnegaresh));
                            map.put("lesson", "نگارش");
                            listItem.add(map);
                            break;
                        case 11:
                            map.put("image", Integer.toString(R.drawable.level10stuenglish));
                            map.put("lesson", "زبان انگلیسی");
                            listItem.add(map);
                            break;

                        case 12:
                            map.put("image", Integer.toString(R.drawable.level10emantegh));
                            map.put("lesson", "منطق");
                            listItem.add(map);
                            break;
                        case 13:
                            map.put("image", Integer.toString(R.drawable.level10rdefaee));
                            map.put("lesson", "دفاعی");
                            listItem.add(map);
                            break;
                        case 14:
                            map.put("image", Integer.toString(R.drawable.level10rjografy));
                            map.put("lesson", "جغرافیا");
                            listItem.add(map);
                            break;
                        case 15:
                            map.put("image", Integer.toString(R.drawable.level10eadabi));
                            map.put("lesson", "فنون ادبی");
                            listItem.add(map);
                            break;
                    }
                }
                break;

            // Runs 14 times with a label for each index 0 to 13, so it gives 14 entries and list
            // position equals loop index.
            case 6:
                count = 14;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            map.put("image", Integer.toString(R.drawable.lev11rhesaban));
                            map.put("lesson", "حسابان");
                            listItem.add(map);
                            break;
                        case 1:
                            map.put("image", Integer.toString(R.drawable.lev11ramar));
                            map.put("lesson", "آمارو احتمال");
                            listItem.add(map);
                            break;
                        case 2:
                            map.put("image", Integer.toString(R.drawable.lev11rarabi));
                            map.put("lesson", "عربی");
                            listItem.add(map);
                            break;
                        case 3:
                            map.put("image", Integer.toString(R.drawable.lev11rfarsi));
                            map.put("lesson", "فارسی");
                            listItem.add(map);
                            break;
                        case 4:
                            map.put("image", Integer.toString(R.drawable.lev11rshimi));
                            map.put("lesson", "شیمی");
                            listItem.add(map);
                            break;
                        case 5:
                            map.put("image", Integer.toString(R.drawable.lev11rzamin));
                            map.put("lesson", "زمین شناسی");
                            listItem.add(map);
                            break;
                        case 6:
                            map.put("image", Integer.toString(R.drawable.lev11rtarikh));
                            map.put("lesson", "تاریخ");
                            listItem.add(map);
                            break;
                        case 7:
                            map.put("image", Integer.toString(R.drawable.lev11rdini));
                            map.put("lesson", "دین و زندگی");
                            listItem.add(map);
                            break;

                        case 8:
                            map.put("image", Integer.toString(R.drawable.lev11rphysic));
                            map.put("lesson", "فیزیک");
                            listItem.add(map);
                            break;

                        case 9:
                            map.put("image", Integer.toString(R.drawable.lev11rhendese));
                            map.put("lesson", "هندسه");
                            listItem.add(map);
                            break;

                        case 10:
                            // This entry and the next one, at i = 11, share the image id
                            // lev11rzaban but carry different titles. The image value alone cannot
                            // tell the two entries apart; only "lesson" does.
                            map.put("image", Integer.toString(R.drawable.lev11rzaban));
                            map.put("lesson", "زبان انگلیسی");
                            listItem.add(map);
                            break;
                        case 11:
                            map.put("image", Integer.toString(R.drawable.lev11rzaban));
                            map.put("lesson", "کتاب کار زبان");
                            listItem.add(map);
                            break;
                        case 12:
                            map.put("image", Integer.toString(R.drawable.lev11rmohitzist));
                            map.put("lesson", "انسان و محیط زیست");
                            listItem.add(map);
                            break;
                        case 13:
                            // Uses the level10rolum id and the same title as the i = 12 entries of
                            // branches 3 and 4, so here it appears at position 13 while there it
                            // sits at position 10 because of their skipped indexes.
                            map.put("image", Integer.toString(R.drawable.level10rolum));
                            map.put("lesson", "آزمایشگاه علوم تجربی");
                            listItem.add(map);
                            break;
                    }
                }
                break;
            // Runs 13 times with labels 0 to 12, giving 13 entries with positions equal to loop
            // index. Indexes 2 to 8 use the same lev11r ids as branch 6 at the same positions.
            // After that the lists drift apart: branch 6 has an extra entry at 9, so the
            // lev11rzaban pair sits at 9 and 10 here but at 10 and 11 there.
            case 7:
                count = 13;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            map.put("image", Integer.toString(R.drawable.lev11triazi));
                            map.put("lesson", "ریاضی");
                            listItem.add(map);
                            break;
                        case 1:
                            map.put("image", Integer.toString(R.drawable.lev11tzist));
                            map.put("lesson", "زیست");
                            listItem.add(map);
                            break;
                        case 2:
                            map.put("image", Integer.toString(R.drawable.lev11rarabi));
                            map.put("lesson", "عربی");
                            listItem.add(map);
                            break;
                        case 3:
                            // Same image id as branch 6 at i = 3, but a different title string.
                            // The title is a separate literal and is never derived from the image,
                            // so each pair must be edited on its own.
                            map.put("image", Integer.toString(R.drawable.lev11rfarsi));
                            map.put("lesson", "زبان فارسی");
                            listItem.add(map);
                            break;
                        case 4:
                            map.put("image", Integer.toString(R.drawable.lev11rshimi));
                            map.put("lesson", "شیمی");
                            listItem.add(map);
                            break;
                        case 5:
                            map.put("image", Integer.toString(R.drawable.lev11rzamin));
                            map.put("lesson", "زمین شناسی");
                            listItem.add(map);
                            break;
                        case 6:
                            map.put("image", Integer.toString(R.drawable.lev11rtarikh));
                            map.put("lesson", "تاریخ");
                            listItem.add(map);
                            break;
                        case 7:
                            map.put("image", Integer.toString(R.drawable.lev11rdini));
                            map.put("lesson", "دین و زندگی");
                            listItem.add(map);
                            break;

                        case 8:
                            map.put("image", Integer.toString(R.drawable.lev11rphysic));
                            map.put("lesson", "فیزیک");
                            listItem.add(map);
                            break;

                        case 9:
                            map.put("image", Integer.toString(R.drawable.lev11rzaban));
                            map.put("lesson", "زبان انگلیسی");
                            listItem.add(map);
                            break;
                        case 10:
                            map.put("image", Integer.toString(R.drawable.lev11rzaban));
                            map.put("lesson", "کتاب کار زبان");
                            listItem.add(map);
                            break;
                        case 11:
                            map.put("image", Integer.toString(R.drawable.lev11rmohitzist));
                            map.put("lesson", "انسان و محیط زیست");
                            listItem.add(map);
                            break;
                        case 12:
                            map.put("image", Integer.toString(R.drawable.level10rolum));
                            map.put("lesson", "آزمایشگاه علوم تجربی");
                            listItem.add(map);
                            break;

                    }
                }
                break;
            // Runs 14 times but has labels only for 0 to 12, so the last pass, i = 13, matches
            // nothing and the list holds 13 entries. Its final position is 12, and index 13 does
            // not exist in the result.
            case 8:
                count = 14;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            map.put("image", Integer.toString(R.drawable.lev11earabi));
                            map.put("lesson", "عربی");
                            listItem.add(map);
                            break;
                        case 1:
                            map.put("image", Integer.toString(R.drawable.lev11ejameshenasi));
                            map.put("lesson", "جامعه شناسی");
                            listItem.add(map);
                            break;
                        case 2:
                            map.put("image", Integer.toString(R.drawable.lev11eravan));
                            map.put("lesson", "روان شناسی");
                            listItem.add(map);
                            break;
                        case 3:
                            map.put("image", Integer.toString(R.drawable.lev11ejography));
                            map.put("lesson", "جغرافیا");
                            listItem.add(map);
                            break;
                        case 4:
                            map.put("image", Integer.toString(R.drawable.lev11eriazi));
                            map.put("lesson", "ریاضی و آمار");
                            listItem.add(map);
                            break;
                        case 5:
                            map.put("image", Integer.toString(R.drawable.lev11efonon));
                            map.put("lesson", "علوم و فنون ادبی");
                            listItem.add(map);
                            break;
                        case 6:
                            // Takes its id from the level10 set (the same one branch 5 uses at i =
                            // 1) even though the other entries here use lev11 ids. Any change to
                            // that one id affects both branches.
                            map.put("image", Integer.toString(R.drawable.level10etarikh));
                            map.put("lesson", "تاریخ");
                            listItem.add(map);
                            break;
                        case 7:
                            map.put("image", Integer.toString(R.drawable.lev11rfarsi));
                            map.put("lesson", "فارسی");
                            listItem.add(map);
                            break;

                        case 8:
                            map.put("image", Integer.toString(R.drawable.lev11rmohitzist));
                            map.put("lesson", "انسان و محیط زیست");
                            listItem.add(map);
                            break;

                        case 9:
                            map.put("image", Integer.toString(R.drawable.lev11epholosophy));
                            map.put("lesson", "فلسفه");
                            listItem.add(map);
                            break;
                        case 10:
                            map.put("image", Integer.toString(R.drawable.lev11rdini));
                            map.put("lesson", "دین و زندگی");
                            listItem.add(map);
                            break;
                        case 11:
                            // As in branches 6 and 7, this entry and the next share lev11rzaban
                            // and differ only by title. Here they occupy positions 11 and 12.
                            map.put("image", Integer.toString(R.drawable.lev11rzaban));
                            map.put("lesson", "زبان انگلیسی");
                            listItem.add(map);
                            break;
                        case 12:
                            map.put("image", Integer.toString(R.drawable.lev11rzaban));
                            map.put("lesson", "کتاب کار زبان");
                            listItem.add(map);
                            break;


                    }
                }
                break;

            // Runs 12 times but has labels only for 0 to 7, so it adds 8 entries. Passes i = 8
            // through 11 each allocate a map that is then dropped. The result has size 8, so
            // position 8 or above is out of range for this index.
            case 9:
                count = 12;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {

                        case 0:
                            map.put("image", Integer.toString(R.drawable.level12rdiffrential));
                            map.put("lesson", "حساب دیفرانسیل");
                            listItem.add(map);
                            break;

                        case 1:
                            map.put("image", Integer.toString(R.drawable.level12rshimi));
                            map.put("lesson", "شیمی");
                            listItem.add(map);
                            break;

                        case 2:
                            map.put("image", Integer.toString(R.drawable.level12rfizik));
                            map.put("lesson", "فیزیک");
                            listItem.add(map);
                            break;

                        case 3:
                            map.put("image", Integer.toString(R.drawable.level12rhendese));
                            map.put("lesson", "هندسه");
                            listItem.add(map);
                            break;
                        case 4:
                            map.put("image", Integer.toString(R.drawable.level12rgossasteh));
                            map.put("lesson", "گسسته");
                            listItem.add(map);
                            break;
                        case 5:
                            map.put("image", Integer.toString(R.drawable.level12renglish));
                            map.put("lesson", "زبان انگلیسی");
                            listItem.add(map);
                            break;

                        case 6:
                            map.put("image", Integer.toString(R.drawable.level12rdini));
                            map.put("lesson", "دین و زندگی");
                            listItem.add(map);
                            break;

                        case 7:
                            map.put("image", Integer.toString(R.drawable.level12radabiad));
                            map.put("lesson", "ادبیات فارسی");
                            listItem.add(map);
                            break;
                    }
                }
                break;
            // Runs 8 times with labels 0 to 7, giving 8 entries. At i = 1, 5, 6 and 7 it uses the
            // same level12r ids and titles as branch 9, at the same positions. At i = 0, 2, 3 and
            // 4 its ids differ from those of branch 9.
            case 10:

                count = 8;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            map.put("image", Integer.toString(R.drawable.level12triazi));
                            map.put("lesson", "ریاضی");
                            listItem.add(map);
                            break;

                        case 1:
                            map.put("image", Integer.toString(R.drawable.level12rshimi));
                            map.put("lesson", "شیمی");
                            listItem.add(map);
                            break;

                        case 2:
                            map.put("image", Integer.toString(R.drawable.level12tfizik));
                            map.put("lesson", "فیزیک");
                            listItem.add(map);
                            break;

                        case 3:
                            map.put("image", Integer.toString(R.drawable.level12tzamin));
                            map.put("lesson", "علوم زمین");
                            listItem.add(map);
                            break;
                        case 4:
                            map.put("image", Integer.toString(R.drawable.level12tzist));
                            map.put("lesson", "زیست شناسی");
                            listItem.add(map);
                            break;
                        case 5:
                            map.put("image", Integer.toString(R.drawable.level12renglish));
                            map.put("lesson", "زبان انگلیسی");
                            listItem.add(map);
                            break;

                        case 6:
                            map.put("image", Integer.toString(R.drawable.level12rdini));
                            map.put("lesson", "دین و زندگی");
                            listItem.add(map);
                            break;

                        case 7:
                            map.put("image", Integer.toString(R.drawable.level12radabiad));
                            map.put("lesson", "ادبیات فارسی");
                            listItem.add(map);
                            break;
                    }
                }
                break;
            // Runs 9 times with labels 0 to 8, giving 9 entries in loop order. This is the last
            // branch, so 11 is the highest index that returns anything.
            case 11:

                count = 9;
                for (int i = 0; i < count; i++) {
                    HashMap<String, Object> map = new HashMap<>();
                    switch (i) {
                        case 0:
                            map.put("image", Integer.toString(R.drawable.level12eriazi));
                            map.put("lesson", "ریاضی");
                            listItem.add(map);
                            break;
                        case 1:
                            map.put("image", Integer.toString(R.drawable.level12earabi));
                            map.put("lesson", "عربی");
                            listItem.add(map);
                            break;
                        case 2:
                            map.put("image", Integer.toString(R.drawable.level12ejografi));
                            map.put("lesson", "جغرافیا");
                            listItem.add(map);
                            break;
                        case 3:
                            map.put("image", Integer.toString(R.drawable.level12eejtemaee));
                            map.put("lesson", "علوم اجتماعی");
                            listItem.add(map);
                            break;
                        case 4:
                            // The same level12eadabiat id appears again at i = 7 with a different
                            // title, so positions 4 and 7 share one image and can only be told
                            // apart by "lesson".
                            map.put("image", Integer.toString(R.drawable.level12eadabiat));
                            map.put("lesson", "ادبیات");
                            listItem.add(map);
                            break;
                        case 5:
                            map.put("image", Integer.toString(R.drawable.level12renglish));
                            map.put("lesson", "زبان انگلیسی");
                            listItem.add(map);
                            break;

                        case 6:
                            map.put("image", Integer.toString(R.drawable.level12rdini));
                            map.put("lesson", "دین و زندگی");
                            listItem.add(map);
                            break;

                        case 7:
                            map.put("image", Integer.toString(R.drawable.level12eadabiat));
                            map.put("lesson", "زبان فارسی");
                            listItem.add(map);
                            break;
                        case 8:
                            map.put("image", Integer.toString(R.drawable.level12efalsafe));
                            map.put("lesson", "فلسفه");
                            listItem.add(map);
                            break;
                    }
                }
                // Since no case follows, removing this break would change nothing today. If a new
                // outer case were added after it, the break would be needed to stop this branch
                // from falling into that one.
                break;
        }
        // The result holds only entries from matched cases. It is empty, never null, when gradeIndex
        // matches no outer case.
        return listItem;
    }
}
