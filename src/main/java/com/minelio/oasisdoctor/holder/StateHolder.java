/*
 * Groups a mutable count and an enabled flag in the nested State class, with public fields and no
 * synchronization.
 */
package com.minelio.oasisdoctor.holder;

public class StateHolder {

    public static class State {
        public int count;
        public boolean enabled;
    }

}
