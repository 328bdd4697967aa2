package com.fensadex.model;

/**
 * One sample-question file in the Sample* lists. Read by SampleAdapter.
 */
public class SampleItem {

    /**
     * All fields are set only in the constructor, so a SampleItem never changes once built.
     */
    private String title;
    private String desc;
    private boolean available;
    private boolean firstListing;
    private String fileName;

    /**
     * @param title        the title from the server
     * @param desc         the description from the server, shown under the title
     * @param available    true when the file is already on the device
     * @param firstListing true when the list is shown for the first time for this subject; the
     *                     adapter then records the downloaded files in the download store
     * @param fileName     the file name, the last path segment of the file URL
     */
    public SampleItem(String title, String desc, boolean available, boolean firstListing, String fileName) {
        this.title = title;
        this.desc = desc;
        this.available = available;
        this.firstListing = firstListing;
        this.fileName = fileName;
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

    public boolean isAvailable() {
        return available;
    }

    /**
     * Returns firstListing; when true, the adapter records the downloaded files in the download
     * store.
     */
    public boolean shouldSave() {
        return firstListing;
    }

    public String getFileName() {
        return fileName;
    }
}
