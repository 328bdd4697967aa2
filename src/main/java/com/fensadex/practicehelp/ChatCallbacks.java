package com.fensadex.practicehelp;

/**
 * Holds the listener type the chat screen implements (written for the build: the first commit
 * uses this class but does not hold it). Nothing calls through it, so it declares no methods.
 */
public class ChatCallbacks {

    public interface Listener {
    }
}
