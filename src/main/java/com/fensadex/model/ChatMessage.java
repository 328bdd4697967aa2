package com.fensadex.model;

/**
 * One chat message.
 * Built by Chat, shown by ChatAdapter.
 */
public class ChatMessage {

    /**
     * All fields are set once in the constructor and never change.
     */
    private String text;
    private String time;
    private boolean side;
    private boolean isText;

    /**
     * @param text   the message text, or the Base64 JPEG when isText is false
     * @param time   the time shown under the message
     * @param side   false = the student's own message, true = the tutor's
     * @param isText true = a text message, false = an image given as Base64 JPEG
     */
    public ChatMessage(String text, String time, Boolean side, Boolean isText) {
        this.text = text;
        this.time = time;
        // Boolean.TRUE.equals turns null into false, so a null side counts as the student's own
        // message and a null isText counts as an image.
        this.side = Boolean.TRUE.equals(side);
        this.isText = Boolean.TRUE.equals(isText);
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    /**
     * false = the student's own message, true = the tutor's.
     */
    public boolean getSide() {
        return side;
    }

    /**
     * true = text, false = Base64 JPEG image.
     */
    public boolean isText() {
        return isText;
    }
}
