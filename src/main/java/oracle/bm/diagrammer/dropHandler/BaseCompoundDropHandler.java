package oracle.bm.diagrammer.dropHandler;

public abstract class BaseCompoundDropHandler extends BaseDropHandler
{
}
