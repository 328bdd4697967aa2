package com.fensadex.practicehelp;

/**
 * Process-wide chat state: the open chat's id, the Base64 text of the last image sent, the last
 * poll URL and the time of the last message received.
 */
public class SessionStore {

    private static final SessionStore instance = new SessionStore();

    /**
     * volatile makes a value set on one thread visible to reads on any other. The fields change
     * one at a time, so a reader may see one new value beside an old one.
     */
    private volatile String chatId;
    private volatile String encodedImage;
    private volatile String currentUrl;
    private volatile String lastTime;

    private SessionStore() {
    }

    public static SessionStore getInstance() {
        return instance;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getEncodedImage() {
        return encodedImage;
    }

    public void setEncodedImage(String encodedImage) {
        this.encodedImage = encodedImage;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * The time of the newest message received (raw, with its space), from which the next poll
     * starts.
     */
    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * One line describing the fields; the image is given by its length only.
     */
    public String getDebugState() {
        // Gives only the image's length, not its text, so the line stays short.
        return "chatId=" + chatId
                + ", lastTime=" + lastTime
                + ", currentUrl=" + currentUrl
                + ", encodedImage=" + (encodedImage == null ? "null" : encodedImage.length() + " chars");
    }
}
