package oracle.bm.diagrammer.util;

public interface DeepCopyFacility
{
}
