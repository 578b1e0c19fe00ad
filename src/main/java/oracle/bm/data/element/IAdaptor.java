package oracle.bm.data.element;

import java.util.List;

/**
 * An element made by adapting outside data (source code, say); messages found while adapting
 * are reported by validation.
 */
public interface IAdaptor
{
  List getValidationMessages();
}
