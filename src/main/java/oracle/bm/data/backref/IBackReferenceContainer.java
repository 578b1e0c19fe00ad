package oracle.bm.data.backref;

import java.util.List;

/**
 * An element that knows the references pointing at it (IBackReferenceTuple each), so that they
 * can be stored with it and followed back.
 */
public interface IBackReferenceContainer
{
  List getBackReferences();
}
