package oracle.bm.data;

/**
 * Something that stands for a model element (a diagram element shows one): it holds the
 * reference to it.
 */
public interface ElementContainer
{
  ElementReference getPrimaryElement();
}
