package com.fensadex.model;

/**
 * One booklet (PDF) in SampleQuestionFragment's list. Read by SampleRowAdapter.
 */
public class Booklet {

    /**
     * All fields are set only in the constructor and there are no setters, so a Booklet never
     * changes once built.
     */
    private String title;
    private String desc;
    private boolean viewable;
    private boolean firstRun;
    private String fileName;
    private boolean newBook;

    /**
     * @param title    the title from the server
     * @param desc     the description from the server, shown under the title
     * @param viewable true when the PDF is already on the device
     * @param firstRun true when the list is shown for the first time; the adapter then records the
     *                 downloaded booklets in its stores
     * @param fileName the file name, the last path segment of the PDF URL
     * @param newBook  true for the newest booklet (the first of the server's list)
     */
    public Booklet(String title, String desc, boolean viewable, boolean firstRun, String fileName, boolean newBook) {
        this.title = title;
        this.desc = desc;
        this.viewable = viewable;
        this.firstRun = firstRun;
        this.fileName = fileName;
        this.newBook = newBook;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns desc, the description shown under the title.
     */
    public String getSchool() {
        return desc;
    }

    public boolean isViewable() {
        return viewable;
    }

    /**
     * Returns firstRun; when true, the adapter records the downloaded booklets in its stores.
     */
    public boolean shouldSave() {
        return firstRun;
    }

    /**
     * The file name; the stores keep it in their "price" field.
     */
    public String getFileName() {
        return fileName;
    }

    public boolean isNewest() {
        return newBook;
    }
}
