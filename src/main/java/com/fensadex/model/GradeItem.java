package com.fensadex.model;

/**
 * One lesson cover in the grade grids. Built by ResultCallbacks from LessonCatalog's maps, read by
 * GradeAdapter and GradeAdapter2.
 */
public class GradeItem {

    /**
     * All fields are set only in the constructor. paid and purchased are passed separately and
     * stored as given.
     */
    private String title;
    private String imageId;
    private boolean paid;
    private boolean purchased;

    /**
     * @param title     the lesson title (LessonCatalog "lesson")
     * @param imageId   the cover drawable id as decimal text (LessonCatalog "image")
     * @param paid      true when the lesson is locked for this kind of user
     * @param purchased true when the lesson was unlocked (reward or purchase)
     */
    public GradeItem(String title, String imageId, boolean paid, boolean purchased) {
        this.title = title;
        this.imageId = imageId;
        this.paid = paid;
        this.purchased = purchased;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same value as getTitle.
     */
    public String getName() {
        return title;
    }

    /**
     * The drawable id as the text LessonCatalog stores.
     */
    public String getImageId() {
        return imageId;
    }

    /**
     * The drawable id parsed back to a resource id.
     */
    public int getImageRes() {
        // Parses the decimal text back to an int, e.g. "42" gives 42. Null or non-numeric text
        // throws NumberFormatException.
        return Integer.parseInt(imageId);
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isPurchased() {
        return purchased;
    }
}
