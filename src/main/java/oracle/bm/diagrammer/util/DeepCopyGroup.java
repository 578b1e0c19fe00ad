package oracle.bm.diagrammer.util;

public interface DeepCopyGroup
{
}
