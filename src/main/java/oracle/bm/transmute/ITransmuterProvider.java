package oracle.bm.transmute;

public interface ITransmuterProvider
{
}
