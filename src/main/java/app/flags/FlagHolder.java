package app.flags;

/**
 * Shared singleton holding two boolean flags.
 */
public class FlagHolder {

    /**
     * Built once at class load; the private constructor keeps this the only instance.
     */
    private static final FlagHolder singleton = new FlagHolder();
    public static FlagHolder getInstance(){
        return singleton;
    }
    private FlagHolder(){}

    public boolean sessionActive;
    public boolean dataReady;


    public void resetFlags(){
        sessionActive = false;
        dataReady = false;
    }



}
