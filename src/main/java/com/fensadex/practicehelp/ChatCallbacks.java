package com.fensadex.practicehelp;

/**
 * Holds the listener type the chat screen implements. Nothing calls through it, so it declares no
 * methods.
 */
public class ChatCallbacks {

    /**
     * An empty marker interface; implementing it adds no methods.
     */
    public interface Listener {
    }
}
