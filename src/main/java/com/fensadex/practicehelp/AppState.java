/*
 * Keeps session values in one lazily created shared object that screens read and write through
 * getInstance, such as the level and term a chooser stores before it opens the next screen.
 */
package com.fensadex.practicehelp;

public class AppState {
    private boolean enabled;
    private int lastId;
    private String name;
    /**
     * Boxed, so level and term stay null until their setters run; callers that unbox them need
     * them set first.
     */
    private Integer level;
    private String greeting = "Hello";
    private Integer term;

    // if instance is null, initialize,
    // else, return (already initialized)
    private static AppState instance = null;

    private AppState() {
    }

    // lazy load state
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
    public void setLevel(Integer level){
        this.level = level;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public int getLastId() {
        return lastId;
    }
    public void setTerm(Integer term){this.term = term;}

    public boolean isEnabled() {
        return enabled;
    }


    public Integer getLevel() {
        return level;
    }
    public Integer getTerm(){
        return term;
    }

}
