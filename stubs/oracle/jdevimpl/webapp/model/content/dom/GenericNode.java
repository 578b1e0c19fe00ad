// Stand-in for the host IDE's element node made by a content factory; only the members this code base calls.
package oracle.jdevimpl.webapp.model.content.dom;

public abstract class GenericNode extends OContent
{
}
