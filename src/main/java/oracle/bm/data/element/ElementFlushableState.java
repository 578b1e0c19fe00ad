package oracle.bm.data.element;

/**
 * An ElementFlushableState object is an aggregate
 * of a FlushableState and a TypeFlushableState
 * associated with a single element.
 *
 */
public class ElementFlushableState extends CompositeFlushableState
{
    public ElementFlushableState(FlushableState elemState, TypeFlushableState typeState)
    {
        // Element state is added first and type state second.
        this.addState(elemState);
        this.addState(typeState);
    }
}
