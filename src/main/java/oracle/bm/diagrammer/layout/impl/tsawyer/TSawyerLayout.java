package oracle.bm.diagrammer.layout.impl.tsawyer;

public class TSawyerLayout
{
}
