package app.pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory that hands out a new empty ArrayList for each pooled slot.
 */
class ListFactory implements Pool.Factory{
    public List create(){
        return new ArrayList();
    }
}
