package oracle.bm.diagrammer.shape.text;

public interface ContentTypeProvider
{
}
