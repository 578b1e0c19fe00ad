package oracle.bm.meta;
public class PartialInheritanceGraph
{
}
