/*
 * Process-wide event bus: callbacks register on the single instance, and notifyObj passes an
 * ObjType plus an optional payload to each callback whose flag is true. The flags live in one
 * concurrent map that all threads share.
 */
package pack.common.cy.observer;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjObserver {
    public static ObjObserver getInstance() {
        return ourInstance;
    }

    private ObjObserver() {
    }

    private static final ObjObserver ourInstance = new ObjObserver();

    /**
     * Unregistering stores false rather than removing the key, so registering the same callback
     * again just flips it back to true.
     */
    public ConcurrentHashMap<ObjCallback, Boolean> objCallbackBooleanHashMap = new ConcurrentHashMap<>();

    public void registerCallback(ObjCallback objCallback) {
        if (objCallback != null) {
            objCallbackBooleanHashMap.put(objCallback, true);
        }
    }

    public void unRegisterCallback(ObjCallback objCallback) {
        if (objCallback != null) {
            objCallbackBooleanHashMap.put(objCallback, false);
        }
    }

    public interface ObjCallback {

        void onObserver(ObjType type, Object obj);

    }

    public void notifyObj(ObjType type, Object obj) {
        // The catch wraps the whole loop, so a callback that throws stops delivery to the
        // remaining callbacks for this event.
        try {
            Iterator<Map.Entry<ObjCallback, Boolean>> iterator = objCallbackBooleanHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ObjCallback, Boolean> callbackBooleanEntry = iterator.next();
                if (callbackBooleanEntry.getValue()) {
                    callbackBooleanEntry.getKey().onObserver(type, obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyObj(ObjType type) {
        notifyObj(type, null);
    }
}
