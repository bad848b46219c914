package app.pool;

import java.util.List;

/**
 * Empties a pooled list so its old elements are not seen by the next user.
 */
class ListResetter implements Pool.Resetter {
    public void reset(Object instance){
        // Casts and delegates; a non-List instance throws ClassCastException here.
        reset((List)instance);
    }
    public void reset(List instance){
        instance.clear();
    }
}
