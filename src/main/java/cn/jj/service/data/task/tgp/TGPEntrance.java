package cn.jj.service.data.task.tgp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task system's entry: the task states the server pushed, by FSM id, until the user changes.
 */
public class TGPEntrance {
    private static TGPEntrance instance = new TGPEntrance();
    private final Map<Integer, List> states = new HashMap<Integer, List>();

    public static TGPEntrance getInstance() {
        return instance;
    }

    public synchronized void onPushDataChange(int fsmId, List fsmStates, List objStates) {
        states.put(fsmId, objStates);
    }

    /** The task states of every FSM, as pushed. */
    public synchronized List getObjStates() {
        List all = new ArrayList();
        for (List objStates : states.values()) {
            all.addAll(objStates);
        }
        return all;
    }

    public synchronized void reset() {
        states.clear();
    }
}
