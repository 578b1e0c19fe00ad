package oracle.bm.transmute;

public interface ITransmuter
{
}
