/*
 * Keeps one process-wide pair of public sport-mode flags, which callers read and write directly
 * through getInstance.
 */
package app.flags;

/**
 * Shared singleton holding two boolean flags.
 */
public class FlagHolder {

    private static final FlagHolder singleton = new FlagHolder();
    public static FlagHolder getInstance(){
        return singleton;
    }
    private FlagHolder(){}

    public boolean newSportMode;
    public boolean newSportModeMoreThan255;


    /**
     * Sets both flags back to false, their initial value.
     */
    public void resetFlags(){
        newSportMode = false;
        newSportModeMoreThan255 = false;
    }



}
